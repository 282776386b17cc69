// Stand-in for the ad service's AdView, which no registry here serves: an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The argument is ignored and nothing is requested; the real loadAd fetches an ad in the
     * background and shows it in the view.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
