package io.nn.lpop;

import android.content.Context;

import java.io.File;

final class FileProvider2 extends Lambda implements Producer {
    final Context context;

    final DataStoreDelegate delegate;

    FileProvider2(Context context, final DataStoreDelegate delegate) {
        super(0);
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public final File invoke() {
        Context context = this.context;
        return DataStoreFiles.preferencesDataStoreFile(context, DataStoreDelegate.getName(this.delegate));
    }
}
