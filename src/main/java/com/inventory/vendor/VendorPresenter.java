package com.inventory.vendor;

import com.inventory.vendor.individual.IndividualView;
import com.inventory.vendor.organization.OrganizationView;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.StackPane;

/**
 * Presenter class of Vendor.
 */
public class VendorPresenter implements Initializable { 
	@FXML RadioButton organization;
	@FXML RadioButton individual;
	@FXML StackPane stackPane;
	/**
	 * Groups the two radio buttons, so exactly one vendor kind is chosen.
	 */
	@FXML ToggleGroup vendorType;
	
	/**
	 * Initialize method calls radio selected method to load the view for the selected radio button.
	 * @param url Overriden.
	 * @param rb Overriden.
	 */
	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// Loads the view for whichever radio button the FXML marks as selected.
		radioSelected();
	}
	
	/**
	 * Radio selected method helps to bring Views into a stack pane based on the radio button selected.
	 * If Individual radio button is selected, the Individual view is added to the stack pane.
	 * Otherwise, the Organization view is added to the stack pane.
	 */
	@FXML
	private void radioSelected(){
		// Clears the old view first so the stack pane holds a single child.
		checkChildStackPane();
		if(individual.isSelected()){
			IndividualView view=new IndividualView();
			// The view is added when async loading finishes, not during this call.
			view.getViewAsync(stackPane.getChildren()::add);
		}
		else{
			OrganizationView view=new OrganizationView();
			view.getViewAsync(stackPane.getChildren()::add);
		}
	}
	
	/**
	 * This method helps to clean up the children views. If exactly one view exists, it is removed before a new one is added.
	 */
	private void checkChildStackPane(){
		// Removes a child only when exactly one is present. Any other count is left as it is.
		if(stackPane.getChildren().size()==1){
			stackPane.getChildren().remove(0);
		}
	}
}
