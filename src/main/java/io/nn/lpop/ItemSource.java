package io.nn.lpop;

/** Where the JSON object a JsonItemParser reads comes from. */
interface ItemSource {
}
