/*
 * Home screen. It asks for storage permissions, starts the Audience Network SDK, wires four
 * buttons to other screens and loads one native ad into a template view. Start does not open a
 * screen directly: it shows a reward-ad dialog and hands it the choose class as the target. Back
 * is intercepted to ask Play for an in-app review before the activity closes. The template view is
 * shared by the callbacks in nativeAd, which show it when an ad loads and hide it when loading
 * fails.
 */
package com.ixrino.textonphoto;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.ixrino.textonphoto.Utility.AlertDialogForRewardAd;
import com.ixrino.textonphoto.main.SettingsActivity;
import com.ixrino.textonphoto.main.TipActivity;
import com.ixrino.textonphoto.myphoto.MyPhotoActivity;

public class MainActivity extends AppCompatActivity {
    Button btnMy, btnStart;
    ImageButton ivTip, ivSetting;
    TemplateView my_template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();


        // Both storage permissions are asked for at once with request code 1. The setup below goes
        // on without waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        btnStart = findViewById(R.id.btnStart);
        btnMy = findViewById(R.id.btnMy);
        ivTip = findViewById(R.id.ivTip);
        ivSetting = findViewById(R.id.ivSetting);
        my_template = findViewById(R.id.my_template);


        // Initialized here, before nativeAd below sends its first ad request.
        AudienceNetworkAds.initialize(this);



        btnMy.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, MyPhotoActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        btnStart.setOnClickListener(view -> {
            // The dialog receives the target activity class. Whether and when that screen opens is
            // left to the dialog.
            new AlertDialogForRewardAd().buildDialog(MainActivity.this, choose.class).show();
        });

        ivTip.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, TipActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        ivSetting.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });


        // Native ADs

        nativeAd();

    }


    @Override
    public void onBackPressed() {
        // Back does not return right away. The review request completes later, and the result
        // decides what happens. On success the activity finishes only once the review flow reports
        // success. On failure the normal back handling runs and then finish. An exception while
        // creating the manager or the request is only printed, and the activity stays open.
        try {
            final ReviewManager manager = ReviewManagerFactory.create(this);
            final Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task1 -> {
                if (task1.isSuccessful()) {
                    final ReviewInfo reviewInfo = task1.getResult();
                    final Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                    flow.addOnSuccessListener(unused -> {
                        finish();
                    });
                } else {
                    super.onBackPressed();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


// Native ADs

    public void nativeAd() {
        // The ad unit id comes from string resources, so it can change without touching this code.
        AdLoader.Builder builder = new AdLoader.Builder(
                this, getString(R.string.native_ad_unit_id));
        AdLoader adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // A default style is applied each time an ad arrives, just before the ad
                        // is bound to the template.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        my_template.setStyles(styles);
                        my_template.setNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        // Hiding the template on failure leaves no empty ad space on the home
                        // screen.
                        my_template.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        my_template.setVisibility(View.VISIBLE);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // loadAd returns before the ad arrives, so while the request is pending the template is
        // hidden. onAdLoaded makes it visible again, and onAdFailedToLoad keeps it hidden.
        if (adLoader.isLoading()) {
            my_template.setVisibility(View.GONE);
        }
    }
}
