/*
 * Base RecyclerView scroll listener. Subclasses must implement onScrolled, and onStateChanged
 * defaults to doing nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener
{
    public abstract void onScrolled(final RecyclerView p0, final int p1, final int p2);
    
    public void onStateChanged(final RecyclerView recyclerView, final int n) {
    }
}
