/* Stand-in for Audience Network: there is no ad network to initialise here. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
