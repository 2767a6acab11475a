package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.datastore.core.DataStore;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileExtensionValidatorTest {

    @Test
    public void preferencesFileNameIsAccepted() {
        File file = new File("datastore/settings.preferences_pb");
        assertSame(file, new FileExtensionValidator((Function0) () -> file).invoke());
    }

    @Test
    public void wrongExtensionIsRefused() {
        File file = new File("datastore/settings.json");
        try {
            new FileExtensionValidator((Function0) () -> file).invoke();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("preferences_pb"));
        }
    }

    @Test
    public void delegateBuildsOneStorePerName() {
        Context context = RuntimeEnvironment.getApplication();
        DataStoreDelegate delegate = (DataStoreDelegate) DataStoreFactory.createDataStore$default("settings", null, null, null, 14, null);

        DataStore store = delegate.getValue(context, null);
        assertSame(store, delegate.getValue(context, null));
        assertEquals("settings.preferences_pb", new FileProvider2(context, delegate).invoke().getName());
    }
}
