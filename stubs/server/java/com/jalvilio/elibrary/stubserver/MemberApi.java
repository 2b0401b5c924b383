// Stand-in for the app's backend server: login, SMS codes, register, password reset and change, the member card,
// the daily sign-in and feedback.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/** Answers of the member side, built from and written to the store. */
public class MemberApi {

	private final Store store;
	private final Random random = new Random();

	public MemberApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/login.jhtml", this::login);
		server.route("/app/member_show.jhtml", this::memberShow);
		server.route("/app/member_sign.jhtml", this::memberSign);
		server.route("/app/code.jhtml", this::code);
		server.route("/app/register.jhtml", this::registerMember);
		server.route("/app/forget.jhtml", this::forget);
		server.route("/app/modify.jhtml", this::modify);
		server.route("/app/feedback.jhtml", this::feedback);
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

	/** Makes a six-digit code for the number and writes it to the log in place of an SMS gateway. */
	JsonObject code(Params p) {
		String mobile = p.get("mobile");
		if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
			return StubServer.fail(0, "请输入正确的手机号！");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		JsonObject c = new JsonObject();
		c.addProperty("mobile", mobile);
		c.addProperty("code", code);
		c.addProperty("time", Store.now());
		store.array("codes").add(c);
		System.out.println("[stub] SMS to " + mobile + ": code " + code);
		return StubServer.ok("验证码已发送");
	}

	/** Whether code is the last one sent to the number; a matching code is used up. */
	private boolean takeCode(String mobile, String code) {
		JsonArray codes = store.array("codes");
		for (int k = codes.size() - 1; k >= 0; k--) {
			JsonObject c = codes.get(k).getAsJsonObject();
			if (s(c, "mobile").equals(mobile)) {
				if (!s(c, "code").equals(code)) {
					return false;
				}
				codes.remove(k);
				return true;
			}
		}
		return false;
	}

	JsonObject registerMember(Params p) {
		String mobile = p.get("mobile");
		String password = p.get("password");
		String number = p.get("number");
		if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty() || number == null
				|| number.isEmpty()) {
			return StubServer.fail(0, "请填写完整的注册信息");
		}
		if (store.memberByMobile(mobile) != null) {
			return StubServer.fail(0, "该手机号已注册");
		}
		if (!takeCode(mobile, p.get("code"))) {
			return StubServer.fail(0, "验证码错误");
		}
		JsonObject m = new JsonObject();
		m.addProperty("mid", store.nextId("members", "mid"));
		m.addProperty("mobile", mobile);
		m.addProperty("password", password);
		m.addProperty("number", number);
		m.addProperty("nick", number);
		m.addProperty("head", "");
		m.addProperty("library", p.getInt("library", 0));
		for (String n : new String[] { "jifen", "money", "manager", "app_manager", "readtimes" }) {
			m.addProperty(n, 0);
		}
		m.addProperty("signdate", "");
		m.add("seen_notices", new JsonArray());
		m.add("follows", new JsonArray());
		store.array("members").add(m);
		return StubServer.ok("注册成功");
	}

	JsonObject forget(Params p) {
		String password = p.get("password");
		JsonObject m = store.memberByMobile(p.get("mobile"));
		if (m == null) {
			return StubServer.fail(0, "该手机号未注册");
		}
		if (password == null || password.isEmpty()) {
			return StubServer.fail(0, "密码不能为空！");
		}
		if (!takeCode(s(m, "mobile"), p.get("code"))) {
			return StubServer.fail(0, "验证码错误");
		}
		m.addProperty("password", password);
		return StubServer.ok("密码已重置，请重新登录");
	}

	JsonObject modify(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		String newpwd = p.get("newpwd");
		if (m == null) {
			return StubServer.fail(0, "请先登录");
		}
		if (!s(m, "password").equals(p.get("old"))) {
			return StubServer.fail(0, "旧密码错误");
		}
		if (newpwd == null || newpwd.isEmpty()) {
			return StubServer.fail(0, "新密码不能为空！");
		}
		m.addProperty("password", newpwd);
		return StubServer.ok("密码修改成功");
	}

	/** Stores the feedback; a logged-out sender must leave a contact. */
	JsonObject feedback(Params p) {
		String content = p.get("content");
		String contact = p.get("contact");
		int mid = p.getInt("mid", -1);
		if (content == null || content.trim().isEmpty()) {
			return StubServer.fail(0, "请输入反馈内容！");
		}
		if (store.member(mid) == null && (contact == null || contact.trim().isEmpty())) {
			return StubServer.fail(0, "请输入联系方式！");
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", store.nextId("feedbacks", "id"));
		f.addProperty("mid", mid);
		f.addProperty("content", content);
		f.addProperty("contact", contact == null ? "" : contact);
		f.addProperty("time", Store.now());
		store.array("feedbacks").add(f);
		return StubServer.ok("感谢您的反馈！");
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
