package im.crisp.client.internal.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import im.crisp.client.internal.model2.Attachment;
import im.crisp.client.internal.model2.ChoiceField;
import im.crisp.client.internal.model2.Content;
import im.crisp.client.internal.model2.FileAttachment;
import im.crisp.client.internal.model2.MediaAttachment;
import im.crisp.client.internal.model2.Option;
import im.crisp.client.internal.model2.TextContent;

/**
 * The one Gson of the chat client. Dates travel as epoch milliseconds; a message content is read
 * into the content class whose keys its JSON object holds.
 */
public final class JsonCodec {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date date) throws IOException {
                    if (date == null) {
                        out.nullValue();
                    } else {
                        out.value(date.getTime());
                    }
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return new Date(in.nextLong());
                }
            })
            .registerTypeAdapter(Content.class, (JsonDeserializer<Content>) (json, type, context) -> {
                if (json.isJsonPrimitive()) {
                    return new TextContent(json.getAsString());
                }
                JsonObject object = json.getAsJsonObject();
                Class<? extends Content> contentClass;
                if (object.has("choices")) {
                    contentClass = ChoiceField.class;
                } else if (object.has("explain")) {
                    contentClass = Option.class;
                } else if (object.has("duration")) {
                    contentClass = MediaAttachment.class;
                } else if (object.has("name")) {
                    contentClass = FileAttachment.class;
                } else if (object.has("url")) {
                    contentClass = Attachment.class;
                } else {
                    contentClass = TextContent.class;
                }
                return context.deserialize(object, contentClass);
            })
            .create();

    private JsonCodec() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
