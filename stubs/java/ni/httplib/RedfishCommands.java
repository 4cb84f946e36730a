/* Working replacement of the HTTP/Redfish helper library, which cannot be had here:
   reads values out of a Redfish JSON document with Gson. */
package ni.httplib;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;

public class RedfishCommands {

	/** For each key, the first primitive value under that name: the document's own members, then nested objects level by level. */
	public static HashMap<String, String> GetValues(HttpClientInterface client, String uri, List<String> keys) throws IOException {
		return values(JsonParser.parseString(client.get(uri)).getAsJsonObject(), keys);
	}

	/** The keys inside the first element of the named array whose key member equals the value. */
	public static HashMap<String, String> GetValuesByCondition(HttpClientInterface client, String uri, List<String> keys,
			SearchCondition condition) throws IOException {
		JsonElement array = find(JsonParser.parseString(client.get(uri)).getAsJsonObject(), condition.arrayName, true);
		if (array != null) {
			for (JsonElement element : array.getAsJsonArray()) {
				if (element.isJsonObject()) {
					JsonElement key = element.getAsJsonObject().get(condition.key);
					if (key != null && key.isJsonPrimitive() && key.getAsString().equals(condition.value)) {
						return values(element.getAsJsonObject(), keys);
					}
				}
			}
		}
		return new HashMap<String, String>();
	}

	private static HashMap<String, String> values(JsonObject document, List<String> keys) {
		HashMap<String, String> values = new HashMap<String, String>();
		for (String key : keys) {
			JsonElement value = find(document, key, false);
			if (value != null) {
				values.put(key, value.getAsString());
			}
		}
		return values;
	}

	private static JsonElement find(JsonObject document, String name, boolean array) {
		ArrayDeque<JsonObject> queue = new ArrayDeque<JsonObject>();
		queue.add(document);
		while (!queue.isEmpty()) {
			JsonObject object = queue.poll();
			JsonElement value = object.get(name);
			if (value != null && (array ? value.isJsonArray() : value.isJsonPrimitive())) {
				return value;
			}
			for (String member : object.keySet()) {
				if (object.get(member).isJsonObject()) {
					queue.add(object.getAsJsonObject(member));
				}
			}
		}
		return null;
	}
}
