package io.nn.lpop;

import java.util.List;

/**
 * Stateless singleton; the private constructor leaves INSTANCE as the only instance.
 */
public final class PreferencesFactory {

    public static final PreferencesFactory INSTANCE = new PreferencesFactory();

    private PreferencesFactory() {
    }

    public final DataStore create(
            CorruptionHandler corruptionHandler,
            List migrations,
            CoroutineScope scope,
            Producer produceFile) {
        // corruptionHandler is the only argument not passed to Intrinsics.f.
        Intrinsics.f(migrations, "migrations");
        Intrinsics.f(scope, "scope");
        Intrinsics.f(produceFile, "produceFile");
        // The file producer is wrapped so every file it yields has its extension checked before
        // the core store gets it.
        final DataStore delegate = DataStoreCore.a.a(
                PreferencesFileType.PREFERENCES,
                corruptionHandler,
                migrations,
                scope,
                new FileExtensionValidator(produceFile));
        return new PreferencesWrapper(delegate);
    }
}
