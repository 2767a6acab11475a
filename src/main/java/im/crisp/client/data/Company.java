package im.crisp.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * Company of the chat user, sent with session:set_company.
 */
public final class Company {
    @SerializedName("name")
    public String name;

    public Company(String name) {
        this.name = name;
    }
}
