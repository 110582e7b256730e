/*
 * Single-method interface that receives a SwipeRefreshLayout to bind.
 */
package app.table;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshBinder {
    void bindRefresh(SwipeRefreshLayout swipeRefreshLayout);
}
