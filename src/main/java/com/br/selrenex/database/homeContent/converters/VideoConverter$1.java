/*
 * Gson type token capturing List<FavoriteItem>, keeping the element type at runtime.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.FavoriteItem;

import java.util.List;

class VideoConverter$1 extends TypeToken<List<FavoriteItem>> {
    VideoConverter$1() {
    }
}
