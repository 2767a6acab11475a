package im.crisp.client.internal.model;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.util.SupportedLocales;
import im.crisp.client.internal.util.Theme.ColorTheme;

import io.nn.lpop.Py0;

import java.net.URL;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public final class Settings2 {

  /**
   * Each label is fixed once, when the enum class is first loaded. If no context exists at that
   * moment, the English fallback is kept for the rest of the process.
   */
  public enum IdentityType {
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

  public static final String DEFAULT_VALUE = "default";

  @SuppressWarnings("unused")
  @Py0("activity_metrics")
  public boolean activityMetrics;

  @SuppressWarnings("unused")
  @Py0("allowed_pages")
  public List<String> allowedPages;

  @SuppressWarnings("unused")
  @Py0("availability_tooltip")
  public boolean availabilityTooltip;

  @Py0("blocked_countries")
  public List<String> blockedCountries;

  @Py0("blocked_ips")
  public List<String> blockedIps;

  @Py0("blocked_locales")
  public List<String> blockedLocales;

  @SuppressWarnings("unused")
  @Py0("blocked_pages")
  public List<String> blockedPages;

  @SuppressWarnings("unused")
  @Py0("check_domain")
  public boolean checkDomain;

  @SuppressWarnings("unused")
  @Py0("color_theme")
  public ColorTheme colorTheme;

  @Py0("email_visitors")
  public boolean emailVisitors;

  @SuppressWarnings("unused")
  @Py0("enrich")
  public boolean enrich;

  @Py0("file_transfer")
  public boolean fileTransfer;

  @Py0("force_identify")
  public boolean forceIdentify;

  @SuppressWarnings("unused")
  @Py0("helpdesk_link")
  public boolean helpdeskLink;

  @SuppressWarnings("unused")
  @Py0("hide_on_away")
  public boolean hideOnAway;

  @SuppressWarnings("unused")
  @Py0("hide_on_mobile")
  public boolean hideOnMobile;

  @Py0("hide_vacation")
  public boolean hideVacation;

  @SuppressWarnings("unused")
  @Py0("ignore_privacy")
  public boolean ignorePrivacy;

  @Py0("junk_filter")
  public boolean junkFilter;

  @SuppressWarnings("unused")
  @Py0("last_operator_face")
  public boolean lastOperatorFace;

  @Py0("locale")
  public String locale;

  @Py0("logo")
  public URL logo;

  @SuppressWarnings("unused")
  @Py0("ongoing_operator_face")
  public boolean ongoingOperatorFace;

  @SuppressWarnings("unused")
  @Py0("operator_privacy")
  public boolean operatorPrivacy;

  @Py0("phone_visitors")
  public boolean phoneVisitors;

  @SuppressWarnings("unused")
  @Py0("position_reverse")
  public boolean positionReverse;

  @SuppressWarnings("unused")
  @Py0("rating")
  public boolean rating;

  @SuppressWarnings("unused")
  @Py0("status_health_dead")
  public boolean statusHealthDead;

  @SuppressWarnings("unused")
  @Py0("text_theme")
  public String textTheme;

  @SuppressWarnings("unused")
  @Py0("tile")
  public String tile;

  @SuppressWarnings("unused")
  @Py0("transcript")
  public boolean transcript;

  @SuppressWarnings("unused")
  @Py0("visitor_compose")
  public boolean visitorCompose;

  @SuppressWarnings("unused")
  @Py0("wait_game")
  public boolean waitGame;

  @SuppressWarnings("unused")
  @Py0("welcome_message")
  public String welcomeMessage;

  /**
   * Values used when no settings were received. Lists start empty and immutable, and locale starts
   * as an empty string.
   */
  public static Settings2 createDefault() {
    Settings2 defaultSettings = new Settings2();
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

  /**
   * Supported locales are lowercased before lookup, so entries in blockedLocales only match if
   * they are lowercase. The loop stops at the first locale that is not blocked. An empty supported
   * list returns true.
   */
  public boolean areAllLocalesBlocked() {
    Iterator<String> iterator = SupportedLocales.getLocales().iterator();
    boolean output = true;
    while (output && iterator.hasNext()) {
      String locale = iterator.next();
      output = this.blockedLocales.contains(locale.toLowerCase());
    }
    return output;
  }

  /**
   * Returns an empty set when neither email nor phone visitors are enabled.
   */
  public EnumSet<IdentityType> getIdentityTypes() {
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

  /**
   * forceIdentify has no effect unless at least one identity channel is enabled.
   */
  public boolean isIdentityForced() {
    return this.hasIdentityChannel() && this.forceIdentify;
  }

  public boolean hasIdentityChannel() {
    return this.emailVisitors || this.phoneVisitors;
  }
}
