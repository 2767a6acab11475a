/*
 * Zero-argument Kotlin function that DataStoreDelegate hands to the DataStore factory to locate
 * the preferences file for that delegate's name.
 */
package io.nn.lpop;

import androidx.datastore.preferences.PreferenceDataStoreFile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import java.io.File;

final class FileProvider2 extends Lambda implements Function0 {
    final Context context;

    final DataStoreDelegate delegate;

    FileProvider2(Context context, final DataStoreDelegate delegate) {
        // Arity 0 matches the Function0 contract.
        super(0);
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public final File invoke() {
        Context context = this.context;
        // Resolved on every invoke, using the delegate's name as the preferences data store name.
        return PreferenceDataStoreFile.preferencesDataStoreFile(context, DataStoreDelegate.getName(this.delegate));
    }
}
