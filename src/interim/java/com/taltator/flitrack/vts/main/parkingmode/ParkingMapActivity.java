package com.taltator.flitrack.vts.main.parkingmode;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of this screen until its own class joins the build.
 */
public class ParkingMapActivity extends AppCompatActivity {
}
