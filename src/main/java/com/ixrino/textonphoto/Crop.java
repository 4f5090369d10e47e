/*
 * Shows an image handed in as a string URI extra, and lets the user either crop it with the
 * cropper library's activity or go straight on to Create. The image can arrive under either of two
 * extras, "imageUri" or "uri", and each one that is not null is shown and acted on by both
 * buttons. Create always gets the image as a string extra named "uri". On skip this is the string
 * as received. After a successful crop it is the result's URI, delivered through onActivityResult.
 */
package com.ixrino.textonphoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImage;
import com.ixrino.textonphoto.create.Create;

public class Crop extends AppCompatActivity {

    Button btnCrop, btnSkip;
    ImageView imageSel;
    String uri, uri1;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        getSupportActionBar().setTitle("Crop Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        btnCrop = findViewById(R.id.btnCrop);
        btnSkip = findViewById(R.id.btnSkip);
        imageSel = findViewById(R.id.imageSel);

        // Callers may pass the image under either key. A key that is absent reads as null, and
        // that branch is skipped everywhere below.
        uri = getIntent().getStringExtra("imageUri");
        uri1 = getIntent().getStringExtra("uri");

        if (uri != null) {
            imageSel.setImageURI(Uri.parse(uri));
        }

        // If both extras are set, this call replaces the first image, so the "uri" image is the
        // one left on screen.
        if (uri1 != null) {
            imageSel.setImageURI(Uri.parse(uri1));
        }
        imageSel.invalidate();


        // Cropping does not finish here. The cropper answers later through onActivityResult.
        btnCrop.setOnClickListener(view -> {
            if (uri != null) {
                startCrop(uri);
            }
            if (uri1 != null) {
                startCrop(uri1);
            }
        });


        // Skipping forwards the uncropped string unchanged, under the same "uri" key used after a
        // crop.
        btnSkip.setOnClickListener(view -> {
            if (uri != null) {
                Intent intent = new Intent(Crop.this, Create.class);
                intent.putExtra("uri", uri);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            if (uri1 != null) {
                Intent intent = new Intent(Crop.this, Create.class);
                intent.putExtra("uri", uri1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }


    public void startCrop(String uri){
        // Starting with this activity as the caller makes the result come back to onActivityResult
        // under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(Uri.parse(uri))
                .start(Crop.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for any other request code get only the superclass handling.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            // Only RESULT_OK moves on to Create. A cancel or an error keeps the user on this
            // screen; an error is shown.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent intent1 = new Intent(Crop.this, Create.class);
                // The cropped Uri is turned back into its string form, so Create gets the same
                // kind of extra as on skip.
                intent1.putExtra("uri", String.valueOf(resultUri));
                startActivity(intent1);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(Crop.this, "Crop failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action-bar up arrow acts exactly like Back, including the slide transition.
        onBackPressed();

        return true;
    }


}
