/*
 * Represents who sent a message (avatar, nickname, timestamp and user id), built from an Actor or
 * as a default based on settings. The constructor fills a missing avatar through UrlResolver, and
 * the name helpers derive a first name and initials for display. Java serialization writes the
 * whole object as one JSON string and copies the decoded fields back on read.
 */
package im.crisp.client.internal.model;

import im.crisp.client.internal.session.AppSession;
import im.crisp.client.internal.incoming.SettingsEvent;
import im.crisp.client.internal.avatar.UrlResolver;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonParseException;

import im.crisp.client.internal.json.JsonCodec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Date;

public final class Sender implements Serializable {
  // User id used for senders without a real user account
  static final String PLACEHOLDER = "¯\\_(ツ)_/¯";

  @SerializedName("avatar")
  private URL avatar;

  @SerializedName("nickname")
  public String nickname;

  @SerializedName("timestamp")
  public Date timestamp;

  @SerializedName("user_id")
  public String userId;

  private Sender(URL avatar, String nickname, Date timestamp, String userId) {
    // userId must be set before resolveAvatar runs, because that method reads it to choose a user
    // avatar over the default one.
    this.userId = userId;
    this.avatar = this.resolveAvatar(avatar);
    this.nickname = nickname;
    this.timestamp = timestamp;
  }

  public static Sender fromActor(Actor actor) {
    if (actor == null) {
      return createDefault();
    } else {
      URL avatar = actor.getAvatar();
      String userId = actor.getUserId();
      // Picking the default avatar here matters: after the next step userId is the placeholder,
      // and the constructor would otherwise ask UrlResolver for the placeholder's user avatar.
      if (avatar == null) {
        if (userId == null) {
          avatar = UrlResolver.getDefaultAvatar();
        }
      }
      if (userId == null) {
        userId = PLACEHOLDER;
      }
      return new Sender(avatar, actor.getNickname(), new Date(), userId);
    }
  }

  private URL resolveAvatar(URL avatar) {
    if (avatar != null) {
      return avatar;
    } else {
      if (this.userId != null) {
        return UrlResolver.getUserAvatar(this.userId);
      } else {
        return UrlResolver.getDefaultAvatar();
      }
    }
  }

  public static Sender createDefault() {
    String nickname;
    SettingsEvent settings = AppSession.getInstance().getSettings();
    if (settings != null) {
      nickname = settings.website;
    } else {
      nickname = "John Doe";
    }
    URL avatar = UrlResolver.getDefaultAvatar();
    // Long.MIN_VALUE gives the earliest representable Date, so any real timestamp compares as
    // later.
    return new Sender(avatar, nickname, new Date(Long.MIN_VALUE), PLACEHOLDER);
  }

  private void readObject(ObjectInputStream objectInputStream)
      throws IOException, ClassNotFoundException, JsonParseException {
    Sender decoded =
        JsonCodec.getInstance().fromJson(objectInputStream.readUTF(), Sender.class);
    this.avatar = decoded.avatar;
    this.nickname = decoded.nickname;
    this.timestamp = decoded.timestamp;
    // The avatar is copied as stored and is not resolved again.
    this.userId = decoded.userId;
  }

  private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
    objectOutputStream.writeUTF(JsonCodec.getInstance().toJson(this));
  }

  public final String getFirstName() {
    // split drops trailing empty strings, so an all-space nickname yields no tokens and "?"; an
    // empty nickname yields [""] and returns "", and a leading space also yields "". A null
    // nickname throws.
    String[] tokens = this.nickname.split(" ");
    if (tokens.length == 0) {
      return "?";
    }
    return tokens[0];
  }

  public final String getInitials() {
    // Trimming first keeps a leading space from producing an empty first token; " Ada  King Byron
    // " splits into Ada, King, Byron and returns "AK", using only the first two words.
    String[] tokens = this.nickname.trim().split(" +");
    if (tokens.length == 0 || tokens[0].isEmpty()) {
      return "?";
    }
    char firstInitial = tokens[0].toUpperCase().charAt(0);
    if (tokens.length == 1) {
      return String.valueOf(firstInitial);
    }
    char lastInitial = tokens[1].toUpperCase().charAt(0);
    return String.valueOf(new char[] {firstInitial, lastInitial});
  }

  public final boolean isAnonymous() {
    // Both a null id and the placeholder count as anonymous.
    return this.userId == null || this.userId.equals(PLACEHOLDER);
  }
}
