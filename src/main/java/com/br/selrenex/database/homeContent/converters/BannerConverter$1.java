/*
 * Gson type token for a single Banner object rather than a list.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.Banner;

class BannerConverter$1 extends TypeToken<Banner> {
    BannerConverter$1() {
    }
}
