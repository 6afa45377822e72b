/*
 * Serialises request maps with Gson and parses responses with Gson's tree parser. toValue walks
 * that tree recursively into plain Java collections. result builds on parse and applies the
 * server's success rule, code 1000, so callers get either the result value or null.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import bean.ParamMap;

/**
 * Turns a request's map into JSON, and a response's JSON into maps.
 */
public class JsonRequestBuilder {

	private static final Gson GSON = new Gson();

	public static String build(Map<String, ?> request) {
		return GSON.toJson(request);
	}

	/**
	 * The response as a map whose nested objects are ParamMaps, arrays ArrayLists and numbers
	 * Doubles, or null when json is no JSON object. The token names the response's type.
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> parse(String json, TypeToken<?> token) {
		try {
			Object value = toValue(JsonParser.parseString(json));
			// A top-level array or plain value yields null, and malformed text also ends as null
			// through the catch.
			return value instanceof HashMap ? (HashMap<String, Object>) value : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The response's "result" when its code is 1000, else null: a failure that the screen reports. */
	public static Object result(String json, TypeToken<?> token) {
		HashMap<String, Object> map = parse(json, token);
		// Numbers arrive as Doubles, so code 1000 is 1000.0 and intValue gives 1000. A code sent
		// as the string "1000" also passes, while a missing code fails.
		if (map == null || map.get("code") == null || Double.valueOf(map.get("code").toString()).intValue() != 1000) {
			return null;
		}
		return map.get("result");
	}

	private static Object toValue(JsonElement element) {
		if (element.isJsonObject()) {
			ParamMap<String, Object> map = new ParamMap<String, Object>();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), toValue(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : element.getAsJsonArray()) {
				list.add(toValue(item));
			}
			return list;
		}
		if (element.isJsonNull()) {
			return null;
		}
		if (element.getAsJsonPrimitive().isNumber()) {
			// Every number becomes a Double, even ids: 14377 comes back as 14377.0.
			return element.getAsDouble();
		}
		if (element.getAsJsonPrimitive().isBoolean()) {
			return element.getAsBoolean();
		}
		// Anything that remains is a string primitive.
		return element.getAsString();
	}
}
