package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/**
 * Payment texts of the configurations table.
 */
public class PaymentText {

    @SerializedName("payment_text_displays")
    private String displays;

    public String getDisplays() {
        return displays;
    }

    public void setDisplays(String displays) {
        this.displays = displays;
    }
}
