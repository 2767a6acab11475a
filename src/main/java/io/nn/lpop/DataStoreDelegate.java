package io.nn.lpop;

import android.content.Context;

import java.util.List;

public final class DataStoreDelegate implements ReadOnlyDelegate {
   private final CoroutineScope scope;
   private final Object lock;
   private volatile DataStore dataStore;
   private final String name;
   private final CorruptionHandler serializer;
   private final UnaryFunction produceMigrations;

   public DataStoreDelegate(String name, CorruptionHandler serializer, UnaryFunction produceMigrations, CoroutineScope scope) {
      this.name = name;
      this.serializer = serializer;
      this.produceMigrations = produceMigrations;
      this.scope = scope;
      this.lock = new Object();
   }

   public static final String getName(final DataStoreDelegate delegate) {
      return delegate.name;
   }

   @Override
   public Object getValue(Object thisRef, PropertyRef property) {
      return getValue((Context) thisRef, property);
   }

   public DataStore getValue(Context thisRef, final PropertyRef property) {
      DataStore dataStore = this.dataStore;
      if (dataStore == null) {
         // Double-checked creation so the store is built only once.
         synchronized (this.lock) {
            if (this.dataStore == null) {
               Context applicationContext = thisRef.getApplicationContext();
               PreferencesFactory factory = PreferencesFactory.INSTANCE;
               CorruptionHandler serializer = this.serializer;
               UnaryFunction produceMigrations = this.produceMigrations;
               this.dataStore = factory.create(serializer, (List) produceMigrations.invoke(applicationContext), this.scope, new FileProvider2(applicationContext, this));
            }
            dataStore = this.dataStore;
         }
      }
      return dataStore;
   }
}
