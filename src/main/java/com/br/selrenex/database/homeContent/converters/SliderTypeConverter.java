package com.br.selrenex.database.homeContent.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import io.nn.lpop.Slider;

/**
 * Keeps Slider in a TEXT column as JSON.
 */
public class SliderTypeConverter {

    @TypeConverter
    public static String fromValue(Slider value) {
        return value == null ? null : new Gson().toJson(value);
    }

    @TypeConverter
    public static Slider toValue(String json) {
        return json == null ? null : new Gson().fromJson(json, new SliderTypeConverter$1().getType());
    }
}
