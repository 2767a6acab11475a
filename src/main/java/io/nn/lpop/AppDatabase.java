/*
 * Keeps a local SQLite copy of the app's remote settings, the signed-in user, the active profile,
 * the current plan and received notifications, using Android's SQLiteOpenHelper. Insert and update
 * methods map model objects to ContentValues column by column. Read methods turn a plain SELECT *
 * cursor back into those objects; for the single-record tables, later rows overwrite earlier ones.
 * Both directions use the same column-name constants, so those constants must match the CREATE
 * TABLE strings. Any change to the schema version drops and recreates every table, signs the user
 * out and resets two stored status flags.
 */
package io.nn.lpop;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * The helper opens its connection lazily through getReadableDatabase and getWritableDatabase, and
 * every public method here gets the connection that way. Each insert and clear method closes the
 * connection when it finishes. Read and update methods leave it open. The next get*Database call
 * on this helper opens a new connection when the last one was closed.
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file the first
     * time the file is opened. A file at 114 opened by this code runs onUpgrade, and a file at 116
     * runs onDowngrade. Both paths drop all five tables, so changing this value discards every
     * cached row and the login state on the device.
     */
    private static final int DATABASE_VERSION = 115;
    /**
     * Renaming the file makes the helper open a new, empty database and run onCreate. The old file
     * stays on disk and is no longer used.
     */
    private static final String DATABASE_NAME = "com.br.selrenex.db";

    // Configurations table name
    private static final String TABLE_CONFIGURATIONS = "configurations";

    // Plan table name
    private static final String TABLE_PLAN = "plan_table";

    // User table name
    private static final String TABLE_USER = "user_table";

    // Profile table name
    private static final String TABLE_PROFILE = "profile_table";

    // Notification table name
    private static final String TABLE_NOTIFICATION = "notification_table";

    // Table CONFIGURATIONS Columns names
    private static final String KEY_ID = "id";
    /**
     * Each KEY_CONF_, KEY_ADS_ and KEY_PAYMENT_ constant names a column of the single
     * configurations table. insertConfigurations, updateConfigurations and getConfigurations reach
     * those columns only through these strings, so each one must be spelled exactly as in
     * createConfigurationsTableSql. If a name does not match, getColumnIndex returns -1 and the
     * getString or getInt call that follows fails when the configuration is read.
     */
    private static final String KEY_CONF_MENU = "menu";
    private static final String KEY_CONF_NOTIFICATION = "notification";
    private static final String KEY_CONF_NOTIFICATION_PURCHASE = "notification_purchase";
    private static final String KEY_CONF_NUMBER_CONTACT = "number_contact";
    /**
     * program_guide, popular_cast and the login_, _show and anti_vpn flags below are INTEGER
     * DEFAULT 0 columns. getConfigurations turns each one into a boolean with getInt > 0, so a
     * stored 0 reads as false and a stored 1 reads as true.
     */
    private static final String KEY_CONF_PROGRAM_GUIDE = "program_guide";
    private static final String KEY_CONF_POPULAR_CAST = "popular_cast";
    /**
     * The login_ flags are plain booleans in the table. Nothing here checks that at least one
     * login method is on when mandatory_login is on.
     */
    private static final String KEY_CONF_MANDATORY_LOGIN = "mandatory_login";
    private static final String KEY_CONF_LOGIN_EMAIL = "login_email";
    private static final String KEY_CONF_LOGIN_FACEBOOK = "login_facebook";
    private static final String KEY_CONF_LOGIN_GOOGLE = "login_google";
    private static final String KEY_CONF_LOGIN_AMAZON = "login_amazon";
    private static final String KEY_CONF_LOGIN_PHONE = "login_phone";
    private static final String KEY_CONF_LOGIN_TOKEN = "login_token";
    private static final String KEY_CONF_GENRE_SHOW = "genre_show";
    private static final String KEY_CONF_COUNTRY_SHOW = "country_show";
    /**
     * recaptcha_enable is declared TEXT, unlike the flags around it, but getConfigurations still
     * reads it with getInt > 0. Under TEXT affinity SQLite stores a numeric 1 as the text "1", and
     * getInt converts that text back to 1, which reads as true.
     */
    private static final String KEY_CONF_RECAPTCHA_ENABLE = "recaptcha_enable";
    private static final String KEY_CONF_ANTI_VPN_ENABLE = "anti_vpn_enable";
    private static final String KEY_CONF_RECAPTCHA_SITE_KEY = "recaptcha_site_key";
    private static final String KEY_CONF_SITE_URL = "site_url";
    private static final String KEY_CONF_TERMS_URL = "terms_url";
    private static final String KEY_CONF_DMCA_URL = "dmca_url";
    private static final String KEY_CONF_DISCORD_URL = "discord_url";
    private static final String KEY_CONF_PAYMENT_API_URL = "payment_api_url";
    private static final String KEY_CONF_EMAIL_CONTACT = "email_contact";
    private static final String KEY_CONF_SUPPORT_URL = "support_url";
    /**
     * profile_range is kept as TEXT and returned as a string. Any numeric parsing is left to
     * whoever reads ConfigSettings.
     */
    private static final String KEY_CONF_PROFILE_RANGE = "profile_range";
    private static final String KEY_CONF_INTRO_IMAGE_PORTRAIT = "intro_image_portrait";
    private static final String KEY_CONF_INTRO_IMAGE_LANDSCAPE = "intro_image_landscape";
    private static final String KEY_CONF_INTRO_TITLE_TEXT = "intro_title_text";
    private static final String KEY_CONF_INTRO_SUBTITLE_TEXT = "intro_subtitle_text";
    /**
     * The constant name says URL, but its column is "afiliation_label" and it is wired to
     * setAfiliationLabel and getAfiliationLabel. Go by the string value when mapping it.
     */
    private static final String KEY_CONF_AFILIATION_URL = "afiliation_label";
    private static final String KEY_CONF_AFILIATION_TEXT = "afiliation_text";
    private static final String KEY_CONF_AFILIATION_ALERT = "afiliation_alert";
    private static final String KEY_CONF_AFILIATION_COPY_MESSAGE = "afiliation_copy_message";
    private static final String KEY_CONF_TELEGRAM_URL = "telegram_url";
    private static final String KEY_CONF_LANGUAGE_ALLOW = "language_allow";
    private static final String KEY_CONF_GOOGLE_CLIENT_ID = "google_client_id";
    private static final String KEY_CONF_GOOGLE_CLOUD_PROJECT_ID = "google_cloud_project_id";
    /**
     * device_blocks, limit_page_episodes and the domain lists below are single TEXT columns. Any
     * list or number inside them is stored and returned as one raw string.
     */
    private static final String KEY_CONF_DEVICE_BLOCKS = "device_blocks";
    private static final String KEY_CONF_LIMIT_PAGE_EPISODES = "limit_page_episodes";
    /**
     * From user_agent through alert_title, updateConfigurations copies nine columns from the row
     * already stored rather than from the bundle it is given. Only insertConfigurations writes
     * these columns from fresh data.
     */
    private static final String KEY_CONF_USER_AGENT = "user_agent";
    /**
     * verify_email and verify_phone are INTEGER DEFAULT 0 flags read back as booleans with getInt
     * > 0. phone_verification, just below, is a separate TEXT value.
     */
    private static final String KEY_CONF_VERIFY_EMAIL = "verify_email";
    private static final String KEY_CONF_VERIFY_PHONE = "verify_phone";
    private static final String KEY_CONF_PHONE_VERIFICATION = "phone_verification";
    private static final String KEY_CONF_DOMAINS_NAME = "domains_name";
    private static final String KEY_CONF_DOMAINS_NOT_ALLOWED = "domains_not_allowed";
    private static final String KEY_CONF_SERVER_TESTER_DOMAINS = "server_tester_domains";
    private static final String KEY_CONF_REQUEST_PLAY_STORE_RATING = "request_play_store_rating";
    /**
     * alert_title is the last of the columns that updateConfigurations keeps. alert_message,
     * button name and button type are taken from the new bundle, so in one update the title and
     * the message can come from different sources.
     */
    private static final String KEY_CONF_ALERT_TITLE = "alert_title";
    private static final String KEY_CONF_ALERT_MESSAGE = "alert_message";
    private static final String KEY_CONF_ALERT_BUTTON_NAME = "alert_button_name";
    private static final String KEY_CONF_ALERT_BUTTON_TYPE = "alert_button_type";
    private static final String KEY_CONF_NETWORK_TYPE = "network_type";
    private static final String KEY_CONF_CDN_GLOBAL_STATUS = "cdn_global_status";
    /**
     * popup_enable is an INTEGER flag converted to a boolean. popup_time and popup_delay are TEXT
     * and stay strings.
     */
    private static final String KEY_CONF_POPUP_ENABLE = "popup_enable";
    private static final String KEY_CONF_POPUP_TIME = "popup_time";
    private static final String KEY_CONF_POPUP_DELAY = "popup_delay";
    /**
     * The three popup plan groups (ads, plus, premium) each have enable, label, text, button and
     * background columns, all TEXT. Their enable values are passed through as strings, not
     * converted with > 0 as popup_enable is.
     */
    private static final String KEY_CONF_POPUP_PLAN_ADS_ENABLE = "popup_plan_ads_enable";
    private static final String KEY_CONF_POPUP_PLAN_ADS_LABEL = "popup_plan_ads_label";
    private static final String KEY_CONF_POPUP_PLAN_ADS_TEXT = "popup_plan_ads_text";
    private static final String KEY_CONF_POPUP_PLAN_ADS_BUTTON = "popup_plan_ads_button";
    private static final String KEY_CONF_POPUP_PLAN_ADS_BACKGROUND = "popup_plan_ads_background";
    private static final String KEY_CONF_POPUP_PLAN_PLUS_ENABLE = "popup_plan_plus_enable";
    private static final String KEY_CONF_POPUP_PLAN_PLUS_LABEL = "popup_plan_plus_label";
    private static final String KEY_CONF_POPUP_PLAN_PLUS_TEXT = "popup_plan_plus_text";
    private static final String KEY_CONF_POPUP_PLAN_PLUS_BUTTON = "popup_plan_plus_button";
    private static final String KEY_CONF_POPUP_PLAN_PLUS_BACKGROUND = "popup_plan_plus_background";
    private static final String KEY_CONF_POPUP_PLAN_PREMIUM_ENABLE = "popup_plan_premium_enable";
    private static final String KEY_CONF_POPUP_PLAN_PREMIUM_LABEL = "popup_plan_premium_label";
    private static final String KEY_CONF_POPUP_PLAN_PREMIUM_TEXT = "popup_plan_premium_text";
    private static final String KEY_CONF_POPUP_PLAN_PREMIUM_BUTTON = "popup_plan_premium_button";
    private static final String KEY_CONF_POPUP_PLAN_PREMIUM_BACKGROUND = "popup_plan_premium_background";
    /**
     * The KEY_ADS_ columns are read into the AdConfig object, not into ConfigSettings. All of them
     * are TEXT, including ads_enable and the delay, muted, retry and switch values, so they are
     * stored and returned as strings.
     */
    private static final String KEY_ADS_ADS_ENABLE = "ads_enable";
    /**
     * The column "ad_network_name" maps to setMobileAdsNetwork and getMobileAdsNetwork, not to a
     * setter named after the column.
     */
    private static final String KEY_ADS_ADS_AD_NETWORK_NAME = "ad_network_name";
    private static final String KEY_ADS_ADMOB_APP_ID = "admob_app_id";
    private static final String KEY_ADS_ADMOB_BANNER_ID = "admob_banner_id";
    private static final String KEY_ADS_ADMOB_INTERSTITIAL_ID = "admob_interstitial_id";
    private static final String KEY_ADS_ADMOB_NATIVE_ID = "admob_native_id";
    private static final String KEY_ADS_FAN_BANNER_ID = "fan_banner_id";
    private static final String KEY_ADS_FAN_NATIVE_ID = "fan_native_id";
    private static final String KEY_ADS_FAN_INTERSTITIAL_ID = "fan_interstitial_id";
    private static final String KEY_ADS_STARTAPP_APP_ID = "startapp_id";
    private static final String KEY_ADS_STARTAPP_DEVELOPER_ID = "startapp_developer_id";
    private static final String KEY_ADS_STARTAPP_RETURN_ADS = "startapp_return_ads";
    /**
     * The column string is spelled "startapp_automatic_interstital", and the CREATE TABLE
     * statement uses that same spelling. Changing one without the other breaks both reads and
     * writes of this value.
     */
    private static final String KEY_ADS_STARTAPP_AUTOMATIC_INTERSTITIAL = "startapp_automatic_interstital";
    private static final String KEY_ADS_STARTAPP_TIME_DELAY = "startapp_time_delay";
    private static final String KEY_ADS_APPLOVIN_BANNER_ID = "applovin_banner_id";
    private static final String KEY_ADS_APPLOVIN_SECONDARY_BANNER_ID = "applovin_secondary_banner_id";
    private static final String KEY_ADS_APPLOVIN_MREC_ID = "applovin_mrec_id";
    private static final String KEY_ADS_APPLOVIN_NATIVE_ID = "applovin_native_id";
    private static final String KEY_ADS_APPLOVIN_PLAYER_ID = "applovin_player_id";
    private static final String KEY_ADS_APPLOVIN_OTHERS_PLAYER_ID = "applovin_others_player_id";
    /**
     * The applovin delay values, here and below, are TEXT columns. Any unit or numeric meaning is
     * applied by whoever reads AdConfig.
     */
    private static final String KEY_ADS_APPLOVIN_PLAYER_DELAY = "applovin_player_delay";
    private static final String KEY_ADS_APPLOVIN_REWARD_ID = "applovin_reward_id";
    private static final String KEY_ADS_APPLOVIN_REWARD_DELAY = "applovin_reward_delay";
    private static final String KEY_ADS_APPLOVIN_INTERSTITIAL_ID = "applovin_interstitial_id";
    private static final String KEY_ADS_APPLOVIN_INTERSTITIAL_DELAY = "applovin_interstitial_delay";
    private static final String KEY_ADS_APPLOVIN_MUTED = "applovin_muted";
    private static final String KEY_ADS_APPLOVIN_RETRY = "applovin_retry";
    private static final String KEY_ADS_APPLOVIN_SWITCH = "applovin_switch";
    private static final String KEY_ADS_AD_PLAYER = "ad_player";
    private static final String KEY_ADS_IRONSOURCE_KEY = "ironsource_key";
    /**
     * The ironsource constants end in _PLACEMENT_ID, but their columns are the shorter
     * "ironsource_interstitial", "ironsource_banner" and so on. These strings must stay equal to
     * the names in the CREATE TABLE statement.
     */
    private static final String KEY_ADS_IRONSOURCE_INTERSTITIAL_PLACEMENT_ID = "ironsource_interstitial";
    private static final String KEY_ADS_IRONSOURCE_BANNER_PLACEMENT_ID = "ironsource_banner";
    private static final String KEY_ADS_IRONSOURCE_BANNER_SECONDARY_PLACEMENT_ID = "ironsource_banner_secondary";
    private static final String KEY_ADS_IRONSOURCE_REWARD_PLACEMENT_ID = "ironsource_reward";
    private static final String KEY_ADS_IRONSOURCE_MREC_PLACEMENT_ID = "ironsource_mrec";
    /**
     * This is the only column that goes into the separate PaymentText object. getConfigurations
     * and both write methods map it on its own, after the ads columns.
     */
    private static final String KEY_PAYMENT_TEXT_DISPLAYS = "payment_text_displays";

    // Table PLAN Columns names
    private static final String KEY_PLAN_STATUS = "plan_status";
    /**
     * Plan columns. KEY_PLAN_T_ID is the "plan_id" INTEGER column, which holds the plan's own id.
     * It is separate from the table's AUTOINCREMENT "id", which no method here reads.
     */
    private static final String KEY_PLAN_TITLE = "plan_title";
    private static final String KEY_PLAN_T_ID = "plan_id";
    private static final String KEY_PLAN_EXPIRE_DATE = "plan_expire_date";
    /**
     * plan_expire_time is declared TEXT, yet getPlan reads it with getLong. SQLite converts
     * numeric text, so a stored "3600" reads back as 3600. plan_expire_date is read as a plain
     * string.
     */
    private static final String KEY_PLAN_EXPIRE_TIME = "plan_expire_time";
    private static final String KEY_PLAN_DISPLAYS = "plan_displays";
    private static final String KEY_PLAN_TYPE = "plan_type";

    // Table USER Columns names
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_EMAIL = "user_email";
    /**
     * INTEGER DEFAULT 0 flag. updateUserEmailVerify writes it, and getUser reads it back as a
     * boolean with getInt > 0.
     */
    private static final String KEY_USER_EMAIL_VERIFY = "user_email_verify";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_USER_PHONE_VERIFY = "user_phone_verify";
    /**
     * The user's status column is named just "status", without the user_ prefix its constant's
     * siblings use.
     */
    private static final String KEY_USER_STATUS = "status";
    private static final String KEY_USER_PROFILE_IMAGE = "user_profile_image";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_USER_DATE = "user_date";
    private static final String KEY_USER_REFERENCE_CODE = "user_reference_code";
    /**
     * "user_id" is a TEXT column holding the account id that getUser passes to setUserId. Both
     * verify-update methods find the row by this column, not by the table's AUTOINCREMENT id.
     */
    private static final String KEY_T_USER_ID = "user_id";
    /**
     * This is the Context given to the constructor, kept for the helper's lifetime. Only onUpgrade
     * and onDowngrade use it, for the AuthUI sign-out and the two SharedPreferences files.
     */
    private final Context context;

    // Table PROFILE Columns names
    private static final String KEY_PROFILE_NAME = "profile_name";
    private static final String KEY_PROFILE_PHOTO = "profile_photo";
    private static final String KEY_PROFILE_PHOTO_ID = "profile_photo_id";
    private static final String KEY_PROFILE_USER_ID = "profile_user_id";
    private static final String KEY_PROFILE_SHARE_ID = "profile_share_id";
    private static final String KEY_PROFILE_SHARE_TOKEN = "profile_share_token";
    private static final String KEY_PROFILE_EMAIL_SHARE = "profile_email_share";
    private static final String KEY_PROFILE_TYPE = "profile_type";
    /**
     * profile_pin is stored as given, in a TEXT column, and returned unchanged by getProfile.
     */
    private static final String KEY_PROFILE_PIN = "profile_pin";
    /**
     * "profile_id" holds the value passed to ProfileEntry.setId. The profile table's own
     * AUTOINCREMENT "id" column is never read.
     */
    private static final String KEY_T_PROFILE_ID = "profile_id";

    // Table NOTIFICATION Columns names
    private static final String KEY_NOTIFICATION_TITLE = "notification_title";
    private static final String KEY_NOTIFICATION_MESSAGE = "notification_message";
    private static final String KEY_NOTIFICATION_TYPE = "notification_type";
    private static final String KEY_NOTIFICATION_DATA = "notification_data";
    /**
     * notification_time is TEXT and plays no part in ordering; getNotifications orders only by
     * cursor position.
     */
    private static final String KEY_NOTIFICATION_TIME = "notification_time";

    /**
     * Passing a null CursorFactory selects the default cursors. Nothing is opened here. onCreate,
     * onUpgrade or onDowngrade run later, during the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public AppDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * One wide table holds settings, ad ids and payment text together. Its id is INTEGER PRIMARY
     * KEY without AUTOINCREMENT, because insertConfigurations supplies the id itself. Flags
     * default to 0. Other columns have no default and stay NULL when a write leaves them out.
     * Column order does not matter, since every read looks columns up by name.
     */
    private String createConfigurationsTableSql() {
        return "CREATE TABLE IF NOT EXISTS configurations (id INTEGER PRIMARY KEY,menu TEXT,notification TEXT,notification_purchase TEXT,program_guide INTEGER DEFAULT 0,popular_cast INTEGER DEFAULT 0,mandatory_login INTEGER DEFAULT 0,login_email INTEGER DEFAULT 0,login_facebook INTEGER DEFAULT 0,login_google INTEGER DEFAULT 0,login_amazon INTEGER DEFAULT 0,login_phone INTEGER DEFAULT 0,login_token INTEGER DEFAULT 0,genre_show INTEGER DEFAULT 0,country_show INTEGER DEFAULT 0,anti_vpn_enable INTEGER DEFAULT 0,ads_enable TEXT,ad_network_name TEXT,admob_app_id TEXT,admob_banner_id TEXT,admob_interstitial_id TEXT,admob_native_id TEXT,fan_banner_id TEXT,fan_native_id TEXT,fan_interstitial_id TEXT,startapp_id TEXT,startapp_developer_id TEXT,startapp_return_ads TEXT,startapp_automatic_interstital TEXT,startapp_time_delay TEXT,applovin_banner_id TEXT,applovin_secondary_banner_id TEXT,applovin_mrec_id TEXT,applovin_native_id TEXT,applovin_player_id TEXT,applovin_others_player_id TEXT,applovin_player_delay TEXT,applovin_reward_id TEXT,applovin_reward_delay TEXT,applovin_interstitial_id TEXT,applovin_interstitial_delay TEXT,applovin_muted TEXT,applovin_retry TEXT,applovin_switch TEXT,ad_player TEXT,ironsource_key TEXT,ironsource_interstitial TEXT,ironsource_banner TEXT,ironsource_banner_secondary TEXT,ironsource_reward TEXT,ironsource_mrec TEXT,telegram_url TEXT,language_allow TEXT,google_client_id TEXT,google_cloud_project_id TEXT,device_blocks TEXT,limit_page_episodes TEXT,user_agent TEXT,verify_email INTEGER DEFAULT 0,verify_phone INTEGER DEFAULT 0,phone_verification TEXT,domains_name TEXT,domains_not_allowed TEXT,server_tester_domains TEXT,request_play_store_rating INTEGER DEFAULT 0,alert_title TEXT,alert_message TEXT,alert_button_name TEXT,alert_button_type TEXT,network_type TEXT,cdn_global_status TEXT,number_contact TEXT,recaptcha_enable TEXT, recaptcha_site_key TEXT,site_url TEXT,terms_url TEXT,dmca_url TEXT,discord_url TEXT,payment_api_url TEXT,email_contact TEXT,intro_image_portrait TEXT,intro_image_landscape TEXT,intro_title_text TEXT,intro_subtitle_text TEXT,profile_range TEXT,support_url TEXT,afiliation_label TEXT,afiliation_text TEXT,afiliation_alert TEXT,afiliation_copy_message TEXT,popup_enable INTEGER DEFAULT 0,popup_time TEXT,popup_delay TEXT,popup_plan_ads_enable TEXT,popup_plan_ads_label TEXT,popup_plan_ads_text TEXT,popup_plan_ads_button TEXT,popup_plan_ads_background TEXT,popup_plan_plus_enable TEXT,popup_plan_plus_label TEXT,popup_plan_plus_text TEXT,popup_plan_plus_button TEXT,popup_plan_plus_background TEXT,popup_plan_premium_enable TEXT,popup_plan_premium_label TEXT,popup_plan_premium_text TEXT,popup_plan_premium_button TEXT,popup_plan_premium_background TEXT,payment_text_displays TEXT)";
    }

    /**
     * insertNotification never supplies notification_id. AUTOINCREMENT makes SQLite assign
     * ever-increasing ids, and clearing the table does not let old ids be reused.
     */
    private String createNotificationTableSql() {
        return "CREATE TABLE IF NOT EXISTS notification_table (notification_id INTEGER PRIMARY KEY AUTOINCREMENT,notification_title TEXT,notification_message TEXT,notification_time TEXT,notification_type TEXT,notification_data TEXT)";
    }

    /**
     * The table's AUTOINCREMENT id is internal to it. The profile's own identifier goes into the
     * TEXT column profile_id.
     */
    private String createProfileTableSql() {
        return "CREATE TABLE IF NOT EXISTS profile_table (id INTEGER PRIMARY KEY AUTOINCREMENT,profile_name TEXT,profile_photo TEXT,profile_photo_id TEXT,profile_user_id TEXT,profile_share_id TEXT,profile_share_token TEXT,profile_email_share TEXT,profile_type TEXT,profile_pin TEXT,profile_id TEXT)";
    }

    /**
     * plan_id is INTEGER to match getInt in getPlan. The expiry columns are TEXT, even though the
     * time is read as a long.
     */
    private String createPlanTableSql() {
        return "CREATE TABLE IF NOT EXISTS plan_table (id INTEGER PRIMARY KEY AUTOINCREMENT,plan_status TEXT,plan_title TEXT,plan_id INTEGER,plan_expire_time TEXT,plan_expire_date TEXT,plan_displays TEXT,plan_type TEXT)";
    }

    /**
     * Both verify columns default to 0, and user_id is TEXT, which the update methods match
     * against a stringified long.
     */
    private String createUserTableSql() {
        return "CREATE TABLE IF NOT EXISTS user_table (id INTEGER PRIMARY KEY AUTOINCREMENT,user_name TEXT,user_email TEXT,user_email_verify INTEGER DEFAULT 0,user_phone TEXT,user_phone_verify INTEGER DEFAULT 0,status TEXT,user_profile_image TEXT,user_token TEXT,user_date TEXT,user_reference_code TEXT,user_id TEXT)";
    }

    /**
     * Deletes every profile row and keeps the table. The AUTOINCREMENT counter is not reset, so
     * the next insertProfile gets a higher internal id. The connection is then closed.
     */
    public void clearProfiles() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_PROFILE;
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Sets user_email_verify on rows whose text user_id equals String.valueOf(id). For example, id
     * 42 binds "42" and matches a row stored with user_id "42". The result is the number of rows
     * changed, 0 when none match, widened to long. This method does not close the connection.
     */
    public long updateUserEmailVerify(int emailVerify, long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USER_EMAIL_VERIFY, emailVerify);

        // updating row
        return db.update(TABLE_USER, values, KEY_T_USER_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Same matching rule as updateUserEmailVerify, applied to user_phone_verify. getUser later
     * reads any positive value written here as verified.
     */
    public long updateUserPhoneVerify(int phoneVerify, long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USER_PHONE_VERIFY, phoneVerify);

        // updating row
        return db.update(TABLE_USER, values, KEY_T_USER_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes every user row while keeping the table. After this, getUserCount returns 0, and
     * getUser returns an entry whose setters were never called.
     */
    public void clearUsers() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_USER;
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Counts plan rows by loading every row and taking getCount, so an empty table gives 0. The
     * extra space in the query string has no effect on SQL.
     */
    public int getPlanCount() {
        String countQuery = "SELECT  * FROM " + TABLE_PLAN;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * The loop walks every row but fills the same PlanRecord each time, so a table with two rows
     * yields the values of the last one the cursor returns. On an empty table the record comes
     * back with whatever its constructor sets. The connection is left open; only the cursor is
     * closed.
     */
    public PlanRecord getPlan() {
        String selectQuery = "SELECT * FROM " + TABLE_PLAN;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        PlanRecord planRecord = new PlanRecord();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                planRecord.setStatus(cursor.getString(cursor.getColumnIndex(KEY_PLAN_STATUS)));
                planRecord.setPlanId(cursor.getInt(cursor.getColumnIndex(KEY_PLAN_T_ID)));
                planRecord.setTitle(cursor.getString(cursor.getColumnIndex(KEY_PLAN_TITLE)));
                planRecord.setExpireDate(cursor.getString(cursor.getColumnIndex(KEY_PLAN_EXPIRE_DATE)));
                planRecord.setExpireTime(cursor.getLong(cursor.getColumnIndex(KEY_PLAN_EXPIRE_TIME)));
                planRecord.setType(cursor.getString(cursor.getColumnIndex(KEY_PLAN_TYPE)));
                planRecord.setDisplays(cursor.getString(cursor.getColumnIndex(KEY_PLAN_DISPLAYS)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return planRecord;
    }

    /**
     * Same load-and-count approach as getPlanCount, applied to the configurations table.
     */
    public int getConfigurationsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONFIGURATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Builds a ConfigBundle from three sub-objects filled column by column. Each row overwrites
     * the previous one, so the last row read wins. The row's id column is never copied into the
     * bundle. The sub-objects are attached only when at least one row exists; on an empty table
     * the bundle keeps whatever its constructor provides.
     */
    public ConfigBundle getConfigurations() {
        String selectQuery = "SELECT * FROM " + TABLE_CONFIGURATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ConfigBundle configBundle = new ConfigBundle();
        ConfigSettings configSettings = new ConfigSettings();
        AdConfig adsSettings = new AdConfig();
        PaymentText paymentText = new PaymentText();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                configSettings.setMenu(cursor.getString(cursor.getColumnIndex(KEY_CONF_MENU)));
                configSettings.setNotification(cursor.getString(cursor.getColumnIndex(KEY_CONF_NOTIFICATION)));
                configSettings.setNotificationPurchase(cursor.getString(cursor.getColumnIndex(KEY_CONF_NOTIFICATION_PURCHASE)));
                configSettings.setNumberContact(cursor.getString(cursor.getColumnIndex(KEY_CONF_NUMBER_CONTACT)));
                // Stored flags become booleans here with getInt > 0. For example, a 1 written by
                // insertConfigurations reads as true, and the default 0 reads as false.
                configSettings.setProgramGuide(cursor.getInt(cursor.getColumnIndex(KEY_CONF_PROGRAM_GUIDE)) > 0);
                configSettings.setPopularCast(cursor.getInt(cursor.getColumnIndex(KEY_CONF_POPULAR_CAST)) > 0);
                configSettings.setMandatoryLogin(cursor.getInt(cursor.getColumnIndex(KEY_CONF_MANDATORY_LOGIN)) > 0);
                configSettings.setLoginEmail(cursor.getInt(cursor.getColumnIndex(KEY_CONF_LOGIN_EMAIL)) > 0);
                configSettings.setLoginFacebook(cursor.getInt(cursor.getColumnIndex(KEY_CONF_LOGIN_FACEBOOK)) > 0);
                configSettings.setLoginGoogle(cursor.getInt(cursor.getColumnIndex(KEY_CONF_LOGIN_GOOGLE)) > 0);
                configSettings.setLoginAmazon(cursor.getInt(cursor.getColumnIndex(KEY_CONF_LOGIN_AMAZON)) > 0);
                configSettings.setLoginPhone(cursor.getInt(cursor.getColumnIndex(KEY_CONF_LOGIN_PHONE)) > 0);
                configSettings.setLoginToken(cursor.getInt(cursor.getColumnIndex(KEY_CONF_LOGIN_TOKEN)) > 0);
                configSettings.setGenreShow(cursor.getInt(cursor.getColumnIndex(KEY_CONF_GENRE_SHOW)) > 0);
                configSettings.setCountryShow(cursor.getInt(cursor.getColumnIndex(KEY_CONF_COUNTRY_SHOW)) > 0);
                configSettings.setRecaptchaEnable(cursor.getInt(cursor.getColumnIndex(KEY_CONF_RECAPTCHA_ENABLE)) > 0);
                configSettings.setAntiVpnEnable(cursor.getInt(cursor.getColumnIndex(KEY_CONF_ANTI_VPN_ENABLE)) > 0);
                configSettings.setRecaptchaSiteKey(cursor.getString(cursor.getColumnIndex(KEY_CONF_RECAPTCHA_SITE_KEY)));
                configSettings.setSiteUrl(cursor.getString(cursor.getColumnIndex(KEY_CONF_SITE_URL)));
                configSettings.setPaymentApiUrl(cursor.getString(cursor.getColumnIndex(KEY_CONF_PAYMENT_API_URL)));
                configSettings.setTermsUrl(cursor.getString(cursor.getColumnIndex(KEY_CONF_TERMS_URL)));
                configSettings.setDmcaUrl(cursor.getString(cursor.getColumnIndex(KEY_CONF_DMCA_URL)));
                configSettings.setDiscordUrl(cursor.getString(cursor.getColumnIndex(KEY_CONF_DISCORD_URL)));
                configSettings.setEmailContact(cursor.getString(cursor.getColumnIndex(KEY_CONF_EMAIL_CONTACT)));
                configSettings.setIntroImagePortrait(cursor.getString(cursor.getColumnIndex(KEY_CONF_INTRO_IMAGE_PORTRAIT)));
                configSettings.setIntroImageLandscape(cursor.getString(cursor.getColumnIndex(KEY_CONF_INTRO_IMAGE_LANDSCAPE)));
                configSettings.setIntroTitleText(cursor.getString(cursor.getColumnIndex(KEY_CONF_INTRO_TITLE_TEXT)));
                configSettings.setIntroSubtitleText(cursor.getString(cursor.getColumnIndex(KEY_CONF_INTRO_SUBTITLE_TEXT)));
                configSettings.setProfileRange(cursor.getString(cursor.getColumnIndex(KEY_CONF_PROFILE_RANGE)));
                configSettings.setSupportUrl(cursor.getString(cursor.getColumnIndex(KEY_CONF_SUPPORT_URL)));
                configSettings.setAfiliationLabel(cursor.getString(cursor.getColumnIndex(KEY_CONF_AFILIATION_URL)));
                configSettings.setAfiliationText(cursor.getString(cursor.getColumnIndex(KEY_CONF_AFILIATION_TEXT)));
                configSettings.setAfiliationAlert(cursor.getString(cursor.getColumnIndex(KEY_CONF_AFILIATION_ALERT)));
                configSettings.setAfiliationCopyMessage(cursor.getString(cursor.getColumnIndex(KEY_CONF_AFILIATION_COPY_MESSAGE)));
                configSettings.setTelegramUrl(cursor.getString(cursor.getColumnIndex(KEY_CONF_TELEGRAM_URL)));
                configSettings.setLanguageAllow(cursor.getString(cursor.getColumnIndex(KEY_CONF_LANGUAGE_ALLOW)));
                configSettings.setGoogleClientId(cursor.getString(cursor.getColumnIndex(KEY_CONF_GOOGLE_CLIENT_ID)));
                configSettings.setGoogleCloudProjectId(cursor.getString(cursor.getColumnIndex(KEY_CONF_GOOGLE_CLOUD_PROJECT_ID)));
                configSettings.setDeviceBlocks(cursor.getString(cursor.getColumnIndex(KEY_CONF_DEVICE_BLOCKS)));
                configSettings.setLimitPageEpisodes(cursor.getString(cursor.getColumnIndex(KEY_CONF_LIMIT_PAGE_EPISODES)));
                configSettings.setUserAgent(cursor.getString(cursor.getColumnIndex(KEY_CONF_USER_AGENT)));
                configSettings.setVerifyEmail(cursor.getInt(cursor.getColumnIndex(KEY_CONF_VERIFY_EMAIL)) > 0);
                configSettings.setVerifyPhone(cursor.getInt(cursor.getColumnIndex(KEY_CONF_VERIFY_PHONE)) > 0);
                configSettings.setPhoneVerification(cursor.getString(cursor.getColumnIndex(KEY_CONF_PHONE_VERIFICATION)));
                configSettings.setDomainsName(cursor.getString(cursor.getColumnIndex(KEY_CONF_DOMAINS_NAME)));
                configSettings.setDomainsNotAllowed(cursor.getString(cursor.getColumnIndex(KEY_CONF_DOMAINS_NOT_ALLOWED)));
                configSettings.setServerTesterDomains(cursor.getString(cursor.getColumnIndex(KEY_CONF_SERVER_TESTER_DOMAINS)));
                configSettings.setRequestPlayStoreRating(cursor.getInt(cursor.getColumnIndex(KEY_CONF_REQUEST_PLAY_STORE_RATING)) > 0);
                configSettings.setAlertTitle(cursor.getString(cursor.getColumnIndex(KEY_CONF_ALERT_TITLE)));
                configSettings.setAlertMessage(cursor.getString(cursor.getColumnIndex(KEY_CONF_ALERT_MESSAGE)));
                configSettings.setAlertButtonName(cursor.getString(cursor.getColumnIndex(KEY_CONF_ALERT_BUTTON_NAME)));
                configSettings.setAlertButtonType(cursor.getString(cursor.getColumnIndex(KEY_CONF_ALERT_BUTTON_TYPE)));
                configSettings.setNetworkType(cursor.getString(cursor.getColumnIndex(KEY_CONF_NETWORK_TYPE)));
                configSettings.setCdnGlobalStatus(cursor.getString(cursor.getColumnIndex(KEY_CONF_CDN_GLOBAL_STATUS)));
                configSettings.setPopupEnable(cursor.getInt(cursor.getColumnIndex(KEY_CONF_POPUP_ENABLE)) > 0);
                configSettings.setPopupTime(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_TIME)));
                configSettings.setPopupDelay(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_DELAY)));
                // Unlike popup_enable, the per-plan enable values stay strings, exactly as stored.
                configSettings.setPopupPlanAdsEnable(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_ADS_ENABLE)));
                configSettings.setPopupPlanAdsLabel(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_ADS_LABEL)));
                configSettings.setPopupPlanAdsText(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_ADS_TEXT)));
                configSettings.setPopupPlanAdsButton(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_ADS_BUTTON)));
                configSettings.setPopupPlanAdsBackground(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_ADS_BACKGROUND)));
                configSettings.setPopupPlanPlusEnable(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PLUS_ENABLE)));
                configSettings.setPopupPlanPlusLabel(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PLUS_LABEL)));
                configSettings.setPopupPlanPlusText(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PLUS_TEXT)));
                configSettings.setPopupPlanPlusButton(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PLUS_BUTTON)));
                configSettings.setPopupPlanPlusBackground(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PLUS_BACKGROUND)));
                configSettings.setPopupPlanPremiumEnable(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PREMIUM_ENABLE)));
                configSettings.setPopupPlanPremiumLabel(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PREMIUM_LABEL)));
                configSettings.setPopupPlanPremiumText(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PREMIUM_TEXT)));
                configSettings.setPopupPlanPremiumButton(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PREMIUM_BUTTON)));
                configSettings.setPopupPlanPremiumBackground(cursor.getString(cursor.getColumnIndex(KEY_CONF_POPUP_PLAN_PREMIUM_BACKGROUND)));

                // The ads block fills AdConfig from the same cursor row. None of these values is
                // converted; every one stays a string.
                adsSettings.setAdsEnable(cursor.getString(cursor.getColumnIndex(KEY_ADS_ADS_ENABLE)));
                adsSettings.setMobileAdsNetwork(cursor.getString(cursor.getColumnIndex(KEY_ADS_ADS_AD_NETWORK_NAME)));
                adsSettings.setAdmobAppId(cursor.getString(cursor.getColumnIndex(KEY_ADS_ADMOB_APP_ID)));
                adsSettings.setAdmobBannerId(cursor.getString(cursor.getColumnIndex(KEY_ADS_ADMOB_BANNER_ID)));
                adsSettings.setAdmobInterstitialId(cursor.getString(cursor.getColumnIndex(KEY_ADS_ADMOB_INTERSTITIAL_ID)));
                adsSettings.setAdmobNativeId(cursor.getString(cursor.getColumnIndex(KEY_ADS_ADMOB_NATIVE_ID)));
                adsSettings.setFanNativeId(cursor.getString(cursor.getColumnIndex(KEY_ADS_FAN_NATIVE_ID)));
                adsSettings.setFanBannerId(cursor.getString(cursor.getColumnIndex(KEY_ADS_FAN_BANNER_ID)));
                adsSettings.setFanInterstitialId(cursor.getString(cursor.getColumnIndex(KEY_ADS_FAN_INTERSTITIAL_ID)));
                adsSettings.setStartappAppId(cursor.getString(cursor.getColumnIndex(KEY_ADS_STARTAPP_APP_ID)));
                adsSettings.setStartappDeveloperId(cursor.getString(cursor.getColumnIndex(KEY_ADS_STARTAPP_DEVELOPER_ID)));
                adsSettings.setStartappReturnAds(cursor.getString(cursor.getColumnIndex(KEY_ADS_STARTAPP_RETURN_ADS)));
                adsSettings.setStartappAutomaticInterstitial(cursor.getString(cursor.getColumnIndex(KEY_ADS_STARTAPP_AUTOMATIC_INTERSTITIAL)));
                adsSettings.setStartappTimeDelay(cursor.getString(cursor.getColumnIndex(KEY_ADS_STARTAPP_TIME_DELAY)));
                adsSettings.setApplovinBannerId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_BANNER_ID)));
                adsSettings.setApplovinSecondaryBannerId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_SECONDARY_BANNER_ID)));
                adsSettings.setApplovinMrecId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_MREC_ID)));
                adsSettings.setApplovinNativeId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_NATIVE_ID)));
                adsSettings.setApplovinPlayerId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_PLAYER_ID)));
                adsSettings.setApplovinOthersPlayerId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_OTHERS_PLAYER_ID)));
                adsSettings.setApplovinPlayerDelay(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_PLAYER_DELAY)));
                adsSettings.setApplovinRewardId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_REWARD_ID)));
                adsSettings.setApplovinRewardDelay(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_REWARD_DELAY)));
                adsSettings.setApplovinInterstitialId(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_INTERSTITIAL_ID)));
                adsSettings.setApplovinInterstitialDelay(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_INTERSTITIAL_DELAY)));
                adsSettings.setApplovinMuted(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_MUTED)));
                adsSettings.setApplovinRetry(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_RETRY)));
                adsSettings.setApplovinSwitch(cursor.getString(cursor.getColumnIndex(KEY_ADS_APPLOVIN_SWITCH)));
                adsSettings.setAdPlayer(cursor.getString(cursor.getColumnIndex(KEY_ADS_AD_PLAYER)));
                adsSettings.setIronsourceKey(cursor.getString(cursor.getColumnIndex(KEY_ADS_IRONSOURCE_KEY)));
                adsSettings.setIronsourceInterstitialPlacementId(cursor.getString(cursor.getColumnIndex(KEY_ADS_IRONSOURCE_INTERSTITIAL_PLACEMENT_ID)));
                adsSettings.setIronsourceBannerPlacementId(cursor.getString(cursor.getColumnIndex(KEY_ADS_IRONSOURCE_BANNER_PLACEMENT_ID)));
                adsSettings.setIronsourceBannerSecondaryPlacementId(cursor.getString(cursor.getColumnIndex(KEY_ADS_IRONSOURCE_BANNER_SECONDARY_PLACEMENT_ID)));
                adsSettings.setIronsourceRewardPlacementId(cursor.getString(cursor.getColumnIndex(KEY_ADS_IRONSOURCE_REWARD_PLACEMENT_ID)));
                adsSettings.setIronsourceMrecPlacementId(cursor.getString(cursor.getColumnIndex(KEY_ADS_IRONSOURCE_MREC_PLACEMENT_ID)));

                // cursor.moveToNext comes last so that every column of the current row is read
                // before the cursor advances. The loop stops once isAfterLast is true.
                paymentText.setDisplays(cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_TEXT_DISPLAYS)));
                cursor.moveToNext();
            }
            // The sub-objects are attached inside the row check, which is why an empty table
            // returns a bundle without them.
            configBundle.setConfigSettings(configSettings);
            configBundle.setAdsSettings(adsSettings);
            configBundle.setPaymentText(paymentText);
        }
        cursor.close();
        return configBundle;
    }

    /**
     * The cursor starts at the last row and steps backwards until isBeforeFirst, so the list is
     * the cursor order reversed. For example, rows A, B, C give [C, B, A]. An empty table gives an
     * empty list, not null. The notification_id column is not copied.
     */
    public List getNotifications() {
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<NotificationItem> notifications = new ArrayList();
        if (cursor != null && cursor.moveToLast()) {
            while (!cursor.isBeforeFirst()) {
                NotificationItem notification = new NotificationItem();
                notification.setTitle(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TITLE)));
                notification.setMessage(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_MESSAGE)));
                notification.setType(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TYPE)));
                notification.setTime(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_TIME)));
                notification.setData(cursor.getString(cursor.getColumnIndex(KEY_NOTIFICATION_DATA)));
                notifications.add(notification);
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        return notifications;
    }

    /**
     * Closes the helper's database when the garbage collector finalizes this object, then lets
     * Object's finalize run. The time at which this happens is up to the runtime.
     */
    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }

    /**
     * Same last-row-wins pattern as getPlan. With no rows, it returns the entry created by new
     * ProfileEntry(false) with none of its setters called.
     */
    public ProfileEntry getProfile() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_PROFILE;
        Cursor cursor = db.rawQuery(selectQuery, null);
        ProfileEntry profileEntry = new ProfileEntry(false);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // setId receives the profile_id text column, not the table's AUTOINCREMENT id.
                profileEntry.setId(cursor.getString(cursor.getColumnIndex(KEY_T_PROFILE_ID)));
                profileEntry.setName(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_NAME)));
                profileEntry.setPin(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_PIN)));
                profileEntry.setPhoto(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_PHOTO)));
                profileEntry.setPhotoId(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_PHOTO_ID)));
                profileEntry.setUserId(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_USER_ID)));
                profileEntry.setShareId(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_SHARE_ID)));
                profileEntry.setShareToken(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_SHARE_TOKEN)));
                profileEntry.setEmailShare(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_EMAIL_SHARE)));
                profileEntry.setType(cursor.getString(cursor.getColumnIndex(KEY_PROFILE_TYPE)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return profileEntry;
    }

    /**
     * Reads every user row into one UserEntry, so the last row returned determines the result.
     * With no rows, the entry keeps its constructor defaults.
     */
    public UserEntry getUser() {
        String selectQuery = "SELECT * FROM " + TABLE_USER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        UserEntry userEntry = new UserEntry();
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                userEntry.setUserId(cursor.getString(cursor.getColumnIndex(KEY_T_USER_ID)));
                userEntry.setName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
                userEntry.setEmail(cursor.getString(cursor.getColumnIndex(KEY_USER_EMAIL)));
                // The two verify flags turn into booleans with getInt > 0. A value written by
                // updateUserEmailVerify or updateUserPhoneVerify shows up here on the next call.
                userEntry.setEmailVerify(cursor.getInt(cursor.getColumnIndex(KEY_USER_EMAIL_VERIFY)) > 0);
                userEntry.setPhone(cursor.getString(cursor.getColumnIndex(KEY_USER_PHONE)));
                userEntry.setPhoneVerify(cursor.getInt(cursor.getColumnIndex(KEY_USER_PHONE_VERIFY)) > 0);
                userEntry.setProfileImage(cursor.getString(cursor.getColumnIndex(KEY_USER_PROFILE_IMAGE)));
                userEntry.setToken(cursor.getString(cursor.getColumnIndex(KEY_USER_TOKEN)));
                userEntry.setStatus(cursor.getString(cursor.getColumnIndex(KEY_USER_STATUS)));
                userEntry.setDate(cursor.getString(cursor.getColumnIndex(KEY_USER_DATE)));
                userEntry.setReferenceCode(cursor.getString(cursor.getColumnIndex(KEY_USER_REFERENCE_CODE)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return userEntry;
    }

    /**
     * Load-and-count on the user table. It returns 0 once clearUsers has run.
     */
    public int getUserCount() {
        String countQuery = "SELECT  * FROM " + TABLE_USER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Appends a new row on every call. Because getPlan keeps the last row read, callers that want
     * exactly one plan run clearPlans first. SQLiteDatabase.insert returns the new row id, or -1
     * when the insert fails.
     */
    public long insertPlan(PlanRecord planRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PLAN_STATUS, planRecord.getStatus());
        values.put(KEY_PLAN_T_ID, planRecord.getPlanId());
        values.put(KEY_PLAN_TITLE, planRecord.getTitle());
        values.put(KEY_PLAN_EXPIRE_DATE, planRecord.getExpireDate());
        values.put(KEY_PLAN_EXPIRE_TIME, planRecord.getExpireTime());
        values.put(KEY_PLAN_DISPLAYS, planRecord.getDisplays());
        values.put(KEY_PLAN_TYPE, planRecord.getType());
        long id = db.insert(TABLE_PLAN, null, values);
        db.close();
        return id;
    }

    /**
     * The bundle's id is written into the PRIMARY KEY column, so inserting an id that already
     * exists breaks the uniqueness constraint. In that case insert returns -1 and writes nothing.
     * To replace a stored row, callers either run clearConfigurations before this or use
     * updateConfigurations with that id.
     */
    public long insertConfigurations(ConfigBundle configBundle) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, configBundle.getId());
        values.put(KEY_CONF_MENU, configBundle.getConfigSettings().getMenu());
        values.put(KEY_CONF_NOTIFICATION, configBundle.getConfigSettings().getNotification());
        values.put(KEY_CONF_NOTIFICATION_PURCHASE, configBundle.getConfigSettings().getNotificationPurchase());
        values.put(KEY_CONF_PROGRAM_GUIDE, configBundle.getConfigSettings().getProgramGuide());
        values.put(KEY_CONF_POPULAR_CAST, configBundle.getConfigSettings().getPopularCast());
        values.put(KEY_CONF_MANDATORY_LOGIN, configBundle.getConfigSettings().getMandatoryLogin());
        values.put(KEY_CONF_LOGIN_EMAIL, configBundle.getConfigSettings().getLoginEmail());
        values.put(KEY_CONF_LOGIN_FACEBOOK, configBundle.getConfigSettings().getLoginFacebook());
        values.put(KEY_CONF_LOGIN_GOOGLE, configBundle.getConfigSettings().getLoginGoogle());
        values.put(KEY_CONF_LOGIN_AMAZON, configBundle.getConfigSettings().getLoginAmazon());
        values.put(KEY_CONF_LOGIN_PHONE, configBundle.getConfigSettings().getLoginPhone());
        values.put(KEY_CONF_LOGIN_TOKEN, configBundle.getConfigSettings().getLoginToken());
        values.put(KEY_CONF_GENRE_SHOW, configBundle.getConfigSettings().getGenreShow());
        values.put(KEY_CONF_COUNTRY_SHOW, configBundle.getConfigSettings().getCountryShow());
        values.put(KEY_CONF_NUMBER_CONTACT, configBundle.getConfigSettings().getNumberContact());
        values.put(KEY_CONF_RECAPTCHA_ENABLE, configBundle.getConfigSettings().getRecaptchaEnable());
        values.put(KEY_CONF_RECAPTCHA_SITE_KEY, configBundle.getConfigSettings().getRecaptchaSiteKey());
        values.put(KEY_CONF_SITE_URL, configBundle.getConfigSettings().getSiteUrl());
        values.put(KEY_CONF_PAYMENT_API_URL, configBundle.getConfigSettings().getPaymentApiUrl());
        values.put(KEY_CONF_TERMS_URL, configBundle.getConfigSettings().getTermsUrl());
        values.put(KEY_CONF_DMCA_URL, configBundle.getConfigSettings().getDmcaUrl());
        values.put(KEY_CONF_DISCORD_URL, configBundle.getConfigSettings().getDiscordUrl());
        values.put(KEY_CONF_ANTI_VPN_ENABLE, configBundle.getConfigSettings().getAntiVpnEnable());
        values.put(KEY_CONF_EMAIL_CONTACT, configBundle.getConfigSettings().getEmailContact());
        values.put(KEY_CONF_INTRO_IMAGE_PORTRAIT, configBundle.getConfigSettings().getIntroImagePortrait());
        values.put(KEY_CONF_INTRO_IMAGE_LANDSCAPE, configBundle.getConfigSettings().getIntroImageLandscape());
        values.put(KEY_CONF_INTRO_TITLE_TEXT, configBundle.getConfigSettings().getIntroTitleText());
        values.put(KEY_CONF_INTRO_SUBTITLE_TEXT, configBundle.getConfigSettings().getIntroSubtitleText());
        values.put(KEY_CONF_PROFILE_RANGE, configBundle.getConfigSettings().getProfileRange());
        values.put(KEY_CONF_SUPPORT_URL, configBundle.getConfigSettings().getSupportUrl());
        values.put(KEY_CONF_AFILIATION_URL, configBundle.getConfigSettings().getAfiliationLabel());
        values.put(KEY_CONF_AFILIATION_TEXT, configBundle.getConfigSettings().getAfiliationText());
        values.put(KEY_CONF_AFILIATION_ALERT, configBundle.getConfigSettings().getAfiliationAlert());
        values.put(KEY_CONF_AFILIATION_COPY_MESSAGE, configBundle.getConfigSettings().getAfiliationCopyMessage());
        values.put(KEY_CONF_TELEGRAM_URL, configBundle.getConfigSettings().getTelegramUrl());
        values.put(KEY_CONF_LANGUAGE_ALLOW, configBundle.getConfigSettings().getLanguageAllow());
        values.put(KEY_CONF_GOOGLE_CLIENT_ID, configBundle.getConfigSettings().getGoogleClientId());
        values.put(KEY_CONF_GOOGLE_CLOUD_PROJECT_ID, configBundle.getConfigSettings().getGoogleCloudProjectId());
        values.put(KEY_CONF_DEVICE_BLOCKS, configBundle.getConfigSettings().getDeviceBlocks());
        values.put(KEY_CONF_LIMIT_PAGE_EPISODES, configBundle.getConfigSettings().getLimitPageEpisodes());
        values.put(KEY_CONF_USER_AGENT, configBundle.getConfigSettings().getUserAgent());
        values.put(KEY_CONF_VERIFY_EMAIL, configBundle.getConfigSettings().getVerifyEmail());
        values.put(KEY_CONF_VERIFY_PHONE, configBundle.getConfigSettings().getVerifyPhone());
        values.put(KEY_CONF_PHONE_VERIFICATION, configBundle.getConfigSettings().getPhoneVerification());
        values.put(KEY_CONF_DOMAINS_NAME, configBundle.getConfigSettings().getDomainsName());
        values.put(KEY_CONF_DOMAINS_NOT_ALLOWED, configBundle.getConfigSettings().getDomainsNotAllowed());
        values.put(KEY_CONF_SERVER_TESTER_DOMAINS, configBundle.getConfigSettings().getServerTesterDomains());
        values.put(KEY_CONF_REQUEST_PLAY_STORE_RATING, configBundle.getConfigSettings().getRequestPlayStoreRating());
        values.put(KEY_CONF_ALERT_TITLE, configBundle.getConfigSettings().getAlertTitle());
        values.put(KEY_CONF_ALERT_MESSAGE, configBundle.getConfigSettings().getAlertMessage());
        values.put(KEY_CONF_ALERT_BUTTON_NAME, configBundle.getConfigSettings().getAlertButtonName());
        values.put(KEY_CONF_ALERT_BUTTON_TYPE, configBundle.getConfigSettings().getAlertButtonType());
        values.put(KEY_CONF_NETWORK_TYPE, configBundle.getConfigSettings().getNetworkType());
        values.put(KEY_CONF_CDN_GLOBAL_STATUS, configBundle.getConfigSettings().getCdnGlobalStatus());
        values.put(KEY_CONF_POPUP_ENABLE, configBundle.getConfigSettings().getPopupEnable());
        values.put(KEY_CONF_POPUP_TIME, configBundle.getConfigSettings().getPopupTime());
        values.put(KEY_CONF_POPUP_DELAY, configBundle.getConfigSettings().getPopupDelay());
        values.put(KEY_CONF_POPUP_PLAN_ADS_ENABLE, configBundle.getConfigSettings().getPopupPlanAdsEnable());
        values.put(KEY_CONF_POPUP_PLAN_ADS_LABEL, configBundle.getConfigSettings().getPopupPlanAdsLabel());
        values.put(KEY_CONF_POPUP_PLAN_ADS_TEXT, configBundle.getConfigSettings().getPopupPlanAdsText());
        values.put(KEY_CONF_POPUP_PLAN_ADS_BUTTON, configBundle.getConfigSettings().getPopupPlanAdsButton());
        values.put(KEY_CONF_POPUP_PLAN_ADS_BACKGROUND, configBundle.getConfigSettings().getPopupPlanAdsBackground());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_ENABLE, configBundle.getConfigSettings().getPopupPlanPlusEnable());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_LABEL, configBundle.getConfigSettings().getPopupPlanPlusLabel());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_TEXT, configBundle.getConfigSettings().getPopupPlanPlusText());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_BUTTON, configBundle.getConfigSettings().getPopupPlanPlusButton());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_BACKGROUND, configBundle.getConfigSettings().getPopupPlanPlusBackground());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_ENABLE, configBundle.getConfigSettings().getPopupPlanPremiumEnable());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_LABEL, configBundle.getConfigSettings().getPopupPlanPremiumLabel());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_TEXT, configBundle.getConfigSettings().getPopupPlanPremiumText());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_BUTTON, configBundle.getConfigSettings().getPopupPlanPremiumButton());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_BACKGROUND, configBundle.getConfigSettings().getPopupPlanPremiumBackground());
        // The ads and payment values are read from separate sub-objects of the bundle. Each of
        // them, like getConfigSettings, has to be present before this method is called.
        values.put(KEY_ADS_ADS_ENABLE, configBundle.getAdsSettings().getAdsEnable());
        values.put(KEY_ADS_ADS_AD_NETWORK_NAME, configBundle.getAdsSettings().getMobileAdsNetwork());
        values.put(KEY_ADS_ADMOB_APP_ID, configBundle.getAdsSettings().getAdmobAppId());
        values.put(KEY_ADS_ADMOB_BANNER_ID, configBundle.getAdsSettings().getAdmobBannerId());
        values.put(KEY_ADS_ADMOB_INTERSTITIAL_ID, configBundle.getAdsSettings().getAdmobInterstitialId());
        values.put(KEY_ADS_ADMOB_NATIVE_ID, configBundle.getAdsSettings().getAdmobNativeId());
        values.put(KEY_ADS_FAN_BANNER_ID, configBundle.getAdsSettings().getFanBannerId());
        values.put(KEY_ADS_FAN_NATIVE_ID, configBundle.getAdsSettings().getFanNativeId());
        values.put(KEY_ADS_FAN_INTERSTITIAL_ID, configBundle.getAdsSettings().getFanInterstitialId());
        values.put(KEY_ADS_STARTAPP_APP_ID, configBundle.getAdsSettings().getStartappAppId());
        values.put(KEY_ADS_STARTAPP_DEVELOPER_ID, configBundle.getAdsSettings().getStartappDeveloperId());
        values.put(KEY_ADS_STARTAPP_RETURN_ADS, configBundle.getAdsSettings().getStartappReturnAds());
        values.put(KEY_ADS_STARTAPP_AUTOMATIC_INTERSTITIAL, configBundle.getAdsSettings().getStartappAutomaticInterstitial());
        values.put(KEY_ADS_STARTAPP_TIME_DELAY, configBundle.getAdsSettings().getStartappTimeDelay());
        values.put(KEY_ADS_APPLOVIN_BANNER_ID, configBundle.getAdsSettings().getApplovinBannerId());
        values.put(KEY_ADS_APPLOVIN_SECONDARY_BANNER_ID, configBundle.getAdsSettings().getApplovinSecondaryBannerId());
        values.put(KEY_ADS_APPLOVIN_MREC_ID, configBundle.getAdsSettings().getApplovinMrecId());
        values.put(KEY_ADS_APPLOVIN_NATIVE_ID, configBundle.getAdsSettings().getApplovinNativeId());
        values.put(KEY_ADS_APPLOVIN_PLAYER_ID, configBundle.getAdsSettings().getApplovinPlayerId());
        values.put(KEY_ADS_APPLOVIN_OTHERS_PLAYER_ID, configBundle.getAdsSettings().getApplovinOthersPlayerId());
        values.put(KEY_ADS_APPLOVIN_PLAYER_DELAY, configBundle.getAdsSettings().getApplovinPlayerDelay());
        values.put(KEY_ADS_APPLOVIN_REWARD_ID, configBundle.getAdsSettings().getApplovinRewardId());
        values.put(KEY_ADS_APPLOVIN_REWARD_DELAY, configBundle.getAdsSettings().getApplovinRewardDelay());
        values.put(KEY_ADS_APPLOVIN_INTERSTITIAL_ID, configBundle.getAdsSettings().getApplovinInterstitialId());
        values.put(KEY_ADS_APPLOVIN_INTERSTITIAL_DELAY, configBundle.getAdsSettings().getApplovinInterstitialDelay());
        values.put(KEY_ADS_APPLOVIN_MUTED, configBundle.getAdsSettings().getApplovinMuted());
        values.put(KEY_ADS_APPLOVIN_RETRY, configBundle.getAdsSettings().getApplovinRetry());
        values.put(KEY_ADS_APPLOVIN_SWITCH, configBundle.getAdsSettings().getApplovinSwitch());
        values.put(KEY_ADS_AD_PLAYER, configBundle.getAdsSettings().getAdPlayer());
        values.put(KEY_ADS_IRONSOURCE_KEY, configBundle.getAdsSettings().getIronsourceKey());
        values.put(KEY_ADS_IRONSOURCE_INTERSTITIAL_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceInterstitialPlacementId());
        values.put(KEY_ADS_IRONSOURCE_BANNER_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceBannerPlacementId());
        values.put(KEY_ADS_IRONSOURCE_BANNER_SECONDARY_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceBannerSecondaryPlacementId());
        values.put(KEY_ADS_IRONSOURCE_REWARD_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceRewardPlacementId());
        values.put(KEY_ADS_IRONSOURCE_MREC_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceMrecPlacementId());
        values.put(KEY_PAYMENT_TEXT_DISPLAYS, configBundle.getPaymentText().getDisplays());
        // This returns the rowid of the inserted configuration, which equals the id just supplied,
        // or -1 on failure. The connection is closed afterwards.
        long id = db.insert(TABLE_CONFIGURATIONS, null, values);
        db.close();
        return id;
    }

    /**
     * Appends one notification; SQLite assigns its notification_id. Each call adds a row, so
     * duplicates are kept, and getNotifications returns them in reverse cursor order.
     */
    public long insertNotification(NotificationItem notification) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTIFICATION_TITLE, notification.getTitle());
        values.put(KEY_NOTIFICATION_MESSAGE, notification.getMessage());
        values.put(KEY_NOTIFICATION_TYPE, notification.getType());
        values.put(KEY_NOTIFICATION_TIME, notification.getTime());
        values.put(KEY_NOTIFICATION_DATA, notification.getData());
        long id = db.insert(TABLE_NOTIFICATION, null, values);
        db.close();
        return id;
    }

    /**
     * Runs on the first open of a file that has no schema version, and is called again at the end
     * of onUpgrade and onDowngrade. Each statement uses IF NOT EXISTS, so only missing tables are
     * created. Tables that already exist keep their current columns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONFIGURATIONS_TABLE = createConfigurationsTableSql();
        String CREATE_PLAN_TABLE = createPlanTableSql();
        String CREATE_USER_TABLE = createUserTableSql();
        String CREATE_PROFILE_TABLE = createProfileTableSql();
        String CREATE_NOTIFICATION_TABLE = createNotificationTableSql();
        db.execSQL(CREATE_CONFIGURATIONS_TABLE);
        db.execSQL(CREATE_PLAN_TABLE);
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_PROFILE_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
    }

    /**
     * Runs when the file holds a version above 115. It clears data in the same order as onUpgrade:
     * it drops and recreates the tables first, then clears the login session and the two status
     * flags.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if they exist
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFIGURATIONS);
        // All five tables are dropped before onCreate, so every cached row, including the
        // configuration, is gone. Each table stays empty until the insert methods run again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);


        // Create tables again
        onCreate(db);

        // The user and profile rows were just dropped, so the sign-out and the flag resets below
        // bring the session state in line with the now empty tables. The sign-out step runs only
        // when getCurrentUser() returns non-null.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // FirebaseAuth.signOut clears the local Firebase session at once. The AuthUI sign-out
            // that follows returns a task, and its empty completion listener means this method
            // returns before that task finishes.
            FirebaseAuth.getInstance().signOut();
            AuthUI.getInstance().signOut(context).addOnCompleteListener(task -> {

            });
        }

        // Sets the "login_status" key in the "login_status" preferences file to false. apply
        // queues the write; commit on the same editor then writes synchronously and returns a
        // success flag, which is not read.
        SharedPreferences sharedLoginPreferences = context.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorLogin = sharedLoginPreferences.edit();
        editorLogin.putBoolean("login_status", false);
        editorLogin.apply();
        editorLogin.commit();

        // The same pattern for the "profile_status" file and key, matching the profile rows that
        // were just dropped.
        SharedPreferences sharedPreferences = context.getSharedPreferences("profile_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("profile_status", false);
        editor.apply();
        editor.commit();
    }

    /**
     * SQLiteOpenHelper calls this, inside its own transaction, during the first get*Database call
     * when the stored version is below 115. oldVersion and newVersion are not used, so every
     * upgrade wipes all data instead of migrating it step by step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if they exist
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFIGURATIONS);
        // The tables are dropped in the same order as in onCreate and onDowngrade. The order does
        // not matter, since no table declares a foreign key to another.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);

        // Create tables again
        onCreate(db);

        // Same sign-out step as in onDowngrade. It runs after the tables have been recreated, and
        // only when getCurrentUser() returns non-null.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
            AuthUI.getInstance().signOut(context).addOnCompleteListener(task -> {

            });
        }

        // As in onDowngrade, after the tables are rebuilt the stored login flag is set to false,
        // so that stored flags match the empty user table.
        SharedPreferences sharedLoginPreferences = context.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorLogin = sharedLoginPreferences.edit();
        editorLogin.putBoolean("login_status", false);
        editorLogin.apply();
        editorLogin.commit();

        // The profile flag is reset last. After this method returns, both preference flags read
        // false and all five tables are empty.
        SharedPreferences sharedPreferences = context.getSharedPreferences("profile_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("profile_status", false);
        editor.apply();
        editor.commit();
    }

    /**
     * Appends a profile row; getProfile returns the values of the last row read. Running
     * clearProfiles first keeps a single profile. The result is the new internal row id, or -1 on
     * failure.
     */
    public long insertProfile(ProfileEntry profileEntry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_PROFILE_NAME, profileEntry.getName());
        values.put(KEY_PROFILE_PHOTO, profileEntry.getPhoto());
        values.put(KEY_PROFILE_PHOTO_ID, profileEntry.getPhotoId());
        values.put(KEY_PROFILE_USER_ID, profileEntry.getUserId());
        values.put(KEY_PROFILE_SHARE_ID, profileEntry.getShareId());
        values.put(KEY_PROFILE_SHARE_TOKEN, profileEntry.getShareToken());
        values.put(KEY_PROFILE_EMAIL_SHARE, profileEntry.getEmailShare());
        values.put(KEY_PROFILE_TYPE, profileEntry.getType());
        values.put(KEY_PROFILE_PIN, profileEntry.getPin());
        // The entry's id goes into the profile_id text column, which getProfile later passes to
        // setId.
        values.put(KEY_T_PROFILE_ID, profileEntry.getId());
        long id = db.insert(TABLE_PROFILE, null, values);
        db.close();
        return id;
    }

    /**
     * Empties the plan table. After it, getPlanCount returns 0 and getPlan returns an unfilled
     * PlanRecord.
     */
    public void clearPlans() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_PLAN;
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Appends a user row. Its user_id becomes the key that updateUserEmailVerify and
     * updateUserPhoneVerify later match against. The method returns the new row id, or -1 on
     * failure, and closes the connection.
     */
    public long insertUser(UserEntry userEntry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USER_NAME, userEntry.getName());
        values.put(KEY_USER_EMAIL, userEntry.getEmail());
        values.put(KEY_USER_EMAIL_VERIFY, userEntry.getEmailVerify());
        values.put(KEY_USER_PHONE, userEntry.getPhone());
        values.put(KEY_USER_PHONE_VERIFY, userEntry.getPhoneVerify());
        values.put(KEY_USER_STATUS, userEntry.getStatus());
        values.put(KEY_USER_PROFILE_IMAGE, userEntry.getProfileImage());
        values.put(KEY_USER_TOKEN, userEntry.getToken());
        values.put(KEY_USER_DATE, userEntry.getDate());
        values.put(KEY_USER_REFERENCE_CODE, userEntry.getReferenceCode());
        // The account id goes into the TEXT user_id column; passing the same id again adds a
        // second row rather than replacing the first.
        values.put(KEY_T_USER_ID, userEntry.getUserId());
        long id = db.insert(TABLE_USER, null, values);
        db.close();
        return id;
    }

    /**
     * Empties the configurations table. After it, getConfigurations returns a bundle with no
     * sub-objects attached, and updateConfigurations changes 0 rows.
     */
    public void clearConfigurations() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_CONFIGURATIONS;
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Removes every stored notification. getNotifications then returns an empty list.
     * AUTOINCREMENT still continues from the highest id it has handed out.
     */
    public void clearNotifications() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + TABLE_NOTIFICATION;
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Rewrites the configurations row whose id equals configurationId and returns the number of
     * rows changed, 0 when that id is absent. The bundle's own id is not written, and the
     * connection stays open. Most columns come from the bundle, but the nine read back below come
     * from the row already stored.
     */
    public int updateConfigurations(ConfigBundle configBundle, long configurationId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CONF_MENU, configBundle.getConfigSettings().getMenu());
        values.put(KEY_CONF_NOTIFICATION, configBundle.getConfigSettings().getNotification());
        values.put(KEY_CONF_NOTIFICATION_PURCHASE, configBundle.getConfigSettings().getNotificationPurchase());
        values.put(KEY_CONF_PROGRAM_GUIDE, configBundle.getConfigSettings().getProgramGuide());
        values.put(KEY_CONF_POPULAR_CAST, configBundle.getConfigSettings().getPopularCast());
        values.put(KEY_CONF_MANDATORY_LOGIN, configBundle.getConfigSettings().getMandatoryLogin());
        values.put(KEY_CONF_LOGIN_EMAIL, configBundle.getConfigSettings().getLoginEmail());
        values.put(KEY_CONF_LOGIN_FACEBOOK, configBundle.getConfigSettings().getLoginFacebook());
        values.put(KEY_CONF_LOGIN_GOOGLE, configBundle.getConfigSettings().getLoginGoogle());
        values.put(KEY_CONF_LOGIN_AMAZON, configBundle.getConfigSettings().getLoginAmazon());
        values.put(KEY_CONF_LOGIN_PHONE, configBundle.getConfigSettings().getLoginPhone());
        values.put(KEY_CONF_LOGIN_TOKEN, configBundle.getConfigSettings().getLoginToken());
        values.put(KEY_CONF_GENRE_SHOW, configBundle.getConfigSettings().getGenreShow());
        values.put(KEY_CONF_COUNTRY_SHOW, configBundle.getConfigSettings().getCountryShow());
        values.put(KEY_CONF_NUMBER_CONTACT, configBundle.getConfigSettings().getNumberContact());
        values.put(KEY_CONF_RECAPTCHA_ENABLE, configBundle.getConfigSettings().getRecaptchaEnable());
        values.put(KEY_CONF_ANTI_VPN_ENABLE, configBundle.getConfigSettings().getAntiVpnEnable());
        values.put(KEY_CONF_RECAPTCHA_SITE_KEY, configBundle.getConfigSettings().getRecaptchaSiteKey());
        values.put(KEY_CONF_PAYMENT_API_URL, configBundle.getConfigSettings().getPaymentApiUrl());
        values.put(KEY_CONF_SITE_URL, configBundle.getConfigSettings().getSiteUrl());
        values.put(KEY_CONF_TERMS_URL, configBundle.getConfigSettings().getTermsUrl());
        values.put(KEY_CONF_DMCA_URL, configBundle.getConfigSettings().getDmcaUrl());
        values.put(KEY_CONF_DISCORD_URL, configBundle.getConfigSettings().getDiscordUrl());
        values.put(KEY_CONF_EMAIL_CONTACT, configBundle.getConfigSettings().getEmailContact());
        values.put(KEY_CONF_INTRO_IMAGE_PORTRAIT, configBundle.getConfigSettings().getIntroImagePortrait());
        values.put(KEY_CONF_INTRO_IMAGE_LANDSCAPE, configBundle.getConfigSettings().getIntroImageLandscape());
        values.put(KEY_CONF_INTRO_TITLE_TEXT, configBundle.getConfigSettings().getIntroTitleText());
        values.put(KEY_CONF_INTRO_SUBTITLE_TEXT, configBundle.getConfigSettings().getIntroSubtitleText());
        values.put(KEY_CONF_PROFILE_RANGE, configBundle.getConfigSettings().getProfileRange());
        values.put(KEY_CONF_SUPPORT_URL, configBundle.getConfigSettings().getSupportUrl());
        values.put(KEY_CONF_AFILIATION_URL, configBundle.getConfigSettings().getAfiliationLabel());
        values.put(KEY_CONF_AFILIATION_TEXT, configBundle.getConfigSettings().getAfiliationText());
        values.put(KEY_CONF_AFILIATION_ALERT, configBundle.getConfigSettings().getAfiliationAlert());
        values.put(KEY_CONF_AFILIATION_COPY_MESSAGE, configBundle.getConfigSettings().getAfiliationCopyMessage());
        values.put(KEY_CONF_TELEGRAM_URL, configBundle.getConfigSettings().getTelegramUrl());
        values.put(KEY_CONF_LANGUAGE_ALLOW, configBundle.getConfigSettings().getLanguageAllow());
        values.put(KEY_CONF_GOOGLE_CLIENT_ID, configBundle.getConfigSettings().getGoogleClientId());
        values.put(KEY_CONF_GOOGLE_CLOUD_PROJECT_ID, configBundle.getConfigSettings().getGoogleCloudProjectId());
        values.put(KEY_CONF_DEVICE_BLOCKS, configBundle.getConfigSettings().getDeviceBlocks());
        values.put(KEY_CONF_LIMIT_PAGE_EPISODES, configBundle.getConfigSettings().getLimitPageEpisodes());
        // These fields keep the values already stored in the table
        values.put(KEY_CONF_USER_AGENT, getConfigurations().getConfigSettings().getUserAgent());
        values.put(KEY_CONF_VERIFY_EMAIL, getConfigurations().getConfigSettings().getVerifyEmail());
        values.put(KEY_CONF_VERIFY_PHONE, getConfigurations().getConfigSettings().getVerifyPhone());
        values.put(KEY_CONF_PHONE_VERIFICATION, getConfigurations().getConfigSettings().getPhoneVerification());
        values.put(KEY_CONF_DOMAINS_NAME, getConfigurations().getConfigSettings().getDomainsName());
        values.put(KEY_CONF_DOMAINS_NOT_ALLOWED, getConfigurations().getConfigSettings().getDomainsNotAllowed());
        values.put(KEY_CONF_SERVER_TESTER_DOMAINS, getConfigurations().getConfigSettings().getServerTesterDomains());
        values.put(KEY_CONF_REQUEST_PLAY_STORE_RATING, getConfigurations().getConfigSettings().getRequestPlayStoreRating());
        values.put(KEY_CONF_ALERT_TITLE, getConfigurations().getConfigSettings().getAlertTitle());
        // From alert_message on, values come from the new bundle again, while alert_title, just
        // above, keeps the stored value.
        values.put(KEY_CONF_ALERT_MESSAGE, configBundle.getConfigSettings().getAlertMessage());
        values.put(KEY_CONF_ALERT_BUTTON_NAME, configBundle.getConfigSettings().getAlertButtonName());
        values.put(KEY_CONF_ALERT_BUTTON_TYPE, configBundle.getConfigSettings().getAlertButtonType());
        values.put(KEY_CONF_NETWORK_TYPE, configBundle.getConfigSettings().getNetworkType());
        values.put(KEY_CONF_CDN_GLOBAL_STATUS, configBundle.getConfigSettings().getCdnGlobalStatus());
        values.put(KEY_CONF_POPUP_ENABLE, configBundle.getConfigSettings().getPopupEnable());
        values.put(KEY_CONF_POPUP_TIME, configBundle.getConfigSettings().getPopupTime());
        values.put(KEY_CONF_POPUP_DELAY, configBundle.getConfigSettings().getPopupDelay());
        values.put(KEY_CONF_POPUP_PLAN_ADS_ENABLE, configBundle.getConfigSettings().getPopupPlanAdsEnable());
        values.put(KEY_CONF_POPUP_PLAN_ADS_LABEL, configBundle.getConfigSettings().getPopupPlanAdsLabel());
        values.put(KEY_CONF_POPUP_PLAN_ADS_TEXT, configBundle.getConfigSettings().getPopupPlanAdsText());
        values.put(KEY_CONF_POPUP_PLAN_ADS_BUTTON, configBundle.getConfigSettings().getPopupPlanAdsButton());
        values.put(KEY_CONF_POPUP_PLAN_ADS_BACKGROUND, configBundle.getConfigSettings().getPopupPlanAdsBackground());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_ENABLE, configBundle.getConfigSettings().getPopupPlanPlusEnable());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_LABEL, configBundle.getConfigSettings().getPopupPlanPlusLabel());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_TEXT, configBundle.getConfigSettings().getPopupPlanPlusText());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_BUTTON, configBundle.getConfigSettings().getPopupPlanPlusButton());
        values.put(KEY_CONF_POPUP_PLAN_PLUS_BACKGROUND, configBundle.getConfigSettings().getPopupPlanPlusBackground());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_ENABLE, configBundle.getConfigSettings().getPopupPlanPremiumEnable());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_LABEL, configBundle.getConfigSettings().getPopupPlanPremiumLabel());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_TEXT, configBundle.getConfigSettings().getPopupPlanPremiumText());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_BUTTON, configBundle.getConfigSettings().getPopupPlanPremiumButton());
        values.put(KEY_CONF_POPUP_PLAN_PREMIUM_BACKGROUND, configBundle.getConfigSettings().getPopupPlanPremiumBackground());

        // The ads block is written from the bundle's AdConfig in full. Every ad id and delay is
        // replaced on each update.
        values.put(KEY_ADS_ADS_ENABLE, configBundle.getAdsSettings().getAdsEnable());
        values.put(KEY_ADS_ADS_AD_NETWORK_NAME, configBundle.getAdsSettings().getMobileAdsNetwork());
        values.put(KEY_ADS_ADMOB_APP_ID, configBundle.getAdsSettings().getAdmobAppId());
        values.put(KEY_ADS_ADMOB_BANNER_ID, configBundle.getAdsSettings().getAdmobBannerId());
        values.put(KEY_ADS_ADMOB_INTERSTITIAL_ID, configBundle.getAdsSettings().getAdmobInterstitialId());
        values.put(KEY_ADS_ADMOB_NATIVE_ID, configBundle.getAdsSettings().getAdmobNativeId());
        values.put(KEY_ADS_FAN_BANNER_ID, configBundle.getAdsSettings().getFanBannerId());
        values.put(KEY_ADS_FAN_NATIVE_ID, configBundle.getAdsSettings().getFanNativeId());
        values.put(KEY_ADS_FAN_INTERSTITIAL_ID, configBundle.getAdsSettings().getFanInterstitialId());
        values.put(KEY_ADS_STARTAPP_APP_ID, configBundle.getAdsSettings().getStartappAppId());
        values.put(KEY_ADS_STARTAPP_DEVELOPER_ID, configBundle.getAdsSettings().getStartappDeveloperId());
        values.put(KEY_ADS_STARTAPP_RETURN_ADS, configBundle.getAdsSettings().getStartappReturnAds());
        values.put(KEY_ADS_STARTAPP_AUTOMATIC_INTERSTITIAL, configBundle.getAdsSettings().getStartappAutomaticInterstitial());
        values.put(KEY_ADS_STARTAPP_TIME_DELAY, configBundle.getAdsSettings().getStartappTimeDelay());
        values.put(KEY_ADS_APPLOVIN_BANNER_ID, configBundle.getAdsSettings().getApplovinBannerId());
        values.put(KEY_ADS_APPLOVIN_SECONDARY_BANNER_ID, configBundle.getAdsSettings().getApplovinSecondaryBannerId());
        values.put(KEY_ADS_APPLOVIN_MREC_ID, configBundle.getAdsSettings().getApplovinMrecId());
        values.put(KEY_ADS_APPLOVIN_NATIVE_ID, configBundle.getAdsSettings().getApplovinNativeId());
        values.put(KEY_ADS_APPLOVIN_PLAYER_ID, configBundle.getAdsSettings().getApplovinPlayerId());
        values.put(KEY_ADS_APPLOVIN_OTHERS_PLAYER_ID, configBundle.getAdsSettings().getApplovinOthersPlayerId());
        values.put(KEY_ADS_APPLOVIN_PLAYER_DELAY, configBundle.getAdsSettings().getApplovinPlayerDelay());
        values.put(KEY_ADS_APPLOVIN_REWARD_ID, configBundle.getAdsSettings().getApplovinRewardId());
        values.put(KEY_ADS_APPLOVIN_REWARD_DELAY, configBundle.getAdsSettings().getApplovinRewardDelay());
        values.put(KEY_ADS_APPLOVIN_INTERSTITIAL_ID, configBundle.getAdsSettings().getApplovinInterstitialId());
        values.put(KEY_ADS_APPLOVIN_INTERSTITIAL_DELAY, configBundle.getAdsSettings().getApplovinInterstitialDelay());
        values.put(KEY_ADS_APPLOVIN_MUTED, configBundle.getAdsSettings().getApplovinMuted());
        values.put(KEY_ADS_APPLOVIN_RETRY, configBundle.getAdsSettings().getApplovinRetry());
        values.put(KEY_ADS_APPLOVIN_SWITCH, configBundle.getAdsSettings().getApplovinSwitch());
        values.put(KEY_ADS_AD_PLAYER, configBundle.getAdsSettings().getAdPlayer());
        values.put(KEY_ADS_IRONSOURCE_KEY, configBundle.getAdsSettings().getIronsourceKey());
        values.put(KEY_ADS_IRONSOURCE_INTERSTITIAL_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceInterstitialPlacementId());
        values.put(KEY_ADS_IRONSOURCE_BANNER_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceBannerPlacementId());
        values.put(KEY_ADS_IRONSOURCE_BANNER_SECONDARY_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceBannerSecondaryPlacementId());
        values.put(KEY_ADS_IRONSOURCE_REWARD_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceRewardPlacementId());
        values.put(KEY_ADS_IRONSOURCE_MREC_PLACEMENT_ID, configBundle.getAdsSettings().getIronsourceMrecPlacementId());

        // Payment text is written last from the bundle's PaymentText. The update that follows
        // matches on the id column with configurationId bound as a string.
        values.put(KEY_PAYMENT_TEXT_DISPLAYS, configBundle.getPaymentText().getDisplays());

        // updating row
        return db.update(TABLE_CONFIGURATIONS, values, KEY_ID + " = ?", new String[]{String.valueOf(configurationId)});
    }
}
