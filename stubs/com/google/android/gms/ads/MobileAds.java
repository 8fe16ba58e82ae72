// Stand-in for the ad service's MobileAds, which this project cannot fetch or run here.
package com.google.android.gms.ads;

import android.content.Context;

/** Plain stand-in: there is no ad service to start, so initializing does nothing. */
public class MobileAds {

    /**
     * Does nothing in this stub, unlike the real call, which starts the ads SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
