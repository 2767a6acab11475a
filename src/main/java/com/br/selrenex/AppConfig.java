package com.br.selrenex;

/**
 * The app's settings: where its backend is, the keys of its protocol, and the flags that the
 * screens read and write while the app runs.
 */
public class AppConfig {

    /** Base URL of the app's backend. The system property selrenex.api.url points it elsewhere. */
    public static String BASE_URL = System.getProperty("selrenex.api.url", "http://127.0.0.1:8787/");

    /** Sent in the API-KEY header of every request. */
    public static final String API_KEY = "b1e9c0a4f2d84c6f9a0e5d3b7c2f1a86";

    /** Key of the payload encryption (ApiResult) in both directions. */
    public static final String ENCRYPTION_KEY = "5f0c8e2a9d4b7163e1a0c9f8b2d6e4a7";

    /** Where the peer SDK asks for its config. The system property selrenex.peer.url points it elsewhere. */
    public static String PEER_CONFIG_URL = System.getProperty("selrenex.peer.url", "http://127.0.0.1:8788/config");

    /** The app's key at the peer SDK's server, sent in its config request. */
    public static final String PEER_APP_KEY = "7d41e2b9c0a85f36";

    /** Support page, taken from the configuration's support_url. */
    public static String supportLink = "";

    /** False once the account sync answers "region". */
    public static boolean regionAllowed = true;

    /** The private DNS that the DNS check found on the deny list, and whether it blocked the app. */
    public static String blockedDns = "";
    public static boolean dnsBlocked = false;

    /** Extra content asked for in the catalogue lists (Settings, content requests). */
    public static boolean extraContentEnabled = false;

    /** Adult content opened with its access code, or switched on in Settings. */
    public static boolean adultAccess = false;

    /** Whether Settings offers the content switches (adult, extra content). */
    public static boolean showContentOptions = true;

    /** Posters shown as they are, unless the user asked for the copyright-safe view. */
    public static boolean showPosters = true;

    /** Debug mode, switched in Settings; not kept across starts. */
    public static boolean debugMode = false;
}
