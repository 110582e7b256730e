package com.taltator.flitrack.vts.main.playback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder of this screen until its own class joins the build.
 */
public class PlaybackActivity extends AppCompatActivity {
}
