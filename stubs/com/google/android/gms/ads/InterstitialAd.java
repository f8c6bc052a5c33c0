/*
 * Stand-in for the ad SDK, which no registry here serves. Only the members that the activities
 * call are here. No ad network is here either, so it serves no ad and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads here, so show() has nothing to show. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
