/*
 * Dependency-injection factory that yields a String derived from a Context. get() takes a fresh
 * Context from the provider and passes it to fetchValue. fetchValue returns
 * ContextValues.valueFor(context), and checkNotNull throws if that result is null. fetchValue can
 * also be called directly when a Context is already at hand.
 */
package io.nn.lpop;

import android.content.Context;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextValueProvider implements Factory<String> {
    private final Provider<Context> contextProvider;

    public ContextValueProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextValueProvider create(Provider<Context> contextProvider) {
        return new ContextValueProvider(contextProvider);
    }

    public static String fetchValue(Context context) {
        return Preconditions.checkNotNull(ContextValues.valueFor(context));
    }

    @Override
    public String get() {
        return fetchValue(contextProvider.get());
    }
}
