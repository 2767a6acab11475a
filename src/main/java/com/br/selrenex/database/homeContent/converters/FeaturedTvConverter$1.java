/*
 * Gson type token capturing List<FeaturedTvChannel>, so the element type survives generic erasure.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.FeaturedTvChannel;

import java.util.List;

class FeaturedTvConverter$1 extends TypeToken<List<FeaturedTvChannel>> {
    FeaturedTvConverter$1() {
    }
}
