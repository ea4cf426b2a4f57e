/*
 * Loads one mission's definition from a key=value script asset and exposes its entries as public
 * fields. The constructor reads the file through loadMission and copies each Chinese-keyed entry
 * into a field. It then pulls dungeon IDs out of the goal text and picks the next pathfinding NPC
 * from the shared user data's mission status. Last, it turns the script dialogue string into a
 * JSON array of speaker lines. Ids above 73 are not loaded, and every field keeps its default.
 */
package com.evdevel.xzly.mission;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.evdevel.xzly.utils.Singleton;

public class MissionLoad {
	public HashMap<String, String> mInfo = null;

	public String mID = null; // 任务编号
	public String mName = null;// "任务名称";
	public String startNpc = null;// "任务开始npc";
	public String startConversation = null;// "任务开始对话";
	public String goal = null;// "任务目标";
	public String midNpc = null;// "任务中间NPC";
	public String midConversation = null;// "任务中间对话";
	public String scriptConversation = null;// "脚本对话";
	public String finalNpc = null;// "交任务NPC";
	public String acConversation = null;// "交任务对话";
	public String unConversation = null;// "未完成任务对话";
	public String opening = null;// "开启功能";
	public String rewardWuPi = null;// "奖励物品";
	public int rewardGold = 0;// "银币奖励";
	public int rewardExp = 0;// "经验奖励";
	/**
	 * Holds the dungeon IDs found in parentheses in the goal text; it stays empty unless the goal
	 * contains 通关.
	 */
	public Array<Integer> motion = new Array<Integer>();

	public String targetNpc = "";

	public JSONArray scriptConversationaArray = new JSONArray();
	/**
	 * A missing or non-numeric reward entry makes Integer.valueOf throw NumberFormatException out
	 * of this constructor.
	 */
	public MissionLoad(int mission_id) {
		if (mission_id <= 73) {
			mInfo = loadMission(mission_id);
			mID = mInfo.get("任务编号");
			mName = mInfo.get("任务名称");
			startNpc = mInfo.get("任务开始npc");
			startConversation = mInfo.get("任务开始对话");
			goal = mInfo.get("任务目标");
			midNpc = mInfo.get("任务中间NPC");
			midConversation = mInfo.get("任务中间对话");
			scriptConversation = mInfo.get("脚本对话");
			finalNpc = mInfo.get("交任务NPC");
			acConversation = mInfo.get("交任务对话");
			unConversation = mInfo.get("未完成任务对话");
			opening = mInfo.get("开启功能");
			rewardWuPi = mInfo.get("奖励物品");
			rewardGold = Integer.valueOf(mInfo.get("银币奖励"));
			rewardExp = Integer.valueOf(mInfo.get("经验奖励"));

			if (goal.contains("通关")) {
				// Full-width parentheses are matched and the lazy group takes the shortest text
				// inside, so a goal of 通关（3）（5） yields motion [3, 5].
				Pattern p = Pattern.compile("（(.*?)）");
				Matcher m = p.matcher(goal);
				while (m.find()) {
					motion.add(Integer.valueOf(m.group(1)));// 提取副本ID，方便判断用户所处任务状态
				}
			}
			// Both calls read the fields set above, so they must stay after them.
			setTargetNpc();
			setScriptConversation();
		}

	}

	/**
	 * Each $-separated part is a speaker@text line. Null, empty or the —— marker leave the array
	 * empty, and a speaker not listed below gets only a content entry.
	 */
	private void setScriptConversation() {
		if(scriptConversation!=null && !scriptConversation.equals("——") && !scriptConversation.equals("")){
			String[] cons = scriptConversation.split("\\$");
			for(int i = 0; i< cons.length;i++){
				JSONObject object = new JSONObject();
				try {
					String[] con = cons[i].split("@");
					if(con[0].equals("主角")){
						// The player sprite follows the user's role index, so role 0 gives bh001
						// and role 2 gives bh003.
						object.put("name", "bh00"+(Singleton.getIntance().getUserData().getUser_role()+1));
						object.put("dir", "player");
					}else if(con[0].equals("亚瑟")){
						object.put("name", "bp003");
						object.put("dir", "player");
					}else if(con[0].equals("罗伯特")){
						object.put("name", "mrq");
						object.put("dir", "enemy");
					}else if(con[0].equals("路易")){
						object.put("name", "luyi");
						object.put("dir", "enemy");
					}else if(con[0].equals("克莱门汀")){
						object.put("name", "kelaisiting");
						object.put("dir", "enemy");
					}else if(con[0].equals("血鬼王")){
						object.put("name", "xueguiwang");
						object.put("dir", "enemy");
					}else if(con[0].equals("罗兰")){
						object.put("name", "bp002");
						object.put("dir", "player");
					}
					// A part with no @ has no con[1] and throws ArrayIndexOutOfBoundsException,
					// which the JSONException catch does not handle.
					object.put("content", con[1]);
					scriptConversationaArray.add(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 设置以下一次寻路目标
	 */
	public void setTargetNpc() {
		if (Singleton.getIntance().getUserData().getUser_mission_status() == 0) {// 未接任务,寻路目标为开始任务NPC
			targetNpc = startNpc;
		} else if (Singleton.getIntance().getUserData()
				.getUser_mission_status() == 1) {
			targetNpc = midNpc; // 已接任务，未完成，寻路目标为中间任务NPC
		} else {
			targetNpc = finalNpc; // 其他都为结束任务状态，寻路目标为结束任务NPC
		}
	}

	public HashMap<String, String> loadMission(int mission_id) {
		HashMap<String, String> info = new HashMap<String, String>();
		try {

			// Adding 1000 and dropping the first digit gives a three-digit zero-padded number, so
			// id 7 becomes 1007, then 007, and the path script/Z007.s.
			String pathString = "script/"
					+ "Z"
					+ (String.valueOf(mission_id + 1000)
							.substring(1, String.valueOf(mission_id + 1000)
									.length())) + ".s";
			InputStream inputStream = Gdx.files.internal(pathString).read();
			// The file is decoded as GBK so that the Chinese keys match the constructor's lookups.
			InputStreamReader is = new InputStreamReader(inputStream, "gbk");
			BufferedReader reader = new BufferedReader(is);
			String data = null;
			while ((data = reader.readLine()) != null) {
				// The limit of 2 splits only at the first "=", so values may contain "=". A line
				// with no "=" (a blank one) is skipped. A repeated key keeps its last value.
				String[] datas = data.split("=", 2);
				if (datas.length == 2)
					info.put(datas[0], datas[1]);// 将脚本数据封装进info哈希表中，方便获取，其中所有key均为中文
			}
			reader.close();
			is.close();
			inputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
