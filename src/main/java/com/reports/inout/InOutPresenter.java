/*
 * Shows money in, money out and their difference for each day of a chosen range, with totals and a
 * PDF export. initialize sets a default range and loads it, and each date picker change reloads
 * through inOutSetter. inOutSetter asks the injected InOutImpl for both per-day lists, merges them
 * day by day into InOutPojo rows in list, and writes the totals. The table shows that same list
 * object, so clearing and refilling it updates the table. exportTo writes whatever list holds from
 * the last load.
 */
package com.reports.inout;

import com.PdfGenerate;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.animation.FadeTransition;
import javafx.animation.SequentialTransition;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Duration;

import javax.inject.Inject;

public class InOutPresenter implements Initializable
{
    /**
     * initialize calls this, so it must be injected before initialize runs.
     */
    @Inject
    InOutImpl inOutImpl;

    @FXML
    DatePicker fromDate, toDate;

    @FXML
    TableView<InOutPojo> table;

    @FXML
    TableColumn<InOutPojo, LocalDateTime> date;

    @FXML
    TableColumn<InOutPojo, String> inAmount;

    @FXML
    TableColumn<InOutPojo, String> outAmount;

    @FXML
    TableColumn<InOutPojo, String> netProfit;

    @FXML
    Label totalIn, totalOut, totalProfit;

    @FXML
    ComboBox<String> selectFormat;

    @FXML
    Button exportButton;

    @FXML
    Label errorMessage;

    SequentialTransition blinkThenFade;

    ObservableList<InOutPojo> list = FXCollections.observableArrayList();

    public void initialize(URL url, ResourceBundle rb)
    {
        selectFormat.getItems().add("PDF");
        // The fade takes the label from fully shown to hidden over 3 seconds, and the sequence
        // plays each time an error text is set.
        FadeTransition fader = createFader(errorMessage);
        blinkThenFade= new SequentialTransition(errorMessage,fader);
        // For example, if today is day 20 the range is days 10 to 20, giving 11 rows, since
        // inOutSetter includes the end day.
        fromDate.setValue(LocalDate.now().minusDays(10));
        toDate.setValue(LocalDate.now());
        inOutSetter(fromDate.getValue(), toDate.getValue());
        fromDate.setOnAction(event -> {
            // Equal dates pass this check and give a single row; the toDate handler runs the same
            // check.
            if (fromDate.getValue().isAfter(toDate.getValue())) {
                errorMessage.setText("From Date must be less Than To Date");
                blinkThenFade.play();
            } else {
                inOutSetter(fromDate.getValue(), toDate.getValue());
            }
        });

        toDate.setOnAction(event -> {
            if (fromDate.getValue().isAfter(toDate.getValue())) {
                errorMessage.setText("From Date must be less Than To Date");
                blinkThenFade.play();
            } else {
                inOutSetter(fromDate.getValue(), toDate.getValue());
            }
        });
    }

    private FadeTransition createFader(Node node)
    {
        FadeTransition fade = new FadeTransition(Duration.seconds(3), node);
        fade.setFromValue(0);
        fade.setToValue(1);
        // The second pair of values replaces the first, so the fade runs from 1 down to 0.
        fade.setFromValue(1);
        fade.setToValue(0);
        return fade;
    }

    public void inOutSetter(LocalDate fromDate, LocalDate toDate)
    {
        // Empties the list the table shows before the new rows are added.
        list.removeAll(list);
        // the end date is exclusive in the loops below, so include the selected day
        toDate=toDate.plusDays(1);
        List<SimpleEntry> allInAmount, allOutAmount;
        try {
            // Both methods get the shifted end, so their results line up with this method's loop
            // day for day.
            allInAmount=inOutImpl.getInAmount(fromDate, toDate);
            allOutAmount=inOutImpl.getOutAmount(fromDate, toDate);
        } catch (RuntimeException e) {
            // A failed lookup leaves the table and the totals empty rather than showing zeros.
            totalIn.setText("");
            totalOut.setText("");
            totalProfit.setText("");
            errorMessage.setText("In/Out amounts could not be read");
            blinkThenFade.play();
            return;
        }
        Double totalInAmount= 0.0;
        Double totalOutAmount=0.0;
        // Both results hold every day of the range; a day missing from either would show 0.0.
        for (LocalDate ldate = fromDate; ldate.isBefore(toDate); ldate = ldate.plusDays(1))
        {
            Double inAmt=0.0, outAmt=0.0;
            // Each list holds one entry per day, so each day adds to a total once, and a day with
            // no entry keeps 0.0. The cast is needed because the entries are raw.
            for(SimpleEntry inEntry: allInAmount)
            {
                
                if (inEntry.getKey().equals(ldate)) 
                {
                    inAmt=(Double)inEntry.getValue();
                    totalInAmount+=inAmt;
                }
            }

            for (SimpleEntry outEntry : allOutAmount)
            {
                if (outEntry.getKey().equals(ldate))
                {
                    outAmt=(Double)outEntry.getValue();
                    totalOutAmount+=outAmt;
                }                
            }
            InOutPojo pojo=new InOutPojo();
            pojo.setDate(ldate);
            pojo.setInAmount(inAmt);
            pojo.setOutAmount(outAmt);
            // For example, in 500.0 and out 120.0 give a net profit of 380.0.
            pojo.setNetProfit(inAmt, outAmt);
            list.add(pojo);
            
        }
        // Totals print through Double's text form, so 380 shows as "Total Profit: 380.0".
        Double totalInOutProfit=totalInAmount-totalOutAmount;
        totalIn.setText("Total In: "+totalInAmount);
        totalOut.setText("Total Out: "+totalOutAmount);
        totalProfit.setText("Total Profit: "+totalInOutProfit);
        setList();
    }

    public void setList()
    {
        // The property names map to InOutPojo's getters, for example "netProfit" to
        // getNetProfit().
        date.setCellValueFactory(new PropertyValueFactory<>("date"));
        inAmount.setCellValueFactory(new PropertyValueFactory<>("inAmount"));
        outAmount.setCellValueFactory(new PropertyValueFactory<>("outAmount"));
        netProfit.setCellValueFactory(new PropertyValueFactory<>("netProfit"));
        table.setItems(list);
        sortTable();
    }

    public void sortTable()
    {

    }

    @FXML
    public void exportTo()
    {
        // Only PDF is handled; with nothing chosen the button does nothing.
        if(selectFormat.getValue() != null && selectFormat.getValue().equalsIgnoreCase("PDF"))
        {
            List<ArrayList> pdfData = new ArrayList<>();
            ArrayList<String> header = new ArrayList<>();
            {
                header.add("Date");header.add("InAmount");header.add("Out Amount");header.add("Net Profit");
            }
            pdfData.add(header);
            // Rows follow list's current order, and after a failed load list is empty, so only the
            // header is written.
            list.stream().map(inOut->{
                ArrayList<String> row = new ArrayList<>();
                // Dates print in ISO form, year-month-day.
                row.add(inOut.getDate()+"");
                row.add(inOut.getInAmount()+"");
                row.add(inOut.getOutAmount()+"");
                row.add(inOut.getNetProfit()+"");
                return row;
            }).forEach(row->pdfData.add(row));
            
            PdfGenerate.generatePdf(pdfData,"In Out Table");
        }
    }
}
