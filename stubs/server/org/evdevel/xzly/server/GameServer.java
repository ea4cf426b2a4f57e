/*
 * Stand-in for the game's server (test class path only): a plain in-memory server on loopback that
 * speaks the client's wire format (com.evdevel.mina.client.Client: one JSON text line a message,
 * {"id":n,"do":"name","data":...}; a reply carries the request's id and do, a push only do and
 * data). It answers every request the client makes from what it was sent and what it keeps; game
 * rules beyond what the client reads are not rebuilt. Starting accounts come from a small data
 * file (system property xzly.server.accounts, default stubs/server/accounts.json):
 * {"accounts":[{"password":..,"user":{UserData fields},"heros":[..],"bag":[..]}],
 *  "recharge":{goods_id:{"type":"mcoin|hcoin|tili","val":n}}}. Its goods catalogue is the game's own
 * data: every equip and skill row of src/main/assets/zieckey.db, read through the device's SQLite;
 * a starting bag or skill row needs only its code (and bag_id, count, hero_id; skill_id, skill_image).
 * Use: int port = new GameServer(0).start(); ... stop(). Point the game at it with the system
 * properties xzly.server.host=127.0.0.1 and xzly.server.port=port.
 */
package org.evdevel.xzly.server;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdevel.mina.client.Client;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class GameServer extends IoHandlerAdapter {
	private final int port;
	private NioSocketAcceptor acceptor;
	private Timer timer;
	/** login name -> account {password, user, heros, bag, friends, messages, jjday} */
	private final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	/** user_id -> session of the logged-in player */
	private final Map<Integer, IoSession> online = new HashMap<Integer, IoSession>();
	/** arena order: user ids, first is rank 1 */
	private final List<Integer> arena = new ArrayList<Integer>();
	private final JSONArray chats = new JSONArray();
	/** cpparam -> order {goods_id, consumecode, user_id} until it is paid */
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private JSONObject goods = new JSONObject(), recharge = new JSONObject();
	private int nextId = 1000;

	public GameServer(int port) throws IOException, JSONException {
		this.port = port;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File("src/main/assets/zieckey.db").getAbsolutePath(), null,
				SQLiteDatabase.OPEN_READONLY);
		for (String table : new String[] { "equip", "skill" }) {
			Cursor c = db.rawQuery("select * from " + table, null);
			while (c.moveToNext()) {
				JSONObject row = new JSONObject();
				for (int i = 0; i < c.getColumnCount(); i++)
					row.put(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getInt(i) : c.getString(i));
				goods.put(row.getString("code"), row);
			}
			c.close();
		}
		db.close();
		File f = new File(System.getProperty("xzly.server.accounts", "stubs/server/accounts.json"));
		if (f.exists()) {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			recharge = data.optJSONObject("recharge") != null ? data.getJSONObject("recharge") : recharge;
			JSONArray list = data.getJSONArray("accounts");
			for (int i = 0; i < list.length(); i++)
				add(list.getJSONObject(i));
		}
	}

	/** Listens on 127.0.0.1 and returns the port (a free one for 0). */
	public int start() throws IOException {
		acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(Client.codec()));
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		long every = Long.getLong("xzly.server.tiliMs", 300000);
		timer = new Timer("tili", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				tili();
			}
		}, every, every);
		return acceptor.getLocalAddress().getPort();
	}

	public void stop() {
		timer.cancel();
		acceptor.unbind();
		acceptor.dispose(true);
	}

	/** Every online player gains 5 stamina (at most 300) and is told so. */
	public synchronized void tili() {
		try {
			for (Map.Entry<Integer, IoSession> e : online.entrySet()) {
				JSONObject user = account(e.getKey()).getJSONObject("user");
				user.put("user_tili", Math.min(300, user.optInt("user_tili") + 5));
				push(e.getValue(), "tili", new JSONObject());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void add(JSONObject acc) throws JSONException {
		for (String k : new String[] { "heros", "bag", "friends", "messages" })
			if (!acc.has(k))
				acc.put(k, new JSONArray());
		for (JSONObject row : rows(acc))
			fill(row).put("goods_code", row.optString("goods_code", row.getString("code").substring(0, 5)))
					.put("goods_lev", row.optInt("goods_lev", Math.max(0, row.optInt("strong_lev"))));
		for (Object h : acc.getJSONArray("heros"))
			for (Object skill : ((JSONObject) h).getJSONArray("skills"))
				fill((JSONObject) skill);
		JSONObject user = acc.getJSONObject("user");
		nextId = Math.max(nextId, user.getInt("user_id") + 1);
		accounts.put(user.getString("user_loginname"), acc);
		arena.add(user.getInt("user_id"));
	}

	/** Gives a bag or skill row the fields of its code's catalogue row that it lacks. */
	private JSONObject fill(JSONObject row) throws JSONException {
		JSONObject g = goods.optJSONObject(row.getString("code"));
		for (Iterator<?> it = g == null ? null : g.keys(); it != null && it.hasNext();) {
			String k = (String) it.next();
			if (!row.has(k))
				row.put(k, g.get(k));
		}
		return row;
	}

	private JSONObject account(int userId) {
		for (JSONObject acc : accounts.values())
			if (acc.optJSONObject("user").optInt("user_id") == userId)
				return acc;
		return null;
	}

	private void push(IoSession s, String name, Object data) {
		try {
			JSONObject msg = new JSONObject();
			msg.put("do", name);
			msg.put("data", data);
			s.write(msg.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		JSONObject msg = new JSONObject(message.toString());
		String name = msg.getString("do");
		synchronized (this) {
			Integer uid = (Integer) session.getAttribute("uid");
			Object reply = handle(session, uid == null ? null : account(uid), name, msg.opt("data"));
			if (msg.has("id")) {
				JSONObject r = new JSONObject();
				r.put("id", msg.getInt("id"));
				r.put("do", name);
				r.put("data", reply == null ? JSONObject.NULL : reply);
				session.write(r.toString());
			}
		}
	}

	@Override
	public synchronized void sessionClosed(IoSession session) {
		Integer uid = (Integer) session.getAttribute("uid");
		if (uid != null && online.get(uid) == session)
			online.remove(uid);
	}

	private static JSONObject result(int code, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("data", data);
	}

	private static JSONObject info(String info) throws JSONException {
		return new JSONObject().put("info", info);
	}

	private static int num(Object v) {
		return v instanceof Number ? ((Number) v).intValue() : v == null || "".equals(v) ? 0 : Integer.parseInt(v.toString());
	}

	private Object handle(IoSession session, JSONObject acc, String name, Object data) throws JSONException {
		JSONObject d = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
		JSONObject user = acc == null ? null : acc.getJSONObject("user");
		if (acc == null && !name.equals("login") && !name.equals("regist") && !name.equals("quickRegist")
				&& !name.equals("selectRole") && !name.equals("offline"))
			return null;
		if (name.equals("login")) {
			JSONObject a = accounts.get(d.optString("user_loginname"));
			if (a == null || !a.getString("password").equals(d.optString("user_password")))
				return result(1, info("用户名或密码错误"));
			int uid = a.getJSONObject("user").getInt("user_id");
			IoSession old = online.put(uid, session);
			if (old != null && old != session)
				push(old, "offline", new JSONObject());
			session.setAttribute("uid", uid);
			return result(0, new JSONObject().put("user", a.getJSONObject("user")).put("extra", extra(a)));
		} else if (name.equals("regist") || name.equals("quickRegist")) {
			String login = d.optString("user_loginname"), pwd = d.optString("user_password");
			if (name.equals("quickRegist")) {
				login = "u" + nextId;
				pwd = String.valueOf(100000 + (int) (Math.random() * 900000));
			} else if (accounts.containsKey(login))
				return result(1, info("用户名已存在"));
			create(login, pwd);
			return result(0, new JSONObject().put("user_loginname", login).put("user_password", pwd));
		} else if (name.equals("selectRole")) {
			JSONObject a = accounts.get(d.getJSONObject("user").optString("user_loginname"));
			if (a == null)
				return null;
			int role = d.optInt("role");
			a.getJSONObject("user").put("user_role", role).put("user_nickname", d.optString("nickname"));
			a.getJSONArray("heros").getJSONObject(0).put("hero_role", role).put("hero_class", "H00" + (role + 1));
			return d.getJSONObject("user");
		} else if (name.equals("fixpwd")) {
			if (!acc.getString("password").equals(d.optString("user_oldpassword")))
				return result(1, info("原密码错误"));
			acc.put("password", d.getString("user_newpassword"));
			return result(0, info("修改成功"));
		} else if (name.equals("offline")) {
			if (acc != null && online.get(user.getInt("user_id")) == session)
				online.remove(user.getInt("user_id"));
			session.removeAttribute("uid");
			return null;
		} else if (name.equals("changeCity")) {
			user.put("user_city", num(data));
		} else if (name.equals("user_mission_status")) {
			user.put("user_mission_status", num(data));
		} else if (name.equals("commitMission")) {
			gain(acc, d);
			JSONArray codes = d.optJSONArray("code");
			for (int i = 0; codes != null && i < codes.length(); i++)
				addGoods(acc, codes.getString(i), 0, 1);
			JSONObject friend = d.optJSONObject("friend");
			if (friend != null) {
				JSONArray skills = new JSONArray(), names = friend.getJSONArray("skill");
				for (int i = 0; i < names.length(); i++)
					skills.put(skill(names.getString(i)));
				acc.getJSONArray("heros").put(hero(user, friend.getInt("hero_role"), friend.getString("hero_class"), 0, skills));
			}
			user.put("user_mission_id", user.optInt("user_mission_id") + 1).put("user_mission_status", 0);
			return extra(acc);
		} else if (name.equals("fightOver")) {
			fightOver(acc, user, d);
		} else if (name.equals("getBag")) {
			JSONArray bag = new JSONArray();
			for (JSONObject row : rows(acc))
				if (row.optInt("hero_id") == 0)
					bag.put(row);
			return bag;
		} else if (name.equals("equip")) {
			JSONObject row = row(acc, d.optInt("new_bag_id")), old = row(acc, d.optInt("old_bag_id"));
			if (row == null)
				return 1;
			if (old != null)
				old.put("hero_id", 0);
			row.put("hero_id", d.getInt("hero_id"));
			return 0;
		} else if (name.equals("xieXiaEquip")) {
			JSONObject row = row(acc, num(data));
			if (row == null)
				return 1;
			row.put("hero_id", 0);
			return 0;
		} else if (name.equals("useEquip") || name.equals("deleteBag")) {
			JSONObject row = row(acc, d.optInt("bag_id"));
			if (row == null)
				return name.equals("useEquip") ? 1 : new JSONObject().put("mess", 1);
			if (name.equals("useEquip") && d.optInt("type") == 8)
				user.put("user_tili", Math.min(300, user.optInt("user_tili") + d.optInt("num")));
			else if (name.equals("useEquip") && d.optInt("type") == 9)
				user.put("user_yuehun", user.optInt("user_yuehun") + d.optInt("num"));
			row.put("count", row.optInt("count") - 1);
			if (row.optInt("count") <= 0 || d.optBoolean("isDelete"))
				acc.getJSONArray("bag").remove(row);
			return name.equals("useEquip") ? (Object) 0 : new JSONObject().put("mess", 0);
		} else if (name.equals("buyItem")) {
			String coin = d.optInt("type") == 0 ? "user_mcoin" : "user_hcoin";
			if (user.optInt(coin) < d.optInt("money"))
				return new JSONObject().put("mess", 1);
			user.put(coin, user.optInt(coin) - d.optInt("money"));
			addGoods(acc, d.getString("goods_code"), d.optInt("equipType"), d.optInt("goods_count"));
			return new JSONObject().put("mess", 0);
		} else if (name.equals("strongEquip")) {
			JSONObject row = row(acc, d.optInt("bag_id"));
			int up = d.optInt("upLev");
			if (row == null || user.optInt("user_mcoin") < d.optInt("qian"))
				return 1;
			user.put("user_mcoin", user.optInt("user_mcoin") - d.optInt("qian"));
			String code = row.getString("code");
			code = code.substring(0, 3) + String.format("%04d", Integer.parseInt(code.substring(3, 7)) + up);
			JSONObject next = goods.optJSONObject(code) == null ? row : new JSONObject(goods.getJSONObject(code).toString());
			next.put("bag_id", row.getInt("bag_id")).put("goods_code", row.getString("goods_code")).put("count", row.optInt("count"))
					.put("hero_id", row.optInt("hero_id")).put("code", code).put("strong_lev", row.optInt("strong_lev") + up)
					.put("goods_lev", row.optInt("goods_lev") + up);
			JSONArray bag = acc.getJSONArray("bag");
			bag.set(bag.indexOf(row), next);
			return 0;
		} else if (name.equals("upskill")) {
			for (Object h : acc.getJSONArray("heros"))
				for (Object s : ((JSONObject) h).getJSONArray("skills")) {
					JSONObject skill = (JSONObject) s;
					if (skill.optInt("skill_id") != d.optInt("skill_id"))
						continue;
					if (user.optInt("user_mcoin") < d.optInt("money1") || user.optInt("user_yuehun") < d.optInt("money2"))
						return new JSONObject().put("info", 0);
					user.put("user_mcoin", user.optInt("user_mcoin") - d.optInt("money1"));
					user.put("user_yuehun", user.optInt("user_yuehun") - d.optInt("money2"));
					int lev = skill.optInt("lev") + 1;
					skill.put("lev", lev).put("code", skill.getString("code").substring(0, 4) + (lev < 10 ? "0" + lev : "" + lev));
					return new JSONObject().put("info", 1);
				}
			return new JSONObject().put("info", 0);
		} else if (name.equals("lingQuDenglu")) {
			if (user.optInt("lingqu_denglu") != 0)
				return 1;
			user.put("lingqu_denglu", 1).put("user_mcoin", user.optInt("user_mcoin") + num(d.opt("qian")));
			user.put("user_yuehun", user.optInt("user_yuehun") + num(d.opt("yuehun")));
			if (!d.optString("goods_code").equals(""))
				addGoods(acc, d.getString("goods_code"), 0, 1);
			return 0;
		} else if (name.equals("shengJiEMo")) {
			if (user.optInt("emo_lev") >= 14 || user.optInt("user_yuehun") < d.optInt("yuehun"))
				return 1;
			user.put("emo_lev", user.optInt("emo_lev") + 1).put("user_yuehun", user.optInt("user_yuehun") - d.optInt("yuehun"));
			return 0;
		} else if (name.equals("lingQuEMo")) {
			if (user.optInt("emo_lev") == -1 || user.optInt("user_hcoin") < 2)
				return 1;
			user.put("user_hcoin", user.optInt("user_hcoin") - 2).put("user_mcoin", user.optInt("user_mcoin") + d.optInt("qian"));
			return 0;
		} else if (name.equals("getrank")) {
			int me = arena.indexOf(user.getInt("user_id"));
			JSONArray rank = new JSONArray();
			for (int i = Math.max(0, me - 3); i <= me; i++)
				rank.put(brief(account(arena.get(i))).put("rank", i + 1));
			return new JSONObject().put("myrank", me + 1).put("rank", rank).put("status", status(acc))
					.put("time", System.currentTimeMillis() % 86400000L);
		} else if (name.equals("getJJraward")) {
			if (status(acc) == 0)
				return false;
			acc.put("jjday", today());
			user.put("user_mcoin", user.optInt("user_mcoin") + num(data));
			return true;
		} else if (name.equals("getdata")) {
			JSONObject a = account(num(data));
			if (a == null)
				return null;
			return new JSONObject().put("user", a.getJSONObject("user")).put("extra", extra(a))
					.put("rank", arena.indexOf(num(data)) + 1).put("status", status(a));
		} else if (name.equals("refrashLayer")) {
			if (user.optInt("user_jyrefrash") == 0)
				return false;
			user.put("user_layer", 0).put("user_jyrefrash", 0);
			return true;
		} else if (name.equals("paihang")) {
			JSONArray jingji = new JSONArray(), caifu = new JSONArray(), shengwang = new JSONArray();
			for (int id : arena) {
				JSONObject a = account(id), u = a.getJSONObject("user");
				jingji.put(brief(a).put("win", u.optInt("user_win")).put("lose", u.optInt("user_lose")));
				caifu.put(brief(a).put("gold", u.optInt("user_hcoin")).put("silver", u.optInt("user_mcoin")));
				shengwang.put(brief(a).put("shengwang", u.optInt("user_shengwang")));
			}
			return new JSONArray().put(sort(caifu, "silver")).put(sort(shengwang, "shengwang")).put(jingji);
		} else if (name.equals("chatHistory")) {
			return chats;
		} else if (name.equals("chat")) {
			chats.put(new JSONObject().put("name", d.optString("user_name")).put("time", d.optString("time")).put("content", d.optString("content")));
			for (IoSession s : online.values())
				push(s, "chat", d);
		} else if (name.equals("getfriend") || name.equals("getnear") || name.equals("search")) {
			JSONArray list = new JSONArray(), friends = acc.getJSONArray("friends");
			for (JSONObject a : accounts.values()) {
				JSONObject u = a.getJSONObject("user");
				int id = u.getInt("user_id");
				if (id == user.getInt("user_id"))
					continue;
				if (name.equals("getfriend") ? friends.contains(id)
						: name.equals("getnear") ? u.optInt("user_city") == user.optInt("user_city")
						: u.optString("user_nickname").contains(data.toString()))
					list.put(brief(a));
			}
			return list;
		} else if (name.equals("addfriend") || name.equals("delfriend")) {
			JSONArray friends = acc.getJSONArray("friends");
			Integer id = num(data);
			JSONObject a = account(id);
			boolean add = name.equals("addfriend");
			if (a == null || friends.contains(id) == add || id == user.getInt("user_id"))
				return new JSONArray();
			if (add)
				friends.put(id);
			else
				friends.remove(id);
			return new JSONArray().put(brief(a));
		} else if (name.equals("getmessage")) {
			return acc.getJSONArray("messages");
		} else if (name.equals("delmessage")) {
			JSONArray messages = acc.getJSONArray("messages");
			for (int i = 0; i < messages.length(); i++)
				if (messages.getJSONObject(i).getInt("id") == num(data)) {
					messages.remove(i);
					return new JSONObject().put("info", 1);
				}
			return new JSONObject().put("info", 0);
		} else if (name.equals("sendmsg")) {
			JSONObject to = account(d.optInt("you_id"));
			if (to == null)
				return null;
			JSONArray messages = to.getJSONArray("messages");
			messages.put(brief(acc).put("id", nextId++).put("from", user.getInt("user_id")).put("send_time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("context", d.optString("context")));
			IoSession s = online.get(d.optInt("you_id"));
			if (s != null)
				push(s, "sendmsg", messages.length());
		} else if (name.equals("createCpp")) {
			String cpparam = "cp" + nextId++;
			orders.put(cpparam, new JSONObject(d.toString()).put("user_id", user.getInt("user_id")));
			return cpparam;
		} else if (name.equals("onBillingFinish")) {
			// Paid: an order this server made for this player, not yet used, with the billing trade id.
			JSONObject order = orders.get(d.optString("cpparam"));
			JSONObject item = order == null ? null : recharge.optJSONObject(order.getString("goods_id"));
			if (item == null || order.getInt("user_id") != user.getInt("user_id") || d.optString("TradeID").equals(""))
				return new JSONObject().put("code", 1).put("val", 0).put("type", "");
			orders.remove(d.getString("cpparam"));
			String type = item.getString("type");
			int val = item.getInt("val");
			user.put("user_" + type, user.optInt("user_" + type) + val);
			return new JSONObject().put("code", 0).put("val", val).put("type", type);
		}
		return null;
	}

	private void create(String login, String pwd) throws JSONException {
		int id = nextId++;
		JSONObject user = new JSONObject();
		for (String k : new String[] { "user_city", "user_shengwang", "user_hcoin", "user_role", "user_exp", "user_zhanli",
				"user_yuehun", "emo_lev", "lingqu_denglu", "denglu_tianshu", "lscount", "user_lose", "user_win", "user_layer",
				"user_mission_status", "user_mission_progress", "user_layer1" })
			user.put(k, 0);
		user.put("user_id", id).put("user_loginname", login).put("user_nickname", login).put("user_mcoin", 1000)
				.put("user_lev", 1).put("user_tili", 300).put("user_mission_id", 1).put("user_progress", 101).put("user_jyrefrash", 1);
		JSONObject acc = new JSONObject().put("password", pwd).put("user", user);
		acc.put("heros", new JSONArray().put(hero(user, 0, "H001", 1, new JSONArray())));
		add(acc);
	}

	private JSONObject hero(JSONObject user, int role, String cls, int leader, JSONArray skills) throws JSONException {
		return new JSONObject().put("hero_id", nextId++).put("user_id", user.getInt("user_id")).put("hero_role", role)
				.put("hero_class", cls).put("hero_lev", user.optInt("user_lev", 1)).put("hero_exp", user.optInt("user_exp"))
				.put("isleade", leader).put("skills", skills);
	}

	private JSONObject skill(String code) throws JSONException {
		JSONObject row = goods.optJSONObject(code + "01");
		row = row == null ? new JSONObject().put("name", code) : new JSONObject(row.toString());
		return row.put("skill_id", nextId++).put("code", code + "01").put("lev", 1).put("skill_image", code);
	}

	/** {heros:[... each with equips: its worn bag rows]} */
	private JSONObject extra(JSONObject acc) throws JSONException {
		JSONArray heros = acc.getJSONArray("heros");
		for (int i = 0; i < heros.length(); i++) {
			JSONObject h = heros.getJSONObject(i);
			JSONArray equips = new JSONArray();
			for (JSONObject row : rows(acc))
				if (row.optInt("hero_id") == h.getInt("hero_id"))
					equips.put(row);
			h.put("equips", equips);
		}
		return new JSONObject().put("heros", heros);
	}

	/** a player as lists show him */
	private JSONObject brief(JSONObject acc) throws JSONException {
		JSONObject u = acc.getJSONObject("user");
		return new JSONObject().put("user_id", u.getInt("user_id")).put("nickname", u.optString("user_nickname"))
				.put("role", u.optInt("user_role")).put("dj", u.optInt("user_lev"))
				.put("hero_class", acc.getJSONArray("heros").getJSONObject(0).getString("hero_class"));
	}

	/** highest first */
	@SuppressWarnings("unchecked")
	private static JSONArray sort(JSONArray list, final String key) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt(key) - a.optInt(key);
			}
		});
		return list;
	}

	private List<JSONObject> rows(JSONObject acc) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray bag = acc.getJSONArray("bag");
		for (int i = 0; i < bag.length(); i++)
			list.add(bag.getJSONObject(i));
		return list;
	}

	private JSONObject row(JSONObject acc, int bagId) throws JSONException {
		for (JSONObject row : rows(acc))
			if (row.getInt("bag_id") == bagId)
				return row;
		return null;
	}

	/**
	 * Puts goods (the lowest catalogue code starting with goodsCode) in the bag: a usable item (type 8
	 * and up) stacks on one of the same code, equipment takes a row each.
	 */
	private void addGoods(JSONObject acc, String goodsCode, int type, int count) throws JSONException {
		JSONObject row = null;
		for (Iterator<?> it = goods.keys(); it.hasNext();) {
			String code = (String) it.next();
			if (code.startsWith(goodsCode) && (row == null || code.compareTo(row.getString("code")) < 0))
				row = goods.getJSONObject(code);
		}
		row = row == null ? new JSONObject().put("code", goodsCode + "00").put("type", type).put("name", goodsCode)
				: new JSONObject(row.toString());
		if (row.optInt("type") >= 8)
			for (JSONObject r : rows(acc))
				if (r.getString("goods_code").equals(goodsCode)) {
					r.put("count", r.optInt("count") + count);
					return;
				}
		for (int i = 0; i < (row.optInt("type") >= 8 ? 1 : count); i++)
			acc.getJSONArray("bag").put(new JSONObject(row.toString()).put("bag_id", nextId++).put("goods_code", goodsCode)
					.put("count", row.optInt("type") >= 8 ? count : 1).put("hero_id", 0).put("strong_lev", row.optInt("strong_lev"))
					.put("goods_lev", 0));
	}

	/** exp and silver of a mission or a fight; lev_hero holds the new level by hero_id */
	private void gain(JSONObject acc, JSONObject d) throws JSONException {
		JSONObject user = acc.getJSONObject("user"), lev = d.optJSONObject("lev_hero");
		user.put("user_mcoin", user.optInt("user_mcoin") + d.optInt("mcoin"));
		for (Object o : acc.getJSONArray("heros")) {
			JSONObject h = (JSONObject) o;
			h.put("hero_exp", h.optInt("hero_exp") + d.optInt("jingyan"));
			if (lev != null && lev.has("" + h.getInt("hero_id")))
				h.put("hero_lev", lev.getInt("" + h.getInt("hero_id")));
			if (h.optInt("isleade") == 1)
				user.put("user_exp", h.getInt("hero_exp")).put("user_lev", h.getInt("hero_lev"));
		}
	}

	/** type 0 stage, 1 friend PK, 2 tower, 3 arena, as the client counts them: a streak for tower and arena, prestige = silver in the arena; a replay keeps the progress */
	private void fightOver(JSONObject acc, JSONObject user, JSONObject d) throws JSONException {
		int type = d.optInt("type");
		if (type == 0)
			user.put("user_tili", Math.max(0, user.optInt("user_tili") - 5));
		if (!d.optBoolean("isSuccess")) {
			if (type == 3)
				user.put("user_lose", user.optInt("user_lose") + 1).put("lscount", 0);
			return;
		}
		gain(acc, d);
		if (type >= 2)
			user.put("lscount", user.optInt("lscount") + 1);
		if (type == 0) {
			if (d.has("user_progress"))
				user.put("user_progress", Math.max(user.optInt("user_progress"), d.getInt("user_progress")));
			if (d.has("user_mission_status"))
				user.put("user_mission_status", d.getInt("user_mission_status"));
			if (!d.optString("code").equals(""))
				addGoods(acc, d.getString("code"), 0, 1);
		} else if (type == 2) {
			if (d.optBoolean("layer"))
				user.put("user_layer", user.optInt("user_layer") + 1);
			if (d.optBoolean("layer1"))
				user.put("user_layer1", user.optInt("user_layer1") + 1);
			user.put("user_yuehun", user.optInt("user_yuehun") + num(d.opt("code")));
		} else if (type == 3) {
			user.put("user_win", user.optInt("user_win") + 1).put("user_shengwang", user.optInt("user_shengwang") + d.optInt("mcoin"));
			Integer me = user.getInt("user_id"), enemy = d.optInt("enemyID");
			int a = arena.indexOf(me), b = arena.indexOf(enemy);
			if (d.optBoolean("change") && b >= 0 && b < a) {
				arena.set(a, enemy);
				arena.set(b, me);
			}
		}
	}

	/** 1 while today's arena reward is not taken */
	private int status(JSONObject acc) {
		return today().equals(acc.optString("jjday")) ? 0 : 1;
	}

	/** the arena's day: it turns at 16:00 of the day that getrank's "time" counts, where the client's countdown ends */
	private static String today() {
		return String.valueOf((System.currentTimeMillis() - 16 * 3600000L) / 86400000L);
	}
}
