package io.galmefen.peer.config.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import java.lang.reflect.Constructor;

/**
 * Moshi adapter for Config. apUrl and auth are required, while kill and maxUsers may be absent and
 * then take Config's defaults.
 */
public final class ConfigJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<Boolean> booleanAdapter;

    private final JsonAdapter<Integer> intAdapter;

    /**
     * Cached on first use. Because it is volatile, two threads racing here at worst look the
     * constructor up twice.
     */
    private volatile Constructor<Config> constructorRef;

    public ConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("apUrl", "auth", "kill", "maxUsers");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"apUrl\", \"auth\", \"kill\",\n      \"maxUsers\")");
        this.options = options;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "apUrl");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026mptySet(),\n      \"apUrl\")");
        this.stringAdapter = stringAdapter;
        JsonAdapter<Boolean> booleanAdapter = moshi.adapter(boolean.class, SetsKt.emptySet(), "kill");
        Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026emptySet(),\n      \"kill\")");
        this.booleanAdapter = booleanAdapter;
        JsonAdapter<Integer> intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "maxUsers");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026, emptySet(), \"maxUsers\")");
        this.intAdapter = intAdapter;
    }

    @Override
    public final Config fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Placeholders only. When the field is absent, the mask sends Config's own default in
            // its place.
            Boolean kill = Boolean.valueOf(false);
            Integer maxUsers = Integer.valueOf(0);
            reader.beginObject();
            // A cleared bit marks a property with a default value that was read
            int mask = -1;
            String apUrl = null;
            String auth = null;
            while (reader.hasNext()) {
                // Cases 0 to 3 follow the order of the names given to options. A change to that
                // list must be mirrored here.
                switch (reader.selectName(this.options)) {
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        // A repeated key overwrites the earlier value. An explicit JSON null fails
                        // at once, even for fields that have defaults.
                        apUrl = this.stringAdapter.fromJson(reader);
                        if (apUrl == null) {
                            JsonDataException exception = Util.unexpectedNull("apUrl", "apUrl", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"apUrl\", \u2026Url\",\n            reader)");
                            throw exception;
                        }
                        continue;
                    }
                    case 1: {
                        auth = this.stringAdapter.fromJson(reader);
                        if (auth == null) {
                            JsonDataException exception = Util.unexpectedNull("auth", "auth", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"auth\", \"auth\",\n            reader)");
                            throw exception;
                        }
                        continue;
                    }
                    case 2: {
                        kill = this.booleanAdapter.fromJson(reader);
                        if (kill == null) {
                            JsonDataException exception = Util.unexpectedNull("kill", "kill", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"kill\", \"\u2026l\",\n              reader)");
                            throw exception;
                        }
                        // -5 is ~4, which clears the kill bit.
                        mask &= -5;
                        continue;
                    }
                    case 3: {
                        maxUsers = this.intAdapter.fromJson(reader);
                        if (maxUsers == null) {
                            JsonDataException exception = Util.unexpectedNull("maxUsers", "maxUsers", reader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"maxUsers\u2026      \"maxUsers\", reader)");
                            throw exception;
                        }
                        // -9 is ~8, which clears the maxUsers bit.
                        mask &= -9;
                        continue;
                    }
                }
            }
            reader.endObject();
            // -13 is ~(4|8), meaning both defaulted fields were read, so the plain constructor is
            // enough. If only kill is read, mask stays -9 and goes to the synthetic constructor.
            if (mask == -13) {
                if (apUrl == null) {
                    JsonDataException exception = Util.missingProperty("apUrl", "apUrl", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"apUrl\", \"apUrl\", reader)");
                    throw exception;
                }

                if (auth == null) {
                    JsonDataException exception = Util.missingProperty("auth", "auth", reader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"auth\", \"auth\", reader)");
                    throw exception;
                }

                return new Config(apUrl, auth, kill.booleanValue(), maxUsers.intValue());
            }

            // Some defaults are missing: use the synthetic constructor taking the mask
            Constructor<Config> localConstructor = this.constructorRef;
            if (localConstructor == null) {
                localConstructor = Config.class.getDeclaredConstructor(String.class, String.class, boolean.class,
                        int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = localConstructor;
                Intrinsics.checkNotNullExpressionValue(localConstructor, "Config::class.java.getDe\u2026his.constructorRef = it }");
            }

            // The arguments are the four fields, then the mask, then the marker slot, which is
            // always null.
            Object[] args = new Object[6];
            if (apUrl == null) {
                JsonDataException exception = Util.missingProperty("apUrl", "apUrl", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"apUrl\", \"apUrl\", reader)");
                throw exception;
            }
            args[0] = apUrl;
            if (auth == null) {
                JsonDataException exception = Util.missingProperty("auth", "auth", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"auth\", \"auth\", reader)");
                throw exception;
            }
            args[1] = auth;
            args[2] = kill;
            args[3] = maxUsers;
            // In the synthetic constructor, set bits pick the declared default for the matching
            // parameter.
            args[4] = Integer.valueOf(mask);
            args[5] = null;
            Config config = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(config, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return config;
        } catch (Throwable thrown) {
            // Rethrows reflection and data exceptions unchanged, checked ones included, instead of
            // wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        this.writeConfig(writer, (Config) value);
    }

    public final void writeConfig(JsonWriter writer, Config value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Config is rejected. Null-tolerant writing needs nullSafe().
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("apUrl");
            this.stringAdapter.toJson(writer, value.getApUrl());
            writer.name("auth");
            this.stringAdapter.toJson(writer, value.getAuth());
            writer.name("kill");
            this.booleanAdapter.toJson(writer, value.getKill());
            writer.name("maxUsers");
            this.intAdapter.toJson(writer, value.getMaxUsers());
            writer.endObject();
        }
    }

    @Override
    public final String toString() {
        // A capacity of 28 is exactly the length of "GeneratedJsonAdapter(Config)".
        String result = new StringBuilder(28).append("GeneratedJsonAdapter(Config)").toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
