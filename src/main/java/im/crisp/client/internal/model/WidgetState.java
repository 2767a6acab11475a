/*
 * Tracks the chat widget's state as mapped by Gson: alert visibility flags, the identity and game
 * intent, the maximized flag, scroll, draft text and operator. Alert and Intent can only be
 * constructed here, lazily in setIdentity, resetToDefaults and showEmailInvalid, or both replaced
 * at once in reset. A missing intent or identity reads as PROVIDED_OR_NOT_REQUIRED, so
 * needsIdentity stays false until an identity is set.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

public final class WidgetState {
  public static final class Alert {

    private Alert(boolean warnReply) {
      this(warnReply, false);
    }

    private Alert(boolean warnReply, boolean emailInvalid) {
      this.newMessages = Visibility.HIDE;
      // newMessages and waitReply always start hidden; warnReply reuses that HIDE value unless a
      // warning was requested.
      this.warnReply = warnReply ? Visibility.SHOW : this.newMessages;
      this.waitReply = this.newMessages;
      this.emailInvalid = emailInvalid ? Visibility.SHOW : Visibility.HIDE;
    }

    public enum Visibility {
      @SerializedName("show")
      SHOW,

      @SerializedName("hide")
      HIDE
    }

    @SuppressWarnings("unused")
    @SerializedName("new_messages")
    private Visibility newMessages;

    @SerializedName("warn_reply")
    private Visibility warnReply;

    @SuppressWarnings("unused")
    @SerializedName("wait_reply")
    private Visibility waitReply;

    @SerializedName("email_invalid")
    private Visibility emailInvalid;

    public final void clearEmailInvalid() {
      // Null reads as not invalid in isEmailInvalid, the same as HIDE.
      this.emailInvalid = null;
    }

    /**
     * The flag means hide: true stores HIDE, false stores SHOW.
     */
    public final void setWarnReply(boolean hide) {
      this.warnReply = hide ? Visibility.HIDE : Visibility.SHOW;
    }

    public final void setEmailInvalid(boolean hide) {
      this.emailInvalid = hide ? Visibility.HIDE : Visibility.SHOW;
    }

    public final boolean isEmailInvalid() {
      return this.emailInvalid != null && this.emailInvalid == Visibility.SHOW;
    }

    public final boolean isWarnReply() {
      return this.warnReply != null && this.warnReply == Visibility.SHOW;
    }
  }

  public static final class Intent {

    private Intent(WidgetState.Intent.Identity identity) {
      this.identity = identity;
      // Every Intent built here starts with the game marked as already played or declined.
      this.game = WidgetState.Intent.GameState.ALREADY_PLAYED_OR_DECLINED;
    }

    public enum Identity {
      UNDECIDED,
      EMAIL,
      PHONE,
      PROVIDED_OR_NOT_REQUIRED
    }

    public enum GameState {
      POSSIBLE,
      ALREADY_PLAYED_OR_DECLINED
    }

    @SerializedName("identity")
    private Identity identity;

    @SuppressWarnings("unused")
    @SerializedName("game")
    private GameState game;
  }

  @SerializedName("alert")
  private Alert alert;

  @SerializedName("intent")
  private Intent intent;

  @SerializedName("maximized")
  private boolean maximized;

  @SerializedName("scroll")
  private float scroll;

  @SerializedName("textarea")
  private String textarea;

  @SerializedName("operator")
  private Actor operator;

  @SerializedName("isBottomScrollPosition")
  private transient boolean bottomScrolled;

  @SuppressWarnings("unused")
  @SerializedName("showGame")
  private transient boolean gameShown;

  public final WidgetState.Alert getAlert() {
    return this.alert;
  }

  public final void setAlert(WidgetState.Alert alert) {
    this.alert = alert;
  }

  public final void setIdentity(WidgetState.Intent.Identity identity) {
    if (this.intent == null) {
      // Created on first use, with the game state set by the Intent constructor.
      this.intent = new WidgetState.Intent(identity);
    } else {
      this.intent.identity = identity;
    }
  }

  public final void reset(boolean warnReply, WidgetState.Intent.Identity identity) {
    // Replaces both objects outright, discarding any previous email warning and game state.
    this.alert = new WidgetState.Alert(warnReply);
    this.intent = new WidgetState.Intent(identity);
  }

  public final WidgetState.Intent.Identity getIdentity() {
    if (this.intent == null || this.intent.identity == null) {
      return WidgetState.Intent.Identity.PROVIDED_OR_NOT_REQUIRED;
    } else {
      return this.intent.identity;
    }
  }

  public final boolean needsIdentity() {
    return this.getIdentity() != WidgetState.Intent.Identity.PROVIDED_OR_NOT_REQUIRED;
  }

  public final boolean isEmailInvalid() {
    return this.alert != null && this.alert.isEmailInvalid();
  }

  public final boolean isWarnReply() {
    return this.alert != null && this.alert.isWarnReply();
  }

  public final boolean hasAlertAndIntent() {
    return this.alert != null && this.intent != null;
  }

  public final void resetToDefaults() {
    if (this.alert == null) {
      this.alert = new WidgetState.Alert(false);
    } else {
      // Passing true hides both warnings; newMessages and waitReply keep their current values on
      // an existing alert.
      this.alert.setWarnReply(true);
      this.alert.setEmailInvalid(true);
    }
    if (this.intent == null) {
      this.intent = new WidgetState.Intent(WidgetState.Intent.Identity.PROVIDED_OR_NOT_REQUIRED);
    } else {
      // An existing intent keeps its game value; only the identity is changed.
      this.intent.identity = WidgetState.Intent.Identity.PROVIDED_OR_NOT_REQUIRED;
    }
  }

  public final void showEmailInvalid() {
    if (this.alert == null) {
      // A new alert shows only the email warning; warnReply stays hidden.
      this.alert = new WidgetState.Alert(false, true);
    } else {
      // false means not hidden, so this stores SHOW.
      this.alert.setEmailInvalid(false);
    }
  }
}
