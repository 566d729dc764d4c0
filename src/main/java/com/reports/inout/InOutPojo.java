/*
 * Holds one day of the in/out table: the day, money in, money out and their difference.
 * setNetProfit works from its arguments, not from the stored amounts, so it must get the same
 * values as the two setters. A null argument throws when unboxed.
 */
package com.reports.inout;

import java.time.LocalDate;

public class InOutPojo 
{
    LocalDate date;    
    Double inAmount ;
    Double outAmount;     
    double netProfit;

    public LocalDate getDate() 
    {
        return date;
    }

    public void setDate(LocalDate date) 
    {
        this.date = date;
    }

    public Double getInAmount() 
    {
        return inAmount;
    }

    public Double getOutAmount() 
    {
        return outAmount;
    }

    public void setInAmount(Double inAmount) 
    {
        this.inAmount = inAmount;
    }

    public void setOutAmount(Double outAmount) 
    {
        this.outAmount = outAmount;
    }

    public double getNetProfit() 
    {
        return netProfit;
    }

    public void setNetProfit(Double inAmount, Double outAmount) 
    {
        this.netProfit = inAmount-outAmount;
    }
}
