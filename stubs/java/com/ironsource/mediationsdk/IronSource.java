// Stand-in for the IronSource mediation SDK's entry point (the SDK is not served by any registry):
// only the members the app calls.
package com.ironsource.mediationsdk;

import android.view.ViewGroup;

public class IronSource {

    /** Takes the banner off the screen. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
