package com.taltator.flitrack.vts.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of the main screen until MainActivity.kt joins the build.
 */
public class MainActivity extends AppCompatActivity {
}
