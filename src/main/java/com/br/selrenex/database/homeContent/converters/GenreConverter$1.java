/*
 * Gson type token capturing List<Genre>, keeping the element type at runtime.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.Genre;

import java.util.List;

class GenreConverter$1 extends TypeToken<List<Genre>> {
    GenreConverter$1() {
    }
}
