/*
 * Binds a list of image entries to grid rows, with a native ad row at every position that is a
 * nonzero multiple of 21. Image rows load their address with Picasso. A tap loads the same address
 * again as a bitmap, writes it to a JPEG in app storage and opens Crop with a FileProvider uri for
 * that file. getItemViewType, getItemCount and the index shift in onBindViewHolder all rely on the
 * 21-position spacing and must change together.
 */
package com.ixrino.textonphoto.imagesO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.ixrino.textonphoto.Crop;
import com.ixrino.textonphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class imageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<ImageVM> arrayList = new ArrayList<>();
    Context context;
    Activity activity;
    /**
     * View type codes: CONT for image rows, ADD for ad rows.
     */
    int CONT = 0;
    int ADD = 1;


    public imageAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged, as ImageOnline
     * does.
     */
    public void setItem(ArrayList<ImageVM> items) {
        arrayList.addAll(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad,parent,false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.more_image,parent,false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows stand between the list items, so each ad row before a position shifts its item
        // index back by one.
        if (getItemViewType(position) == ADD) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // A new ad request is built on every bind, so an ad row that scrolls back into view
            // loads a new ad.
            AdLoader adLoader = new AdLoader.Builder(adHolder.itemView.getContext(), adHolder.itemView.getContext().getString(R.string.native_ad_unit_id)).forNativeAd(nativeAd -> {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                adHolder.my_template.setStyles(styles);
                adHolder.my_template.setNativeAd(nativeAd);
            }).withAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    adHolder.my_template.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    adHolder.my_template.setVisibility(View.VISIBLE);
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
            // Hides the template while the request is in flight; onAdLoaded makes it visible, and
            // onAdFailedToLoad keeps it gone.
            if (adLoader.isLoading()){
                adHolder.my_template.setVisibility(View.GONE);
            }
        } else {
            // Worked index: position 43 has ads at 21 and 42 before it, so it maps to item 43 -
            // 43/21 = 41.
            ImageVM model = arrayList.get(position - position / 21);
            RequestCreator requestCreator = Picasso.get().load(model.getI());
            ViewHolder imageHolder = (ViewHolder) holder;
            requestCreator.into(imageHolder.imageView);
            // The grid's own load goes into the ImageView, so the tap needs a second load to get a
            // bitmap to save.
            imageHolder.imageView.setOnClickListener(view -> {
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        open(getLocalBitmapUri(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // Picasso holds targets weakly, so the view keeps this one until the load ends.
                view.setTag(target);
                Picasso.get().load(model.getI()).into(target);
            });
        }
    }

    /**
     * Opens Crop with the saved image.
     */
    public void open(Uri uri) {
        Intent intent = new Intent(activity, Crop.class);
        // Crop receives the uri as a string under "uri"; a null uri arrives as the string "null".
        intent.putExtra("uri", String.valueOf(uri));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 21 == 0 && position != 0){
            return ADD;
        } else {
            return CONT;
        }
    }

    @Override
    public int getItemCount() {
        // Ad rows come after the first 21 images, then after every 20 more, and only between
        // images: position 21 is an ad, 22 to 41 are images, and so on.
        return arrayList.size() + (arrayList.size() - 2) / 20;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.moreImages);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder{
        TemplateView my_template;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            my_template = itemView.findViewById(R.id.my_template);
        }
    }

    /**
     * Writes a full-quality JPEG, named by the current time in milliseconds, under the app's
     * "shared" external files directory. It returns a uri from the FileProvider whose authority is
     * the package name plus ".provider", or null when writing fails.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir("shared"),
                    System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
