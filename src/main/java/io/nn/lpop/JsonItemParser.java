/*
 * Contract for turning a JSONObject from an ItemSource into a ParsedItem.
 */
package io.nn.lpop;

import org.json.JSONException;
import org.json.JSONObject;

interface JsonItemParser {
	ParsedItem parse(ItemSource source, JSONObject object) throws JSONException;
}
