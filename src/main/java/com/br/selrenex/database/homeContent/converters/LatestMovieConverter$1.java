/*
 * Gson type token for List<Object>; elements get no specific class.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LatestMovieConverter$1 extends TypeToken<List<Object>> {
    LatestMovieConverter$1() {
    }
}
