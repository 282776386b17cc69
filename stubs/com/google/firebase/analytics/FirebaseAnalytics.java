// Stand-in for the analytics service's FirebaseAnalytics, which no registry here serves: it records nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public class FirebaseAnalytics {
    /**
     * A new object comes back on every call, whereas the real getInstance returns one shared
     * instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    /**
     * Arguments are ignored; the real method records the screen name for screen-view events.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
