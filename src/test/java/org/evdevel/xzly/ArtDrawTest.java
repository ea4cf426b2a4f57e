package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import gdxdevice.GdxFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shipped texture and font load through libGDX's AndroidApplication and a stage draws them. */
@RunWith(RobolectricTestRunner.class)
public class ArtDrawTest {
	Texture texture;
	BitmapFont font;
	Stage stage;
	Image image;
	Label label;
	int drawn;

	@Test
	public void stageDrawsTextureAndFont() {
		AndroidApplication app = GdxFrames.start(new ApplicationAdapter() {
			@Override
			public void create() {
				texture = new Texture(Gdx.files.internal("transition.png"));
				font = new BitmapFont(Gdx.files.internal("skin/arial-15.fnt"), false);
				stage = new Stage(960, 540, false);
				image = new Image(texture);
				image.setBounds(0, 0, 480, 540);
				label = new Label("Loading 42%", new LabelStyle(font, Color.WHITE));
				label.setPosition(600, 100);
				stage.addActor(image);
				stage.addActor(label);
			}

			@Override
			public void render() {
				stage.act(Gdx.graphics.getDeltaTime());
				stage.draw();
				drawn++;
			}
		});
		GdxFrames.frames(app, 3);
		assertEquals(3, drawn);
		assertEquals(4, texture.getWidth());
		assertEquals(18, font.getLineHeight(), 0);
		assertTrue(label.getPrefWidth() > 50);
		assertEquals(960, Gdx.graphics.getWidth());
		// Screen y runs down from the top, stage y up from the bottom.
		Vector2 top = stage.screenToStageCoordinates(new Vector2(10, 10));
		assertEquals(529, top.y, 0.01f);
		assertSame(image, stage.hit(top.x, top.y, true));
		Vector2 low = stage.screenToStageCoordinates(new Vector2(605, 435));
		assertEquals(605, low.x, 0.01f);
		assertEquals(104, low.y, 0.01f);
		assertSame(label, stage.hit(low.x, low.y, true));
	}
}
