/*
 * Decodes a health report: whether the service is healthy or dead, mapped from the JSON strings
 * "healthy" and "dead", and the date since which that state holds.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class HealthStatus {
  public enum Health {
    @SerializedName("healthy")
    HEALTHY,

    @SerializedName("dead")
    DEAD
  }

  @SerializedName("health")
  private Health health;

  @SerializedName("since")
  private Date since;

  public Health getHealth() {
    return this.health;
  }

  public Date getSince() {
    return this.since;
  }
}
