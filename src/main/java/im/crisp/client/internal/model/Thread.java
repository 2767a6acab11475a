package im.crisp.client.internal.model;

import io.nn.lpop.Py0;

import java.util.Collections;
import java.util.List;

public final class Thread {
  @Py0("compose")
  private Typing.Stamp compose;

  @Py0("messages")
  private List<Message> messages;

  /**
   * Never returns null: a missing list yields an immutable empty list.
   */
  public final List<Message> getMessages() {
    return this.messages != null ? Message.prepare(this.messages) : Collections.emptyList();
  }
}
