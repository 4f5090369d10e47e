/*
 * Loads a rewarded ad while a waiting dialog is on screen, shows it as soon as it loads, and then
 * opens the activity class passed as the target. The target is opened when loading fails, when
 * showing fails, and when the ad is dismissed, so each of these paths reaches it, and each one
 * also dismisses the dialog. rewardedAd is the state shared between load, handleRewardAd and
 * showIt: it is set on load and cleared on any failure or dismissal.
 */
package com.ixrino.textonphoto.Ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixrino.textonphoto.R;

public class RewardedAds {
    private static final String TAG = "ContentValues";

    /**
     * handleRewardAd and showIt read this field, so they must run only after onAdLoaded has set
     * it; handleRewardAd would throw NullPointerException on null.
     */
    public RewardedAd rewardedAd;

    public void load(Activity activity, AlertDialog alert, Class to) {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_unit_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d(TAG, adError.toString());
                        rewardedAd = null;
                        Toast.makeText(activity,"Fail to load!" ,Toast.LENGTH_SHORT).show();
                        alert.dismiss();
                        // A failed load still opens the target, so the user continues without the
                        // ad.
                        openTarget(activity,to);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "Ad was loaded.");
                        // The full-screen callback is registered before show so that dismissal and
                        // show failure are caught; rewardedAd was set just above, so it is not
                        // null here.
                        handleRewardAd(activity,alert,to);
                        showIt(activity);
                        alert.dismiss();
                    }
                });
    }

    /**
     * Each callback dismisses the dialog, so it closes on whichever event arrives first.
     */
    public void handleRewardAd(Activity activity, AlertDialog alert, Class to){
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
                alert.dismiss();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                rewardedAd = null;

                // The target opens when the user leaves the ad, not when the reward is earned.
                openTarget(activity,to);
                alert.dismiss();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                rewardedAd = null;
                alert.dismiss();
                openTarget(activity,to);

                Toast.makeText(activity,"Something wrong!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
                alert.dismiss();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
                alert.dismiss();
            }
        });
    }

    /**
     * Starts `to` with the slide animation. The calling activity is not finished and stays on the
     * back stack.
     */
    public void openTarget(Activity activity,Class to){
        activity.startActivity(new Intent(activity,to));
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * If no ad is loaded this only logs, and nothing else happens.
     */
    public void showIt(Activity activity){
        Log.d("Rewarded Ad","shown");
        if (rewardedAd != null) {

            rewardedAd.show(activity, rewardItem -> {
                // Handle the reward.
                Log.d(TAG, "The user earned the reward.");
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();

            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }
}
