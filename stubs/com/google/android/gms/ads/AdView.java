// Stand-in for Google Mobile Ads' AdView: an empty View that never loads an ad and never
// tells its listener of one, so the app's placeholder banner stays; no network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads nothing. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Holds nothing to release. */
    public void destroy() {
    }
}
