// Stand-in for the app's backend server: the book pages, comments, favorites, downloads and the readers.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/** Answers of the book pages and readers, built from and written to the store. */
public class BookApi {

	private static final int COMMENT_PAGE_SIZE = 10;

	private final Store store;

	public BookApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/book_info.jhtml", this::bookInfo);
		server.route("/app/book_comments.jhtml", this::comments);
		server.route("/app/book_comment_save.jhtml", this::commentSave);
		server.route("/app/book_comment_del.jhtml", this::commentDel);
		server.route("/app/favorite.jhtml", this::favorite);
		server.route("/app/donate.jhtml", this::donate);
		server.route("/app/download.jhtml", this::download);
		server.route("/app/read.jhtml", this::read);
		server.route("/app/readend.jhtml", this::readEnd);
		server.route("/app/buy.jhtml", this::buy);
		server.route("/app/cmreads.jhtml", this::cmreads);
		server.route("/app/cmreadinfo.jhtml", this::cmreadinfo);
		server.route("/app/cmreadbuy.jhtml", p -> cmreadbuy(p, server));
	}

	/** The entry of a {mid, book} list for this member and book, or null. */
	static JsonObject entry(Store store, String arrayName, int mid, int book) {
		for (JsonObject o : store.list(arrayName)) {
			if (i(o, "mid") == mid && i(o, "book") == book) {
				return o;
			}
		}
		return null;
	}

	static boolean priced(JsonObject book) {
		return i(book, "free") != 1 && book.has("price") && book.get("price").getAsDouble() > 0;
	}

	/** A member may read a free book, and a priced one once bought. */
	static boolean owns(Store store, int mid, JsonObject book) {
		return !priced(book) || entry(store, "purchases", mid, i(book, "id")) != null;
	}

	JsonObject bookInfo(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject book = store.book(p.getInt("book", 0));
		if (book == null) {
			return StubServer.fail(0, "该书不存在");
		}
		int id = i(book, "id");
		JsonObject out = StubServer.ok("");
		for (String n : new String[] { "id", "name", "author", "press", "image", "intro", "mulu", "times_read", "stars",
				"url", "price", "video", "video_isout", "cmread", "cmread_id", "chargeMode" }) {
			if (book.has(n)) {
				out.add(n, book.get(n).deepCopy());
			}
		}
		out.addProperty("isvideo", i(book, "isvideo"));
		out.addProperty("comment", commentsOf(id).size());
		boolean owned = owns(store, mid, book);
		boolean hasFile = !s(book, "url").isEmpty();
		boolean bought = entry(store, "purchases", mid, id) != null;
		out.addProperty("isread", (owned && hasFile) || i(book, "cmread") == 1 ? 1 : 0);
		out.addProperty("isbuy", priced(book) ? (bought ? 2 : 1) : 0);
		out.addProperty("istryread", priced(book) && !bought && hasFile && i(book, "istryread") == 1 ? 1 : 0);
		out.addProperty("isdonate", entry(store, "donations", mid, id) != null ? 2 : 1);
		out.addProperty("isdownload", owned && hasFile ? 1 : 0);
		JsonArray books = new JsonArray();
		JsonArray ids = book.getAsJsonArray("books");
		if (ids != null) {
			for (JsonElement e : ids) {
				JsonObject b = store.book(e.getAsInt());
				if (b != null) {
					books.add(Store.pick(b, "id", "name", "image", "xulie"));
				}
			}
		}
		out.add("books", books);
		return out;
	}

	private List<JsonObject> commentsOf(int book) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : store.list("comments")) {
			if (i(c, "book") == book) {
				out.add(c);
			}
		}
		return Store.sortedDesc(out, "id");
	}

	/** Newest first, a page at a time; each row carries its author's nick and head, and id = the author's mid. */
	JsonObject comments(Params p) {
		List<JsonObject> all = commentsOf(p.getInt("book", 0));
		int page = Math.max(1, p.getInt("page", 1));
		JsonArray list = new JsonArray();
		for (int k = (page - 1) * COMMENT_PAGE_SIZE; k < Math.min(all.size(), page * COMMENT_PAGE_SIZE); k++) {
			JsonObject c = all.get(k);
			JsonObject row = Store.pick(c, "stars", "time", "content");
			row.addProperty("commentid", i(c, "id"));
			row.addProperty("id", i(c, "mid"));
			JsonObject m = store.member(i(c, "mid"));
			row.addProperty("nick", m == null ? "" : s(m, "nick"));
			row.addProperty("head", m == null ? "" : s(m, "head"));
			list.add(row);
		}
		JsonObject out = StubServer.ok("");
		out.add("list", list);
		out.addProperty("totalpage", Math.max(1, (all.size() + COMMENT_PAGE_SIZE - 1) / COMMENT_PAGE_SIZE));
		return out;
	}

	JsonObject commentSave(Params p) {
		int mid = p.getInt("mid", -1);
		String content = p.get("content") == null ? "" : p.get("content").trim();
		JsonObject refused = refusal(mid, store.book(p.getInt("book", 0)));
		if (refused != null) {
			return refused;
		}
		if (content.isEmpty()) {
			return StubServer.fail(0, "评论内容不能为空");
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", store.nextId("comments", "id"));
		c.addProperty("book", p.getInt("book", 0));
		c.addProperty("mid", mid);
		c.addProperty("content", content);
		c.addProperty("stars", Math.max(0, Math.min(5, p.getInt("stars", 0))));
		c.addProperty("time", Store.now());
		store.array("comments").add(c);
		return StubServer.ok("评论成功");
	}

	/** Only the author deletes a comment. */
	JsonObject commentDel(Params p) {
		int mid = p.getInt("mid", -1);
		int id = p.getInt("id", 0);
		for (Iterator<JsonElement> it = store.array("comments").iterator(); it.hasNext();) {
			JsonObject c = it.next().getAsJsonObject();
			if (i(c, "id") == id) {
				if (i(c, "mid") != mid) {
					return StubServer.fail(0, "只能删除自己的评论");
				}
				it.remove();
				return StubServer.ok("删除成功");
			}
		}
		return StubServer.fail(0, "评论不存在");
	}

	/** Type 1 adds the book to the member's favorites, type 2 removes it. */
	JsonObject favorite(Params p) {
		int mid = p.getInt("mid", -1);
		int book = p.getInt("book", 0);
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject fav = entry(store, "favorites", mid, book);
		if (p.getInt("type", 1) == 2) {
			if (fav == null) {
				return StubServer.fail(0, "您没有收藏该书");
			}
			store.array("favorites").remove(fav);
			return StubServer.ok("已取消收藏");
		}
		if (store.book(book) == null) {
			return StubServer.fail(0, "该书不存在");
		}
		if (fav != null) {
			return StubServer.fail(0, "您已收藏过该书");
		}
		store.array("favorites").add(pair(mid, book));
		return StubServer.ok("收藏成功");
	}

	private static JsonObject pair(int mid, int book) {
		JsonObject o = new JsonObject();
		o.addProperty("mid", mid);
		o.addProperty("book", book);
		return o;
	}

	JsonObject donate(Params p) {
		int mid = p.getInt("mid", -1);
		int book = p.getInt("book", 0);
		JsonObject refused = refusal(mid, store.book(book));
		if (refused != null) {
			return refused;
		}
		if (entry(store, "donations", mid, book) != null) {
			return StubServer.fail(0, "您已捐赠过该书");
		}
		JsonObject d = pair(mid, book);
		d.addProperty("company", "");
		store.array("donations").add(d);
		return StubServer.ok("捐赠成功，感谢您的爱心！");
	}

	/** The refusal for an unknown member or book, else null. */
	private JsonObject refusal(int mid, JsonObject book) {
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		if (book == null) {
			return StubServer.fail(0, "该书不存在");
		}
		return null;
	}

	/** Records a finished download in the member's downloads list (once per book). */
	JsonObject download(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject book = store.book(p.getInt("book", 0));
		JsonObject refused = refusal(mid, book);
		if (refused != null) {
			return refused;
		}
		if (!owns(store, mid, book)) {
			return StubServer.fail(0, "请先购买本书");
		}
		if (entry(store, "downloads", mid, i(book, "id")) == null) {
			store.array("downloads").add(pair(mid, i(book, "id")));
		}
		return StubServer.ok("");
	}

	/** Allows a book the member may read; a member's read is kept in the reading history under a new read id, open until readend. */
	JsonObject read(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject book = store.book(p.getInt("book", 0));
		if (book == null) {
			return StubServer.fail(0, "该书不存在");
		}
		if (!owns(store, mid, book)) {
			return StubServer.fail(0, "请先购买本书");
		}
		book.addProperty("times_read", i(book, "times_read") + 1);
		int readid = 0;
		if (store.member(mid) != null) {
			readid = store.nextId("reads", "readid");
			JsonObject r = entry(store, "reads", mid, i(book, "id"));
			if (r == null) {
				r = pair(mid, i(book, "id"));
				store.array("reads").add(r);
			}
			r.addProperty("readid", readid);
			r.addProperty("time", Store.now());
			r.remove("endtime");
		}
		JsonObject out = StubServer.ok("");
		out.addProperty("readid", readid);
		return out;
	}

	/** Closes a read: the history entry of this read id keeps when the member stopped. */
	JsonObject readEnd(Params p) {
		int readid = p.getInt("readid", 0);
		for (JsonObject r : store.list("reads")) {
			if (readid > 0 && i(r, "readid") == readid && i(r, "mid") == p.getInt("mid", -1)) {
				r.addProperty("endtime", Store.now());
				return StubServer.ok("");
			}
		}
		return StubServer.fail(0, "阅读记录不存在");
	}

	/** Checks that a book may be ordered; the order itself is paid through buy_submit. */
	JsonObject buy(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject book = store.book(p.getInt("book", 0));
		JsonObject refused = refusal(mid, book);
		if (refused != null) {
			return refused;
		}
		if (!priced(book)) {
			return StubServer.fail(0, "该书免费，无需购买");
		}
		if (entry(store, "purchases", mid, i(book, "id")) != null) {
			return StubServer.fail(0, "您已购买过该书");
		}
		return StubServer.ok("");
	}

	// ---- chapter-sold books (cmread == 1): chapters of type 0 are free, the others need a purchase ----

	/** The chapters of the chapter-sold book named by book (or by its contentId), in order. */
	private List<JsonObject> chapters(Params p) {
		JsonObject book = store.book(p.getInt("book", 0));
		int contentId = p.getInt("contentId", 0);
		if (book == null || i(book, "cmread") != 1) {
			book = null;
			for (JsonObject b : store.list("books")) {
				if (i(b, "cmread") == 1 && i(b, "cmread_id") == contentId) {
					book = b;
				}
			}
		}
		if (book == null) {
			return null;
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject c : store.list("cmreadChapters")) {
			if (i(c, "book") == i(book, "id")) {
				out.add(c);
			}
		}
		return out;
	}

	private JsonObject chapter(List<JsonObject> chapters, int chapterId) {
		for (JsonObject c : chapters) {
			if (i(c, "chapterID") == chapterId) {
				return c;
			}
		}
		return null;
	}

	/** One page of the chapter list (count a page), without the texts. */
	JsonObject cmreads(Params p) {
		List<JsonObject> chapters = chapters(p);
		if (chapters == null) {
			return StubServer.fail(0, "没有该图书");
		}
		int count = Math.max(1, p.getInt("count", 10));
		int page = Math.max(1, p.getInt("page", 1));
		JsonArray list = new JsonArray();
		for (int n = (page - 1) * count; n < Math.min(chapters.size(), page * count); n++) {
			list.add(Store.pick(chapters.get(n), "chapterID", "chapterName", "type"));
		}
		JsonObject out = StubServer.ok("");
		out.addProperty("totalpage", (chapters.size() + count - 1) / count);
		out.add("list", list);
		return out;
	}

	/** A chapter's text: free chapters for all, the others once the member has bought them. */
	JsonObject cmreadinfo(Params p) {
		List<JsonObject> chapters = chapters(p);
		JsonObject chapter = chapters == null ? null : chapter(chapters, p.getInt("chapterId", 0));
		if (chapter == null) {
			return StubServer.fail(0, "没有该章节");
		}
		if (i(chapter, "type") != 0 && !bought(p.getInt("mid", -1), chapter)) {
			return StubServer.fail(0, "本章需购买后阅读");
		}
		JsonObject out = StubServer.ok("");
		out.addProperty("content", s(chapter, "content"));
		return out;
	}

	private boolean bought(int mid, JsonObject chapter) {
		for (JsonObject b : store.list("chapterPurchases")) {
			if (i(b, "mid") == mid && i(b, "book") == i(chapter, "book")
					&& s(b, "chapter").equals(s(chapter, "chapterID"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Where to buy a chapter (or, with no chapterId, the whole book): the seller's billing page, an
	 * outside service that can't be had here, so the page named is one this server doesn't serve and
	 * nothing is bought.
	 */
	JsonObject cmreadbuy(Params p, StubServer server) {
		int mid = p.getInt("mid", -1);
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		List<JsonObject> chapters = chapters(p);
		int chapterId = p.getInt("chapterId", 0);
		if (chapters == null || (chapterId != 0 && chapter(chapters, chapterId) == null)) {
			return StubServer.fail(0, "没有该章节");
		}
		JsonObject out = StubServer.ok("");
		out.addProperty("url", "http://127.0.0.1:" + server.getPort() + "/cmread/subscribe");
		out.addProperty("postData", "mid=" + mid + "&contentId=" + p.getInt("contentId", 0) + "&chapterId=" + chapterId);
		return out;
	}
}
