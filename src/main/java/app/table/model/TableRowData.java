package app.table.model;

/**
 * One row of a table screen.
 */
public class TableRowData {
}
