/*
 * Plain Gson data holder for advertising settings: each private String field is filled from the
 * JSON key named in its @SerializedName, and the getters and setters only read and write those
 * fields. Every value is kept as text, including switches, delays and retry counts, so any parsing
 * into numbers or booleans happens in the code that reads them. Keys missing from the JSON leave
 * their fields null, and the setters accept any string, null included, without checks.
 */
package io.nn.lpop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("ad_player")
    @Expose
    private String adPlayer;

    @SerializedName("admob_app_id")
    @Expose
    private String admobAppId;

    /**
     * The AdMob ids are separate keys per ad format; each is read and written on its own, with no
     * fallback from one to another.
     */
    @SerializedName("admob_banner_ads_id")
    @Expose
    private String admobBannerId;

    @SerializedName("admob_interstitial_ads_id")
    @Expose
    private String admobInterstitialId;

    @SerializedName("admob_native_ads_id")
    @Expose
    private String admobNativeId;

    /**
     * Kept as the raw JSON string rather than a boolean; a missing key gives null, so readers must
     * handle null as well as whatever text arrives.
     */
    @SerializedName("ads_enable")
    @Expose
    private String adsEnable;

    @SerializedName("applovin_banner_id")
    @Expose
    private String applovinBannerId;

    /**
     * Delay values are strings too; a caller that needs a number must parse them and decide what
     * to do with null or non-numeric text.
     */
    @SerializedName("applovin_interstitial_delay")
    @Expose
    private String applovinInterstitialDelay;

    @SerializedName("applovin_interstitial_id")
    @Expose
    private String applovinInterstitialId;

    @SerializedName("applovin_mrec_id")
    @Expose
    private String applovinMrecId;

    /**
     * The field name differs from its JSON key and from its accessors setApplovinMuted and
     * getApplovinMuted; Gson binds by the key, so renaming the field alone does not change the
     * JSON format.
     */
    @SerializedName("applovin_muted")
    @Expose
    private String applovinMutedFlag;

    @SerializedName("applovin_native_id")
    @Expose
    private String applovinNativeId;

    @SerializedName("applovin_others_player_id")
    @Expose
    private String applovinOthersPlayerId;

    @SerializedName("applovin_player_delay")
    @Expose
    private String applovinPlayerDelay;

    @SerializedName("applovin_player_id")
    @Expose
    private String applovinPlayerId;

    /**
     * Another numeric-looking setting stored as text; nothing in this class limits its range.
     */
    @SerializedName("applovin_retry")
    @Expose
    private String applovinRetry;

    @SerializedName("applovin_reward_delay")
    @Expose
    private String applovinRewardDelay;

    @SerializedName("applovin_reward_id")
    @Expose
    private String applovinRewardId;

    @SerializedName("applovin_secondary_banner_id")
    @Expose
    private String applovinSecondaryBannerId;

    @SerializedName("applovin_switch")
    @Expose
    private String applovinSwitch;

    /**
     * The placement ids for this network, like the others, are independent keys, and any of them
     * may be null while the rest are set.
     */
    @SerializedName("fan_banner_ads_placement_id")
    @Expose
    private String fanBannerId;

    @SerializedName("fan_interstitial_ads_placement_id")
    @Expose
    private String fanInterstitialId;

    @SerializedName("fan_native_ads_placement_id")
    @Expose
    private String fanNativeId;

    @SerializedName("ironsource_banner_placement_id")
    @Expose
    private String ironsourceBannerPlacementId;

    /**
     * Secondary placement ids are separate keys from the primary ones; neither is derived from the
     * other here.
     */
    @SerializedName("ironsource_banner_secondary_placement_id")
    @Expose
    private String ironsourceBannerSecondaryPlacementId;

    @SerializedName("ironsource_interstitial_placement_id")
    @Expose
    private String ironsourceInterstitialPlacementId;

    /**
     * Read through getIronsourceKey; as with every field, a missing key leaves it null.
     */
    @SerializedName("ironsource_key")
    @Expose
    private String ironsourceKey;

    @SerializedName("ironsource_mrec_placement_id")
    @Expose
    private String ironsourceMrecPlacementId;

    @SerializedName("ironsource_reward_placement_id")
    @Expose
    private String ironsourceRewardPlacementId;

    /**
     * Holds the network choice as free text; this class does not check it against the networks
     * that have fields here.
     */
    @SerializedName("mobile_ads_network")
    @Expose
    private String mobileAdsNetwork;

    @SerializedName("startapp_app_id")
    @Expose
    private String startappAppId;

    @SerializedName("startapp_automatic_interstital")
    @Expose
    private String startappAutomaticInterstitial;

    @SerializedName("startapp_developer_id")
    @Expose
    private String startappDeveloperId;

    @SerializedName("startapp_return_ads")
    @Expose
    private String startappReturnAds;

    /**
     * A delay kept as text like the others, with no unit or range enforced here.
     */
    @SerializedName("startapp_time_delay")
    @Expose
    private String startappTimeDelay;

    /**
     * Unity ids follow the same pattern: one key per ad format, each possibly null.
     */
    @SerializedName("unity_interstitial_id")
    @Expose
    private String unityInterstitialId;

    @SerializedName("unity_key")
    @Expose
    private String unityKey;

    @SerializedName("unity_mrec_id")
    @Expose
    private String unityMrecId;

    /**
     * Getters return the stored reference as is, so an unset value comes back as null, not as an
     * empty string.
     */
    public String getIronsourceKey() {
        return this.ironsourceKey;
    }

    public String getIronsourceMrecPlacementId() {
        return this.ironsourceMrecPlacementId;
    }

    public String getIronsourceRewardPlacementId() {
        return this.ironsourceRewardPlacementId;
    }

    public String getMobileAdsNetwork() {
        return this.mobileAdsNetwork;
    }

    public String getStartappAppId() {
        return this.startappAppId;
    }

    public String getStartappAutomaticInterstitial() {
        return this.startappAutomaticInterstitial;
    }

    public String getStartappDeveloperId() {
        return this.startappDeveloperId;
    }

    public String getStartappReturnAds() {
        return this.startappReturnAds;
    }

    public String getStartappTimeDelay() {
        return this.startappTimeDelay;
    }

    /**
     * Setters overwrite the field with no validation or trimming; a null set here is left out of
     * Gson's output unless the Gson instance serializes nulls.
     */
    public void setAdPlayer(String str) {
        this.adPlayer = str;
    }

    public void setAdmobAppId(String str) {
        this.admobAppId = str;
    }

    public void setAdmobBannerId(String str) {
        this.admobBannerId = str;
    }

    public void setAdmobInterstitialId(String str) {
        this.admobInterstitialId = str;
    }

    public void setAdmobNativeId(String str) {
        this.admobNativeId = str;
    }

    public void setAdsEnable(String str) {
        this.adsEnable = str;
    }

    public void setApplovinBannerId(String str) {
        this.applovinBannerId = str;
    }

    public void setApplovinInterstitialDelay(String str) {
        this.applovinInterstitialDelay = str;
    }

    public void setApplovinInterstitialId(String str) {
        this.applovinInterstitialId = str;
    }

    public void setApplovinMrecId(String str) {
        this.applovinMrecId = str;
    }

    public void setApplovinMuted(String str) {
        this.applovinMutedFlag = str;
    }

    public void setApplovinNativeId(String str) {
        this.applovinNativeId = str;
    }

    public void setApplovinOthersPlayerId(String str) {
        this.applovinOthersPlayerId = str;
    }

    public void setApplovinPlayerDelay(String str) {
        this.applovinPlayerDelay = str;
    }

    public void setApplovinPlayerId(String str) {
        this.applovinPlayerId = str;
    }

    public void setApplovinRetry(String str) {
        this.applovinRetry = str;
    }

    public void setApplovinRewardDelay(String str) {
        this.applovinRewardDelay = str;
    }

    /**
     * Returns whatever text the JSON held for ad_player, or null if the key was absent.
     */
    public String getAdPlayer() {
        return this.adPlayer;
    }

    public void setApplovinRewardId(String str) {
        this.applovinRewardId = str;
    }

    public String getAdmobAppId() {
        return this.admobAppId;
    }

    public void setApplovinSecondaryBannerId(String str) {
        this.applovinSecondaryBannerId = str;
    }

    public String getAdmobBannerId() {
        return this.admobBannerId;
    }

    public void setApplovinSwitch(String str) {
        this.applovinSwitch = str;
    }

    public String getAdmobInterstitialId() {
        return this.admobInterstitialId;
    }

    public void setFanBannerId(String str) {
        this.fanBannerId = str;
    }

    public String getAdmobNativeId() {
        return this.admobNativeId;
    }

    public void setFanInterstitialId(String str) {
        this.fanInterstitialId = str;
    }

    public String getAdsEnable() {
        return this.adsEnable;
    }

    public void setFanNativeId(String str) {
        this.fanNativeId = str;
    }

    public String getApplovinBannerId() {
        return this.applovinBannerId;
    }

    public void setIronsourceBannerPlacementId(String str) {
        this.ironsourceBannerPlacementId = str;
    }

    public String getApplovinInterstitialDelay() {
        return this.applovinInterstitialDelay;
    }

    public void setIronsourceBannerSecondaryPlacementId(String str) {
        this.ironsourceBannerSecondaryPlacementId = str;
    }

    public String getApplovinInterstitialId() {
        return this.applovinInterstitialId;
    }

    public void setIronsourceInterstitialPlacementId(String str) {
        this.ironsourceInterstitialPlacementId = str;
    }

    public String getApplovinMrecId() {
        return this.applovinMrecId;
    }

    public void setIronsourceKey(String str) {
        this.ironsourceKey = str;
    }

    public String getApplovinMuted() {
        return this.applovinMutedFlag;
    }

    public void setIronsourceMrecPlacementId(String str) {
        this.ironsourceMrecPlacementId = str;
    }

    public String getApplovinNativeId() {
        return this.applovinNativeId;
    }

    public void setIronsourceRewardPlacementId(String str) {
        this.ironsourceRewardPlacementId = str;
    }

    public String getApplovinOthersPlayerId() {
        return this.applovinOthersPlayerId;
    }

    public void setMobileAdsNetwork(String str) {
        this.mobileAdsNetwork = str;
    }

    public String getApplovinPlayerDelay() {
        return this.applovinPlayerDelay;
    }

    public void setStartappAppId(String str) {
        this.startappAppId = str;
    }

    public String getApplovinPlayerId() {
        return this.applovinPlayerId;
    }

    public void setStartappAutomaticInterstitial(String str) {
        this.startappAutomaticInterstitial = str;
    }

    public String getApplovinRetry() {
        return this.applovinRetry;
    }

    public void setStartappDeveloperId(String str) {
        this.startappDeveloperId = str;
    }

    public String getApplovinRewardDelay() {
        return this.applovinRewardDelay;
    }

    public void setStartappReturnAds(String str) {
        this.startappReturnAds = str;
    }

    public String getApplovinRewardId() {
        return this.applovinRewardId;
    }

    public void setStartappTimeDelay(String str) {
        this.startappTimeDelay = str;
    }

    public String getApplovinSecondaryBannerId() {
        return this.applovinSecondaryBannerId;
    }

    public String getApplovinSwitch() {
        return this.applovinSwitch;
    }

    public String getFanBannerId() {
        return this.fanBannerId;
    }

    public String getFanInterstitialId() {
        return this.fanInterstitialId;
    }

    public String getFanNativeId() {
        return this.fanNativeId;
    }

    public String getIronsourceBannerPlacementId() {
        return this.ironsourceBannerPlacementId;
    }

    public String getIronsourceBannerSecondaryPlacementId() {
        return this.ironsourceBannerSecondaryPlacementId;
    }

    public String getIronsourceInterstitialPlacementId() {
        return this.ironsourceInterstitialPlacementId;
    }
}
