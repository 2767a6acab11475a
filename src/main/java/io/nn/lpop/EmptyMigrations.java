/*
 * Provides a shared one-argument function object that maps any Context to an empty migration list,
 * used as DataStoreFactory's default.
 */
package io.nn.lpop;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import java.util.List;

final class EmptyMigrations extends Lambda implements Function1 {

  public static final EmptyMigrations INSTANCE = new EmptyMigrations();

  EmptyMigrations() {
    // Declares an arity of one for the Kotlin function base type.
    super(1);
  }

  public final List getMigrations(Context context) {
    Intrinsics.checkNotNullParameter(context, "it");
    return CollectionsKt.emptyList();
  }

  @Override
  public Object invoke(Object o) {
    // A non-Context argument fails with a ClassCastException.
    return getMigrations((Context) o);
  }
}
