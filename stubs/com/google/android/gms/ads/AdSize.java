/*
 * Stand-in for the ad SDK, which no registry here serves. Only the members that the activities
 * call are here. No ad network is here either, so it serves no ad and shows nothing.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
