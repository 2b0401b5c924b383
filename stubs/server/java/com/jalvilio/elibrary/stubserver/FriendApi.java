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

	private final Store store;

	public FriendApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/member_detail.jhtml", this::memberDetail);
		server.route("/app/member_focus.jhtml", this::memberFocus);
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
}
