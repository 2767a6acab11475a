package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.Genre;

import java.util.List;

/**
 * Keeps List<Genre> in a TEXT column as JSON.
 */
public class GenreConverter {

    @TypeConverter
    public static String fromValue(List<Genre> value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static List<Genre> toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new GenreConverter$1().getType());
    }
}
