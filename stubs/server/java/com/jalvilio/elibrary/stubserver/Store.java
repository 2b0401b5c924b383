// Stand-in for the app's backend server: its in-memory store, seeded from stubdata.json.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server's data: one JSON tree read from stubdata.json; every answer reads it and every write changes it. */
public class Store {

	private final JsonObject root;
	private final Map<Integer, JsonObject> libraries = new LinkedHashMap<Integer, JsonObject>();

	public Store() {
		InputStream in = Store.class.getClassLoader().getResourceAsStream("stubdata.json");
		if (in == null) {
			throw new IllegalStateException("stubdata.json not on the class path");
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			root = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		collectLibraries(array("provinces"), 1);
	}

	/** Provinces, cities and areas are levels 1 to 3; the nodes of level 4 are the libraries. */
	private void collectLibraries(JsonArray nodes, int depth) {
		for (JsonElement e : nodes) {
			JsonObject node = e.getAsJsonObject();
			if (depth == 4) {
				libraries.put(i(node, "id"), node);
			} else if (node.has("list")) {
				collectLibraries(node.getAsJsonArray("list"), depth + 1);
			}
		}
	}

	public JsonObject root() {
		return root;
	}

	public JsonObject object(String name) {
		return root.getAsJsonObject(name);
	}

	public JsonArray array(String name) {
		if (!root.has(name)) {
			root.add(name, new JsonArray());
		}
		return root.getAsJsonArray(name);
	}

	public List<JsonObject> list(String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : array(name)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	public JsonObject byId(String arrayName, String idField, int id) {
		for (JsonObject o : list(arrayName)) {
			if (i(o, idField) == id) {
				return o;
			}
		}
		return null;
	}

	public JsonObject member(int mid) {
		return mid <= 0 ? null : byId("members", "mid", mid);
	}

	public JsonObject memberByMobile(String mobile) {
		for (JsonObject m : list("members")) {
			if (s(m, "mobile").equals(mobile)) {
				return m;
			}
		}
		return null;
	}

	public JsonObject library(int id) {
		return libraries.get(id);
	}

	public JsonObject book(int id) {
		return byId("books", "id", id);
	}

	/** Books of one collection (0 = the public mall, else a library id). */
	public List<JsonObject> booksOf(int library) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject b : list("books")) {
			if (contains(b.getAsJsonArray("libraries"), library)) {
				out.add(b);
			}
		}
		return out;
	}

	/** Items of a placed list (ads, notices, images) for one place and collection. */
	public List<JsonObject> placed(String arrayName, String place, int library) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : list(arrayName)) {
			if (s(o, "place").equals(place) && i(o, "library") == library) {
				out.add(o);
			}
		}
		return out;
	}

	public int nextId(String arrayName, String idField) {
		int max = 0;
		for (JsonObject o : list(arrayName)) {
			max = Math.max(max, i(o, idField));
		}
		return max + 1;
	}

	// ---- helpers on JSON objects ----

	public static int i(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	public static String s(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	public static boolean contains(JsonArray array, int value) {
		if (array == null) {
			return false;
		}
		for (JsonElement e : array) {
			if (e.getAsInt() == value) {
				return true;
			}
		}
		return false;
	}

	public static JsonArray toArray(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list) {
			a.add(o);
		}
		return a;
	}

	/** A copy of o holding only the named fields that it has. */
	public static JsonObject pick(JsonObject o, String... names) {
		JsonObject out = new JsonObject();
		for (String n : names) {
			if (o.has(n)) {
				out.add(n, o.get(n).deepCopy());
			}
		}
		return out;
	}

	public static List<JsonObject> sortedDesc(List<JsonObject> list, final String field) {
		List<JsonObject> out = new ArrayList<JsonObject>(list);
		Collections.sort(out, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				JsonElement x = a.get(field);
				JsonElement y = b.get(field);
				if (x != null && y != null && x.getAsJsonPrimitive().isNumber()) {
					return Double.compare(y.getAsDouble(), x.getAsDouble());
				}
				return s(b, field).compareTo(s(a, field));
			}
		});
		return out;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
