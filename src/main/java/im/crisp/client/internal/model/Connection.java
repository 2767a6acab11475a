/*
 * Maps the connection descriptor received as JSON: whether the socket is enabled, a cache buster
 * value and the nested socket endpoints. getSocketUrl reads the client endpoint out of the nested
 * Endpoints and SocketEndpoints holders and turns it into an https URL.
 */
package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Connection {
  private static final String HTTPS_SCHEME = "https";
  /**
   * Group 1 captures ws or wss only at the start of the string, so a scheme appearing later in the
   * text is never matched.
   */
  private static final Pattern WEBSOCKET_PATTERN = Pattern.compile("(^ws{1,2})://");

  @SuppressWarnings("unused")
  private static final class Endpoints {

    @SuppressWarnings("unused")
    private static final class SocketEndpoints {

      @SerializedName("client")
      private String client;

      @SuppressWarnings("unused")
      @SerializedName("stream")
      private String stream;
    }

    @SerializedName("socket")
    private SocketEndpoints socket;
  }

  @SerializedName("socket")
  private boolean socketEnabled;

  @SerializedName("endpoints")
  private Endpoints endpoints;

  @SerializedName("buster")
  private long cacheBuster;

  public final long getCacheBuster() {
    return this.cacheBuster;
  }

  // Swaps a ws:// or wss:// scheme of the client socket endpoint for https
  public final URL getSocketUrl() {
    // Assumes endpoints and its socket object were present in the decoded JSON; if either is
    // absent this throws NullPointerException.
    String orig = this.endpoints.socket.client;
    Matcher matcher = WEBSOCKET_PATTERN.matcher(orig);
    if (matcher.find()) {
      int groupIndex = 1;
      int schemeStart = matcher.start(groupIndex);
      int schemeEnd = matcher.end(groupIndex);
      if (schemeStart > -1 && schemeEnd > -1 && orig.length() > schemeEnd) {
        String kept = orig.substring(schemeEnd);
        orig = HTTPS_SCHEME + kept;
      }
    }
    try {
      return new URL(orig);
    } catch (MalformedURLException e) {
      // A malformed endpoint yields null instead of an exception, so callers must handle null.
      return null;
    }
  }

  public final boolean isSocketEnabled() {
    return this.socketEnabled;
  }
}
