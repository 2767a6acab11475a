/*
 * Decodes a thread with its compose stamp and messages; getMessages yields an empty list when
 * messages were absent, else Message.prepare's result.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public final class Thread {
  @SerializedName("compose")
  private Typing.Stamp compose;

  @SerializedName("messages")
  private List<Message> messages;

  public final List<Message> getMessages() {
    return this.messages != null ? Message.prepare(this.messages) : Collections.emptyList();
  }
}
