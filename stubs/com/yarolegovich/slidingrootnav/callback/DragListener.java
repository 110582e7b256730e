// Stand-in for the SlidingRootNav library (not served here): told of the drawer's opening.
package com.yarolegovich.slidingrootnav.callback;

public interface DragListener {
    /** progress: 0 closed, 1 open. */
    void onDrag(float progress);
}
