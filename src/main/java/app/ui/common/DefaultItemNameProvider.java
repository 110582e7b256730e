/*
 * Supplies the display name for each DefaultItem in a list adapter by returning the item's
 * getName() value.
 */
package app.ui.common;

import com.taltator.flitrack.vts.models.DefaultItem;

public final class DefaultItemNameProvider implements BaseAdapter.ItemNameProvider<DefaultItem> {
    DefaultItemNameProvider() {
    }

    @Override
    public String getItemName(DefaultItem obj) {
        return obj.getName();
    }
}
