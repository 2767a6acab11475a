package im.crisp.client.internal.model;

import io.nn.lpop.Py0;

import java.util.Date;

/**
 * Neither field has a default or a setter here, so both getters can return null.
 */
public final class HealthStatus {
  public enum Health {
    @Py0("healthy")
    HEALTHY,

    @Py0("dead")
    DEAD
  }

  @Py0("health")
  private Health health;

  @Py0("since")
  private Date since;

  public Health getHealth() {
    return this.health;
  }

  public Date getSince() {
    return this.since;
  }
}
