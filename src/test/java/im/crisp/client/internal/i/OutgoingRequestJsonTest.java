package im.crisp.client.internal.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

import im.crisp.client.internal.json.JsonCodec;
import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.model2.TextContent;

@RunWith(RobolectricTestRunner.class)
public class OutgoingRequestJsonTest {

    private static JsonObject json(Object request) {
        return JsonCodec.getInstance().toJsonTree(request).getAsJsonObject();
    }

    @Test
    public void messageSendIsWrittenWithTypeContentOriginAndSignature() {
        long before = System.currentTimeMillis();
        MessageSend send = MessageSend.fromContent(new TextContent("Quero ajuda"), "site-1");

        JsonObject out = json(send);

        assertEquals("text", out.get("type").getAsString());
        assertEquals("Quero ajuda", out.getAsJsonObject("content").get("text").getAsString());
        assertEquals("chat", out.get("origin").getAsString());
        long timestamp = out.get("timestamp").getAsLong();
        assertTrue(timestamp >= before);
        // The fingerprint is built from the timestamp it goes with.
        assertEquals(timestamp, out.get("fingerprint").getAsLong() / 1000);
        assertTrue(out.get("signature").getAsString().matches("crisp-sdk-android:[0-9a-f]{64}"));
        // The socket event name is not part of the payload.
        assertFalse(out.has("event"));
        assertEquals(6, out.size());
    }

    @Test
    public void resendingAMessageKeepsItsIdentityAndSignsPerWebsite() {
        Message message = new Message(new TextContent("oi"), 1700000000000123L, Message.MessageSender.USER,
                true, new Message.MessageOrigin(Message.MessageOrigin.OriginKind.CHAT),
                Collections.emptyList(), new Date(1700000000000L), Message.MessageType.TEXT, false, null);

        JsonObject first = json(MessageSend.fromMessage(message, "site-1"));
        JsonObject again = json(MessageSend.fromMessage(message, "site-1"));
        JsonObject otherSite = json(MessageSend.fromMessage(message, "site-2"));

        assertEquals(1700000000000123L, first.get("fingerprint").getAsLong());
        assertEquals(1700000000000L, first.get("timestamp").getAsLong());
        assertEquals(first.get("signature"), again.get("signature"));
        assertNotEquals(first.get("signature"), otherSite.get("signature"));
    }

    @Test
    public void deliveredAckCarriesTheMessageFingerprint() {
        Message message = new Message(new TextContent("oi"), 42L, Message.MessageSender.OPERATOR,
                false, null, null, new Date(), Message.MessageType.TEXT, false, null);

        JsonObject out = json(new DeliveredAck(message));

        assertEquals("chat", out.get("origin").getAsString());
        assertEquals(42L, out.getAsJsonArray("fingerprints").get(0).getAsLong());
    }

    @Test
    public void storageSyncUpdateWrapsOneMessageInAList() {
        Message message = new Message(new TextContent("oi"), 7L, Message.MessageSender.USER,
                true, null, null, new Date(5L), Message.MessageType.TEXT, false, null);

        JsonObject out = json(StorageSyncUpdate.fromMessage(message));

        assertEquals("message", out.get("type").getAsString());
        assertTrue(out.get("ray").getAsString().startsWith("message-"));
        assertEquals(7L, out.getAsJsonArray("data").get(0).getAsJsonObject().get("fingerprint").getAsLong());
    }
}
