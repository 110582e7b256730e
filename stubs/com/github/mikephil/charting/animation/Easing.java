package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing (not served by the package registries here): the names
 * of the easing curves a chart animation is asked for.
 */
public final class Easing {
    private Easing() {
    }

    public enum EasingOption {
        /**
         * Only one option here, unlike MPAndroidChart's full list.
         */
        EaseInOutQuad
    }
}
