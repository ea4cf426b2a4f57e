/*
 * Base class for heroes. Construction passes the animations to Role and calls init to tag the role
 * as PLAYER. create instantiates a hero by reflection from its class name in the players package,
 * for example "H001".
 */
package org.evdevel.xzly.roles;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.datas.HeroData;

//玩家基类
public class Player extends Role{
	public Player(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
		init();
	}
	protected void init() {
		this.setAsRole(PLAYER);
	}
	public static Player create(String code) {
		Class<?> cls;
		Player player = null;
		try {
			cls = Class.forName("org.evdevel.xzly.players."+code);
			player = (Player) cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is null when the class lookup, instantiation or cast fails, because the exception
		// is only printed.
		return player;
	}
	@Override
	public void setSkills(HeroData hd){
		// Only skill entries whose teach field equals 1 are appended to skills; entries with any
		// other value are ignored.
		for(int key:hd.getSkills().keySet()){
			JSONObject obj=hd.getSkills().get(key);
			try {
				// An entry whose teach lookup throws is printed and skipped, and the loop goes on
				// to the next key.
				if (obj.getInt("teach")==1) {
					skills.add(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void playAttSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_jingongji1);
	}
}
