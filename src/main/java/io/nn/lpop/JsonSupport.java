package io.nn.lpop;

import com.squareup.moshi.Moshi;
import kotlin.Lazy;
import kotlin.LazyKt;

/** The peer SDK's Moshi instance, built on first use. */
public final class JsonSupport {
    public static final Lazy<Moshi> codec = LazyKt.lazy(() -> new Moshi.Builder().build());

    private JsonSupport() {
    }
}
