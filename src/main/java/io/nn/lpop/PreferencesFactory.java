/*
 * Singleton that builds a Preferences DataStore. It checks the arguments, passes
 * PreferencesSerializer and a produceFile wrapped in FileExtensionValidator to the core
 * DataStoreFactory, and wraps the resulting store in PreferenceDataStore.
 */
package io.nn.lpop;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.PreferenceDataStore;
import androidx.datastore.preferences.core.PreferencesSerializer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PreferencesFactory {

    public static final PreferencesFactory INSTANCE = new PreferencesFactory();

    private PreferencesFactory() {
    }

    public final DataStore create(
            ReplaceFileCorruptionHandler corruptionHandler,
            List migrations,
            CoroutineScope scope,
            Function0 produceFile) {
        // corruptionHandler is the only argument not passed to Intrinsics.checkNotNullParameter.
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(produceFile, "produceFile");
        // produceFile is not called here; the extension check runs only when the core store
        // invokes the wrapper, so a wrong file shows up later as IllegalStateException.
        final DataStore delegate = androidx.datastore.core.DataStoreFactory.INSTANCE.create(
                PreferencesSerializer.INSTANCE,
                corruptionHandler,
                migrations,
                scope,
                new FileExtensionValidator(produceFile));
        return new PreferenceDataStore(delegate);
    }
}
