/*
 * Initialises the Mobile Ads SDK when constructed and, once initialisation completes, requests one
 * interstitial ad into the public interstitialAd field. The field holds the loaded ad, or null
 * after a failed load, and nothing in this class displays it.
 */
package com.ixrino.textonphoto.Ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixrino.textonphoto.R;

public class InterstitialAds {
    /**
     * Null until a load succeeds and reset to null when one fails, so callers must check it before
     * use.
     */
    public InterstitialAd interstitialAd;
    Context context;
    public InterstitialAds(Context context){
        this.context = context;

        // The first request is made only from the initialisation callback, so it waits for the SDK
        // to be ready.
        MobileAds.initialize(context, initializationStatus -> {
            showAds();
        });
    }


    public void showAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        createAds(adRequest);
    }

    public void createAds(AdRequest adRequest) {
        InterstitialAd.load(context, context.getString(R.string.interstitialAd), adRequest, new InterstitialAdLoadCallback() {


            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
            }
        });

    }
}
