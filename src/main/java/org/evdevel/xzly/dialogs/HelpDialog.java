package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.StreamUtils;
import com.evdevel.gdx.core.assets.LoadPubAssets;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * 帮助界面
 */
public class HelpDialog extends UIDialog {


	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadPubAssets.helpFont;
	}
    /**
     * Reads help.txt from internal assets as GBK, adding a newline after each line. On IOException
     * the trace is printed and whatever was read so far is shown. The reader is closed either way.
     */
    public HelpDialog() {
    	StringBuilder sb = new StringBuilder();
    	String s = null;
    	BufferedReader br = null;
    	try {
			br=new BufferedReader(Gdx.files.internal("help.txt").reader("GBK"));  
			while((s=br.readLine())!=null){
			sb.append(s+"\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(br);
		}
    	
    	
    	Label label = new Label(sb.toString(), LoadPubAssets.skin, "black");
    	
    	// The text wraps at 700 wide inside a 740x400 scroll pane, so longer text scrolls.
    	label.setSize(700, 800);
    	label.setWrap(true);
    	ScrollPane scrollPane = new ScrollPane(label);
    	scrollPane.setSize(740, 400);
    	scrollPane.setPosition(150, 50);
		uiBackgroud.addActor(scrollPane);
		
    	
    	
    }
   
  
}
