/*
 * Shows one screen whose only filled-in content is the version line, taken from the build's
 * VERSION_NAME through a formatted string resource. Back and up both finish with the slide
 * animation.
 */
package com.ixrino.textonphoto.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrino.textonphoto.BuildConfig;
import com.ixrino.textonphoto.R;

/**
 * The app's name and version. Nothing in the app reads a setting, so there are no options.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true after finishing means the action bar does no navigation of its own.
        onBackPressed();
        return true;
    }
}
