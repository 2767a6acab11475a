/*
 * Creates a read-only property backed by a DataStoreDelegate from a file name, an optional
 * corruption handler, a migrations producer and a coroutine scope. A second entry point
 * substitutes defaults for the parameters flagged in a bit mask.
 */
package io.nn.lpop;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class DataStoreFactory {

  /**
   * The name, migrations producer and scope must be non-null; the corruption handler may be null.
   */
  public static final ReadOnlyProperty createDataStore(String name, ReplaceFileCorruptionHandler corruptionHandler, Function1 produceMigrations, CoroutineScope scope) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(produceMigrations, "produceMigrations");
    Intrinsics.checkNotNullParameter(scope, "scope");
    return new DataStoreDelegate(name, corruptionHandler, produceMigrations, scope);
  }

  public static ReadOnlyProperty createDataStore$default(String name, ReplaceFileCorruptionHandler corruptionHandler, Function1 produceMigrations, CoroutineScope scope, int mask, Object obj) {
    // Bit 2 makes the handler null, bit 4 uses EmptyMigrations, and bit 8 builds a scope on the IO
    // dispatcher with a SupervisorJob; a mask of 14 therefore needs only the name.
    return createDataStore(name, (mask & 2) != 0 ? null : corruptionHandler, (mask & 4) != 0 ? EmptyMigrations.INSTANCE : produceMigrations, (mask & 8) != 0 ? CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))) : scope);
  }
}
