/* Replacement for FancyToast: a plain Toast with the text. */
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;
    public static final int ERROR = 3;

    /**
     * The type and the icon flag are ignored, so the toast is plain, unlike FancyToast's coloured
     * toast with its icon.
     */
    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
