/*
 * Describes a link shown in the chat: its URL, title, website and an optional preview image,
 * either decoded from JSON or built locally by fromUri as a helpdesk link with a drawable icon.
 * Java serialization is written by hand, storing plain fields and the non-serializable Preview as
 * a JSON string, so readObject and writeObject must keep the same field order. open sends a tap to
 * the in-app helpdesk when isOwnWebsite matches, and otherwise to a browser intent.
 */
package im.crisp.client.internal.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.br.selrenex.R;
import im.crisp.client.internal.session.AppSession;
import im.crisp.client.internal.model.channel.WebsiteInfo;
import im.crisp.client.internal.chat.ChatController;
import im.crisp.client.internal.incoming.SettingsEvent;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonParseException;

import im.crisp.client.internal.json.JsonCodec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public final class LinkPreview implements Serializable {
  /**
   * Matched exactly against the lowercased host, so any other subdomain of these sites is not
   * counted as a video host.
   */
  private static final List<String> VIDEO_HOSTS =
      Arrays.asList("youtube.com", "www.youtube.com", "dailymotion.com", "www.dailymotion.com");

  private static final class Preview {

    @SerializedName("image")
    private URL image;

    @SuppressWarnings("unused")
    @SerializedName("embed")
    private URL embed;

    @SuppressWarnings("unused")
    @SerializedName("excerpt")
    private String excerpt;
  }

  @SerializedName("url")
  private URL url;

  @SerializedName("title")
  private String title;

  @SuppressWarnings("unused")
  @SerializedName("website")
  private String website;

  @SerializedName("preview")
  private LinkPreview.Preview preview;

  /**
   * Transient, so JSON decoding leaves it 0, which hasIconRes reads as no icon; writeObject still
   * stores it explicitly for Java serialization.
   */
  private transient int iconRes = 0;

  private LinkPreview(URL url, String title) {
    this.url = url;
    this.title = title;
  }

  private LinkPreview(URL url, String title, int iconRes) {
    this(url, title);
    this.iconRes = iconRes;
  }

  public static LinkPreview fromUri(Context context, Uri uri) {
    URL url;
    try {
      // The conversion fails for URI schemes java.net.URL has no handler for; such input is logged
      // and gives null.
      url = new URL(uri.toString());
    } catch (MalformedURLException e) {
      e.printStackTrace();
      return null;
    }
    return new LinkPreview(
        url,
        context.getResources().getString(R.string.crisp_chat_chat_welcome_helpdesk),
        R.drawable.crisp_channel_helpdesk);
  }

  /**
   * Reads fields in exactly the order writeObject wrote them; changing one method without the
   * other breaks previously stored previews.
   */
  private void readObject(ObjectInputStream objectInputStream)
      throws IOException, ClassNotFoundException, JsonParseException {
    this.title = (String) objectInputStream.readObject();
    this.website = (String) objectInputStream.readObject();
    this.url = (URL) objectInputStream.readObject();
    // Preview does not implement Serializable, so it travels as a JSON string through JsonCodec.
    this.preview =
            JsonCodec.getInstance().fromJson(objectInputStream.readUTF(), LinkPreview.Preview.class);
    this.iconRes = objectInputStream.readInt();
  }

  private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
    objectOutputStream.writeObject(this.title);
    objectOutputStream.writeObject(this.website);
    objectOutputStream.writeObject(this.url);
    objectOutputStream.writeUTF(JsonCodec.getInstance().toJson(this.preview));
    objectOutputStream.writeInt(this.iconRes);
  }

  public int getIconRes() {
    return this.iconRes;
  }

  public void open(Context context) {
    if (this.url == null) {
      return;
    }
    if (this.isOwnWebsite()) {
      ChatController.getInstance().openHelpdesk();
    } else {
      Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url.toString()));
      targetIntent.addCategory(Intent.CATEGORY_BROWSABLE);
      // Starting the activity only when one resolves avoids ActivityNotFoundException on devices
      // with no app that can view the URL.
      if (targetIntent.resolveActivity(context.getPackageManager()) != null) {
        context.startActivity(targetIntent);
      }
    }
  }

  public URL getPreviewImage() {
    // Null unless a preview with an image was decoded, matching the test in hasPreview.
    return this.hasPreview() ? this.preview.image : null;
  }

  public String getTitle() {
    return this.title;
  }

  public URL getUrl() {
    return this.url;
  }

  public boolean hasIconRes() {
    return this.iconRes != 0;
  }

  public boolean hasPreview() {
    return this.preview != null && this.preview.image != null;
  }

  // True when the link points to the root of the configured website
  public boolean isOwnWebsite() {
    SettingsEvent settings = AppSession.getInstance().getSettings();
    // Missing settings, website channel or website URI each make the link count as external.
    if (settings == null) {
      return false;
    }
    WebsiteInfo websiteInfo = settings.channels.getWebsite(false);
    if (websiteInfo == null) {
      return false;
    }
    Uri websiteUri = websiteInfo.getUri();
    if (websiteUri == null) {
      return false;
    }
    try {
      URL websiteUrl = new URL(websiteUri.toString());
      // Only a bare root matches: with the same host, a link with no path gives true, while one
      // ending in "/" has path "/" and gives false.
      return this.url.getHost().equals(websiteUrl.getHost())
          && this.url.getPath().isEmpty();
    } catch (MalformedURLException e) {
      return false;
    }
  }

  public boolean isVideoHost() {
    // Assumes url is set; open checks for null first but this method does not.
    return VIDEO_HOSTS.contains(this.url.getHost().toLowerCase());
  }
}
