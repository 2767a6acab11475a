// Stand-in for the IronSource mediation SDK's com.ironsource.mediationsdk.IronSource (the SDK is not
// served by any registry): only the members the app calls. Banners are empty views. It shows no ad: a video is
// always ready, and showing it reports to the registered listener what the SDK reports for a video
// watched to the end (opened, rewarded, closed).
package com.ironsource.mediationsdk;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {

    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    public static void showRewardedVideo() {
        LevelPlayRewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) {
            return;
        }
        AdInfo adInfo = new AdInfo();
        listener.onAdOpened(adInfo);
        listener.onAdRewarded(new Placement(), adInfo);
        listener.onAdClosed(adInfo);
    }

    /** Takes the banner off the screen. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
