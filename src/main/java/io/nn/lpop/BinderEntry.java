package io.nn.lpop;

import android.os.IBinder;

/**
 * The four fields that ParcelableCreator reads, in field id order 1 to 4.
 */
final class BinderEntry {
    final String name;
    final IBinder binder;
    final boolean flag3;
    final boolean flag4;

    BinderEntry(String name, IBinder binder, boolean flag3, boolean flag4) {
        this.name = name;
        this.binder = binder;
        this.flag3 = flag3;
        this.flag4 = flag4;
    }
}
