/*
 * Holds the widget settings decoded from JSON, with createDefault supplying a complete set of
 * fallback values when none were received. The query methods combine fields: the email and phone
 * flags decide which identity types are offered, force_identify only applies when one of them is
 * on, and blocked_locales is checked against the app's supported locales.
 */
package im.crisp.client.internal.model;

import im.crisp.client.Crisp;
import com.br.selrenex.R;
import im.crisp.client.internal.util.SupportedLocales;
import im.crisp.client.internal.util.Theme.ColorTheme;

import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public final class Settings {

  public enum IdentityType {
    /**
     * Enum constants initialize once, when the class is first loaded; if Crisp.getContext() is
     * null at that moment, the English fallback labels remain for the rest of the process.
     */
    EMAIL(Crisp.getContext() != null
        ? Crisp.getContext().getResources().getString(R.string.crisp_chat_chat_message_text_identity_pick_email)
        : "Email"),
    PHONE(Crisp.getContext() != null
        ? Crisp.getContext().getResources().getString(R.string.crisp_chat_chat_message_text_identity_pick_phone)
        : "Phone");

    private final String label;

    IdentityType(String label) {
      this.label = label;
    }

    public final String getLabel() {
      return this.label;
    }
  }

  /**
   * Used by createDefault as the text theme and welcome message value.
   */
  public static final String DEFAULT_VALUE = "default";

  @SuppressWarnings("unused")
  @SerializedName("activity_metrics")
  public boolean activityMetrics;

  @SuppressWarnings("unused")
  @SerializedName("allowed_pages")
  public List<String> allowedPages;

  @SuppressWarnings("unused")
  @SerializedName("availability_tooltip")
  public boolean availabilityTooltip;

  @SerializedName("blocked_countries")
  public List<String> blockedCountries;

  @SerializedName("blocked_ips")
  public List<String> blockedIps;

  /**
   * Compared by areAllLocalesBlocked against lowercased supported locales, so entries must be
   * lowercase to match.
   */
  @SerializedName("blocked_locales")
  public List<String> blockedLocales;

  @SuppressWarnings("unused")
  @SerializedName("blocked_pages")
  public List<String> blockedPages;

  @SuppressWarnings("unused")
  @SerializedName("check_domain")
  public boolean checkDomain;

  @SuppressWarnings("unused")
  @SerializedName("color_theme")
  public ColorTheme colorTheme;

  /**
   * Together with phoneVisitors, decides which identity types getIdentityTypes offers and whether
   * hasIdentityChannel is true.
   */
  @SerializedName("email_visitors")
  public boolean emailVisitors;

  @SuppressWarnings("unused")
  @SerializedName("enrich")
  public boolean enrich;

  @SerializedName("file_transfer")
  public boolean fileTransfer;

  /**
   * Takes effect only through isIdentityForced, which also requires an identity channel.
   */
  @SerializedName("force_identify")
  public boolean forceIdentify;

  @SuppressWarnings("unused")
  @SerializedName("helpdesk_link")
  public boolean helpdeskLink;

  @SuppressWarnings("unused")
  @SerializedName("hide_on_away")
  public boolean hideOnAway;

  @SuppressWarnings("unused")
  @SerializedName("hide_on_mobile")
  public boolean hideOnMobile;

  @SerializedName("hide_vacation")
  public boolean hideVacation;

  @SuppressWarnings("unused")
  @SerializedName("ignore_privacy")
  public boolean ignorePrivacy;

  @SerializedName("junk_filter")
  public boolean junkFilter;

  @SuppressWarnings("unused")
  @SerializedName("last_operator_face")
  public boolean lastOperatorFace;

  @SerializedName("locale")
  public String locale;

  @SerializedName("logo")
  public URL logo;

  @SuppressWarnings("unused")
  @SerializedName("ongoing_operator_face")
  public boolean ongoingOperatorFace;

  @SuppressWarnings("unused")
  @SerializedName("operator_privacy")
  public boolean operatorPrivacy;

  @SerializedName("phone_visitors")
  public boolean phoneVisitors;

  @SuppressWarnings("unused")
  @SerializedName("position_reverse")
  public boolean positionReverse;

  @SuppressWarnings("unused")
  @SerializedName("rating")
  public boolean rating;

  @SuppressWarnings("unused")
  @SerializedName("status_health_dead")
  public boolean statusHealthDead;

  @SuppressWarnings("unused")
  @SerializedName("text_theme")
  public String textTheme;

  @SuppressWarnings("unused")
  @SerializedName("tile")
  public String tile;

  @SuppressWarnings("unused")
  @SerializedName("transcript")
  public boolean transcript;

  @SuppressWarnings("unused")
  @SerializedName("visitor_compose")
  public boolean visitorCompose;

  @SuppressWarnings("unused")
  @SerializedName("wait_game")
  public boolean waitGame;

  @SuppressWarnings("unused")
  @SerializedName("welcome_message")
  public String welcomeMessage;

  /**
   * Lists are set to empty immutable lists rather than null, so areAllLocalesBlocked can call
   * contains on them; logo is left null and locale empty.
   */
  public static Settings createDefault() {
    Settings defaultSettings = new Settings();
    defaultSettings.activityMetrics = true;
    defaultSettings.allowedPages = Collections.emptyList();
    defaultSettings.availabilityTooltip = false;
    defaultSettings.blockedCountries = Collections.emptyList();
    defaultSettings.blockedIps = Collections.emptyList();
    defaultSettings.blockedLocales = Collections.emptyList();
    defaultSettings.blockedPages = Collections.emptyList();
    defaultSettings.checkDomain = false;
    defaultSettings.colorTheme = ColorTheme.DEFAULT;
    defaultSettings.emailVisitors = true;
    defaultSettings.enrich = true;
    defaultSettings.fileTransfer = true;
    defaultSettings.forceIdentify = false;
    defaultSettings.helpdeskLink = true;
    defaultSettings.hideOnAway = false;
    defaultSettings.hideOnMobile = false;
    defaultSettings.hideVacation = false;
    defaultSettings.ignorePrivacy = false;
    defaultSettings.junkFilter = true;
    defaultSettings.lastOperatorFace = false;
    defaultSettings.locale = "";
    defaultSettings.logo = null;
    defaultSettings.ongoingOperatorFace = true;
    defaultSettings.operatorPrivacy = false;
    defaultSettings.phoneVisitors = false;
    defaultSettings.positionReverse = false;
    defaultSettings.rating = true;
    defaultSettings.statusHealthDead = true;
    defaultSettings.textTheme = DEFAULT_VALUE;
    defaultSettings.tile = "volcano-lamp";
    defaultSettings.transcript = true;
    defaultSettings.visitorCompose = true;
    defaultSettings.waitGame = true;
    defaultSettings.welcomeMessage = DEFAULT_VALUE;
    return defaultSettings;
  }

  public boolean areAllLocalesBlocked() {
    Iterator<String> iterator = SupportedLocales.getLocales().iterator();
    boolean output = true;
    // Stops at the first supported locale not found in blockedLocales; with supported [en, fr] and
    // blocked [en], fr ends the loop with false. An empty supported list gives true.
    while (output && iterator.hasNext()) {
      String locale = iterator.next();
      // Throws NullPointerException if blocked_locales was absent from the JSON and at least one
      // supported locale exists.
      output = this.blockedLocales.contains(locale.toLowerCase());
    }
    return output;
  }

  public EnumSet<IdentityType> getIdentityTypes() {
    // Returns an empty set when neither flag is on; with both on, iteration follows declaration
    // order, EMAIL then PHONE.
    EnumSet<IdentityType> output = EnumSet.noneOf(IdentityType.class);
    if (this.emailVisitors) {
      output.add(IdentityType.EMAIL);
    }
    if (this.phoneVisitors) {
      output.add(IdentityType.PHONE);
    }
    return output;
  }

  public boolean isHideVacation() {
    return this.hideVacation;
  }

  public boolean isIdentityForced() {
    // forceIdentify alone is ignored when no identity channel is enabled.
    return this.hasIdentityChannel() && this.forceIdentify;
  }

  public boolean hasIdentityChannel() {
    return this.emailVisitors || this.phoneVisitors;
  }
}
