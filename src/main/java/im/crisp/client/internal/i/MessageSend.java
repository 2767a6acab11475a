/*
 * Builds the "message:send" request in one of two ways. It either re-sends an existing Message
 * with that message's own origin, content, type, timestamp and fingerprint, or it creates a new
 * chat message from content with a fresh timestamp and a fingerprint derived from that timestamp.
 * Both paths then sign the request with HmacSHA256 over the website id, fingerprint and type key,
 * hex-encoded after a fixed prefix.
 */
package im.crisp.client.internal.i;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.model2.Content;
import im.crisp.client.internal.event.Request;
import im.crisp.client.internal.util.SupportedLocales;

/**
 * A request to send a message to backend.
 */
public final class MessageSend extends Request
{
    /** Message sending event name. */
    public static final String EVENT = "message:send";

    /*
     * Messages are signed with an HMAC over the given value, the fingerprint and the message type.
     */
    private static final String SIGNING_KEY = "YOUR_SIGNING_KEY";
    private static final String SIGNATURE_PREFIX = "crisp-sdk-android";
    private static final String MAC_ALGORITHM = "HmacSHA256";
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    @SerializedName("type")
    private final Message.MessageType type;

    @SerializedName("content")
    private final Content content;

    @SerializedName("origin")
    private final Message.MessageOrigin origin;

    @SerializedName("fingerprint")
    private final long fingerprint;

    @SerializedName("timestamp")
    private final Date timestamp;

    @SerializedName("signature")
    private final String signature;

    private MessageSend(Message.MessageOrigin origin, Content content, String websiteId)
    {
        this.event = EVENT;
        this.origin = origin;
        this.content = content;
        // The message type is looked up from the runtime class of the content.
        this.type = Message.MessageType.CLASS_TO_TYPE.get(content.getClass());
        this.timestamp = new Date();
        this.fingerprint = SupportedLocales.generateFingerprint(this.timestamp);
        // sign reads both the fingerprint and the type, so it has to run after both are assigned.
        this.signature = this.sign(websiteId);
    }

    private MessageSend(Message message, String websiteId)
    {
        this.event = EVENT;
        this.origin = message.getOrigin();
        this.content = message.getContent();
        this.type = message.getType();
        this.timestamp = message.getTimestamp();
        this.fingerprint = message.getFingerprint();
        this.signature = this.sign(websiteId);
    }

    public static MessageSend fromMessage(Message message, String websiteId)
    {
        return new MessageSend(message, websiteId);
    }

    public static MessageSend fromContent(Content content, String websiteId)
    {
        return new MessageSend(new Message.MessageOrigin(Message.MessageOrigin.OriginKind.CHAT),
                content, websiteId);
    }

    private String sign(String websiteId)
    {
        // For website id "abc", fingerprint 42 and type key "text", the signed value is
        // "[abc|42|text]".
        String value = '[' + websiteId + '|' + this.fingerprint + '|' + this.type.getKey() + ']';
        // If the MAC cannot be obtained or initialised, the exception is printed and the bracketed
        // value itself follows the prefix in place of a hex digest.
        String digest = value;
        try {
            Mac mac = Mac.getInstance(MAC_ALGORITHM);
            SecretKeySpec secretKeySpec = new SecretKeySpec(SIGNING_KEY.getBytes(), MAC_ALGORITHM);
            mac.init(secretKeySpec);
            byte[] rawHmac = mac.doFinal(value.getBytes());
            digest = toHex(rawHmac);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        // On success the result is the prefix, a colon and 64 hex characters, because SHA-256
        // yields 32 bytes.
        return SIGNATURE_PREFIX + ':' + digest;
    }

    private static String toHex(byte[] bytes)
    {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF undoes sign extension: byte -93 becomes 163, which gives 'a' from
            // its high nibble 10 and '3' from its low nibble 3.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public Content getContent()
    {
        return this.content;
    }

    public Message.MessageType getType()
    {
        return this.type;
    }
}
