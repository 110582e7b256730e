package com.taltator.flitrack.vts.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of this screen until its own class joins the build.
 */
public class AlertMap extends AppCompatActivity {
}
