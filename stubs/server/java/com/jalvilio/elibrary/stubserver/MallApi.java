// Stand-in for the app's backend server: the start, the tab red dots, the mall home and the donate tab.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/** Answers of the mall side, built from the store. */
public class MallApi {

	private static final int LIST_SIZE = 6;

	private final Store store;

	public MallApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/version.jhtml", this::version);
		server.route("/app/bottom_point.jhtml", this::bottomPoint);
		server.route("/app/home.jhtml", p -> home(p, false));
		server.route("/app/home_library.jhtml", p -> home(p, true));
		server.route("/app/home_topic.jhtml", this::homeTopic);
		server.route("/app/donates.jhtml", this::donates);
	}

	JsonObject version(Params p) {
		JsonObject out = StubServer.ok("");
		JsonObject v = store.object("version");
		for (String n : new String[] { "versionCode", "versionName", "content", "time", "url" }) {
			out.add(n, v.get(n));
		}
		return out;
	}

	/** Dots: 1 mall notices of my library unseen, 2 donate notices unseen, 3 unread replies to my posts, 4 unread notifies or messages. */
	JsonObject bottomPoint(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject out = StubServer.ok("");
		int[] tabs = new int[4];
		if (mid > 0) {
			JsonObject m = store.member(mid);
			String imei = p.get("imei");
			if (m == null || (imei != null && !imei.isEmpty() && !s(m, "imei").isEmpty() && !s(m, "imei").equals(imei))) {
				return StubServer.fail(9, "登录已过期，请重新登录");
			}
			tabs[0] = unseen(m, store.placed("notices", "home", i(m, "library"))) ? 1 : 0;
			tabs[1] = unseen(m, store.placed("notices", "donate", 0)) ? 1 : 0;
			tabs[2] = unreadBacks(mid) > 0 ? 1 : 0;
			tabs[3] = MemberApi.hasNew(store, mid) || MemberApi.hasNewMoney(store, mid) ? 1 : 0;
		}
		for (int t = 0; t < 4; t++) {
			out.addProperty("isTab" + (t + 1), tabs[t]);
		}
		return out;
	}

	private boolean unseen(JsonObject member, List<JsonObject> notices) {
		for (JsonObject n : notices) {
			if (!Store.contains(member.getAsJsonArray("seen_notices"), i(n, "id"))) {
				return true;
			}
		}
		return false;
	}

	private void markSeen(JsonObject member, List<JsonObject> notices) {
		if (member == null) {
			return;
		}
		JsonArray seen = member.getAsJsonArray("seen_notices");
		for (JsonObject n : notices) {
			if (!Store.contains(seen, i(n, "id"))) {
				seen.add(i(n, "id"));
			}
		}
	}

	int unreadBacks(int mid) {
		int count = 0;
		for (JsonObject post : store.list("posts")) {
			if (i(post, "mid") != mid) {
				continue;
			}
			for (JsonElement e : post.getAsJsonArray("backs")) {
				JsonObject back = e.getAsJsonObject();
				if (i(back, "mid") != mid && i(back, "read") == 0) {
					count++;
				}
			}
		}
		return count;
	}

	/** The public mall (mid -1) or, for a member, the home of the member's library. */
	JsonObject home(Params p, boolean ofLibrary) {
		int mid = p.getInt("mid", -1);
		JsonObject member = null;
		JsonObject config = store.object("mall");
		int library = 0;
		if (ofLibrary) {
			member = store.member(mid);
			if (member == null) {
				return StubServer.fail(0, "请先登录");
			}
			library = i(member, "library");
			config = store.library(library);
			if (config == null) {
				return StubServer.fail(0, "您还没有选择图书馆");
			}
		}
		JsonObject out = StubServer.ok("");
		if (ofLibrary) {
			out.addProperty("library", s(config, "name"));
			out.addProperty("library_logo", s(config, "logo"));
			out.addProperty("app_manager", i(member, "app_manager"));
		}
		out.addProperty("istopic", i(config, "istopic"));
		out.addProperty("topictype", i(config, "topictype"));
		List<JsonObject> notices = store.placed("notices", "home", library);
		out.add("notices", Store.toArray(notices));
		out.add("ads", Store.toArray(store.placed("ads", "home", library)));
		out.add("images", Store.toArray(store.placed("images", "images", library)));
		out.add("images2", Store.toArray(store.placed("images", "images2", library)));

		List<JsonObject> books = store.booksOf(library);
		List<JsonObject> tops = new ArrayList<JsonObject>();
		for (JsonObject b : books) {
			if (i(b, "recommend") == 1) {
				tops.add(b);
			}
		}
		out.add("tops", bookList(tops));
		out.add("hots", bookList(Store.sortedDesc(books, "times_read")));
		out.add("news", bookList(Store.sortedDesc(books, "time")));
		out.add("classify", store.array("classifies").deepCopy());
		out.add("topic", topics(library));

		JsonArray brands = new JsonArray();
		for (JsonObject st : store.list("subtopics")) {
			if (i(st, "brand") == 1) {
				brands.add(subTopic(st));
			}
		}
		out.add("brands", brands);

		JsonArray topichomes = new JsonArray();
		JsonArray ids = config.getAsJsonArray("topichomes");
		if (ids != null) {
			for (JsonElement e : ids) {
				JsonObject st = store.byId("subtopics", "id", e.getAsInt());
				if (st == null) {
					continue;
				}
				JsonObject th = Store.pick(st, "id", "name");
				List<JsonObject> inTopic = new ArrayList<JsonObject>();
				for (JsonObject b : books) {
					if (Store.contains(b.getAsJsonArray("topics"), i(st, "id"))) {
						inTopic.add(b);
					}
				}
				th.add("books", bookList(inTopic));
				topichomes.add(th);
			}
		}
		out.add("topichomes", topichomes);
		markSeen(member, notices);
		return out;
	}

	JsonObject homeTopic(Params p) {
		int mid = p.getInt("mid", -1);
		int library = 0;
		if (mid > 0) {
			JsonObject member = store.member(mid);
			if (member == null) {
				return StubServer.fail(0, "请先登录");
			}
			library = i(member, "library");
		}
		JsonObject out = StubServer.ok("");
		out.add("topic", topics(library));
		return out;
	}

	JsonObject donates(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject member = store.member(mid);
		if (member == null) {
			return StubServer.fail(0, "请先登录");
		}
		List<JsonObject> mys = new ArrayList<JsonObject>();
		List<JsonObject> publics = new ArrayList<JsonObject>();
		List<JsonObject> companys = new ArrayList<JsonObject>();
		for (JsonObject d : store.list("donations")) {
			JsonObject b = store.book(i(d, "book"));
			if (b == null) {
				continue;
			}
			if (i(d, "mid") == mid) {
				addOnce(mys, b);
			}
			addOnce(s(d, "company").isEmpty() ? publics : companys, b);
		}
		List<JsonObject> notices = store.placed("notices", "donate", 0);
		JsonObject out = StubServer.ok("");
		out.add("ads", Store.toArray(store.placed("ads", "donate", 0)));
		out.add("mys", bookList(mys));
		out.add("publics", bookList(publics));
		out.add("focuss", bookList(companys));
		out.add("notices", Store.toArray(notices));
		markSeen(member, notices);
		return out;
	}

	private static void addOnce(List<JsonObject> list, JsonObject b) {
		if (!list.contains(b)) {
			list.add(b);
		}
	}

	JsonArray topics(int library) {
		JsonArray out = new JsonArray();
		for (JsonObject t : store.list("topics")) {
			if (i(t, "library") != library) {
				continue;
			}
			JsonObject topic = Store.pick(t, "id", "name");
			JsonArray subs = new JsonArray();
			for (JsonElement e : t.getAsJsonArray("list")) {
				JsonObject st = store.byId("subtopics", "id", e.getAsInt());
				if (st != null) {
					subs.add(subTopic(st));
				}
			}
			topic.add("list", subs);
			List<JsonObject> books = new ArrayList<JsonObject>();
			for (JsonElement e : t.getAsJsonArray("books")) {
				JsonObject b = store.book(e.getAsInt());
				if (b != null) {
					books.add(b);
				}
			}
			topic.add("topicBooks", bookList(books));
			out.add(topic);
		}
		return out;
	}

	static JsonObject subTopic(JsonObject st) {
		return Store.pick(st, "id", "name", "image", "url", "list_three");
	}

	/** The list form of books (first LIST_SIZE). */
	static JsonArray bookList(List<JsonObject> books) {
		JsonArray out = new JsonArray();
		for (JsonObject b : books) {
			if (out.size() == LIST_SIZE) {
				break;
			}
			out.add(book(b));
		}
		return out;
	}

	static JsonObject book(JsonObject b) {
		return Store.pick(b, "id", "name", "author", "press", "image", "intro", "price", "free", "xulie",
				"isvideo", "stars", "times_read", "time");
	}
}
