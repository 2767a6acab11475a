package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.FeaturesGenreAndMovie;

import java.util.List;

/**
 * Keeps List<FeaturesGenreAndMovie> in a TEXT column as JSON.
 */
public class FeaturesGenreConverter {

    @TypeConverter
    public static String fromValue(List<FeaturesGenreAndMovie> value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static List<FeaturesGenreAndMovie> toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new FeaturesGenreConverter$1().getType());
    }
}
