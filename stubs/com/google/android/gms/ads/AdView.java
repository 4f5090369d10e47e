/* Stand-in for Google Mobile Ads: no ad network is reachable from this build. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: it stays hidden, as no ad can be loaded. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void loadAd(AdRequest request) {
    }
}
