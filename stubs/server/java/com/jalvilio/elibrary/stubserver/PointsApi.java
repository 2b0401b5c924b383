// Stand-in for the app's backend server: payments, the points mall, records, levels, the leaderboard and students' reading.
package com.jalvilio.elibrary.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import static com.jalvilio.elibrary.stubserver.Store.i;
import static com.jalvilio.elibrary.stubserver.Store.s;

/**
 * Answers of payments and points, built from and written to the store. Orders paid by Alipay or
 * WeChat are kept in orders[] as unpaid: their billing services are not reachable here, so only a
 * test may mark an order paid; a balance (虫豆, 100 to the yuan) payment is settled at once.
 */
public class PointsApi {

	private static final int PAGE_SIZE = 5;

	private final Store store;
	private String privateKey;

	public PointsApi(Store store) {
		this.store = store;
	}

	public void register(StubServer server) {
		server.route("/app/buy_submit.jhtml", this::buySubmit);
		server.route("/app/buy_success.jhtml", this::buySuccess);
		server.route("/app/jifen_mall.jhtml", this::jifenMall);
		server.route("/app/ware_detail.jhtml", this::wareDetail);
		server.route("/app/jifen_exchange.jhtml", this::jifenExchange);
		server.route("/app/jifen_exchanges.jhtml", p -> records(p, "exchanges", "name", "image", "time"));
		server.route("/app/jifen_records.jhtml", p -> records(p, "jifenRecords", "name", "jifen", "time"));
		server.route("/app/member_money_list.jhtml", p -> records(p, "moneys", "name", "money", "time"));
		server.route("/app/jifen_intro.jhtml", p -> content());
		server.route("/app/jifen_level.jhtml", this::jifenLevel);
		server.route("/app/jifen_level_save.jhtml", this::jifenLevelSave);
		server.route("/app/read_sort_list.jhtml", this::readSortList);
		server.route("/app/read_member.jhtml", this::readMember);
		server.route("/app/read_infos.jhtml", this::readInfos);
	}

	/** Opens an order for a book (type 1), a month package (type 2) or a recharge; a balance payment settles it at once. */
	JsonObject buySubmit(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "请先登录");
		}
		int type = p.getInt("type", -1);
		int paytype = p.getInt("paytype", 0);
		// A month package is a book with month 1: its purchase is kept under book, as book_info reads it.
		JsonObject item = store.book(p.getInt(type == 1 ? "book" : "month", 0));
		double price;
		if (type == 1 || type == 2) {
			if (item == null) {
				return StubServer.fail(0, type == 1 ? "图书不存在" : "包月不存在");
			}
			if (BookApi.entry(store, "purchases", i(m, "mid"), i(item, "id")) != null) {
				return StubServer.fail(0, "您已经购买过了");
			}
			price = item.has("price") ? item.get("price").getAsDouble() : 0;
		} else {
			String given = p.get("price");
			price = given == null ? 0 : Double.parseDouble(given);
			if (price <= 0 || paytype == 4) {
				return StubServer.fail(0, "充值金额有误");
			}
		}
		int cost = (int) Math.round(price * 100);
		if (paytype == 4) {
			if (i(m, "money") < cost) {
				return StubServer.fail(0, "虫豆余额不足，请先充值");
			}
			m.addProperty("money", i(m, "money") - cost);
			addRecord("moneys", i(m, "mid"), "购买《" + s(item, "name") + "》", "money", -cost).addProperty("read", 1);
			grant(i(m, "mid"), i(item, "id"));
			return StubServer.ok("购买成功，已扣除" + cost + "虫豆");
		}
		if (paytype != 2 && paytype != 3) {
			return StubServer.fail(0, "不支持的支付方式");
		}
		String tradeNo = UUID.randomUUID().toString().replace("-", "");
		JsonObject order = new JsonObject();
		order.addProperty("tradeNo", tradeNo);
		order.addProperty("mid", i(m, "mid"));
		order.addProperty("type", type);
		order.addProperty("book", item == null ? -1 : i(item, "id"));
		order.addProperty("price", price);
		order.addProperty("paytype", paytype);
		order.addProperty("paid", false);
		store.array("orders").add(order);
		JsonObject out = StubServer.ok("");
		if (paytype == 2) {
			out.addProperty("partner", "2088000000000000");
			out.addProperty("seller", "pay@elibrary.example");
			out.addProperty("privateKey", privateKey());
			out.addProperty("tradeNo", tradeNo);
		} else {
			out.addProperty("wx_partnerid", "1900000000");
			out.addProperty("wx_prepayid", tradeNo);
			out.addProperty("wx_noncestr", UUID.randomUUID().toString().replace("-", ""));
			out.addProperty("wx_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			out.addProperty("wx_sign", Integer.toHexString(tradeNo.hashCode()));
		}
		return out;
	}

	/** The app reports a paid book or month order; it is granted only when one of its orders has been paid. */
	JsonObject buySuccess(Params p) {
		int mid = p.getInt("mid", -1);
		int id = p.getInt("book", 0);
		boolean found = false;
		for (JsonObject o : store.list("orders")) {
			if (i(o, "mid") == mid && i(o, "type") > 0 && i(o, "book") == id) {
				found = true;
				if (o.get("paid").getAsBoolean()) {
					if (BookApi.entry(store, "purchases", mid, id) == null) {
						grant(mid, id);
					}
					return StubServer.ok("购买成功");
				}
			}
		}
		return StubServer.fail(0, found ? "未收到支付结果，购买未完成" : "订单不存在");
	}

	private void grant(int mid, int book) {
		JsonObject purchase = new JsonObject();
		purchase.addProperty("mid", mid);
		purchase.addProperty("book", book);
		store.array("purchases").add(purchase);
	}

	/** An RSA key made once per server, in the Base64 PKCS#8 form the app signs orders with. */
	private String privateKey() {
		if (privateKey == null) {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				privateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		return privateKey;
	}

	private JsonObject addRecord(String array, int mid, String name, String field, int value) {
		JsonObject record = new JsonObject();
		record.addProperty("id", store.nextId(array, "id"));
		record.addProperty("mid", mid);
		record.addProperty("name", name);
		record.addProperty(field, value);
		record.addProperty("time", Store.now());
		store.array(array).add(record);
		return record;
	}

	JsonObject jifenMall(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject out = StubServer.ok("");
		out.add("ads", Store.toArray(store.placed("ads", "jifen", 0)));
		out.addProperty("jifen", i(m, "jifen"));
		JsonArray list = new JsonArray();
		for (JsonObject w : store.list("wares")) {
			list.add(Store.pick(w, "id", "name", "image", "jifen"));
		}
		out.add("list", list);
		return out;
	}

	JsonObject wareDetail(Params p) {
		JsonObject w = store.byId("wares", "id", p.getInt("shop", 0));
		if (w == null) {
			return StubServer.fail(0, "商品不存在");
		}
		JsonObject m = store.member(p.getInt("mid", -1));
		JsonObject out = StubServer.ok("");
		out.addProperty("id", i(w, "id"));
		out.addProperty("name", s(w, "name"));
		out.addProperty("image", s(w, "image"));
		out.addProperty("intro", s(w, "intro"));
		out.addProperty("type", i(w, "type"));
		out.addProperty("shop_jifen", i(w, "jifen"));
		out.addProperty("member_jifen", m == null ? 0 : i(m, "jifen"));
		return out;
	}

	/** Takes the ware's points and records the exchange; a type 2 ware is sent to the given name, phone and address. */
	JsonObject jifenExchange(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "请先登录");
		}
		JsonObject w = store.byId("wares", "id", p.getInt("shop", 0));
		if (w == null) {
			return StubServer.fail(0, "商品不存在");
		}
		if (i(m, "jifen") < i(w, "jifen")) {
			return StubServer.fail(0, "积分不够，无法兑换");
		}
		String[] fields = { "user_name", "user_phone", "user_address" };
		if (i(w, "type") == 2) {
			for (String f : fields) {
				if (p.get(f) == null || p.get(f).trim().isEmpty()) {
					return StubServer.fail(0, "请填写收货人、电话和地址");
				}
			}
		}
		m.addProperty("jifen", i(m, "jifen") - i(w, "jifen"));
		JsonObject exchange = addRecord("exchanges", i(m, "mid"), s(w, "name"), "ware", i(w, "id"));
		exchange.addProperty("image", s(w, "image"));
		for (String f : fields) {
			exchange.addProperty(f, p.get(f));
		}
		addRecord("jifenRecords", i(m, "mid"), "兑换" + s(w, "name"), "jifen", -i(w, "jifen"));
		return StubServer.ok("兑换成功，剩余" + i(m, "jifen") + "积分");
	}

	/** A member's records of one array, newest first, paged; money records count as seen once listed. */
	JsonObject records(Params p, String array, String... fields) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "请先登录");
		}
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject o : store.list(array)) {
			if (i(o, "mid") == i(m, "mid")) {
				mine.add(0, o);
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : mine) {
			rows.add(Store.pick(o, fields));
			if (o.has("read")) {
				o.addProperty("read", 1);
			}
		}
		JsonObject out = page(p, rows);
		out.addProperty("jifen", i(m, "jifen"));
		return out;
	}

	private static JsonObject page(Params p, List<JsonObject> rows) {
		int page = Math.max(1, p.getInt("page", 1));
		JsonObject out = StubServer.ok("");
		out.addProperty("totalpage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		out.add("list", Store.toArray(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
		return out;
	}

	JsonObject content() {
		JsonObject out = StubServer.ok("");
		out.add("content", store.root().get("jifenIntro"));
		return out;
	}

	/** The bookworms to adopt; once one is adopted, its picture at the stage of the member's level. */
	JsonObject jifenLevel(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "用户不存在，请重新登录");
		}
		JsonObject out = StubServer.ok("");
		JsonObject adopted = store.byId("jifenLevels", "id", i(m, "jifen_level"));
		if (adopted == null) {
			out.addProperty("logo", s(m, "head"));
		} else {
			int stage = 0;
			for (JsonObject l : store.list("levels")) {
				if (i(l, "jifen") <= i(m, "jifen") && stage < 3) {
					stage++;
				}
			}
			out.addProperty("logo", s(adopted, "logo" + stage));
			out.addProperty("image_jing", s(adopted, "image_jing" + stage));
			out.addProperty("image_dong", s(adopted, "image_dong" + stage));
		}
		out.add("list", store.array("jifenLevels"));
		return out;
	}

	JsonObject jifenLevelSave(Params p) {
		JsonObject m = store.member(p.getInt("mid", -1));
		if (m == null) {
			return StubServer.fail(0, "用户不存在，请重新登录");
		}
		if (store.byId("jifenLevels", "id", p.getInt("level", 0)) == null) {
			return StubServer.fail(0, "没有这个书虫");
		}
		if (i(m, "jifen_level") != 0) {
			return StubServer.fail(0, "您已经领养过书虫了");
		}
		m.addProperty("jifen_level", p.getInt("level", 0));
		return StubServer.ok("领养成功");
	}

	/** All members by reading time, most first. */
	JsonObject readSortList(Params p) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : Store.sortedDesc(store.list("members"), "readtimes")) {
			JsonObject row = Store.pick(m, "nick", "head");
			row.addProperty("id", i(m, "mid"));
			row.addProperty("times", i(m, "readtimes") + "分钟");
			rows.add(row);
		}
		return page(p, rows);
	}

	/** The students of a manager's library, filtered by keyword (number, name or nick), grade and class. */
	JsonObject readMember(Params p) {
		JsonObject manager = store.member(p.getInt("mid", -1));
		if (manager == null || i(manager, "manager") != 1) {
			return StubServer.fail(0, "只有管理员可以查看");
		}
		String keyword = p.keyword();
		String grade = p.get("grade") == null ? "" : p.get("grade");
		String banji = p.get("banji") == null ? "" : p.get("banji");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : store.list("members")) {
			if (i(m, "library") != i(manager, "library") || i(m, "manager") == 1
					|| !(s(m, "number") + s(m, "realname") + s(m, "nick")).contains(keyword)
					|| !grade.isEmpty() && !grade.equals(s(m, "grade")) || !banji.isEmpty() && !banji.equals(s(m, "banji"))) {
				continue;
			}
			JsonObject row = Store.pick(m, "head", "number", "realname", "grade", "banji");
			int minutes = 0;
			List<JsonObject> reads = readsOf(i(m, "mid"), "");
			for (JsonObject r : reads) {
				minutes += minutes(r);
			}
			row.addProperty("id", i(m, "mid"));
			row.addProperty("count", reads.size());
			row.addProperty("times", minutes + "分钟");
			rows.add(row);
		}
		return page(p, rows);
	}

	/** One student's reading records, newest first, filtered by the book's name. */
	JsonObject readInfos(Params p) {
		JsonObject manager = store.member(p.getInt("mid", -1));
		if (manager == null || i(manager, "manager") != 1) {
			return StubServer.fail(0, "只有管理员可以查看");
		}
		JsonObject student = store.member(p.getInt("student", 0));
		if (student == null || i(student, "library") != i(manager, "library")) {
			return StubServer.fail(0, "没有这个学生");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject r : readsOf(i(student, "mid"), p.keyword())) {
			JsonObject book = store.book(i(r, "book"));
			JsonObject row = Store.pick(student, "number", "realname");
			row.addProperty("image", s(book, "image"));
			row.addProperty("bookname", s(book, "name"));
			row.addProperty("begintime", s(r, "time"));
			row.addProperty("times", minutes(r) + "分钟");
			rows.add(row);
		}
		return page(p, rows);
	}

	/** Minutes from a read's start to its end; a read not ended counts none. */
	private static int minutes(JsonObject read) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return (int) ((format.parse(s(read, "endtime")).getTime() - format.parse(s(read, "time")).getTime()) / 60000);
		} catch (ParseException e) {
			return 0;
		}
	}

	private List<JsonObject> readsOf(int mid, String keyword) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : Store.sortedDesc(store.list("reads"), "time")) {
			JsonObject book = store.book(i(r, "book"));
			if (i(r, "mid") == mid && book != null && s(book, "name").contains(keyword)) {
				out.add(r);
			}
		}
		return out;
	}
}
