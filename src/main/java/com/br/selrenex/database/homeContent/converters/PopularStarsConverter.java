package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.List;

/**
 * Keeps List<Object> in a TEXT column as JSON.
 */
public class PopularStarsConverter {

    @TypeConverter
    public static String fromValue(List<Object> value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static List<Object> toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new PopularStarsConverter$1().getType());
    }
}
