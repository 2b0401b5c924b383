// Stand-in for the app's backend server: the parameters of one request (query string or form body).
package com.jalvilio.elibrary.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request parameters by the request bean's field names; repeated names keep all their values. */
public class Params {

	private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

	/** Adds the pairs of an urlencoded string ("a=1&b=2"); names like "x[]" or "x[0]" count as "x". */
	public void addEncoded(String encoded) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			add(name, value);
		}
	}

	public void add(String name, String value) {
		int bracket = name.indexOf('[');
		if (bracket > 0) {
			name = name.substring(0, bracket);
		}
		List<String> list = values.get(name);
		if (list == null) {
			list = new ArrayList<String>();
			values.put(name, list);
		}
		list.add(value);
	}

	public String get(String name) {
		List<String> list = values.get(name);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public List<String> getAll(String name) {
		List<String> list = values.get(name);
		return list == null ? new ArrayList<String>() : list;
	}

	public int getInt(String name, int def) {
		String v = get(name);
		if (v == null || v.trim().isEmpty()) {
			return def;
		}
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The keyword, decoded once more: most screens encode it themselves, and a plain one stays as it is. */
	public String keyword() {
		String v = get("keyword");
		if (v == null) {
			return "";
		}
		if (v.indexOf('%') >= 0) {
			v = decode(v);
		}
		return v.trim();
	}

	public Map<String, List<String>> asMap() {
		return values;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
