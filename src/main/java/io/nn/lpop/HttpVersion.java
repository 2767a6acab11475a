/*
 * Represents HTTP protocol versions as ProtocolVersion values named "HTTP", with shared constants
 * for 0.9, 1.0 and 1.1. forVersion returns this object or one of those constants when the numbers
 * match, and a new instance otherwise.
 */
package io.nn.lpop;

import java.io.Serializable;
import org.apache.http.ProtocolVersion;

public final class HttpVersion
  extends ProtocolVersion
  implements Serializable
{
  private static final long serialVersionUID = -5856653513894415344L;
  public static final HttpVersion HTTP_0_9 = new HttpVersion(0, 9);
  public static final HttpVersion HTTP_1_0 = new HttpVersion(1, 0);
  public static final HttpVersion HTTP_1_1;
  
  static
  {
    HTTP_1_1 = new HttpVersion(1, 1);
  }
  
  public HttpVersion(int major, int minor)
  {
    super("HTTP", major, minor);
  }
  
  @Override
  public ProtocolVersion forVersion(int major, int minor)
  {
    // For example, forVersion(1, 1) called on HTTP_1_0 returns the HTTP_1_1 constant, while (2, 0)
    // builds a new HttpVersion.
    if ((major == this.major) && (minor == this.minor)) {
      return this;
    }
    if (major == 1)
    {
      if (minor == 0) {
        return HTTP_1_0;
      }
      if (minor == 1) {
        return HTTP_1_1;
      }
    }
    if ((major == 0) && (minor == 9)) {
      return HTTP_0_9;
    }
    return new HttpVersion(major, minor);
  }
}
