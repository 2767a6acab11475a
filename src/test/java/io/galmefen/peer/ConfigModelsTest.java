package io.galmefen.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import io.galmefen.peer.config.models.Config;
import io.galmefen.peer.config.models.ConfigRequest;
import io.galmefen.peer.config.models.ConfigRequestJsonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigModelsTest {
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void configRequestGoesToJsonAndBackThroughItsAdapter() throws Exception {
        JsonAdapter<ConfigRequest> adapter = moshi.adapter(ConfigRequest.class);
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(ConfigRequest)"));
        ConfigRequest request = new ConfigRequest("com.br.selrenex", "k1", "android", "1.0.0-rc05");
        String json = adapter.toJson(request);
        assertEquals("{\"appId\":\"com.br.selrenex\",\"appKey\":\"k1\",\"platform\":\"android\",\"version\":\"1.0.0-rc05\"}", json);
        assertEquals(request, adapter.fromJson(json));
    }

    @Test
    public void configGoesToJsonAndBackThroughItsAdapter() throws Exception {
        JsonAdapter<Config> adapter = moshi.adapter(Config.class);
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(Config)"));
        Config config = new Config("https://ap.test/a", "tok", true, 7);
        assertEquals(config, adapter.fromJson(adapter.toJson(config)));
    }

    @Test
    public void absentDefaultedFieldTakesConfigDefaultAndUnknownKeysAreSkipped() throws Exception {
        // kill read, maxUsers absent: goes through Config's defaults constructor
        Config config = moshi.adapter(Config.class).fromJson("{\"apUrl\":\"u\",\"x\":[1,{}],\"auth\":\"a\",\"kill\":true}");
        assertEquals(new Config("u", "a", true, 0), config);
    }

    @Test
    public void missingRequiredFieldIsRefused() {
        JsonDataException configError = assertThrows(JsonDataException.class,
                () -> moshi.adapter(Config.class).fromJson("{\"apUrl\":\"u\",\"maxUsers\":3}"));
        assertEquals("Required value 'auth' missing at $", configError.getMessage());
        JsonDataException requestError = assertThrows(JsonDataException.class,
                () -> new ConfigRequestJsonAdapter(moshi).fromJson("{\"appId\":\"a\",\"appKey\":\"k\",\"platform\":\"android\"}"));
        assertEquals("Required value 'version' missing at $", requestError.getMessage());
    }

    @Test
    public void explicitNullOfRequiredFieldIsRefused() {
        JsonDataException error = assertThrows(JsonDataException.class,
                () -> moshi.adapter(Config.class).fromJson("{\"apUrl\":null,\"auth\":\"a\"}"));
        assertEquals("Non-null value 'apUrl' was null at $.apUrl", error.getMessage());
    }
}
