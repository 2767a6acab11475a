package io.nn.lpop;

import android.content.Context;

import java.util.List;

final class EmptyMigrations extends Lambda implements UnaryFunction {

  public static final EmptyMigrations INSTANCE = new EmptyMigrations();

  EmptyMigrations() {
    super(1);
  }

  public final List getMigrations(Context context) {
    Intrinsics.checkNotNullParameter(context, "it");
    return ListUtil.empty();
  }

  @Override
  public Object invoke(Object o) {
    return getMigrations((Context) o);
  }
}
