package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.FavoriteItem;

import java.util.List;

/**
 * Keeps List<FavoriteItem> in a TEXT column as JSON.
 */
public class VideoConverter {

    @TypeConverter
    public static String fromValue(List<FavoriteItem> value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static List<FavoriteItem> toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new VideoConverter$1().getType());
    }
}
