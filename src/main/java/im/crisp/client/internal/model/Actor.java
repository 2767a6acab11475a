/*
 * Holds an actor decoded by Gson (type, avatar URL, nickname and user id), read through getters.
 * The two factories build local actors named after the settings' website value once settings are
 * loaded, and give them Sender.PLACEHOLDER as user id.
 */
package im.crisp.client.internal.model;

import im.crisp.client.internal.session.AppSession;
import im.crisp.client.internal.incoming.SettingsEvent;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public final class Actor {
  @SuppressWarnings("unused")
  @SerializedName("type")
  private String type;

  @SerializedName("avatar")
  private URL avatar;

  @SerializedName("nickname")
  private String nickname;

  @SerializedName("user_id")
  private String userId;

  public Actor(String nickname, String userId) {
    this.nickname = nickname;
    this.userId = userId;
  }

  /**
   * Differs from createWebsite only in the fallback nickname used before settings exist. The
   * avatar stays null, so Sender.fromActor resolves it with UrlResolver.getUserAvatar on the
   * placeholder id.
   */
  public static Actor createSystem() {
    SettingsEvent settings = AppSession.getInstance().getSettings();
    return settings != null
        ? new Actor(settings.website, Sender.PLACEHOLDER)
        : new Actor("system", Sender.PLACEHOLDER);
  }

  public static Actor createWebsite() {
    SettingsEvent settings = AppSession.getInstance().getSettings();
    return settings != null
        ? new Actor(settings.website, Sender.PLACEHOLDER)
        : new Actor("website", Sender.PLACEHOLDER);
  }

  public final URL getAvatar() {
    return this.avatar;
  }

  public final String getNickname() {
    return this.nickname;
  }

  public final String getUserId() {
    return this.userId;
  }
}
