// Stand-in for the ad service's AdRequest, which this project cannot fetch or run here.
package com.google.android.gms.ads;

/** Plain stand-in: a request for an ad, carrying nothing. */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
