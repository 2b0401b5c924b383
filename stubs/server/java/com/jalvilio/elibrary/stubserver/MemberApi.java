// Stand-in for the app's backend server: login, the member card and the daily sign-in.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonObject;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/** Answers of the member side, built from and written to the store. */
public class MemberApi {

	private final Store store;

	public MemberApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/login.jhtml", this::login);
		server.route("/app/member_show.jhtml", this::memberShow);
		server.route("/app/member_sign.jhtml", this::memberSign);
	}

	JsonObject login(Params p) {
		String username = p.get("username");
		String password = p.get("password");
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			return StubServer.fail(0, "用户或密码不能为空！");
		}
		JsonObject m = store.memberByMobile(username.trim());
		if (m == null) {
			return StubServer.fail(0, "该用户不存在");
		}
		if (!s(m, "password").equals(password)) {
			return StubServer.fail(0, "密码错误");
		}
		if (p.get("imei") != null) {
			m.addProperty("imei", p.get("imei"));
		}
		JsonObject out = StubServer.ok("登录成功");
		out.addProperty("mid", i(m, "mid"));
		out.addProperty("mobile", s(m, "mobile"));
		out.addProperty("nick", s(m, "nick"));
		out.addProperty("head", s(m, "head"));
		JsonObject library = store.library(i(m, "library"));
		out.addProperty("library", library == null ? "" : s(library, "name"));
		out.addProperty("logo", library == null ? "" : s(library, "logo"));
		return out;
	}

	JsonObject memberShow(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "用户不存在，请重新登录");
		}
		int jifen = i(m, "jifen");
		JsonObject level = null;
		JsonObject next = null;
		for (JsonObject l : store.list("levels")) {
			if (i(l, "jifen") <= jifen) {
				level = l;
			} else if (next == null) {
				next = l;
			}
		}
		int sort = 1;
		for (JsonObject other : store.list("members")) {
			if (i(other, "readtimes") > i(m, "readtimes")) {
				sort++;
			}
		}
		JsonObject out = StubServer.ok("");
		out.addProperty("mid", i(m, "mid"));
		out.addProperty("head", s(m, "head"));
		out.addProperty("nick", s(m, "nick"));
		out.addProperty("mobile", s(m, "mobile"));
		out.addProperty("level", level == null ? "" : s(level, "name"));
		out.addProperty("level_next", next == null ? "已是最高等级" : s(next, "name"));
		out.addProperty("jifen", jifen);
		out.addProperty("jifen_next", next == null ? jifen : i(next, "jifen"));
		out.add("money", m.get("money"));
		out.addProperty("sort", sort);
		out.addProperty("manager", i(m, "manager"));
		out.addProperty("isnew", hasNew(store, i(m, "mid")) ? 1 : 0);
		out.addProperty("isnew_money", hasNewMoney(store, i(m, "mid")) ? 1 : 0);
		return out;
	}

	/** Adds the day's points once per day and records them. */
	JsonObject memberSign(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "请先登录");
		}
		String today = Store.today();
		if (today.equals(s(m, "signdate"))) {
			return StubServer.fail(0, "今天已经签到过了，明天再来吧！");
		}
		int points = i(store.object("rules"), "sign_jifen");
		m.addProperty("signdate", today);
		m.addProperty("jifen", i(m, "jifen") + points);
		JsonObject record = new JsonObject();
		record.addProperty("id", store.nextId("jifenRecords", "id"));
		record.addProperty("mid", i(m, "mid"));
		record.addProperty("name", "每日签到");
		record.addProperty("jifen", points);
		record.addProperty("time", Store.now());
		store.array("jifenRecords").add(record);
		JsonObject out = StubServer.ok("签到成功，获得" + points + "积分！");
		out.addProperty("jifen", i(m, "jifen"));
		return out;
	}

	/** Unread notifies or messages for the member. */
	static boolean hasNew(Store store, int mid) {
		for (JsonObject n : store.list("notifies")) {
			if (i(n, "mid") == mid && i(n, "read") == 0) {
				return true;
			}
		}
		for (JsonObject n : store.list("messages")) {
			if (i(n, "friend") == mid && i(n, "read") == 0) {
				return true;
			}
		}
		return false;
	}

	/** Balance records the member has not looked at yet. */
	static boolean hasNewMoney(Store store, int mid) {
		for (JsonObject n : store.list("moneys")) {
			if (i(n, "mid") == mid && i(n, "read") == 0) {
				return true;
			}
		}
		return false;
	}

}
