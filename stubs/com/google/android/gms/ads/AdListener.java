/*
 * Stand-in for the ad SDK, which no registry here serves. Only the members that the activities
 * call are here. No ad network is here either, so it serves no ad and shows nothing.
 */
package com.google.android.gms.ads;

/** Told of an ad's loading; no ad loads here, so neither is called. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
