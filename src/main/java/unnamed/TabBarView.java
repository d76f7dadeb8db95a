package unnamed;

import android.content.Context;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** The bottom tab bar; remembers its item-selected listener so its menu callback can reach it. */
public class TabBarView extends BottomNavigationView {
    public Object itemSelectedListener;

    public TabBarView(Context context) {
        super(context);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener);
        // Stored after the super call, so the field matches the listener the view actually uses.
        itemSelectedListener = listener;
    }
}
