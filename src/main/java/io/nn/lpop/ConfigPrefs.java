/*
 * Stores and loads one object as JSON under the SharedPreferences key config, using a JSON adapter
 * obtained from JsonSupport.codec for the Java class behind the given KClass.
 */
package io.nn.lpop;

import android.content.SharedPreferences;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public abstract class ConfigPrefs {
    /**
     * Returns null when nothing is stored or when decoding throws anything, so a stored value that
     * no longer fits the type reads back as null rather than as an exception.
     */
    public static final Object readConfig(SharedPreferences sharedPreferences, KClass clazz) {
        Class type = JvmClassMappingKt.getJavaClass(clazz);
        Intrinsics.checkNotNullParameter(sharedPreferences, "<this>");
        Intrinsics.checkNotNullParameter("config", "key");
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            String string = sharedPreferences.getString("config", null);
            if (string != null) {
                return JsonSupport.codec.getValue().adapter(type).fromJson(string);
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Only puts the value into the editor; the caller must still apply or commit it.
     */
    public static final void putConfig(SharedPreferences.Editor editor, Object obj, KClass clazz) {
        Class type = JvmClassMappingKt.getJavaClass(clazz);
        Intrinsics.checkNotNullParameter(editor, "<this>");
        Intrinsics.checkNotNullParameter("config", "key");
        Intrinsics.checkNotNullParameter(type, "type");
        // json stays null when obj is null or encoding fails, and putString with a null value
        // removes the key, so in those cases the stored config is cleared.
        String json = null;
        if (obj != null) {
            try {
                json = JsonSupport.codec.getValue().adapter(type).toJson(obj);
            } catch (Throwable unused) {
            }
        }
        SharedPreferences.Editor putString = editor.putString("config", json);
        Intrinsics.checkNotNullExpressionValue(putString, "putString(key, json)");
    }
}
