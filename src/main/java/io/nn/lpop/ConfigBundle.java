package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the configurations table: the app settings, the ad settings and the payment texts,
 * as the server's configuration reply holds them.
 */
public class ConfigBundle {

    @SerializedName("id")
    private long id;

    @SerializedName("config")
    private ConfigSettings configSettings;

    @SerializedName("ads")
    private AdConfig adsSettings;

    @SerializedName("payment_text")
    private PaymentText paymentText;

    public long getId() {
        return id;
    }

    public ConfigSettings getConfigSettings() {
        return configSettings;
    }

    public void setConfigSettings(ConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public AdConfig getAdsSettings() {
        return adsSettings;
    }

    public void setAdsSettings(AdConfig adsSettings) {
        this.adsSettings = adsSettings;
    }

    public PaymentText getPaymentText() {
        return paymentText;
    }

    public void setPaymentText(PaymentText paymentText) {
        this.paymentText = paymentText;
    }
}
