package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * The app settings of the configurations table, as the server sends them (JSON keys = column names).
 */
public class ConfigSettings {

    @SerializedName("menu")
    private String menu;

    @SerializedName("notification")
    private String notification;

    @SerializedName("notification_purchase")
    private String notificationPurchase;

    @SerializedName("number_contact")
    private String numberContact;

    @SerializedName("program_guide")
    private boolean programGuide;

    @SerializedName("popular_cast")
    private boolean popularCast;

    @SerializedName("mandatory_login")
    private boolean mandatoryLogin;

    @SerializedName("login_email")
    private boolean loginEmail;

    @SerializedName("login_facebook")
    private boolean loginFacebook;

    @SerializedName("login_google")
    private boolean loginGoogle;

    @SerializedName("login_amazon")
    private boolean loginAmazon;

    @SerializedName("login_phone")
    private boolean loginPhone;

    @SerializedName("login_token")
    private boolean loginToken;

    @SerializedName("genre_show")
    private boolean genreShow;

    @SerializedName("country_show")
    private boolean countryShow;

    @SerializedName("recaptcha_enable")
    private boolean recaptchaEnable;

    @SerializedName("anti_vpn_enable")
    private boolean antiVpnEnable;

    @SerializedName("recaptcha_site_key")
    private String recaptchaSiteKey;

    @SerializedName("site_url")
    private String siteUrl;

    @SerializedName("payment_api_url")
    private String paymentApiUrl;

    @SerializedName("terms_url")
    private String termsUrl;

    @SerializedName("dmca_url")
    private String dmcaUrl;

    @SerializedName("discord_url")
    private String discordUrl;

    @SerializedName("email_contact")
    private String emailContact;

    @SerializedName("intro_image_portrait")
    private String introImagePortrait;

    @SerializedName("intro_image_landscape")
    private String introImageLandscape;

    @SerializedName("intro_title_text")
    private String introTitleText;

    @SerializedName("intro_subtitle_text")
    private String introSubtitleText;

    @SerializedName("profile_range")
    private String profileRange;

    @SerializedName("support_url")
    private String supportUrl;

    @SerializedName("afiliation_label")
    private String afiliationLabel;

    @SerializedName("afiliation_text")
    private String afiliationText;

    @SerializedName("afiliation_alert")
    private String afiliationAlert;

    @SerializedName("afiliation_copy_message")
    private String afiliationCopyMessage;

    @SerializedName("telegram_url")
    private String telegramUrl;

    @SerializedName("language_allow")
    private String languageAllow;

    @SerializedName("google_client_id")
    private String googleClientId;

    @SerializedName("google_cloud_project_id")
    private String googleCloudProjectId;

    @SerializedName("device_blocks")
    private String deviceBlocks;

    @SerializedName("limit_page_episodes")
    private String limitPageEpisodes;

    @SerializedName("user_agent")
    private String userAgent;

    @SerializedName("verify_email")
    private boolean verifyEmail;

    @SerializedName("verify_phone")
    private boolean verifyPhone;

    @SerializedName("phone_verification")
    private String phoneVerification;

    @SerializedName("domains_name")
    private String domainsName;

    @SerializedName("domains_not_allowed")
    private String domainsNotAllowed;

    @SerializedName("server_tester_domains")
    private String serverTesterDomains;

    @SerializedName("request_play_store_rating")
    private boolean requestPlayStoreRating;

    @SerializedName("alert_title")
    private String alertTitle;

    @SerializedName("alert_message")
    private String alertMessage;

    @SerializedName("alert_button_name")
    private String alertButtonName;

    @SerializedName("alert_button_type")
    private String alertButtonType;

    @SerializedName("network_type")
    private String networkType;

    @SerializedName("cdn_global_status")
    private String cdnGlobalStatus;

    @SerializedName("popup_enable")
    private boolean popupEnable;

    @SerializedName("popup_time")
    private String popupTime;

    @SerializedName("popup_delay")
    private String popupDelay;

    @SerializedName("popup_plan_ads_enable")
    private String popupPlanAdsEnable;

    @SerializedName("popup_plan_ads_label")
    private String popupPlanAdsLabel;

    @SerializedName("popup_plan_ads_text")
    private String popupPlanAdsText;

    @SerializedName("popup_plan_ads_button")
    private String popupPlanAdsButton;

    @SerializedName("popup_plan_ads_background")
    private String popupPlanAdsBackground;

    @SerializedName("popup_plan_plus_enable")
    private String popupPlanPlusEnable;

    @SerializedName("popup_plan_plus_label")
    private String popupPlanPlusLabel;

    @SerializedName("popup_plan_plus_text")
    private String popupPlanPlusText;

    @SerializedName("popup_plan_plus_button")
    private String popupPlanPlusButton;

    @SerializedName("popup_plan_plus_background")
    private String popupPlanPlusBackground;

    @SerializedName("popup_plan_premium_enable")
    private String popupPlanPremiumEnable;

    @SerializedName("popup_plan_premium_label")
    private String popupPlanPremiumLabel;

    @SerializedName("popup_plan_premium_text")
    private String popupPlanPremiumText;

    @SerializedName("popup_plan_premium_button")
    private String popupPlanPremiumButton;

    @SerializedName("popup_plan_premium_background")
    private String popupPlanPremiumBackground;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getNotificationPurchase() {
        return notificationPurchase;
    }

    public void setNotificationPurchase(String notificationPurchase) {
        this.notificationPurchase = notificationPurchase;
    }

    public String getNumberContact() {
        return numberContact;
    }

    public void setNumberContact(String numberContact) {
        this.numberContact = numberContact;
    }

    public boolean getProgramGuide() {
        return programGuide;
    }

    public void setProgramGuide(boolean programGuide) {
        this.programGuide = programGuide;
    }

    public boolean getPopularCast() {
        return popularCast;
    }

    public void setPopularCast(boolean popularCast) {
        this.popularCast = popularCast;
    }

    public boolean getMandatoryLogin() {
        return mandatoryLogin;
    }

    public void setMandatoryLogin(boolean mandatoryLogin) {
        this.mandatoryLogin = mandatoryLogin;
    }

    public boolean getLoginEmail() {
        return loginEmail;
    }

    public void setLoginEmail(boolean loginEmail) {
        this.loginEmail = loginEmail;
    }

    public boolean getLoginFacebook() {
        return loginFacebook;
    }

    public void setLoginFacebook(boolean loginFacebook) {
        this.loginFacebook = loginFacebook;
    }

    public boolean getLoginGoogle() {
        return loginGoogle;
    }

    public void setLoginGoogle(boolean loginGoogle) {
        this.loginGoogle = loginGoogle;
    }

    public boolean getLoginAmazon() {
        return loginAmazon;
    }

    public void setLoginAmazon(boolean loginAmazon) {
        this.loginAmazon = loginAmazon;
    }

    public boolean getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(boolean loginPhone) {
        this.loginPhone = loginPhone;
    }

    public boolean getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(boolean loginToken) {
        this.loginToken = loginToken;
    }

    public boolean getGenreShow() {
        return genreShow;
    }

    public void setGenreShow(boolean genreShow) {
        this.genreShow = genreShow;
    }

    public boolean getCountryShow() {
        return countryShow;
    }

    public void setCountryShow(boolean countryShow) {
        this.countryShow = countryShow;
    }

    public boolean getRecaptchaEnable() {
        return recaptchaEnable;
    }

    public void setRecaptchaEnable(boolean recaptchaEnable) {
        this.recaptchaEnable = recaptchaEnable;
    }

    public boolean getAntiVpnEnable() {
        return antiVpnEnable;
    }

    public void setAntiVpnEnable(boolean antiVpnEnable) {
        this.antiVpnEnable = antiVpnEnable;
    }

    public String getRecaptchaSiteKey() {
        return recaptchaSiteKey;
    }

    public void setRecaptchaSiteKey(String recaptchaSiteKey) {
        this.recaptchaSiteKey = recaptchaSiteKey;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getPaymentApiUrl() {
        return paymentApiUrl;
    }

    public void setPaymentApiUrl(String paymentApiUrl) {
        this.paymentApiUrl = paymentApiUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public String getDmcaUrl() {
        return dmcaUrl;
    }

    public void setDmcaUrl(String dmcaUrl) {
        this.dmcaUrl = dmcaUrl;
    }

    public String getDiscordUrl() {
        return discordUrl;
    }

    public void setDiscordUrl(String discordUrl) {
        this.discordUrl = discordUrl;
    }

    public String getEmailContact() {
        return emailContact;
    }

    public void setEmailContact(String emailContact) {
        this.emailContact = emailContact;
    }

    public String getIntroImagePortrait() {
        return introImagePortrait;
    }

    public void setIntroImagePortrait(String introImagePortrait) {
        this.introImagePortrait = introImagePortrait;
    }

    public String getIntroImageLandscape() {
        return introImageLandscape;
    }

    public void setIntroImageLandscape(String introImageLandscape) {
        this.introImageLandscape = introImageLandscape;
    }

    public String getIntroTitleText() {
        return introTitleText;
    }

    public void setIntroTitleText(String introTitleText) {
        this.introTitleText = introTitleText;
    }

    public String getIntroSubtitleText() {
        return introSubtitleText;
    }

    public void setIntroSubtitleText(String introSubtitleText) {
        this.introSubtitleText = introSubtitleText;
    }

    public String getProfileRange() {
        return profileRange;
    }

    public void setProfileRange(String profileRange) {
        this.profileRange = profileRange;
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public String getAfiliationLabel() {
        return afiliationLabel;
    }

    public void setAfiliationLabel(String afiliationLabel) {
        this.afiliationLabel = afiliationLabel;
    }

    public String getAfiliationText() {
        return afiliationText;
    }

    public void setAfiliationText(String afiliationText) {
        this.afiliationText = afiliationText;
    }

    public String getAfiliationAlert() {
        return afiliationAlert;
    }

    public void setAfiliationAlert(String afiliationAlert) {
        this.afiliationAlert = afiliationAlert;
    }

    public String getAfiliationCopyMessage() {
        return afiliationCopyMessage;
    }

    public void setAfiliationCopyMessage(String afiliationCopyMessage) {
        this.afiliationCopyMessage = afiliationCopyMessage;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public void setTelegramUrl(String telegramUrl) {
        this.telegramUrl = telegramUrl;
    }

    public String getLanguageAllow() {
        return languageAllow;
    }

    public void setLanguageAllow(String languageAllow) {
        this.languageAllow = languageAllow;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }

    public String getGoogleCloudProjectId() {
        return googleCloudProjectId;
    }

    public void setGoogleCloudProjectId(String googleCloudProjectId) {
        this.googleCloudProjectId = googleCloudProjectId;
    }

    public String getDeviceBlocks() {
        return deviceBlocks;
    }

    public void setDeviceBlocks(String deviceBlocks) {
        this.deviceBlocks = deviceBlocks;
    }

    public String getLimitPageEpisodes() {
        return limitPageEpisodes;
    }

    public void setLimitPageEpisodes(String limitPageEpisodes) {
        this.limitPageEpisodes = limitPageEpisodes;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean getVerifyEmail() {
        return verifyEmail;
    }

    public void setVerifyEmail(boolean verifyEmail) {
        this.verifyEmail = verifyEmail;
    }

    public boolean getVerifyPhone() {
        return verifyPhone;
    }

    public void setVerifyPhone(boolean verifyPhone) {
        this.verifyPhone = verifyPhone;
    }

    public String getPhoneVerification() {
        return phoneVerification;
    }

    public void setPhoneVerification(String phoneVerification) {
        this.phoneVerification = phoneVerification;
    }

    public String getDomainsName() {
        return domainsName;
    }

    public void setDomainsName(String domainsName) {
        this.domainsName = domainsName;
    }

    public String getDomainsNotAllowed() {
        return domainsNotAllowed;
    }

    public void setDomainsNotAllowed(String domainsNotAllowed) {
        this.domainsNotAllowed = domainsNotAllowed;
    }

    public String getServerTesterDomains() {
        return serverTesterDomains;
    }

    public void setServerTesterDomains(String serverTesterDomains) {
        this.serverTesterDomains = serverTesterDomains;
    }

    public boolean getRequestPlayStoreRating() {
        return requestPlayStoreRating;
    }

    public void setRequestPlayStoreRating(boolean requestPlayStoreRating) {
        this.requestPlayStoreRating = requestPlayStoreRating;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getAlertButtonName() {
        return alertButtonName;
    }

    public void setAlertButtonName(String alertButtonName) {
        this.alertButtonName = alertButtonName;
    }

    public String getAlertButtonType() {
        return alertButtonType;
    }

    public void setAlertButtonType(String alertButtonType) {
        this.alertButtonType = alertButtonType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getCdnGlobalStatus() {
        return cdnGlobalStatus;
    }

    public void setCdnGlobalStatus(String cdnGlobalStatus) {
        this.cdnGlobalStatus = cdnGlobalStatus;
    }

    public boolean getPopupEnable() {
        return popupEnable;
    }

    public void setPopupEnable(boolean popupEnable) {
        this.popupEnable = popupEnable;
    }

    public String getPopupTime() {
        return popupTime;
    }

    public void setPopupTime(String popupTime) {
        this.popupTime = popupTime;
    }

    public String getPopupDelay() {
        return popupDelay;
    }

    public void setPopupDelay(String popupDelay) {
        this.popupDelay = popupDelay;
    }

    public String getPopupPlanAdsEnable() {
        return popupPlanAdsEnable;
    }

    public void setPopupPlanAdsEnable(String popupPlanAdsEnable) {
        this.popupPlanAdsEnable = popupPlanAdsEnable;
    }

    public String getPopupPlanAdsLabel() {
        return popupPlanAdsLabel;
    }

    public void setPopupPlanAdsLabel(String popupPlanAdsLabel) {
        this.popupPlanAdsLabel = popupPlanAdsLabel;
    }

    public String getPopupPlanAdsText() {
        return popupPlanAdsText;
    }

    public void setPopupPlanAdsText(String popupPlanAdsText) {
        this.popupPlanAdsText = popupPlanAdsText;
    }

    public String getPopupPlanAdsButton() {
        return popupPlanAdsButton;
    }

    public void setPopupPlanAdsButton(String popupPlanAdsButton) {
        this.popupPlanAdsButton = popupPlanAdsButton;
    }

    public String getPopupPlanAdsBackground() {
        return popupPlanAdsBackground;
    }

    public void setPopupPlanAdsBackground(String popupPlanAdsBackground) {
        this.popupPlanAdsBackground = popupPlanAdsBackground;
    }

    public String getPopupPlanPlusEnable() {
        return popupPlanPlusEnable;
    }

    public void setPopupPlanPlusEnable(String popupPlanPlusEnable) {
        this.popupPlanPlusEnable = popupPlanPlusEnable;
    }

    public String getPopupPlanPlusLabel() {
        return popupPlanPlusLabel;
    }

    public void setPopupPlanPlusLabel(String popupPlanPlusLabel) {
        this.popupPlanPlusLabel = popupPlanPlusLabel;
    }

    public String getPopupPlanPlusText() {
        return popupPlanPlusText;
    }

    public void setPopupPlanPlusText(String popupPlanPlusText) {
        this.popupPlanPlusText = popupPlanPlusText;
    }

    public String getPopupPlanPlusButton() {
        return popupPlanPlusButton;
    }

    public void setPopupPlanPlusButton(String popupPlanPlusButton) {
        this.popupPlanPlusButton = popupPlanPlusButton;
    }

    public String getPopupPlanPlusBackground() {
        return popupPlanPlusBackground;
    }

    public void setPopupPlanPlusBackground(String popupPlanPlusBackground) {
        this.popupPlanPlusBackground = popupPlanPlusBackground;
    }

    public String getPopupPlanPremiumEnable() {
        return popupPlanPremiumEnable;
    }

    public void setPopupPlanPremiumEnable(String popupPlanPremiumEnable) {
        this.popupPlanPremiumEnable = popupPlanPremiumEnable;
    }

    public String getPopupPlanPremiumLabel() {
        return popupPlanPremiumLabel;
    }

    public void setPopupPlanPremiumLabel(String popupPlanPremiumLabel) {
        this.popupPlanPremiumLabel = popupPlanPremiumLabel;
    }

    public String getPopupPlanPremiumText() {
        return popupPlanPremiumText;
    }

    public void setPopupPlanPremiumText(String popupPlanPremiumText) {
        this.popupPlanPremiumText = popupPlanPremiumText;
    }

    public String getPopupPlanPremiumButton() {
        return popupPlanPremiumButton;
    }

    public void setPopupPlanPremiumButton(String popupPlanPremiumButton) {
        this.popupPlanPremiumButton = popupPlanPremiumButton;
    }

    public String getPopupPlanPremiumBackground() {
        return popupPlanPremiumBackground;
    }

    public void setPopupPlanPremiumBackground(String popupPlanPremiumBackground) {
        this.popupPlanPremiumBackground = popupPlanPremiumBackground;
    }
}
