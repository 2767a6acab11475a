/*
 * Decodes a count and a mean from JSON, exposing only the mean as a long.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

public final class Statistics {
  @SuppressWarnings("unused")
  @SerializedName("count")
  private int count;

  @SerializedName("mean")
  private long mean;

  public final long getMean() {
    return this.mean;
  }
}
