/*
 * Gson type token capturing List<ResponseData> so Gson can build typed list elements.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.ResponseData;

import java.util.List;

class FootBallConverter$1 extends TypeToken<List<ResponseData>> {
    FootBallConverter$1() {
    }
}
