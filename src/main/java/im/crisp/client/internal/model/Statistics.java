package im.crisp.client.internal.model;

import io.nn.lpop.Py0;

public final class Statistics {
  @SuppressWarnings("unused")
  @Py0("count")
  private int count;

  @Py0("mean")
  private long mean;

  public final long getMean() {
    return this.mean;
  }
}
