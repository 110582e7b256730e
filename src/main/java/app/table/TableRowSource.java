/*
 * Single-method interface supplying table rows as an ArrayList of TableRowData.
 */
package app.table;

import app.table.model.TableRowData;

import java.util.ArrayList;

public interface TableRowSource {
    ArrayList<TableRowData> getTableRowData();
}
