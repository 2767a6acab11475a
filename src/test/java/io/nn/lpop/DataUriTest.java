package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DataUriTest {

    @Test
    public void equalityCoversTypeEncodingAndData() {
        DataUri uri = new DataUri("image/png", true, "iVBORw0KGgo=");
        assertEquals(new DataUri("image/png", true, "iVBORw0KGgo="), uri);
        assertEquals(new DataUri("image/png", true, "iVBORw0KGgo=").hashCode(), uri.hashCode());
        assertNotEquals(new DataUri("image/png", false, "iVBORw0KGgo="), uri);
        assertNotEquals(new DataUri(null, true, "iVBORw0KGgo="), uri);
        assertEquals(new DataUri(null, false, null), new DataUri(null, false, null));
    }
}
