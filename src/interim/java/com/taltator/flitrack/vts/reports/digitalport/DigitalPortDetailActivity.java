package com.taltator.flitrack.vts.reports.digitalport;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of this screen until its own class joins the build.
 */
public class DigitalPortDetailActivity extends AppCompatActivity {
}
