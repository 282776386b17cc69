// Stand-in for the ad service's MobileAds, which no registry here serves: it starts no ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Both arguments are ignored here; the real method uses the application id to start the SDK
     * for that app.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
