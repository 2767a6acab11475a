package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.ResponseData;

import java.util.List;

/**
 * Keeps List<ResponseData> in a TEXT column as JSON.
 */
public class FootBallConverter {

    @TypeConverter
    public static String fromValue(List<ResponseData> value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static List<ResponseData> toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new FootBallConverter$1().getType());
    }
}
