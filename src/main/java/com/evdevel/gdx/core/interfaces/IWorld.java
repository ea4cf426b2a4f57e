/*
 * Contract for a scene that holds Role objects. Implementations add roles with bornth at a given
 * scale, handle their death and removal, and look them up by id or by role type. They also run
 * update, show a skill name, and drop blood text at a point. Each one exposes its scene type, game
 * status and home camera area.
 */
package com.evdevel.gdx.core.interfaces;

import java.util.List;

import org.evdevel.xzly.drawables.CameraArea;
import org.evdevel.xzly.enums.SceneType;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.screens.FightScreen;

public interface IWorld {

	public int getType();

	public void shengji();

	public int getGensuiId();

	public void bornth(final Role role,float scale);

	public void death(Role role);

	public void removeRole(Role role);
	
	/**
	 * 更新游戏
	 */
	public void update();
	
	/**
	 * 开启对象
	 * @param skillId
	 */
	public void kaiqi(int skillId);
	
	/**
	 * 显示技能名称
	 * @param gjname
	 */
	public void showSkillName(String gjname);

	public Role findRole(Integer enumyid);

	public List<Role> findRoles(int roleType);

	public void dropBlood(float x, float y, String blood, String style);

	public SceneType getSceneType();

	public FightScreen.GameStatus getGameStatus();

	public CameraArea getHomeBackgroud();

}
