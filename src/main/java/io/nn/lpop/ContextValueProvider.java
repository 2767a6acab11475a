package io.nn.lpop;

import android.content.Context;

/**
 * Resolves a String from the Context supplied by contextProvider on every get().
 */
public final class ContextValueProvider implements InstanceFactory {
    private final InstanceProvider contextProvider;

    public ContextValueProvider(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextValueProvider create(InstanceProvider contextProvider) {
        return new ContextValueProvider(contextProvider);
    }

    public static String fetchValue(Context context) {
        // The value for the context must be provided before the cast.
        return (String) ProvisionChecks.requireProvided(ContextValues.valueFor(context));
    }

    @Override
    public String get() {
        return fetchValue((Context) contextProvider.get());
    }
}
