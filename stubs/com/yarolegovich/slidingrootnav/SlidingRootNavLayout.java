// Stand-in for the SlidingRootNav library (not served here): holds the menu under the content and
// slides the content aside to show it.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    /** Share of the width the content moves aside when the menu is open. */
    private static final float OPEN_SHARE = 0.7f;

    private final List<DragListener> dragListeners = new ArrayList<>();
    private View menu;
    private View content;
    private SlideGravity gravity = SlideGravity.LEFT;
    private float progress;

    public SlidingRootNavLayout(Context context) {
        super(context);
    }

    void setViews(View menu, View content) {
        this.menu = menu;
        this.content = content;
        addView(menu);
        addView(content);
    }

    void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    public void setGravity(SlideGravity gravity) {
        this.gravity = gravity;
        LayoutParams params = (LayoutParams) menu.getLayoutParams();
        params.gravity = gravity == SlideGravity.LEFT ? android.view.Gravity.START : android.view.Gravity.END;
        menu.setLayoutParams(params);
        applyProgress();
    }

    @Override
    public boolean isMenuOpened() {
        return progress == 1f;
    }

    @Override
    public boolean isMenuClosed() {
        return progress == 0f;
    }

    @Override
    public void openMenu() {
        setProgress(1f);
    }

    @Override
    public void closeMenu() {
        setProgress(0f);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    /**
     * The content jumps to its place with no animation or swipe handling, and drag listeners hear
     * only 0 or 1, where the library animates the slide and reports each step.
     */
    private void setProgress(float progress) {
        this.progress = progress;
        menu.setVisibility(progress == 0f ? View.INVISIBLE : View.VISIBLE);
        applyProgress();
        for (DragListener listener : dragListeners) {
            listener.onDrag(progress);
        }
    }

    private void applyProgress() {
        float offset = progress * getWidth() * OPEN_SHARE;
        content.setTranslationX(gravity == SlideGravity.LEFT ? offset : -offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyProgress();
    }
}
