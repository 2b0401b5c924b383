// Stand-in for the app's backend server: the start, the tab red dots, the mall home, the mall's searches and lists, and the donate tab.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/** Answers of the mall side, built from the store. */
public class MallApi {

	private static final int LIST_SIZE = 6;
	private static final int PAGE_SIZE = 6;
	/** The member's lists by books_type 4 to 8. */
	private static final String[] MY_LISTS = { "donations", "purchases", "favorites", "downloads", "reads" };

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
		server.route("/app/books.jhtml", this::books);
		server.route("/app/months.jhtml", this::months);
		server.route("/app/brands.jhtml", this::brands);
		server.route("/app/subjects.jhtml", this::subjects);
		server.route("/app/subjectinfo.jhtml", this::subjectinfo);
		server.route("/app/home_model.jhtml", this::homeModel);
		server.route("/app/province.jhtml", this::province);
		server.route("/app/member_library.jhtml", this::memberLibrary);
		server.route("/app/book_buy_del.jhtml", p -> deleteMine(p, "purchases"));
		server.route("/app/book_download_del.jhtml", p -> deleteMine(p, "downloads"));
		server.route("/app/book_read_del.jhtml", p -> deleteMine(p, "reads"));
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

	/**
	 * Books of the mall (mid -1) or of the member's library, by type (0 all, 1 hot, 2 recommended,
	 * 3 new), classify or sub-classify, topic at any level, keyword and free; types 4 to 8 are the
	 * member's own lists (donated, purchased, favorites, downloads, reading history).
	 */
	JsonObject books(Params p) {
		int mid = p.getInt("mid", -1);
		int type = p.getInt("type", 0);
		JsonObject member = store.member(mid);
		if (member == null && (mid > 0 || type >= 4)) {
			return StubServer.fail(0, "请先登录");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		if (type >= 4 && type <= 8) {
			List<JsonObject> entries = store.list(MY_LISTS[type - 4]);
			for (JsonObject e : type == 8 ? Store.sortedDesc(entries, "time") : entries) {
				JsonObject b = store.book(i(e, "book"));
				if (i(e, "mid") == mid && b != null) {
					addOnce(found, book(b));
				}
			}
			return page(found, p.getInt("page", 1));
		}
		List<JsonObject> books = store.booksOf(member == null ? 0 : i(member, "library"));
		if (type == 1) {
			books = Store.sortedDesc(books, "times_read");
		} else if (type == 3) {
			books = Store.sortedDesc(books, "time");
		}
		int classify = p.getInt("classify", -1);
		int topic = p.getInt("topic", -1);
		String keyword = p.keyword();
		for (JsonObject b : books) {
			if ((type != 2 || i(b, "recommend") == 1)
					&& (classify <= 0 || i(b, "classify") == classify || i(b, "subclassify") == classify)
					&& (topic <= 0 || inTopic(b, topic)) && (p.getInt("free", 0) != 1 || i(b, "free") == 1)
					&& matches(keyword, b, "name", "author", "press")) {
				found.add(book(b));
			}
		}
		return page(found, p.getInt("page", 1));
	}

	/** A book is in a topic listed in its topics (any level), or in a first-level topic's books or sub-topics. */
	private boolean inTopic(JsonObject b, int topic) {
		JsonArray own = b.getAsJsonArray("topics");
		if (Store.contains(own, topic)) {
			return true;
		}
		JsonObject t = store.byId("topics", "id", topic);
		if (t == null) {
			return false;
		}
		if (Store.contains(t.getAsJsonArray("books"), i(b, "id"))) {
			return true;
		}
		for (JsonElement e : t.getAsJsonArray("list")) {
			if (Store.contains(own, e.getAsInt())) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(String keyword, JsonObject o, String... fields) {
		for (String f : fields) {
			if (s(o, f).contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/** One page (PAGE_SIZE items) in list form, with the page count. */
	private static JsonObject page(List<JsonObject> items, int page) {
		JsonObject out = StubServer.ok("");
		JsonArray list = new JsonArray();
		for (int k = (Math.max(page, 1) - 1) * PAGE_SIZE; k < items.size() && list.size() < PAGE_SIZE; k++) {
			list.add(items.get(k));
		}
		out.addProperty("totalpage", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		out.add("list", list);
		return out;
	}

	/** Monthly packages: the books marked month, by keyword. */
	JsonObject months(Params p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject b : store.list("books")) {
			if (i(b, "month") == 1 && matches(p.keyword(), b, "name")) {
				found.add(book(b));
			}
		}
		return page(found, p.getInt("page", 1));
	}

	JsonObject brands(Params p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject st : store.list("subtopics")) {
			if (i(st, "brand") == 1 && matches(p.keyword(), st, "name")) {
				found.add(subTopic(st));
			}
		}
		return page(found, p.getInt("page", 1));
	}

	JsonObject subjects(Params p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject sj : store.list("subjects")) {
			found.add(Store.pick(sj, "id", "name", "image", "intro"));
		}
		return page(found, p.getInt("page", 1));
	}

	/** A subject with its books, each with the subject's word on it. */
	JsonObject subjectinfo(Params p) {
		JsonObject sj = store.byId("subjects", "id", p.getInt("subject", 0));
		if (sj == null) {
			return StubServer.fail(0, "专题不存在");
		}
		JsonObject out = StubServer.ok("");
		for (String n : new String[] { "name", "image", "intro" }) {
			out.add(n, sj.get(n));
		}
		JsonArray books = new JsonArray();
		for (JsonElement e : sj.getAsJsonArray("books")) {
			JsonObject b = store.book(i(e.getAsJsonObject(), "book"));
			if (b != null) {
				JsonObject item = Store.pick(b, "id", "name", "image", "intro", "author", "xulie");
				item.add("read", b.get("times_read"));
				item.add("recommend", e.getAsJsonObject().get("recommend"));
				books.add(item);
			}
		}
		out.add("books", books);
		return out;
	}

	/** The modules of a home entry (the id of the ad or image that opens it): series books with their counts. */
	JsonObject homeModel(Params p) {
		int home = p.getInt("homeid", 0);
		JsonArray list = new JsonArray();
		for (JsonObject hm : store.list("homemodels")) {
			JsonObject b = store.book(i(hm, "book"));
			if (i(hm, "home") != home || b == null) {
				continue;
			}
			JsonObject item = Store.pick(b, "id", "name", "image");
			item.add("timesread", b.get("times_read"));
			int comments = 0;
			for (JsonObject c : store.list("comments")) {
				comments += i(c, "book") == i(b, "id") ? 1 : 0;
			}
			item.addProperty("timescomment", comments);
			list.add(item);
		}
		JsonObject out = StubServer.ok("");
		out.add("list", list);
		return out;
	}

	/** The whole region tree down to the libraries, each node with its count of libraries. */
	JsonObject province(Params p) {
		JsonArray tree = store.array("provinces").deepCopy();
		for (JsonElement e : tree) {
			count(e.getAsJsonObject());
		}
		JsonObject out = StubServer.ok("");
		out.add("list", tree);
		return out;
	}

	private static int count(JsonObject node) {
		if (!node.has("list")) {
			return 1;
		}
		int n = 0;
		for (JsonElement e : node.getAsJsonArray("list")) {
			n += count(e.getAsJsonObject());
		}
		node.addProperty("count", n);
		return n;
	}

	/** The app manager sets the library of the school. */
	JsonObject memberLibrary(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "请先登录");
		}
		if (i(m, "app_manager") != 1) {
			return StubServer.fail(0, "您没有更换图书馆的权限");
		}
		int library = p.getInt("library", 0);
		if (store.library(library) == null) {
			return StubServer.fail(0, "图书馆不存在");
		}
		m.addProperty("library", library);
		return StubServer.ok("图书馆已更换");
	}

	/** Removes the member's entries of one book from one of the member's lists. */
	JsonObject deleteMine(Params p, String list) {
		int mid = p.getInt("mid", -1);
		int book = p.getInt("id", 0);
		boolean removed = false;
		for (Iterator<JsonElement> it = store.array(list).iterator(); it.hasNext();) {
			JsonObject e = it.next().getAsJsonObject();
			if (i(e, "mid") == mid && i(e, "book") == book) {
				it.remove();
				removed = true;
			}
		}
		return removed ? StubServer.ok("删除成功") : StubServer.fail(0, "记录不存在");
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
