/*
 * Checks that CameraArea draws its Orderable children by descending getOrderY and sorts them again
 * on every drawChildren call. The test Item records its name when drawn.
 */
package org.evdevel.xzly.drawables;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.Orderable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CameraAreaTest {

	final List<String> drawn = new ArrayList<String>();

	class Item extends Actor implements Orderable {
		float order;

		Item(String name, float order) {
			setName(name);
			this.order = order;
		}

		public float getOrderY() {
			return order;
		}

		public void draw(SpriteBatch batch, float parentAlpha) {
			drawn.add(getName());
		}
	}

	@Test
	public void drawsFarthestFirstAndResortsEachFrame() {
		TextureRegion half = new TextureRegion() {
			public int getRegionWidth() {
				return 100;
			}

			public int getRegionHeight() {
				return 50;
			}
		};
		CameraArea area = new CameraArea(300, 100, half, half);
		// The area is 400 wide, built from a width of 300 and two regions each 100 wide.
		assertEquals(400, area.getWidth(), 0);
		Item role = new Item("role", 80), label = new Item("label", 0), enemy = new Item("enemy", 120);
		area.addActor(label);
		area.addActor(role);
		area.addActor(enemy);
		area.drawChildren(null, 1);
		role.order = 200;
		area.drawChildren(null, 1);
		// In the first pass, orders 120, 80 and 0 draw enemy, role, label. Once role's order is
		// 200, the second pass draws role, enemy, label.
		assertEquals("[enemy, role, label, role, enemy, label]", drawn.toString());
	}
}
