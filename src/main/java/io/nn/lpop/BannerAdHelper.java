package io.nn.lpop;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

/**
 * Puts the ad network's banner in a screen's banner slot (the stand-in network serves no ads).
 */
public class BannerAdHelper {

    public static IronSourceBannerLayout showBanner(Activity activity, FrameLayout container, String placement) {
        IronSourceBannerLayout banner = new IronSourceBannerLayout(activity);
        container.removeAllViews();
        container.addView(banner);
        return banner;
    }
}
