/*
 * Single-method interface that hands out an Object on each get call; nothing here says whether it
 * is new or shared.
 */
package io.nn.lpop;

public interface Provider {
    Object get();
}
