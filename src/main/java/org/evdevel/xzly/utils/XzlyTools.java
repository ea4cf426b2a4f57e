/*
 * Static helpers shared across the game, plus static fields that hold the current challenge, rank
 * and server-supplied item arrays. Item codes are plain strings: the first five characters name an
 * atlas region, and the characters at index 3 and 4 index Datas.equipDesc. Progress is stored as
 * major*100+minor, and getNextProgress, getDaGuan and getXiaoGuan split or advance it that way.
 * Reward strings are comma-separated and getJiangli cuts them into a list whose tail depends on
 * the reward type. drawDebug lazily creates a line renderer kept in a static field.
 */
package org.evdevel.xzly.utils;

import atg.taglib.json.util.JSONArray;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.utils.Tools;

import java.util.ArrayList;
import java.util.Random;

import org.evdevel.xzly.datas.Datas;

public class XzlyTools extends Tools {
	static ImmediateModeRenderer debugRenderer;
	
	public static String pkFriendName;
	
	public static boolean isFuBen = false;
	
	public static int enemyID=0;//排位赛每次挑战的敌人
	
	public static String tiaozhanRank;//当前竞技场所在排名
	
	public static int myrank=0;//所在排位
	
	public static int rank=0;//第几排
	
	public static int status=0;//当前挑战赛前3名的状态  1 挑战赛前三名挑战结束  0未挑战
	
	public static int mystatus=0;//当前所在排名的军团长  1  军团长开放每日一抽  0不开放
	
	public static int selfRank=0;//自己的排名
	
	public static JSONArray equipArray=null;//从服务器式到的装备材料数组
	public static JSONArray liBaoArray=null;//从服务器式到的礼包数组
	public static JSONArray daoJUArray=null;//从服务器式到的道具数组
	public static JSONArray chongzhiArray=null;//从服务器式到的充值数组
	
	public static int layer=0;//每日签到特殊标记
	
	/**
	 * Each row is a flat list of x,y pairs; the first row has 7 vertices. isInPolygon reads the city's row.
	 */
	public static float[][] cityPolygon = new float[][] { { 40,40,240,140,240,180,760,210,2000,210,2000,0,40,0 },
		{ 40,190,2000,190,2000,0,40,0 }, { 60,76,186,162,2000,162,2000,0,60,0 } };
		
	/**
	 * The code must have at least five characters, or substring throws. For example, "AB12CX" uses
	 * the region "ab12c".
	 */
	public static Image getEquipImageByCode(String code){
		String id = code.substring(0, 5).toLowerCase();
		return new Image(LoadPubAssets.atlas_public.findRegion(id));
	}
	/**
	 * Maps a type to a slot index: 1, 2 and 3 give 0, 5 gives 1, 6 gives 2, 4 gives 3, 7 gives 4,
	 * and every other value, such as 0 or 9, gives 5.
	 */
	public static int getEquipTypeByCode(int type){
		int n = 0;
		switch (type) {
		case 1:
		case 2:
		case 3:
			n = 0;
			break;
		case 5:
			n = 1;
			break;
		case 6:
			n = 2;
			break;
		case 4:
			n = 3;
			break;
		case 7:
			n = 4;
			break;
		default:
			n = 5;
			break;
		}
		return n;
	}
	/**
	 * city must be 0, 1 or 2. The whole row is used as vertices, so city 1 tests a 4-vertex
	 * polygon and city 2 a 5-vertex one.
	 */
	public static boolean isInPolygon(float tarx,float tary,int city){
		return Intersector.isPointInPolygon(cityPolygon[city],
				0,
				cityPolygon[city].length,
				tarx,
				tary);
	}
	/**
	 * Integer division truncates: 25000 becomes "2万" and 250000000 becomes "2亿". Negative values
	 * take the first branch unchanged.
	 */
	public static String getQian(int qian){
		if(qian < 10000){
			return qian+"";
		}else if(qian>=10000 && qian < 10000*10000){
			return qian/10000+"万";
		}else{
			return qian/100000000+"亿";
		}
	}
	
	
	/**
	 * 返回装备描述
	 */
	public static String getEquipDesc(String code){
		// Each character must be a single decimal digit that is within the bounds of
		// Datas.equipDesc; otherwise it throws.
		int type = Integer.valueOf(code.substring(3, 4));
		int leixing = Integer.valueOf(code.substring(4, 5));
		return Datas.equipDesc[type][leixing];
	}
	
	/**
	 * Each row of polygon holds x at [0] and y at [1]. Every edge joins a vertex to the next one,
	 * and the last vertex joins back to the first to close the outline. All edges are drawn in
	 * opaque red.
	 */
	public static void drawDebug(SpriteBatch batch,int[][] polygon) {

        if (debugRenderer == null) {
            if (Gdx.graphics.isGL20Available())
                    debugRenderer = new ImmediateModeRenderer20(64, false, true, 0);
            else
                    debugRenderer = new ImmediateModeRenderer10(64);
        }

        debugRenderer.begin(batch.getProjectionMatrix(), GL10.GL_LINES);
        float r= 1;
        float g= 0; 
        float b= 0; 

        for (int i = 0; i < polygon.length; i++) {
        	int p1i = i;
            int p2i = i+1;
            if (p2i == polygon.length) p2i = 0;
            
            float x1 = polygon[p1i][0];
            float y1 = polygon[p1i][1];

            float x2 = polygon[p2i][0];
            float y2 = polygon[p2i][1];

            debugRenderer.color(r, g, b, 1);
            debugRenderer.vertex(x1, y1, 0);

            debugRenderer.color(r, g, b, 1);
            debugRenderer.vertex(x2, y2, 0);

            // 64 matches the capacity passed to the renderer, so a full buffer is flushed and
            // restarted before it overflows.
            if (debugRenderer.getNumVertices() == 64) {
                    debugRenderer.end();
                    debugRenderer.begin(batch.getProjectionMatrix(), GL10.GL_LINES);
            }
        }
        
        debugRenderer.end();
		
	}
	/**
	 * 返回 我&队友的名字 
	 */
	public static ArrayList<String> getName(){
		ArrayList<String> list = new ArrayList<String>();
		// The list has one name per hero. Index 0 is the user's nickname, and any other index i
		// takes rolename[i], so rolename needs as many entries as there are heroes.
		for (int i = 0; i < Singleton.getIntance().getHeroDatas().size(); i++) {
			String name = "";
			if(i==0){
				name = Singleton.getIntance().getUserData().getUser_nickname();
			}else{
				name = LoadPubAssets.rolename[i];
			}
			list.add(name);
		}
		
		return list;
	}
	/**
	 * jiangli must contain at least one comma, or the first substring throws. The first two fields
	 * always come first in the list. With only two fields, "" is added as a third entry and type
	 * is ignored.
	 */
	public static ArrayList<String> getJiangli(int type,String jiangli){
		ArrayList<String> list = new ArrayList<String>(); 
		//分割 奖励
		list.add(jiangli.substring(0, jiangli.indexOf(',')));
		jiangli = jiangli.substring(jiangli.indexOf(',')+1, jiangli.length());//虚钻,装备代码规则,装备代码规则,时空石 类型， 几率 ，经验
		if(jiangli.indexOf(',')==-1){
			list.add(jiangli);
			list.add("");
		}else{
			list.add(jiangli.substring(0, jiangli.indexOf(',')));
			//奖励剩下 装备代码规则,装备代码规则,时空石 类型， 几率
			jiangli= jiangli.substring(jiangli.indexOf(',')+1, jiangli.length());//取除虚钻以外的几个奖励
			
			//判断 奖励 类型
			String equipCode;
			String type0;
			int i;
			
			// Type 0 expects "code,probability". Types 2 and 3 add the remaining text whole. Type
			// 1 and any other type add nothing more.
			switch (type) {
			case 0:
				if(jiangli.length()!=0){
					equipCode = jiangli.substring(0, jiangli.indexOf(','));//取第一个装备规则
					type0 = jiangli.substring(jiangli.indexOf(',')+1, jiangli.length());//类型 几率 等级 descode
					System.out.println(type0);
					
					// The probability is turned into a whole percentage and rounded up. For
					// example, "0.5" gives 50, so a roll of 1 to 50 adds the code's first five
					// characters and a higher roll adds "".
					i = (int) Math.ceil(Float.valueOf(type0.substring(0, type0.length()))*100);
					System.out.println(i);
					if(MathUtils.random(1, 100)<=i){
						list.add(equipCode.substring(0,5));
					}else{
						list.add("");
					}
				}
				break;
			case 1:
				break;
			case 2:
				if(jiangli.length()!=0){
					list.add(jiangli);
				}
				break;
			case 3:
				if(jiangli.length()!=0){
					list.add(jiangli);
				}
				break;

			default:
				break;
			}
		}
		
		
		return list;
	}
	public static int getNextProgress(int user_progress){
		// The minor part runs up to 20 and then rolls over to the next major: 120 becomes 201,
		// while 105 becomes 106.
		if(user_progress % 100 == 20){
			return (user_progress/100+1)*100+1;
		}else{
			return user_progress+1;
		}
	}
	
	/**
	 * 返回大关
	 */
	public static int getDaGuan(){
		// With progress 203 this returns 2, and getXiaoGuan returns 3.
		return Singleton.getIntance().getUserData().getUser_progress()/100;
	}
	
	/**
	 * 返回小关
	 */
	public static int getXiaoGuan(){
		return Singleton.getIntance().getUserData().getUser_progress()%100;
	}
	
	
	/**
	 * 返回等级
	 */
	public static int getLevNum(int jingyan){
		int levNum=1;
		// Starts at 1 and adds one for each leading threshold that jingyan strictly exceeds,
		// stopping at the first it does not. A value equal to a threshold does not advance. For
		// example, exceeding only the first two entries gives 3.
		for (int i = 0; i < Datas.exp.length && jingyan > Datas.exp[i]; i++) {
			levNum++;
		}
		
		return levNum;
	}
	
	/**
	 * 返回随机昵称
	 */
	public static String getRandomName(){
		// A new Name and Random are made on every call, and an index is drawn uniformly over
		// name.name, which must not be empty.
		Name name = new Name();
		Random r = new Random();
		int i = r.nextInt(name.name.length);
		
		return name.name[i];
	}
}
