package com.taltator.flitrack.vts.main.gpsdevice;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of this screen until its own class joins the build.
 */
public class AddDeviceActivity extends AppCompatActivity {
}
