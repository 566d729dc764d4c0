/*
 * Implements TableDataDao with only an empty constructor and init.
 */
package com.selmebex.createinvoice;

import javax.annotation.PostConstruct;

public class TableDataImpl implements TableDataDao {
    public TableDataImpl() {
    }
    @PostConstruct
    public void init() {
    }
}
