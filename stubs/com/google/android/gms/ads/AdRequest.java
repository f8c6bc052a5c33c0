/*
 * Stand-in for the ad SDK, which no registry here serves. Only the members that the activities
 * call are here. No ad network is here either, so it serves no ad and shows nothing.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
