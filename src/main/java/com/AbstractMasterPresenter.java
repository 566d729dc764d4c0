package com;

import com.airhacks.afterburner.views.FXMLView;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javafx.animation.FadeTransition;
import javafx.animation.SequentialTransition;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Duration;

import org.controlsfx.control.textfield.AutoCompletionBinding;

/**
 * Base for master-table screens. Subclasses supply clear, setList, updateCommonPojo and the other
 * hooks, and onSave, onUpdate and onDelete share one flow: read the form, validate, persist,
 * refresh, then show a status message on errorLabel.
 */
public abstract class AbstractMasterPresenter
{

	/**
	 * displays error lables / information for any master table
	 */
	protected Labeled errorLabel;

	/**
	 * common pojo
	 */
	protected CommonPojo commonPojo;

	/**
	 * customer Id text field auto suggestion
	 */
	protected AutoCompletionBinding<String> autoCompletionBinding;

	public abstract void clear();

	public abstract void setList();

	public abstract void updateCommonPojo();

	public abstract void connectListToView();

	protected abstract void onListSelection(CommonPojo pojo);

	public abstract void setClientPojo();

	/**
	 * contains all customer ids from customer table
	 */
	protected Set<String> customerIds = new HashSet<>();

	/**
	 * all customer names from customer table
	 */
	protected Set<String> customerNameList = new HashSet<>();

	/**
	 * all customer cell numbers from customer table
	 */
	protected Set<String> custCellNumbers = new HashSet<>();

	/**
	 * customer name auto suggestion
	 */
	protected AutoCompletionBinding<String> autoCompletionBindingNames;

	/**
	 * customer cell number auto suggestion
	 */
	protected AutoCompletionBinding<String> autoCompletionBindingNumbers;

	/**
	 * enabling fade animation on error label
	 */
	protected FadeTransition fader = createFader(errorLabel);

	/**
	 * customer id input field
	 */
	@FXML
	protected TextField customerIdtextField;

	/**
	 * The second setFromValue/setToValue pair replaces the first, so the fade runs from 1 to 0
	 * over 3 seconds.
	 */
	private FadeTransition createFader(Node node)
	{
		FadeTransition fade = new FadeTransition(Duration.seconds(3), node);

		fade.setFromValue(0);

		fade.setToValue(1);

		fade.setFromValue(1);

		fade.setToValue(0);

		return fade;
	}

	/**
	 * commons for any master table on Save button press
	 *
	 * @return true when the record was saved, so a caller reports success only then
	 */
	public boolean onSave()
	{

		String statusMessage = "";

		SequentialTransition blinkThenFade = new SequentialTransition(errorLabel, fader);

		List<String> validationMessages = null;

		// updateCommonPojo must run before validate so that validation sees the values currently
		// in the form.
		this.updateCommonPojo();

		try
		{
			validationMessages = this.commonPojo.validate();
		} catch (Exception e)
		{
			this.errorLabel.setText("Please Complete Validation");

			blinkThenFade.play();

			return false;
		}

		if (validationMessages != null && !validationMessages.isEmpty()) // show validation messages
		{

			for (String anErrorMessage : validationMessages)
			{
				// Messages are joined with " , " and the trailing separator is kept, so ["A", "B"]
				// shows as "A , B , ".
				statusMessage += anErrorMessage + " , ";
			}

		} else
		{

			try
			{
				this.commonPojo.save();
			} catch (Exception e)
			{
				this.errorLabel.setText("Can not save Record");

				blinkThenFade.play();

				return false;
			}

			// The form is cleared only on the save path, so input with validation messages stays
			// on screen for correction.
			this.clear();

			statusMessage = "Saved Successfully";
		}

		this.errorLabel.setText(statusMessage);

		blinkThenFade.play();

		return validationMessages == null || validationMessages.isEmpty();
	}

	/**
	 * On Update button press update selected record
	 */
	public void onUpdate()
	{

		SequentialTransition blinkThenFade = new SequentialTransition(errorLabel, fader);

		String statusMessage = "";

		int errorCode = 0;

		this.updateCommonPojo();

		List<String> validationMessages = null;

		try
		{
			validationMessages = this.commonPojo.validate();
		} catch (Exception e)
		{
			this.errorLabel.setText("Please Complete Validation");

			blinkThenFade.play();
		}

		// A null list occurs only when validate threw. The method stops here and the "Please
		// Complete Validation" text stays shown.
		if (validationMessages == null)
		{
			return;
		}

		if (validationMessages.isEmpty())
		{

			// update returns 0 on success and any other code is reported as a failure. setList and
			// clear run in both cases.
			errorCode = this.commonPojo.update();

			this.setList();

			this.clear();

			if (errorCode == 0)
			{
				statusMessage = "Updated Successfully";
			} else
			{
				statusMessage = "Can not update selected Record";
			}

		} else
		{
			for (String anErrorMessage : validationMessages)
			{
				statusMessage += anErrorMessage + " , ";
			}
		}

		this.errorLabel.setText(statusMessage);

		blinkThenFade.play();

	}

	/**
	 * On delete button press delete selected record on master table
	 */
	public void onDelete()
	{

		SequentialTransition blinkThenFade = new SequentialTransition(errorLabel, fader);

		// No confirmation is asked here; deletePopup is a separate call.
		int errorCode = this.commonPojo.delete();

		String statusMessage = "";

		if (0 == errorCode)
		{
			statusMessage = "Deleted Successfully";
		} else
		{
			statusMessage = "Can Not Detele Selected Value!!!";
		}

		// The list and form are refreshed whether or not the delete succeeded.
		this.setList();

		this.clear();

		this.errorLabel.setText(statusMessage);

		blinkThenFade.play();
	}

	public Labeled getErrorLabel()
	{
		return errorLabel;
	}

	public void setErrorLabel(Labeled errorLabel)
	{
		this.errorLabel = errorLabel;
	}

	public CommonPojo getCommonPojo()
	{
		return commonPojo;
	}

	public void setCommonPojo(CommonPojo commonPojo)
	{
		this.commonPojo = commonPojo;
	}

	/**
	 * to create new window common for every module
	 * 
	 * @param commonView one of the given model or view node
	 */
	public void createPopup(FXMLView commonView)
	{
		Stage newStage = new Stage();

		Scene stageScene = new Scene(commonView.getView());

		newStage.setScene(stageScene);

		newStage.initModality(Modality.APPLICATION_MODAL);

		newStage.initOwner(App.primaryStage);

		newStage.show();
	}

	/**
	 * Alert box to confirm before delete
	 * 
	 * @return ok if OK is pressed else returns cancel
	 */
	public String deletePopup()
	{

		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);

		alert.setTitle("Confirm To Delete");

		alert.setHeaderText("Please Confirm Before Delete");

		alert.setContentText("Delete Entry?");

		Optional<ButtonType> result = alert.showAndWait();

		// Only OK yields "ok"; any other button yields "cancel".
		if (result.get() == ButtonType.OK)
		{
			// ... user chose OK
			return "ok";
		} else
		{
			// ... user chose CANCEL or closed the dialog
			return "cancel";
		}
		
	}

	/**
	 * Alert box to confirm before update
	 * 
	 * @return ok if Ok button pressed or cancel if canceled
	 */
	public String updatePopup()
	{

		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);

		alert.setTitle("Confirm To Update");

		alert.setHeaderText("Please Confirm Before Update");

		alert.setContentText("Update the User");

		Optional<ButtonType> result = alert.showAndWait();

		if (result.get() == ButtonType.OK)
		{
			// ... user chose OK
			return "ok";
		} else
		{
			// ... user chose CANCEL or closed the dialog
			return "cancel";
		}
		
	}

	/**
	 * splits the full name into first name and last name 
	 * @param fullName : name which need to be split 
	 * @return first name and last as string array
	 */
	public String[] getFnameLname(String fullName)
	{

		String lastName = "";

		String firstName = "";

		if (fullName != null)
		{

			int spaceIndex = fullName.indexOf(" ");

			if (spaceIndex != -1)
			{
				firstName = fullName.substring(0, spaceIndex).trim();

				lastName = fullName.substring(spaceIndex + 1, fullName.length());

			} else
			{
				firstName = fullName.trim();
			}

			return new String[] { firstName, lastName };
		}

		return null;

	}

}
