/*
 * Sets up a fight whose enemies come from a list of hero records passed in. The constructor hands
 * FightScreen nulls plus the type and keeps the list. loadData derives the reward string from the
 * first hero's level. loadEnemy creates one enemy role per record, each with an HP bar, a name
 * label and an entry walk.
 */
package org.evdevel.xzly.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadPubAssets;

import java.util.List;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.drawables.HPSprite;
import org.evdevel.xzly.roles.Player;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.XzlyTools;

public class PkFightScreen extends FightScreen {
	List<HeroData> heroDatas;
	public PkFightScreen(List<HeroData> heroDatas,int type) {
		super(null, null, type);
		this.heroDatas=heroDatas;
	}
	
	@Override
	protected void loadData() {
		// Rewards use the pk_reward row for the first hero's level minus one, so level 1 reads row
		// 0, and join its two entries as "first,second".
		rewards = Datas.pk_reward[heroDatas.get(0).getHero_lev() - 1][0] + "," + Datas.pk_reward[heroDatas.get(0).getHero_lev() - 1][1];
	}
	
	@Override
	protected void loadEnemy() {
		// Enemy i starts off screen at background width + (i + 4 - enemycount) × 180, so the last
		// enemy sits in slot 3; with 2 enemies they take slots 2 and 3, at +360 and +540.
		float spacing = 180;
		List<HeroData> data = heroDatas;
		enemycount=data.size();
		for (int i = 0; i < enemycount; i++) {
			HeroData heroData = data.get(i);

			Role e = Player.create(heroData.getHero_class());

			e.setAsRole(Role.ENEMY);
			//判断站位
			e.setPosition(fightBackgroud.getWidth() + (i + 4-enemycount) * spacing, fightBackgroud.getHeight() * 0.15f);

			// 为敌人数据赋值
			e.setRoleData(heroData.getRoleData());
			e.setSkills(heroData);
			e.setLev(heroData.getHero_lev());
			// 敌人诞生
			bornth(e, 1.0f);

			HPSprite sprite = new HPSprite(e, "blood3");
			sprite.setPosition(15 + i * (sprite.getWidth() + 10), sprite.getHeight());
			gameStage.addActor(sprite);

			

			Label label =null;
			// Leader records are labelled with pkFriendName and all others with the created role's
			// name.
			if(data.get(i).getIsleade()==1){
				label=new Label(XzlyTools.pkFriendName, LoadPubAssets.skin, "orange");
			}else{
				label=new Label(e.rolename, LoadPubAssets.skin, "orange");
			}
			label.setPosition(sprite.getX() + (sprite.getWidth() - label.getWidth()) / 2, sprite.getY() + sprite.getHeight() + 5);
			gameStage.addActor(label);

			// The recorded old position is the walk target 610 px to the left, which the enemy
			// reaches after the 5 s walk.
			e.setOldPosition(e.getX() - 610, e.getY());
			e.walkTo(e.getX() - 610, e.getY(), 5.0f, enemyMoveCallback);

		}
		
	}
}
