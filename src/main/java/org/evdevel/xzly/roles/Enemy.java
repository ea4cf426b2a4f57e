/*
 * Base class for monsters. The constructor hands the animations to Role and then calls init, which
 * tags the role as ENEMY. create builds a monster by reflection from a class name, and subclasses
 * supply the data array that getData returns.
 */
package org.evdevel.xzly.roles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

/**
 * 怪物基类 
 */
public class Enemy extends Role{
	protected int[][] data;
	public Enemy(ArcticAction.Anim[] anims,TextureRegion... textureRegions) {
		super(anims,textureRegions);
		init();
	}
	/**
	 * Marks the role as ENEMY, which H003 looks up with findRoles(Role.ENEMY).
	 */
	protected void init() {
		setAsRole(ENEMY);
	}
	/**
	 * 根据怪物id创建怪物，id要和enemys包下的类的名字一样
	 */
	public static Enemy create(String code){
		Class<?> cls;
		Enemy enemy = null;
		try {
			cls = Class.forName("org.evdevel.xzly.enemys."+code);
			// This needs a public no-argument constructor. A missing class, or a class that is not
			// an Enemy, throws here; the exception is printed and create returns null.
			enemy = (Enemy)cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return enemy;
	}
	
	@Override
	public int[][] getData() {
		return data;
	}
	
	@Override
	public void playAttSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_direngongji1);
	}
	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead1);
	}
}
