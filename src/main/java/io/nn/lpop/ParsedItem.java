package io.nn.lpop;

/** What a JsonItemParser makes of one JSON object. */
interface ParsedItem {
}
