/*
 * Holds what one settings row shows; key stays -1 unless passed to the constructor.
 */
package app.ui.settings;

public class ListRow {
    public RowType rowType;
    public int key = -1;
    public String title = null;
    public String subtitle = null;
    public String detail = null;
    public String icon = null;

    public ListRow(RowType rowType) {
        this.rowType = rowType;
    }

    public ListRow(RowType rowType, int key) {
        this.rowType = rowType;
        this.key = key;
    }

    /**
     * RowAdapter branches on ordinal, so Section, Button, Label, Switch must keep this order.
     */
    public enum RowType {
        Section,
        Button,
        Label,
        Switch
    }
}
