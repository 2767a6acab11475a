package io.nn.lpop;

public abstract class DataStoreFactory {

  public static final DataStore2 createDataStore(String name, CorruptionHandler corruptionHandler, UnaryFunction produceMigrations, CoroutineScope scope) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(produceMigrations, "produceMigrations");
    Intrinsics.checkNotNullParameter(scope, "scope");
    return new DataStoreDelegate2(name, corruptionHandler, produceMigrations, scope);
  }

  public static DataStore2 createDataStore$default(String name, CorruptionHandler corruptionHandler, UnaryFunction produceMigrations, CoroutineScope scope, int mask, Object obj) {
    return createDataStore(name, (mask & 2) != 0 ? null : corruptionHandler, (mask & 4) != 0 ? EmptyMigrations.INSTANCE : produceMigrations, (mask & 8) != 0 ? ScopeFactory.create(DispatcherProvider.get().plus(JobFactory.create$default(null, 1, null))) : scope);
  }
}
