/*
 * Kotlin ReadOnlyProperty that lazily creates one DataStore per delegate instance and caches it,
 * with a Context as the receiver. The first getValue call builds the store through
 * PreferencesFactory.INSTANCE. It passes the corruption handler, the migrations produced from the
 * application context, the coroutine scope, and a FileProvider2 that derives the backing file from
 * this delegate's name. Later calls return the cached store without taking the lock.
 */
package io.nn.lpop;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import java.util.List;

public final class DataStoreDelegate implements ReadOnlyProperty {
   private final CoroutineScope scope;
   private final Object lock;
   /**
    * volatile so that the unsynchronized first read in getValue sees a fully published store, or
    * null.
    */
   private volatile DataStore dataStore;
   private final String name;
   private final ReplaceFileCorruptionHandler serializer;
   private final Function1 produceMigrations;

   public DataStoreDelegate(String name, ReplaceFileCorruptionHandler serializer, Function1 produceMigrations, CoroutineScope scope) {
      this.name = name;
      this.serializer = serializer;
      this.produceMigrations = produceMigrations;
      this.scope = scope;
      this.lock = new Object();
   }

   /**
    * Static accessor FileProvider2 uses to read the store name when it resolves the file.
    */
   public static final String getName(final DataStoreDelegate delegate) {
      return delegate.name;
   }

   @Override
   public Object getValue(Object thisRef, KProperty property) {
      // Any receiver that is not a Context makes this cast throw ClassCastException.
      return getValue((Context) thisRef, property);
   }

   public DataStore getValue(Context thisRef, final KProperty property) {
      DataStore dataStore = this.dataStore;
      if (dataStore == null) {
         // Double-checked creation so the store is built only once.
         synchronized (this.lock) {
            if (this.dataStore == null) {
               // The application context, not the receiver itself, is handed to the migrations and
               // the file provider.
               Context applicationContext = thisRef.getApplicationContext();
               PreferencesFactory factory = PreferencesFactory.INSTANCE;
               ReplaceFileCorruptionHandler serializer = this.serializer;
               Function1 produceMigrations = this.produceMigrations;
               // produceMigrations runs only on this creating call, and its result must be a List.
               // The file provider is passed rather than a File, so the path is resolved from the
               // name when it is needed.
               this.dataStore = factory.create(serializer, (List) produceMigrations.invoke(applicationContext), this.scope, new FileProvider2(applicationContext, this));
            }
            // Re-read inside the lock, so a thread that lost the creation race returns the store
            // the winner built.
            dataStore = this.dataStore;
         }
      }
      return dataStore;
   }
}
