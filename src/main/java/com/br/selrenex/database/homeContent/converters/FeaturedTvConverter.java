package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.FeaturedTvChannel;

import java.util.List;

/**
 * Keeps List<FeaturedTvChannel> in a TEXT column as JSON.
 */
public class FeaturedTvConverter {

    @TypeConverter
    public static String fromValue(List<FeaturedTvChannel> value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static List<FeaturedTvChannel> toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new FeaturedTvConverter$1().getType());
    }
}
