// Stand-in for the app's backend server: the reading circles: posts, replies, votes, sign-ups and follows.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/** Answers of the reading circles, built from and written to the store. */
public class CircleApi {

	private static final int PAGE_SIZE = 10;

	private final Store store;

	public CircleApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/circle.jhtml", this::circle);
		server.route("/app/posts.jhtml", this::posts);
		server.route("/app/post_info.jhtml", this::postInfo);
		server.route("/app/post_save.jhtml", this::postSave);
		server.route("/app/back_post_save.jhtml", this::backPostSave);
		server.route("/app/post_back_del.jhtml", this::postBackDel);
		server.route("/app/post_del.jhtml", this::postDel);
		server.route("/app/post_cancel.jhtml", this::postCancel);
		server.route("/app/post_focus.jhtml", this::postFocus);
		server.route("/app/post_toupiao.jhtml", this::postToupiao);
		server.route("/app/bbs_baoming.jhtml", this::bbsBaoming);
		server.route("/app/post_baoming.jhtml", this::postBaoming);
		server.route("/app/member_shang_save.jhtml", this::memberShangSave);
		server.route("/app/member_focus_list.jhtml", this::memberFocusList);
	}

	/** The hot strip, the menus and one page of the top posts, with the member's new-item counts. */
	JsonObject circle(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject out = StubServer.ok("");
		JsonArray hots = new JsonArray();
		List<JsonObject> tops = new ArrayList<JsonObject>();
		for (JsonObject post : shownPosts()) {
			if (i(post, "ishot") == 1) {
				hots.add(Store.pick(post, "id", "logo", "title"));
			}
			if (i(post, "istop") == 1) {
				tops.add(post);
			}
		}
		out.add("hotList", hots);
		out.add("menuList", store.array("menus").deepCopy());
		page(out, "topList", tops, p.getInt("page", 1), mid);
		counts(out, mid);
		return out;
	}

	JsonObject posts(Params p) {
		int mid = p.getInt("mid", -1);
		int menu = p.getInt("menu", 0);
		String keyword = p.keyword();
		boolean mine = p.getInt("ismy", 0) == 1;
		boolean focused = p.getInt("isfocus", 0) == 1;
		if ((mine || focused) && store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject post : shownPosts()) {
			if ((menu > 0 && i(post, "menu") != menu) || (mine && i(post, "mid") != mid)
					|| (focused && !Store.contains(post.getAsJsonArray("focus"), mid))
					|| (p.getInt("ishot", 0) == 1 && i(post, "ishot") != 1)
					|| (p.getInt("istop", 0) == 1 && i(post, "istop") != 1)
					|| !(s(post, "title").contains(keyword) || s(post, "content").contains(keyword))) {
				continue;
			}
			list.add(post);
		}
		JsonObject out = StubServer.ok("");
		page(out, "list", list, p.getInt("page", 1), mid);
		counts(out, mid);
		return out;
	}

	/** One post with its replies, vote or sign-up state; reading it counts, and marks its replies seen. */
	JsonObject postInfo(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject post = store.byId("posts", "id", p.getInt("post", 0));
		if (post == null) {
			return StubServer.fail(0, "帖子不存在或已删除");
		}
		post.addProperty("readcount", i(post, "readcount") + 1);
		JsonObject author = store.member(i(post, "mid"));
		JsonObject out = StubServer.ok("");
		out.add("id", post.get("id"));
		out.add("memberid", post.get("mid"));
		out.addProperty("nick", author == null ? "" : s(author, "nick"));
		out.addProperty("head", author == null ? "" : s(author, "head"));
		for (String n : new String[] { "time", "title", "logo", "readcount", "ishot", "istop", "content", "type",
				"piao_type", "piao_endtime", "piao_onemore", "autho", "isshow" }) {
			if (post.has(n)) {
				out.add(n, post.get(n));
			}
		}
		out.addProperty("isedit", i(post, "mid") == mid ? 1 : 0);
		out.addProperty("isfocus", Store.contains(post.getAsJsonArray("focus"), mid) ? 1 : 0);
		out.add("imageList", post.get("images"));
		out.addProperty("backcount", post.getAsJsonArray("backs").size());
		JsonArray backs = new JsonArray();
		for (JsonObject back : objects(post.getAsJsonArray("backs"))) {
			if (i(back, "back_post") <= 0) {
				JsonObject b = back(back, mid);
				b.addProperty("floor", backs.size() + 1);
				JsonArray subs = new JsonArray();
				for (JsonObject sub : objects(post.getAsJsonArray("backs"))) {
					if (i(sub, "back_post") == i(back, "id")) {
						subs.add(back(sub, mid));
					}
				}
				b.add("backList", subs);
				backs.add(b);
			}
			if (i(post, "mid") == mid) {
				back.addProperty("read", 1);
			} else if (mid > 0 && !Store.contains(array(back, "seen"), mid)) {
				array(back, "seen").add(mid);
			}
		}
		out.add("backList", backs);
		List<Integer> tippers = new ArrayList<Integer>();
		for (JsonObject shang : objects(array(post, "shangs"))) {
			if (!tippers.contains(i(shang, "mid"))) {
				tippers.add(i(shang, "mid"));
			}
		}
		out.addProperty("shangcount", tippers.size());
		out.addProperty("piao_status", status(post));
		out.addProperty("piao_status_name", statusName(status(post)));
		out.addProperty("piao_count", i(post, "piao_count") == 0 ? "不限" : String.valueOf(i(post, "piao_count")));
		if (i(post, "type") == 2) {
			int total = 0;
			JsonArray options = new JsonArray();
			for (JsonObject option : objects(post.getAsJsonArray("options"))) {
				JsonObject o = Store.pick(option, "optionid", "name", "bookid");
				int count = 0;
				for (JsonObject vote : objects(array(post, "votes"))) {
					count += Store.contains(vote.getAsJsonArray("options"), i(option, "optionid")) ? 1 : 0;
				}
				o.addProperty("count", count);
				total += count;
				options.add(o);
			}
			out.add("piao_options", options);
			out.addProperty("piao_total", total);
			out.addProperty("piao_total_member", array(post, "votes").size());
			out.addProperty("istoupiao", voted(post, mid) ? 1 : 0);
		}
		if (i(post, "type") == 3) {
			out.addProperty("baoming_count", array(post, "baomings").size());
			out.addProperty("isbaoming", signedUp(post, mid) != null ? 1 : 0);
		}
		return out;
	}

	private JsonObject back(JsonObject back, int mid) {
		JsonObject member = store.member(i(back, "mid"));
		JsonObject b = Store.pick(back, "id", "time", "content");
		b.add("memberid", back.get("mid"));
		b.addProperty("nick", member == null ? "" : s(member, "nick"));
		b.addProperty("head", member == null ? "" : s(member, "head"));
		b.addProperty("isedit", i(back, "mid") == mid ? 1 : 0);
		return b;
	}

	/**
	 * A post, vote or activity in a menu (menu -1: the book reviews), with the images uploaded along
	 * (already stored by the server, their paths under "image").
	 */
	JsonObject postSave(Params p) {
		int mid = p.getInt("mid", -1);
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		String title = p.get("title") == null ? "" : p.get("title").trim();
		String content = p.get("content") == null ? "" : p.get("content").trim();
		if (title.isEmpty()) {
			return StubServer.fail(0, "标题不能为空！");
		}
		if (content.isEmpty()) {
			return StubServer.fail(0, "内容不能为空！");
		}
		JsonObject menu = null;
		for (JsonObject m : store.list("menus")) {
			if (p.getInt("menu", 0) == -1 ? i(m, "review") == 1 : i(m, "id") == p.getInt("menu", 0)) {
				menu = m;
			}
		}
		if (menu == null) {
			return StubServer.fail(0, "版块不存在");
		}
		JsonObject book = store.book(p.getInt("book", 0));
		int type = i(menu, "type") == 2 || i(menu, "type") == 3 ? i(menu, "type") : 0;
		int piaoType = p.getInt("piao_type", 0);
		JsonObject post = new JsonObject();
		post.addProperty("id", store.nextId("posts", "id"));
		post.addProperty("menu", i(menu, "id"));
		post.addProperty("mid", mid);
		post.addProperty("type", type);
		post.addProperty("title", title);
		post.addProperty("content", content);
		JsonArray images = new JsonArray();
		for (String image : p.getAll("image")) {
			images.add(image);
		}
		post.add("images", images);
		post.addProperty("logo", images.size() > 0 ? images.get(0).getAsString()
				: book != null ? s(book, "image") : s(menu, "logo"));
		post.addProperty("time", Store.now());
		post.addProperty("book", book == null ? 0 : i(book, "id"));
		post.add("backs", new JsonArray());
		if (type == 2 || (type == 3 && piaoType == 3)) {
			String end = p.get("piao_endtime");
			if (end == null || end.isEmpty() || (type == 3 && (p.get("piao_overtime") == null || p.get("piao_overtime").isEmpty()))) {
				return StubServer.fail(0, "截止日期不能为空！");
			}
			post.addProperty("piao_type", piaoType);
			post.addProperty("piao_show", p.getInt("piao_show", 1));
			post.addProperty("piao_count", p.getInt("piao_count", 0));
			post.addProperty("piao_endtime", end);
			post.addProperty("piao_overtime", p.get("piao_overtime"));
		}
		if (type == 2) {
			List<String> names = p.getAll("piao_option");
			if (names.size() < 2) {
				return StubServer.fail(0, "投票项不足2！");
			}
			post.addProperty("piao_onemore", p.getInt("piao_onemore", 1));
			JsonArray options = new JsonArray();
			int optionId = nextOptionId();
			for (String name : names) {
				JsonObject option = new JsonObject();
				option.addProperty("optionid", optionId++);
				JsonObject optionBook = piaoType == 2 ? store.book(toInt(name)) : null;
				if (piaoType == 2 && optionBook == null) {
					return StubServer.fail(0, "图书不存在");
				}
				option.addProperty("name", optionBook == null ? name : s(optionBook, "name"));
				option.addProperty("bookid", optionBook == null ? 0 : i(optionBook, "id"));
				options.add(option);
			}
			post.add("options", options);
		}
		store.array("posts").add(post);
		JsonObject out = StubServer.ok("发布成功！");
		out.add("id", post.get("id"));
		return out;
	}

	/** A reply to the post (back_post -1) or to a reply; a reply to a sub-reply joins its top reply. */
	JsonObject backPostSave(Params p) {
		int mid = p.getInt("mid", -1);
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject post = store.byId("posts", "id", p.getInt("post", 0));
		if (post == null) {
			return StubServer.fail(0, "帖子不存在或已删除");
		}
		String content = p.get("content") == null ? "" : p.get("content").trim();
		if (content.isEmpty()) {
			return StubServer.fail(0, "发送内容不得为空！");
		}
		int backPost = p.getInt("back_post", -1);
		if (backPost > 0) {
			JsonObject target = null;
			for (JsonObject b : objects(post.getAsJsonArray("backs"))) {
				target = i(b, "id") == backPost ? b : target;
			}
			if (target == null) {
				return StubServer.fail(0, "回复不存在或已删除");
			}
			backPost = i(target, "back_post") > 0 ? i(target, "back_post") : backPost;
		}
		int id = 0;
		for (JsonObject other : store.list("posts")) {
			for (JsonObject b : objects(other.getAsJsonArray("backs"))) {
				id = Math.max(id, i(b, "id"));
			}
		}
		JsonObject back = new JsonObject();
		back.addProperty("id", id + 1);
		back.addProperty("mid", mid);
		back.addProperty("content", content);
		back.addProperty("time", Store.now());
		back.addProperty("back_post", Math.max(backPost, 0));
		back.addProperty("read", i(post, "mid") == mid ? 1 : 0);
		post.getAsJsonArray("backs").add(back);
		return StubServer.ok("回复成功！");
	}

	/** Deletes the member's own reply, and the replies to it. */
	JsonObject postBackDel(Params p) {
		int mid = p.getInt("mid", -1);
		int id = p.getInt("back_post", 0);
		for (JsonObject post : store.list("posts")) {
			for (JsonObject b : objects(post.getAsJsonArray("backs"))) {
				if (i(b, "id") != id) {
					continue;
				}
				if (i(b, "mid") != mid) {
					return StubServer.fail(0, "只能删除自己的回复");
				}
				for (Iterator<JsonElement> it = post.getAsJsonArray("backs").iterator(); it.hasNext();) {
					JsonObject x = it.next().getAsJsonObject();
					if (i(x, "id") == id || i(x, "back_post") == id) {
						it.remove();
					}
				}
				return StubServer.ok("删除成功！");
			}
		}
		return StubServer.fail(0, "回复不存在或已删除");
	}

	JsonObject postDel(Params p) {
		JsonObject post = ownPost(p);
		if (post == null) {
			return StubServer.fail(0, "只能删除自己的帖子");
		}
		store.array("posts").remove(post);
		return StubServer.ok("删除成功！");
	}

	/** The owner cancels an activity: it shows as cancelled and leaves the lists. */
	JsonObject postCancel(Params p) {
		JsonObject post = ownPost(p);
		if (post == null || i(post, "type") != 3) {
			return StubServer.fail(0, "只能取消自己发起的活动");
		}
		if (status(post) == 4) {
			return StubServer.fail(0, "活动已取消");
		}
		post.addProperty("piao_status", 4);
		return StubServer.ok("活动已取消！");
	}

	private JsonObject ownPost(Params p) {
		JsonObject post = store.byId("posts", "id", p.getInt("post", 0));
		return post != null && i(post, "mid") == p.getInt("mid", -1) ? post : null;
	}

	/** Type 1 follows the post, type 2 unfollows it. */
	JsonObject postFocus(Params p) {
		int mid = p.getInt("mid", -1);
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject post = store.byId("posts", "id", p.getInt("post", 0));
		if (post == null) {
			return StubServer.fail(0, "帖子不存在或已删除");
		}
		JsonArray focus = array(post, "focus");
		boolean has = Store.contains(focus, mid);
		if (p.getInt("type", 1) == 2) {
			if (!has) {
				return StubServer.fail(0, "您还没有关注该帖子");
			}
			remove(focus, mid);
			return StubServer.ok("已取消关注");
		}
		if (has) {
			return StubServer.fail(0, "您已经关注过了");
		}
		focus.add(mid);
		return StubServer.ok("关注成功！");
	}

	/** One vote per member, one option on a single-choice vote, while the vote is open. */
	JsonObject postToupiao(Params p) {
		int mid = p.getInt("mid", -1);
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject post = store.byId("posts", "id", p.getInt("post", 0));
		if (post == null || i(post, "type") != 2) {
			return StubServer.fail(0, "投票不存在");
		}
		if (status(post) != 1) {
			return StubServer.fail(0, "投票已结束");
		}
		if (voted(post, mid)) {
			return StubServer.fail(0, "您已经投过票了");
		}
		List<String> ids = p.getAll("optionid");
		if (ids.isEmpty()) {
			return StubServer.fail(0, "请选择投票项");
		}
		if (ids.size() > 1 && i(post, "piao_onemore") != 2) {
			return StubServer.fail(0, "单选投票只能选一项");
		}
		if (i(post, "piao_count") > 0 && array(post, "votes").size() >= i(post, "piao_count")) {
			return StubServer.fail(0, "投票人数已满");
		}
		JsonArray chosen = new JsonArray();
		for (String id : ids) {
			int optionId = toInt(id);
			boolean known = false;
			for (JsonObject option : objects(post.getAsJsonArray("options"))) {
				known |= i(option, "optionid") == optionId;
			}
			if (!known) {
				return StubServer.fail(0, "投票项不存在");
			}
			chosen.add(optionId);
		}
		JsonObject vote = new JsonObject();
		vote.addProperty("mid", mid);
		vote.add("options", chosen);
		vote.addProperty("time", Store.now());
		array(post, "votes").add(vote);
		return StubServer.ok("投票成功！");
	}

	/** Type 1 signs the member up for an open activity, type 2 cancels the sign-up. */
	JsonObject bbsBaoming(Params p) {
		int mid = p.getInt("mid", -1);
		if (store.member(mid) == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject post = store.byId("posts", "id", p.getInt("post", 0));
		if (post == null || i(post, "type") != 3 || i(post, "piao_type") != 3) {
			return StubServer.fail(0, "活动不存在");
		}
		if (status(post) != 1) {
			return StubServer.fail(0, "报名已结束");
		}
		JsonObject mine = signedUp(post, mid);
		if (p.getInt("type", 1) == 2) {
			if (mine == null) {
				return StubServer.fail(0, "您还没有报名");
			}
			array(post, "baomings").remove(mine);
			return StubServer.ok("已取消报名");
		}
		if (mine != null) {
			return StubServer.fail(0, "您已经报名了");
		}
		if (i(post, "piao_count") > 0 && array(post, "baomings").size() >= i(post, "piao_count")) {
			return StubServer.fail(0, "报名人数已满");
		}
		JsonObject baoming = new JsonObject();
		baoming.addProperty("mid", mid);
		baoming.addProperty("time", Store.now());
		array(post, "baomings").add(baoming);
		return StubServer.ok("报名成功！");
	}

	/** The sign-ups of an activity, for its owner. */
	JsonObject postBaoming(Params p) {
		JsonObject post = ownPost(p);
		if (post == null) {
			return StubServer.fail(0, "只能查看自己发起的活动");
		}
		JsonArray rows = new JsonArray();
		for (JsonObject baoming : objects(array(post, "baomings"))) {
			JsonObject member = store.member(i(baoming, "mid"));
			JsonObject row = member == null ? new JsonObject() : Store.pick(member, "realname", "number", "head");
			row.add("id", baoming.get("mid"));
			row.add("time", baoming.get("time"));
			rows.add(row);
		}
		JsonObject out = StubServer.ok("");
		pageOf(out, "list", objects(rows), p.getInt("page", 1));
		return out;
	}

	/** A tip of 1 to 10 虫豆 from the member's balance to the post's author; a short balance answers status 2. */
	JsonObject memberShangSave(Params p) {
		JsonObject member = store.member(p.getInt("mid", -1));
		if (member == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject post = store.byId("posts", "id", p.getInt("post", 0));
		if (post == null) {
			return StubServer.fail(0, "帖子不存在或已删除");
		}
		int money = p.getInt("money", 0);
		if (money < 1 || money > 10) {
			return StubServer.fail(0, "打赏1-10（最多10）个虫豆！");
		}
		if (money(member) < money) {
			return StubServer.fail(2, "您的虫豆不足，请先充值");
		}
		JsonObject author = store.member(i(post, "mid"));
		member.addProperty("money", money(member) - money);
		record(member, "打赏帖子：" + s(post, "title"), -money, 1);
		if (author != null) {
			author.addProperty("money", money(author) + money);
			record(author, "帖子获得打赏：" + s(post, "title"), money, 0);
		}
		JsonObject shang = new JsonObject();
		shang.addProperty("mid", i(member, "mid"));
		shang.addProperty("money", money);
		shang.addProperty("time", Store.now());
		array(post, "shangs").add(shang);
		return StubServer.ok("打赏成功！");
	}

	private void record(JsonObject member, String name, int money, int read) {
		JsonObject record = new JsonObject();
		record.addProperty("id", store.nextId("moneys", "id"));
		record.addProperty("mid", i(member, "mid"));
		record.addProperty("name", name);
		record.addProperty("money", money);
		record.addProperty("time", Store.now());
		record.addProperty("read", read);
		store.array("moneys").add(record);
	}

	/** The members the member follows; looking marks the member's new followers seen. */
	JsonObject memberFocusList(Params p) {
		int mid = p.getInt("mid", -1);
		JsonObject member = store.member(mid);
		if (member == null) {
			return StubServer.fail(0, "请先登录");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : member.getAsJsonArray("follows")) {
			JsonObject friend = store.member(e.getAsInt());
			if (friend == null) {
				continue;
			}
			JsonObject row = Store.pick(friend, "head", "nick");
			row.add("id", friend.get("mid"));
			int posts = 0;
			for (JsonObject post : shownPosts()) {
				posts += i(post, "mid") == i(friend, "mid") ? 1 : 0;
			}
			row.addProperty("dongtaiCount", posts);
			row.addProperty("fansCount", fans(i(friend, "mid")).size());
			rows.add(row);
		}
		JsonArray seen = array(member, "fans_seen");
		for (int fan : fans(mid)) {
			if (!Store.contains(seen, fan)) {
				seen.add(fan);
			}
		}
		JsonObject out = StubServer.ok("");
		counts(out, mid);
		pageOf(out, "list", rows, p.getInt("page", 1));
		return out;
	}

	// ---- rules shared by the answers ----

	/** Posts the lists show: all but cancelled activities, newest first. */
	private List<JsonObject> shownPosts() {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject post : Store.sortedDesc(store.list("posts"), "id")) {
			if (status(post) != 4) {
				out.add(post);
			}
		}
		return out;
	}

	/** 0 no vote or sign-up, 1 open, 3 past its deadline, 4 cancelled, 6 activity over. */
	private static int status(JsonObject post) {
		if (i(post, "piao_status") == 4) {
			return 4;
		}
		if (i(post, "type") != 2 && !(i(post, "type") == 3 && i(post, "piao_type") == 3)) {
			return 0;
		}
		String today = Store.today();
		if (!s(post, "piao_overtime").isEmpty() && s(post, "piao_overtime").compareTo(today) < 0) {
			return 6;
		}
		return s(post, "piao_endtime").compareTo(today) < 0 ? 3 : 1;
	}

	private static String statusName(int status) {
		return status == 1 ? "进行中" : status == 3 ? "已截止" : status == 4 ? "已取消" : status == 6 ? "已结束" : "";
	}

	private boolean voted(JsonObject post, int mid) {
		for (JsonObject vote : objects(array(post, "votes"))) {
			if (i(vote, "mid") == mid) {
				return true;
			}
		}
		return false;
	}

	private JsonObject signedUp(JsonObject post, int mid) {
		for (JsonObject baoming : objects(array(post, "baomings"))) {
			if (i(baoming, "mid") == mid) {
				return baoming;
			}
		}
		return null;
	}

	private int nextOptionId() {
		int max = 0;
		for (JsonObject post : store.list("posts")) {
			for (JsonObject option : objects(array(post, "options"))) {
				max = Math.max(max, i(option, "optionid"));
			}
		}
		return max + 1;
	}

	private List<Integer> fans(int mid) {
		List<Integer> out = new ArrayList<Integer>();
		for (JsonObject m : store.list("members")) {
			if (Store.contains(m.getAsJsonArray("follows"), mid)) {
				out.add(i(m, "mid"));
			}
		}
		return out;
	}

	/** Replies the member has not seen: by others, on the member's own post or on one the member follows. */
	private int unread(JsonObject post, int mid) {
		int count = 0;
		for (JsonObject back : objects(post.getAsJsonArray("backs"))) {
			if (i(back, "mid") != mid && (i(post, "mid") == mid ? i(back, "read") == 0
					: !Store.contains(array(back, "seen"), mid))) {
				count++;
			}
		}
		return count;
	}

	/** New replies to my posts, new followers, new replies in posts I follow, and their sum. */
	private void counts(JsonObject out, int mid) {
		int posts = 0;
		int myself = 0;
		int members = 0;
		JsonObject member = store.member(mid);
		if (member != null) {
			for (JsonObject post : shownPosts()) {
				if (i(post, "mid") == mid) {
					posts += unread(post, mid);
				} else if (Store.contains(post.getAsJsonArray("focus"), mid)) {
					myself += unread(post, mid);
				}
			}
			for (int fan : fans(mid)) {
				members += Store.contains(array(member, "fans_seen"), fan) ? 0 : 1;
			}
		}
		out.addProperty("count_new", posts + members + myself);
		out.addProperty("count_new_post", posts);
		out.addProperty("count_new_member", members);
		out.addProperty("count_new_myself", myself);
	}

	/** One page of posts in their list form, and the page count. */
	private void page(JsonObject out, String name, List<JsonObject> posts, int page, int mid) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject post : posts) {
			JsonObject item = Store.pick(post, "id", "logo", "title", "ishot", "istop", "readcount");
			item.addProperty("backcount", post.getAsJsonArray("backs").size());
			boolean own = i(post, "mid") == mid || Store.contains(post.getAsJsonArray("focus"), mid);
			item.addProperty("isnew", mid > 0 && own && unread(post, mid) > 0 ? 1 : 0);
			item.addProperty("piao_status", status(post));
			item.addProperty("piao_status_name", statusName(status(post)));
			items.add(item);
		}
		pageOf(out, name, items, page);
	}

	private static void pageOf(JsonObject out, String name, List<JsonObject> items, int page) {
		int from = Math.max(page - 1, 0) * PAGE_SIZE;
		out.add(name, Store.toArray(items.subList(Math.min(from, items.size()), Math.min(from + PAGE_SIZE, items.size()))));
		out.addProperty("totalpage", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	private static double money(JsonObject member) {
		return member.has("money") ? member.get("money").getAsDouble() : 0;
	}

	private static int toInt(String v) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private static JsonArray array(JsonObject o, String name) {
		if (!o.has(name)) {
			o.add(name, new JsonArray());
		}
		return o.getAsJsonArray(name);
	}

	private static void remove(JsonArray array, int value) {
		for (Iterator<JsonElement> it = array.iterator(); it.hasNext();) {
			if (it.next().getAsInt() == value) {
				it.remove();
			}
		}
	}
}
