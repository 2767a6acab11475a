package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.Banner;

/**
 * Keeps Banner in a TEXT column as JSON.
 */
public class BannerConverter {

    @TypeConverter
    public static String fromValue(Banner value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static Banner toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new BannerConverter$1().getType());
    }
}
