package com.reports.inout;

import com.DBUtil;
import com.syvotix.ExpensePojo;
import com.syvotix.addvendorpayment.VendorPaymentPojo;
import com.selmebex.customerpayment.CustomerPaymentPojo;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.hibernate.Session;

public class InOutImpl
{
    @PostConstruct
    public void init()
    {

    }

    /**
     * Returns one (LocalDate, Double) entry per day, from fromDate inclusive to toDate exclusive.
     * For example, days 1 to 4 give entries for days 1, 2 and 3. Payments on toDate are fetched
     * but never counted, so callers pass the day after the last day they want. A failed query or
     * an amount that is not a number is thrown to the caller.
     */
    public List<SimpleEntry> getInAmount(LocalDate fromDate, LocalDate toDate)
    {
        Session session=DBUtil.getSession();
        List<SimpleEntry> allInAmount= new ArrayList<>();
        try
        {
            // LocalTime.MIN and LocalTime.MAX stretch the range to cover whole days.
            List<CustomerPaymentPojo> payments= session.createQuery("from CustomerPaymentPojo WHERE paymentDateTime BETWEEN :stDate AND :edDate ")
                                                                        .setParameter("stDate",fromDate.atTime(LocalTime.MIN))
                                                                        .setParameter("edDate",toDate.atTime(LocalTime.MAX))
                                                                        .list();
            // Every day in the range gets an entry, with 0.0 if nothing was paid. Cost is days ×
            // payments.
            for (LocalDate date = fromDate; date.isBefore(toDate); date = date.plusDays(1))
            {
                Double inAmount = 0.0;
                for (CustomerPaymentPojo paymnt : payments)
                {
                    // ISO_DATE on a LocalDateTime and LocalDate.toString() both give
                    // year-month-day, so equal text means the same calendar day.
                    if (paymnt.getPaymentDateTime().format(DateTimeFormatter.ISO_DATE).equals(date.toString()))
                    {
                        // Amounts are stored as text. One amount that cannot be parsed throws, and
                        // this ends the whole calculation.
                        inAmount += Double.parseDouble(paymnt.getPaidAmount());
                    }
                }
                SimpleEntry entry= new AbstractMap.SimpleEntry(date, inAmount);
                allInAmount.add(entry);
            }
        }
        catch (Exception e) {
            System.out.println("Exception occured while In Amount Calculation");
            // A partial list would show the missing days as 0.0, so the failure goes to the caller.
            throw e;
        }
        finally
        {
            // Runs on every path, including the throw above.
            session.close();
        }
        return allInAmount;
    }

    /**
     * Same day range and rules as getInAmount. Each day's value is vendor payments plus expenses.
     */
    public List<SimpleEntry> getOutAmount(LocalDate fromDate, LocalDate toDate)
    {
        Session session = DBUtil.getSession();
        List<SimpleEntry> allOutAmount= new ArrayList<>();
        try 
        {
            List<VendorPaymentPojo> vendorPayments=session.createQuery("from VendorPaymentPojo WHERE paymentDate BETWEEN :stDate AND :edDate ")
                    .setParameter("stDate",fromDate.atTime(LocalTime.MIN))
                    .setParameter("edDate",toDate.atTime(LocalTime.MAX))
                    .list();

            List<ExpensePojo> expences=session.createQuery("from ExpensePojo WHERE expenseDate BETWEEN :stDate AND :edDate ")
                    .setParameter("stDate",fromDate.atTime(LocalTime.MIN))
                    .setParameter("edDate",toDate.atTime(LocalTime.MAX))
                    .list();

            for (LocalDate date = fromDate; date.isBefore(toDate); date = date.plusDays(1))
            {
                Double outAmount=0.0;
                for (VendorPaymentPojo paymnt : vendorPayments)
                {
                    if (paymnt.getPaymentDate().format(DateTimeFormatter.ISO_DATE).equals(date.toString()))
                    {
                        outAmount+=Double.parseDouble(paymnt.getPayAmount());
                    }
                }

                for(ExpensePojo exp: expences)
                {
                    if (exp.getExpenseDate().format(DateTimeFormatter.ISO_DATE).equals(date.toString()))
                    {
                        outAmount+=Double.parseDouble(exp.getAmount());
                    }
                }
                SimpleEntry entry= new AbstractMap.SimpleEntry(date, outAmount);
                allOutAmount.add(entry);
            }
        } 
        catch (Exception e) 
        {
            System.out.println("Exception occured while Out Amount Calculation");
            // As in getInAmount, the failure goes to the caller instead of a partial list.
            throw e;
        }
        finally
        {
            session.close();
        }
        return allOutAmount;
    }
}
