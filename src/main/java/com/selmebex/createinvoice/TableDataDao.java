/*
 * Empty interface with no methods, implemented by TableDataImpl.
 */
package com.selmebex.createinvoice;

public interface TableDataDao {
}
