package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds only the country. No code here reads it.
 */
public final class Location {
  @SuppressWarnings("unused")
  @SerializedName("country")
  private String country;
}
