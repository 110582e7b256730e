package com.taltator.flitrack.vts.models;

import java.io.Serializable;

/**
 * The detail of a digital port: its changes.
 */
public class DigitalPortDetailItemNew {

    /** One change of a port: opened or closed, and when. */
    public static class Events implements Serializable {
        /**
         * Serializable so a list of changes can travel as the "events" extra that
         * DigitalPortDetailActivity reads.
         */
        private boolean isOpen;
        private String time = "";

        public boolean getIsOpen() {
            return isOpen;
        }

        public String getTime() {
            return time;
        }
    }
}
