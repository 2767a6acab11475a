package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.Notification;

import java.util.List;

/**
 * Keeps List<Notification> in a TEXT column as JSON.
 */
public class NotificationConverter {

    @TypeConverter
    public static String fromValue(List<Notification> value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static List<Notification> toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new NotificationConverter$1().getType());
    }
}
