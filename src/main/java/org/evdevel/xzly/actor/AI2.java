/*
 * Drives a non-touchable, randomly named character that walks about unaided: act adds delta to
 * time, and once time exceeds zero it starts a single walk to an NPC or to a random point, whose
 * arrival callback sets the next negative countdown.
 */
package org.evdevel.xzly.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.interfaces.IWorld;

import java.util.Random;

import org.evdevel.xzly.players.H003;
import org.evdevel.xzly.utils.XzlyTools;

/**
 * 自动在NPC与随机位置之间走动的角色
 * 
 */
public class AI2 extends H003 {
	public int npcId = -1;
	public float time;

	public AI2() {
		setTouchable(Touchable.disabled);
		// The start value is -9 to -4, which delays the first walk by that many seconds.
		time = new Random().nextInt(6) - 9;
		rolename = XzlyTools.getRandomName();
	}

	@Override
	public void setWorld(IWorld world) {
		super.setWorld(world);
		
		int npcId = MathUtils.random(1, 6);
		this.setPosition(world.findRole(npcId).getX() -20
			,world.findRole(npcId)
						.getY()-20);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
		if (time > 0) {		
			// A large negative value holds off the next walk until an arrival callback resets
			// time.
			time = -1000f;

			npcId = MathUtils.random(1, 18);
			// Inclusive bounds send 7 of every 18 draws to NPC 1 to 7.
			if (npcId < 8) {

				setMubiao(npcId);
				walkTo(world.findRole(npcId).getX()
						, world.findRole(npcId)
								.getY()
						, 0, new Runnable() {
							public void run() {
								time = new Random().nextInt(3) - 26;
								// 走到7号NPC后隐藏20秒
								if (npcId == 7) {
									setVisible(false);
									addAction(Actions.delay(20, Actions.run(new Runnable() {
										@Override
										public void run() {
											setVisible(true);
										}
									})));
								}
							}
						});
			} else {
				// The random point has x from 100 to 1500 and y from 50 to 200, and arrival waits
				// 4 to 6 seconds.
				walkTo(MathUtils.random(100, 1500), MathUtils.random(50, 200),
						0, new Runnable() {

							public void run() {
								time = new Random().nextInt(3) - 6;
							}
						});
			}
		}
	}
}
