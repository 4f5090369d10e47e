/*
 * Displays a fixed layout of tips with no logic beyond the action bar setup. Up is routed to
 * onBackPressed, so it finishes with the same slide transition as back.
 */
package com.ixrino.textonphoto.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrino.textonphoto.R;

/**
 * Short tips on using the app, from string resources.
 */
public class TipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        getSupportActionBar().setTitle(R.string.tips);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // True marks the up press as handled.
        onBackPressed();
        return true;
    }
}
