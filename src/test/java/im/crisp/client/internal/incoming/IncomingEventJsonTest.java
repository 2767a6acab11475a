package im.crisp.client.internal.incoming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import im.crisp.client.internal.json.JsonCodec;
import im.crisp.client.internal.model.HealthStatus;
import im.crisp.client.internal.model.Message;
import im.crisp.client.internal.model.Settings;
import im.crisp.client.internal.model2.ChoiceField;
import im.crisp.client.internal.model2.TextContent;
import im.crisp.client.internal.session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class IncomingEventJsonTest {

    private static final String SETTINGS_JSON = "{\"website\":\"Loja\",\"domain\":\"loja.example\","
            + "\"online\":true,\"trial\":false,"
            + "\"channels\":{\"website\":{\"url\":\"https://loja.example\"}},"
            + "\"operators\":[{\"nickname\":\"Ana Souza\",\"user_id\":\"op1\",\"timestamp\":1700000000000}],"
            + "\"settings\":{\"email_visitors\":true,\"phone_visitors\":true,\"force_identify\":true,"
            + "\"blocked_locales\":[\"en\"],\"color_theme\":\"default\"}}";

    @After
    public void clearSession() {
        AppSession.getInstance().setSettings(null);
    }

    @Test
    public void messageUpdatedEventReadsFingerprintAndContent() {
        MessageUpdatedEvent event = JsonCodec.getInstance().fromJson(
                "{\"fingerprint\":170000000000042,\"content\":{\"text\":\"Olá, tudo bem?\"}}",
                MessageUpdatedEvent.class);

        assertEquals(170000000000042L, event.getFingerprint());
        assertEquals("Olá, tudo bem?", ((TextContent) event.getContent()).getText());
        assertNull(event.getError());
    }

    @Test
    public void pickerContentIsReadAsChoiceField() {
        MessageUpdatedEvent event = JsonCodec.getInstance().fromJson(
                "{\"fingerprint\":1,\"content\":{\"id\":\"p\",\"text\":\"Escolha\","
                        + "\"choices\":[{\"label\":\"Sim\",\"value\":\"sim\",\"selected\":true}]}}",
                MessageUpdatedEvent.class);

        ChoiceField picker = (ChoiceField) event.getContent();
        assertEquals("sim", picker.getChoices().get(0).getValue());
        assertTrue(picker.getChoices().get(0).isSelected());
    }

    @Test
    public void sessionJoinedEventReadsSessionAndStorage() {
        SessionJoinedEvent event = JsonCodec.getInstance().fromJson("{\"session_id\":\"session_abc\","
                + "\"session_hash\":\"h1\",\"buster\":77,\"users_available\":true,"
                + "\"last_available\":1700000000000,"
                + "\"status\":{\"health\":\"dead\",\"since\":1690000000000},"
                + "\"storage\":{\"state\":{\"alert\":{\"warn_reply\":\"show\"}},\"message\":["
                + "{\"fingerprint\":2,\"type\":\"text\",\"from\":\"operator\",\"origin\":\"chat\","
                + "\"timestamp\":1700000002000,\"content\":{\"text\":\"segunda\"}},"
                + "{\"fingerprint\":1,\"type\":\"text\",\"from\":\"user\",\"origin\":\"chat\","
                + "\"timestamp\":1700000001000,\"content\":{\"text\":\"primeira\"}}]}}",
                SessionJoinedEvent.class);

        assertEquals("session_abc", event.getSessionId());
        assertEquals("h1", event.getSessionHash());
        assertEquals(77L, event.getBuster());
        assertTrue(event.isUsersAvailable());
        assertEquals(new Date(1700000000000L), event.getLastAvailable());
        assertEquals(HealthStatus.Health.DEAD, event.getStatus().getHealth());
        assertTrue(event.getStorageState().isWarnReply());
        assertFalse(event.getStorageState().isEmailInvalid());

        // Stored messages come back oldest first, whatever the order of the JSON.
        List<Message> messages = event.getStorageMessages();
        assertEquals(2, messages.size());
        assertEquals(1L, messages.get(0).getFingerprint());
        assertEquals(Message.MessageType.TEXT, messages.get(0).getType());
        assertEquals("primeira", ((TextContent) messages.get(0).getContent()).getText());
    }

    @Test
    public void sessionJoinedCollectAttributesKeepsDataAndReturnsOnlyTheDelta() {
        SessionJoinedEvent event = JsonCodec.getInstance().fromJson(
                "{\"session_id\":\"s\",\"data\":{\"plano\":\"mensal\"}}", SessionJoinedEvent.class);
        HashMap<String, Integer> integers = new HashMap<>();
        integers.put("pontos", 12);

        JsonObject delta = event.collectAttributes(null, integers, null);

        assertEquals(1, delta.size());
        assertEquals(12, delta.get("pontos").getAsInt());
        JsonObject written = JsonCodec.getInstance().toJsonTree(event).getAsJsonObject().getAsJsonObject("data");
        assertEquals("mensal", written.get("plano").getAsString());
        assertEquals(12, written.get("pontos").getAsInt());
    }

    @Test
    public void settingsEventReadsWebsiteOperatorsAndPreferences() {
        SettingsEvent event = JsonCodec.getInstance().fromJson(SETTINGS_JSON, SettingsEvent.class);

        assertEquals("Loja", event.website);
        assertTrue(event.online);
        assertEquals("Ana Souza", event.operators.get(0).nickname);
        assertEquals("AS", event.operators.get(0).getInitials());
        assertFalse(event.operators.get(0).isAnonymous());
        assertEquals("https://loja.example", event.channels.getWebsite(false).getUri().toString());
        assertEquals(EnumSet.of(Settings.IdentityType.EMAIL, Settings.IdentityType.PHONE),
                event.preferences.getIdentityTypes());
        assertTrue(event.preferences.isIdentityForced());
        // The device locale (en under Robolectric) is in blocked_locales, so the chat is off.
        assertFalse(event.isEnabled());
    }

    @Test
    public void settingsEventSurvivesJavaSerialization() throws Exception {
        SettingsEvent event = JsonCodec.getInstance().fromJson(SETTINGS_JSON, SettingsEvent.class);
        event.setBaseUrl("https://chat.loja.example/");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(event);
        }
        SettingsEvent copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (SettingsEvent) in.readObject();
        }

        assertEquals("Loja", copy.website);
        assertEquals("https://chat.loja.example/", copy.getBaseUrl());
        assertEquals("op1", copy.operators.get(0).userId);
        assertTrue(copy.preferences.hasIdentityChannel());
    }

    @Test
    public void ownWebsiteRootLinkIsRecognisedFromSettings() throws Exception {
        AppSession.getInstance().setSettings(JsonCodec.getInstance().fromJson(SETTINGS_JSON, SettingsEvent.class));

        im.crisp.client.internal.model.LinkPreview own = JsonCodec.getInstance().fromJson(
                "{\"url\":\"https://loja.example\",\"title\":\"Loja\"}", im.crisp.client.internal.model.LinkPreview.class);
        im.crisp.client.internal.model.LinkPreview other = JsonCodec.getInstance().fromJson(
                "{\"url\":\"https://www.youtube.com/watch?v=1\"}", im.crisp.client.internal.model.LinkPreview.class);

        assertTrue(own.isOwnWebsite());
        assertFalse(other.isOwnWebsite());
        assertTrue(other.isVideoHost());
    }
}
