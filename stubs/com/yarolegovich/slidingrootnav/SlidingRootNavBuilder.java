// Stand-in for the SlidingRootNav library (not served here): puts the menu layout under the
// activity's content.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.yarolegovich.slidingrootnav.callback.DragListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {
    private final Activity activity;
    private final List<DragListener> dragListeners = new ArrayList<>();
    private Toolbar toolbar;
    private boolean menuOpened;
    private int menuLayoutRes;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    /** The toolbar's navigation button toggles the menu. */
    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingRootNavBuilder addDragListener(DragListener listener) {
        dragListeners.add(listener);
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View content = contentView.getChildAt(0);
        contentView.removeView(content);
        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity);
        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false);
        layout.setViews(menu, content);
        for (DragListener listener : dragListeners) {
            layout.addDragListener(listener);
        }
        contentView.addView(layout);
        if (toolbar != null) {
            // Only a click listener is set, without the hamburger icon and its animation that the
            // library's toggle puts on the toolbar.
            toolbar.setNavigationOnClickListener(v -> {
                if (layout.isMenuClosed()) {
                    layout.openMenu();
                } else {
                    layout.closeMenu();
                }
            });
        }
        if (menuOpened) {
            layout.openMenu();
        } else {
            layout.closeMenu();
        }
        return layout;
    }
}
