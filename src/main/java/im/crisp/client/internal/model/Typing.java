/*
 * Base for decoded typing data carrying a start or stop state, plus nested holders for a typing
 * timestamp and a text excerpt.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public abstract class Typing {
  public enum TypingState {
    @SerializedName("start")
    START,

    @SerializedName("stop")
    STOP
  }

  public static final class Stamp {

    @SerializedName("timestamp")
    private Date timestamp;
  }

  public static final class Excerpt {

    @SerializedName("excerpt")
    private String excerpt;
  }

  @SerializedName("type")
  private TypingState type;
}
