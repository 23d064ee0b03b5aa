// Stand-in for the ads SDK, which is not served: it starts nothing and calls no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * The application code is ignored here, whereas the real SDK uses it to identify the app.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
