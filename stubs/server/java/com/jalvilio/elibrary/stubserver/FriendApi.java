// Stand-in for the app's backend server: members' profiles, private messages and notices.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/** Answers of members and messages, built from and written to the store. */
public class FriendApi {

	private static final int MESSAGE_PAGE_SIZE = 10;
	private static final int NOTICE_PAGE_SIZE = 5;

	private final Store store;

	public FriendApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/member_detail.jhtml", this::memberDetail);
		server.route("/app/member_focus.jhtml", this::memberFocus);
		server.route("/app/member_message_list.jhtml", this::messageList);
		server.route("/app/member_message_detail.jhtml", this::messageDetail);
		server.route("/app/member_message_save.jhtml", this::messageSave);
		server.route("/app/member_message_del.jhtml", this::messageDel);
		server.route("/app/notice_list.jhtml", this::noticeList);
	}

	/** A member's head, nick, counts and whether mid follows them, with one list: 1 dynamics, 2 following, 3 fans. */
	JsonObject memberDetail(Params p) {
		JsonObject friend = store.member(p.getInt("friend", -1));
		if (friend == null) {
			return StubServer.fail(0, "该用户不存在");
		}
		int fid = i(friend, "mid");
		JsonObject me = store.member(p.getInt("mid", -1));
		JsonObject out = StubServer.ok("");
		out.addProperty("head", s(friend, "head"));
		out.addProperty("nick", s(friend, "nick"));
		out.addProperty("isfocus", me != null && Store.contains(me.getAsJsonArray("follows"), fid) ? 1 : 0);
		out.addProperty("dongtaiCount", dongtais(fid).size());
		out.addProperty("focusCount", friend.getAsJsonArray("follows").size());
		out.addProperty("fansCount", fans(fid).size());
		int type = p.getInt("type", 1);
		if (type == 1) {
			out.add("dongtaiList", Store.toArray(dongtais(fid)));
		} else if (type == 2) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement e : friend.getAsJsonArray("follows")) {
				JsonObject m = store.member(e.getAsInt());
				if (m != null) {
					rows.add(row(m));
				}
			}
			out.add("focusList", Store.toArray(rows));
		} else if (type == 3) {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject m : fans(fid)) {
				rows.add(row(m));
			}
			out.add("fansList", Store.toArray(rows));
		}
		return out;
	}

	/** Follows (type 1) or unfollows (type 2) the member friend: changes mid's follows[]. */
	JsonObject memberFocus(Params p) {
		JsonObject me = store.member(p.getInt("mid", -1));
		if (me == null) {
			return StubServer.fail(0, "请先登录");
		}
		int fid = p.getInt("friend", -1);
		if (store.member(fid) == null || fid == i(me, "mid")) {
			return StubServer.fail(0, "不能关注该用户");
		}
		JsonArray follows = me.getAsJsonArray("follows");
		boolean following = Store.contains(follows, fid);
		if (p.getInt("type", 1) == 2) {
			if (!following) {
				return StubServer.fail(0, "您还没有关注该用户");
			}
			for (int k = 0; k < follows.size(); k++) {
				if (follows.get(k).getAsInt() == fid) {
					follows.remove(k);
					break;
				}
			}
			return StubServer.ok("已取消关注");
		}
		if (following) {
			return StubServer.fail(0, "您已经关注过该用户");
		}
		follows.add(fid);
		return StubServer.ok("关注成功");
	}

	/** A member's posts and book comments, newest first. */
	private List<JsonObject> dongtais(int mid) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject post : store.list("posts")) {
			if (i(post, "mid") == mid) {
				JsonObject d = new JsonObject();
				d.addProperty("postid", i(post, "id"));
				d.addProperty("image", s(post, "logo"));
				d.addProperty("name", s(post, "title"));
				d.addProperty("content", s(post, "content"));
				d.addProperty("time", s(post, "time"));
				out.add(d);
			}
		}
		for (JsonObject comment : store.list("comments")) {
			JsonObject book = store.book(i(comment, "book"));
			if (i(comment, "mid") == mid && book != null) {
				JsonObject d = new JsonObject();
				d.addProperty("bookid", i(book, "id"));
				d.addProperty("image", s(book, "image"));
				d.addProperty("name", s(book, "name"));
				d.addProperty("content", s(comment, "content"));
				d.addProperty("time", s(comment, "time"));
				out.add(d);
			}
		}
		return Store.sortedDesc(out, "time");
	}

	private List<JsonObject> fans(int mid) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject m : store.list("members")) {
			if (Store.contains(m.getAsJsonArray("follows"), mid)) {
				out.add(m);
			}
		}
		return out;
	}

	/** A member as a row of the following and fans lists. */
	private JsonObject row(JsonObject m) {
		JsonObject r = new JsonObject();
		int mid = i(m, "mid");
		r.addProperty("id", mid);
		r.addProperty("head", s(m, "head"));
		r.addProperty("nick", s(m, "nick"));
		r.addProperty("dongtaiCount", dongtais(mid).size());
		r.addProperty("fansCount", fans(mid).size());
		return r;
	}

	/** mid's conversations, the latest first: the other member, the last message, and whether all of theirs are read. */
	JsonObject messageList(Params p) {
		JsonObject me = store.member(p.getInt("mid", -1));
		if (me == null) {
			return StubServer.fail(0, "请先登录");
		}
		int mid = i(me, "mid");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<Integer> friends = new ArrayList<Integer>();
		for (JsonObject m : Store.sortedDesc(messagesOf(mid, -1), "id")) {
			int other = i(m, "mid") == mid ? i(m, "friend") : i(m, "mid");
			JsonObject friend = store.member(other);
			if (friends.contains(other) || friend == null) {
				continue;
			}
			friends.add(other);
			JsonObject row = new JsonObject();
			row.addProperty("id", other);
			row.addProperty("head", s(friend, "head"));
			row.addProperty("nick", s(friend, "nick"));
			row.addProperty("message", s(m, "content"));
			row.addProperty("isread", 1);
			for (JsonObject in : messagesOf(mid, other)) {
				if (i(in, "friend") == mid && i(in, "read") == 0) {
					row.addProperty("isread", 0);
				}
			}
			rows.add(row);
		}
		return page(p, rows, MESSAGE_PAGE_SIZE, mid);
	}

	/** One page of the conversation of mid and friend, newest first; friend's messages to mid are then read. */
	JsonObject messageDetail(Params p) {
		JsonObject me = store.member(p.getInt("mid", -1));
		if (me == null) {
			return StubServer.fail(0, "请先登录");
		}
		int mid = i(me, "mid");
		int fid = p.getInt("friend", -1);
		if (store.member(fid) == null) {
			return StubServer.fail(0, "该用户不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : Store.sortedDesc(messagesOf(mid, fid), "id")) {
			JsonObject from = store.member(i(m, "mid"));
			JsonObject row = new JsonObject();
			row.addProperty("id", i(m, "mid"));
			row.addProperty("head", from == null ? "" : s(from, "head"));
			row.addProperty("message", s(m, "content"));
			row.addProperty("time", s(m, "time"));
			rows.add(row);
			if (i(m, "friend") == mid) {
				m.addProperty("read", 1);
			}
		}
		return page(p, rows, MESSAGE_PAGE_SIZE, mid);
	}

	JsonObject messageSave(Params p) {
		JsonObject me = store.member(p.getInt("mid", -1));
		if (me == null) {
			return StubServer.fail(0, "请先登录");
		}
		int fid = p.getInt("friend", -1);
		if (store.member(fid) == null || fid == i(me, "mid")) {
			return StubServer.fail(0, "该用户不存在");
		}
		String message = p.get("message");
		if (message == null || message.trim().isEmpty()) {
			return StubServer.fail(0, "发送内容不得为空！");
		}
		JsonObject m = new JsonObject();
		m.addProperty("id", store.nextId("messages", "id"));
		m.addProperty("mid", i(me, "mid"));
		m.addProperty("friend", fid);
		m.addProperty("content", message);
		m.addProperty("time", Store.now());
		m.addProperty("read", 0);
		store.array("messages").add(m);
		return StubServer.ok("发送成功");
	}

	/** Deletes the conversation with friend for mid alone: the other member keeps it. */
	JsonObject messageDel(Params p) {
		JsonObject me = store.member(p.getInt("mid", -1));
		if (me == null) {
			return StubServer.fail(0, "请先登录");
		}
		int mid = i(me, "mid");
		for (JsonObject m : messagesOf(mid, p.getInt("friend", -1))) {
			if (!m.has("deleted")) {
				m.add("deleted", new JsonArray());
			}
			m.getAsJsonArray("deleted").add(mid);
			if (i(m, "friend") == mid) {
				m.addProperty("read", 1);
			}
		}
		return StubServer.ok("删除成功");
	}

	/** One page of mid's notices, newest first; opening the list reads them all. */
	JsonObject noticeList(Params p) {
		JsonObject me = store.member(p.getInt("mid", -1));
		if (me == null) {
			return StubServer.fail(0, "请先登录");
		}
		int mid = i(me, "mid");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject n : Store.sortedDesc(store.list("notifies"), "time")) {
			if (i(n, "mid") == mid) {
				rows.add(Store.pick(n, "id", "title", "time", "content"));
				n.addProperty("read", 1);
			}
		}
		return page(p, rows, NOTICE_PAGE_SIZE, mid);
	}

	/** Messages from or to mid that mid has not deleted; with friend, only those between the two. */
	private List<JsonObject> messagesOf(int mid, int friend) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject m : store.list("messages")) {
			boolean mine = i(m, "mid") == mid || i(m, "friend") == mid;
			boolean between = friend < 0 || i(m, "mid") == friend || i(m, "friend") == friend;
			if (mine && between && !Store.contains(m.getAsJsonArray("deleted"), mid)) {
				out.add(m);
			}
		}
		return out;
	}

	/** The page asked for, with totalpage and the member's new-message and new-notice flags. */
	private JsonObject page(Params p, List<JsonObject> rows, int size, int mid) {
		int page = Math.max(1, p.getInt("page", 1));
		JsonObject out = StubServer.ok("");
		out.add("list", Store.toArray(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
		out.addProperty("totalpage", (rows.size() + size - 1) / size);
		boolean message = false;
		for (JsonObject m : messagesOf(mid, -1)) {
			message |= i(m, "friend") == mid && i(m, "read") == 0;
		}
		boolean notice = false;
		for (JsonObject n : store.list("notifies")) {
			notice |= i(n, "mid") == mid && i(n, "read") == 0;
		}
		out.addProperty("isnew_message", message ? 1 : 0);
		out.addProperty("isnew_notice", notice ? 1 : 0);
		return out;
	}
}
