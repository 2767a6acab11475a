package io.nn.lpop;

import com.google.gson.annotations.SerializedName;

/** Items that points can buy. */
public class RedeemItems {

    /** One item: its id, name, price in points and type (ads, plus, premium). */
    public static class Item {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("points")
        private String points;
        @SerializedName("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPoints() {
            return points;
        }

        public String getType() {
            return type;
        }
    }
}
