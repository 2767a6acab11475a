/*
 * Immutable boolean wrapper with a shared false DEFAULT and value-based equality.
 */
package io.nn.lpop;

public final class Flag {
  public static final Flag DEFAULT = new Flag(false);
  public final boolean value;

  public Flag(boolean z) {
    this.value = z;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    return obj != null && Flag.class == obj.getClass() && this.value == ((Flag) obj).value;
  }

  @Override
  public int hashCode() {
    // true hashes to 0 and false to 1. This depends only on value, so it stays consistent with
    // equals.
    return this.value ? 0 : 1;
  }
}
