// Stand-in for the ad service's AdView, which this project cannot fetch or run here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Plain stand-in: a blank view that keeps the last request it was given and shows no ad. */
public class AdView extends View {

    public AdRequest lastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the request in this stub, unlike the real AdView, which loads and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }
}
