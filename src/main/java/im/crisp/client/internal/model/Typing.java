package im.crisp.client.internal.model;

import io.nn.lpop.Py0;

import java.util.Date;

/**
 * Base type that carries only the start or stop state. Stamp and Excerpt are separate holders for
 * the timestamp and the excerpt.
 */
public abstract class Typing {
  public enum TypingState {
    @Py0("start")
    START,

    @Py0("stop")
    STOP
  }

  public static final class Stamp {

    @Py0("timestamp")
    private Date timestamp;
  }

  public static final class Excerpt {

    @Py0("excerpt")
    private String excerpt;
  }

  @Py0("type")
  private TypingState type;
}
