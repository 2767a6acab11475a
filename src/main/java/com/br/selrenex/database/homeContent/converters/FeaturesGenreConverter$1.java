/*
 * Gson type token capturing List<FeaturesGenreAndMovie>, so the element type survives generic
 * erasure at runtime.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.FeaturesGenreAndMovie;

import java.util.List;

class FeaturesGenreConverter$1 extends TypeToken<List<FeaturesGenreAndMovie>> {
    FeaturesGenreConverter$1() {
    }
}
