/*
 * Shows the finished image that Create leaves in its static finalBitmap, saves it to shared
 * Pictures storage on open, and offers sharing to three named apps or to any app through the
 * chooser. Saving goes through MediaStore on Android 10 and later. On older versions it writes a
 * file directly once the storage permission is granted, and retries from the permission callback.
 * Sharing writes a separate PNG into app-specific storage and passes it out through a FileProvider
 * Uri. Going home clears finalBitmap and finishes this activity; a banner ad is loaded into the
 * layout's container.
 */
package com.ixrino.textonphoto.create;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.ixrino.textonphoto.MainActivity;
import com.ixrino.textonphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSavedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_saved);
        getSupportActionBar().hide();

        // The share listeners capture this local reference, so clearing Create.finalBitmap later
        // does not affect them.
        Bitmap finalBitmap = Create.finalBitmap;

        ((ImageView)findViewById(R.id.imageView12)).setImageBitmap(Create.finalBitmap);

        try {
            // Saving runs each time onCreate runs, so a recreated activity writes another copy
            // under a new timestamp name.
            save(finalBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            FancyToast.makeText(this, "Image not saved", FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show();
        }
        MaterialButton backFromImage = findViewById(R.id.btnBackImage);

        backFromImage.setOnClickListener(v -> onBackPressed());

        ImageView whatsapp = findViewById(R.id.imageButtonShareWhatsapp);

        ImageView fb = findViewById(R.id.imageButtonShareFacebook);

        ImageView insta = findViewById(R.id.imageButtonShareInsta);

        ImageView shareMore = findViewById(R.id.imageButtonShare);

        shareMore.setOnClickListener(v -> {
            // An empty package name leaves the intent unrestricted, so the chooser lists every app
            // that accepts it.
            share(finalBitmap,"");
        });

        whatsapp.setOnClickListener(v -> {
            share(finalBitmap,"com.whatsapp");
        });

        insta.setOnClickListener(v -> {
            share(finalBitmap,"com.instagram.android");
        });
        fb.setOnClickListener(v -> {
            share(finalBitmap,"com.facebook.katana");
        });

//        AD
        View adContainer = findViewById(R.id.adMobViewSaved);
        // The banner is built in code with the unit id from resources; the container must be a
        // RelativeLayout for the cast below to succeed.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        ((RelativeLayout)adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        MaterialButton backToHome = findViewById(R.id.btnBackHome);

        backToHome.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);

//            starting activity with flag
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

//            opening main activity with flag
            startActivity(intent);

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            try {
                // Drops the static reference to the finished image before this activity finishes.
                Create.finalBitmap = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });
    }

    /**
     * Writes a PNG named by the current time in milliseconds, for example 1700000000000.png.
     * Before Android 10, without WRITE_EXTERNAL_STORAGE it only requests the permission with code
     * 1, and onRequestPermissionsResult saves once it is granted.
     */
    public void save(Bitmap final_bitmap) throws IOException {
    // From Android 10 the write goes through MediaStore with no permission check; earlier versions
    // proceed only if WRITE_EXTERNAL_STORAGE is granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(ImageSavedActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

        String fileName = System.currentTimeMillis() + ".png";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d("Save", "Inside if...");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Places the file in Pictures/TextOnPhoto; insert returns the new entry's Uri, which
            // openOutputStream then fills.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/TextOnPhoto");
            Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            try (OutputStream outputStream = this.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                final_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }
            FancyToast.makeText(this, "Image Saved", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();

        } else {

            File directory = new File(Environment.getExternalStorageDirectory(), "/TextOnPhoto");

            // If the folder cannot be created, opening the stream below throws IOException, which
            // the caller turns into the error toast.
            if (!directory.exists()) {
                directory.mkdir();
            }
            File file = new File(directory, fileName);
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                final_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }

            FancyToast.makeText(this, "Image Saved", FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
        }
    } else {
        // Request code 1 is the value onRequestPermissionsResult matches before it retries the
        // save.
        ActivityCompat.requestPermissions(ImageSavedActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result array leaves the image unsaved and shows no message.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                // This reads the static bitmap again rather than the local copy taken in onCreate.
                save(Create.finalBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                FancyToast.makeText(this, "Image not saved", FancyToast.LENGTH_LONG, FancyToast.ERROR, false).show();
            }
        }
    }

    public void share(Bitmap bitmap,String packageName){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        if(!packageName.equals("")){
            shareIntent.setPackage(packageName);
        }

        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the FileProvider Uri without holding any storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                "Create photos like this\n" +
                        "Install now: " +
                        "https://play.google.com/store/apps/details?id=com.example.textonphoto");

        // If writing the temporary PNG fails, the share stops here without any message.
        Uri image = getLocalBitmapUri(bitmap);
        if (image == null) {
            return;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, image);

        shareIntent.setType("image/*");

        startActivity(Intent.createChooser(shareIntent, "Share image via..."));

    }

    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpURI = null;
        try {

            // Each share writes a new file named by the current time, for example
            // 1700000000000.png, and these files are kept.
            File file =  new File(getExternalFilesDir("shared"), System.currentTimeMillis()+".png");



            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The authority is the package name followed by .provider, which must match a
            // FileProvider declared for the app with a path covering this folder.
            bmpURI = FileProvider.getUriForFile(
                    this,getPackageName() + ".provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpURI;
    }
}
