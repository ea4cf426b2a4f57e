/*
 * Draws a one-line debug readout of frames per second and Java and native heap sizes in megabytes,
 * opening and closing the batch itself.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evdevel.gdx.core.assets.Assets;

public class FPS {
	private BitmapFont font = Assets.font;
	public void draw(SpriteBatch spriteBatch, float x, float y){
		spriteBatch.begin();
		font.setColor(Color.BLUE);
		// Bytes times 10 shifted right by 20 gives tenths of a MB: 52,428,800 bytes becomes 500,
		// then 50.0.
		font.draw(spriteBatch, "FPS:"+Gdx.graphics.getFramesPerSecond()+" JavaHeap:"+((Gdx.app.getJavaHeap()*10>>20)/10f)+"MB"+" NativeHeap:"+((Gdx.app.getNativeHeap()*10>>20)/10f)+"MB", x, y);
		spriteBatch.end();
	}
}
