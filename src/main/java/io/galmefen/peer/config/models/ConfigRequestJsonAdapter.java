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

/**
 * Moshi adapter for ConfigRequest, in which all four properties are required and non-null.
 */
public final class ConfigRequestJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    public ConfigRequestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("appId", "appKey", "platform", "version");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"appId\", \"appKey\", \"platform\",\n      \"version\")");
        this.options = options;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "appId");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026mptySet(),\n      \"appId\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        JsonDataException exception;
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String appId = null;
        String appKey = null;
        String platform = null;
        String version = null;
        while (reader.hasNext()) {
            // Cases 0 to 3 follow the order of the names given to options.
            switch (reader.selectName(this.options)) {
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    // A repeated key overwrites the earlier value, while an explicit JSON null
                    // fails immediately.
                    appId = this.stringAdapter.fromJson(reader);
                    if (appId == null) {
                        exception = Util.unexpectedNull("appId", "appId", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"appId\", \u2026pId\",\n            reader)");
                        throw exception;
                    }
                    continue;
                }
                case 1: {
                    appKey = this.stringAdapter.fromJson(reader);
                    if (appKey == null) {
                        exception = Util.unexpectedNull("appKey", "appKey", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"appKey\",\u2026        \"appKey\", reader)");
                        throw exception;
                    }
                    continue;
                }
                case 2: {
                    platform = this.stringAdapter.fromJson(reader);
                    if (platform == null) {
                        exception = Util.unexpectedNull("platform", "platform", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"platform\u2026      \"platform\", reader)");
                        throw exception;
                    }
                    continue;
                }
                case 3: {
                    version = this.stringAdapter.fromJson(reader);
                    if (version == null) {
                        exception = Util.unexpectedNull("version", "version", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"version\"\u2026       \"version\", reader)");
                        throw exception;
                    }
                    continue;
                }
            }
        }

        reader.endObject();
        // Absent properties are checked in declaration order, so only the first missing one is
        // reported.
        if (appId == null) {
            exception = Util.missingProperty("appId", "appId", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"appId\", \"appId\", reader)");
            throw exception;
        } else {
            if (appKey == null) {
                exception = Util.missingProperty("appKey", "appKey", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"appKey\", \"appKey\", reader)");
                throw exception;
            } else if (platform == null) {
                exception = Util.missingProperty("platform", "platform", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"platform\", \"platform\", reader)");
                throw exception;
            } else if (version == null) {
                exception = Util.missingProperty("version", "version", reader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"version\", \"version\", reader)");
                throw exception;
            }

            return new ConfigRequest(appId, appKey, platform, version);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        ConfigRequest request = (ConfigRequest) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null request is rejected. Null-tolerant writing needs nullSafe().
        if (request == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("appId");
            this.stringAdapter.toJson(writer, request.getAppId());
            writer.name("appKey");
            this.stringAdapter.toJson(writer, request.getAppKey());
            writer.name("platform");
            this.stringAdapter.toJson(writer, request.getPlatform());
            writer.name("version");
            this.stringAdapter.toJson(writer, request.getVersion());
            writer.endObject();
        }
    }

    @Override
    public final String toString() {
        // A capacity of 35 is exactly the length of "GeneratedJsonAdapter(ConfigRequest)".
        String result = new StringBuilder(35).append("GeneratedJsonAdapter(ConfigRequest)").toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
