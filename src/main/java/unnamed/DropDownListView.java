package unnamed;

import android.content.Context;
import android.widget.ListView;

/** The list shown in a ListPopup; while the selection is hidden it draws no selector. */
public class DropDownListView extends ListView {
    public boolean listSelectionHidden;

    public DropDownListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    /**
     * Reporting touch mode while the selection is hidden keeps ListView from drawing its selector.
     */
    @Override
    public boolean isInTouchMode() {
        return listSelectionHidden || super.isInTouchMode();
    }
}
