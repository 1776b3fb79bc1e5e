// Stand-in for Google Mobile Ads' AdListener: the stand-in AdView never calls it;
// no network is used.
package com.google.android.gms.ads;

public abstract class AdListener {

    public AdListener() {
    }

    public void onAdLoaded() {
    }
}
