/*
 * Gson type token for one Slider object rather than a list.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.Slider;

class SliderTypeConverter$1 extends TypeToken<Slider> {
    SliderTypeConverter$1() {
    }
}
