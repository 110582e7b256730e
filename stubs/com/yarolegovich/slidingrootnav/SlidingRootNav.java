// Stand-in for the SlidingRootNav library (not served here): a drawer under the screen's content.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    boolean isMenuOpened();

    boolean isMenuClosed();

    void openMenu();

    void closeMenu();

    SlidingRootNavLayout getLayout();
}
