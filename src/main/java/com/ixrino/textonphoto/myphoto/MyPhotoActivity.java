/*
 * Lists the save folder's files once in onCreate, sorts them by modification time and backs a
 * three-column grid with that array. Picasso loads and centre-crops each file into its cell.
 * Because the folder is read only at creation, pictures saved while this screen is open appear
 * only after it is rebuilt. When the folder is missing or holds no files, the empty-state view
 * shows instead.
 */
package com.ixrino.textonphoto.myphoto;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrino.textonphoto.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A grid of the pictures the app has saved, newest first, in the folder ImageSavedActivity writes
 * to: Pictures/TextOnPhoto from Android 10, TextOnPhoto at the storage root before.
 */
public class MyPhotoActivity extends AppCompatActivity {
    RecyclerView photos;
    /**
     * Snapshot of the folder, newest first; the adapter reads it by position, and its length is
     * the item count.
     */
    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        getSupportActionBar().setTitle(R.string.my_photos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        File folder = new File(Environment.getExternalStorageDirectory(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Environment.DIRECTORY_PICTURES + "/TextOnPhoto" : "TextOnPhoto");
        // listFiles returns null when the folder does not exist or cannot be read, which the next
        // line turns into an empty array; the filter drops subfolders.
        files = folder.listFiles(File::isFile);
        if (files == null) files = new File[0];
        // Descending by lastModified: a file saved later has the larger time and comes first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        findViewById(R.id.empty).setVisibility(files.length == 0 ? View.VISIBLE : View.GONE);

        photos = findViewById(R.id.photos);
        photos.setLayoutManager(new GridLayoutManager(this, 3));
        photos.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous ViewHolder is enough because the cell's root view is used as the
                // ImageView itself, as the cast in onBindViewHolder requires.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.more_image, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // fit() sizes the decoded image to the cell's measured size, and centerCrop fills
                // the cell without distortion.
                Picasso.get().load(files[position]).fit().centerCrop().into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return files.length;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
