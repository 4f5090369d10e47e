/*
 * Builds a dialog that cannot be cancelled by back or an outside touch, offering a rewarded ad
 * before continuing to the given activity class. Its button starts a RewardedAds load, which
 * dismisses the dialog and opens that class. The title and description switch to the save wording
 * when the host activity is Create.
 */
package com.ixrino.textonphoto.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixrino.textonphoto.Ads.RewardedAds;
import com.ixrino.textonphoto.R;
import com.ixrino.textonphoto.create.Create;

public class AlertDialogForRewardAd {
    public AlertDialog buildDialog(Activity activity, Class c){
        AlertDialog dialog =new AlertDialog.Builder(activity).create();

        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_watch_ad,null);

        MaterialButton ad = v.findViewById(R.id.watchAdButton);
        TextView title = v.findViewById(R.id.textView19);
        TextView info = v.findViewById(R.id.textView20);
        // This is an exact class match, so a subclass of Create keeps the layout's default text.
        if(activity.getClass().equals(Create.class)){
            title.setText(activity.getString(R.string.save_free));
            info.setText(activity.getString(R.string.save_free_des));
        }

        ad.setOnClickListener(v1 -> {
            // After the first tap the label becomes the loading string, so later taps fail this
            // check and start no second load; a load starts only while the label reads exactly
            // "Watch Ad".
            if(ad.getText().toString().equals("Watch Ad")){
                RewardedAds rewardedAds = new RewardedAds();
                rewardedAds.load(activity,dialog,c);
            }
            ad.setText(activity.getString(R.string.loading));
        });

        dialog.setView(v);

        // With both cancel options off, only Close or the ad flow can dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, "Close",
                (dialogInterface, i) -> {
                    // Closing here does not open the target class.
                    dialog.dismiss();

                });
        // getButton returns null until the dialog has been shown, so the colour is set on show.
        dialog.setOnShowListener(d -> {
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            }
        });
        return dialog;
    }
}
