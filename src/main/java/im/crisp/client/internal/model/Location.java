package im.crisp.client.internal.model;

import io.nn.lpop.Py0;

/**
 * Holds only the country. No code here reads it.
 */
public final class Location {
  @SuppressWarnings("unused")
  @Py0("country")
  private String country;
}
