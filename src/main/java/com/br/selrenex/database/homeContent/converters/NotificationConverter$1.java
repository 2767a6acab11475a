/*
 * Gson type token capturing List<Notification> so Gson can build Notification elements.
 */
package com.br.selrenex.database.homeContent.converters;

import com.google.gson.reflect.TypeToken;

import io.nn.lpop.Notification;

import java.util.List;

class NotificationConverter$1 extends TypeToken<List<Notification>> {
    NotificationConverter$1() {
    }
}
