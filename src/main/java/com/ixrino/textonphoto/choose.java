/*
 * Starts the editing flow from one of two sources. The gallery button opens the system content
 * picker for images with request code PICK_IMAGE, and its result, when it carries a uri, is passed
 * on to Crop as a string extra. The online button opens ImageOnline directly. Back and the action
 * bar's up arrow both leave through onBackPressed, so they share one slide transition.
 */
package com.ixrino.textonphoto;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrino.textonphoto.imagesO.ImageOnline;

/**
 * Picks the photo to work on: one from the phone's gallery goes to Crop under "imageUri", or the
 * online set opens.
 */
public class choose extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult; results with any other code are ignored here.
     */
    static final int PICK_IMAGE = 2;
    Button btnGallery, btnOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        getSupportActionBar().setTitle(R.string.choose_photo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        btnGallery = findViewById(R.id.btnGallery);
        btnOnline = findViewById(R.id.btnOnline);

        btnGallery.setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));

        btnOnline.setOnClickListener(view -> {
            startActivity(new Intent(choose.this, ImageOnline.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(choose.this, Crop.class);
            // The uri travels as its string form, the same form PickTest reads back from the Crop
            // intent.
            intent.putExtra("imageUri", data.getData().toString());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reusing onBackPressed gives up the same finish and slide animation as the system back
        // key.
        onBackPressed();
        return true;
    }
}
