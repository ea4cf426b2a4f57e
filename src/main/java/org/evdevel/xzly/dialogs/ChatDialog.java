/*
 * Chat panel with a scrolling message list above an input row and a send button. Sending checks
 * the typed text, clears the field and pushes a JSON message through GameManager.send, and no row
 * is added locally at that point. Rows reach the ChatAdapter in two ways: from the history loaded
 * once at construction on a worker thread, or through getMessage. Each row is a String array of
 * name, time and content.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.ScrollPane;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.utils.MinGanCi;
import com.evdevel.gdx.gui.EditView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.evdevel.xzly.utils.Singleton;

public class ChatDialog extends UIDialog {
	public TextImageButton sendButton = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("117"), LoadPubAssets.skin,"button");
	
	public ListView listView;
	public ChatAdapter adapter;
	public Division downDivision;
	public EditView editView;
	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.atlas_home.findRegion("268");
	}
	
	public ChatDialog() {
		sendButton.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
				Date date = new Date();
				String time = df.format(date);
				String content =  editView.getText();
				// Only text that is exactly empty is rejected; a string of spaces passes this
				// check.
				if(content.equals("")){
					GameManager.getIntance().showToast("请至少输入一个字符");
					return;
				}
				if(MinGanCi.isMinGan(content)){
					GameManager.getIntance().showToast("您输入的内容包含敏感词");
					return;
				}
				// The field is cleared once both checks pass and before the JSON is built, so a
				// later JSONException still leaves it empty.
				editView.setText("");
				JSONObject obj = new JSONObject();
				try {
					obj.put("user_name", Singleton.getIntance().getUserData().getUser_nickname());
					obj.put("time", time);
					
					obj.put("content", content);
					GameManager.getIntance().send("chat", obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		Division layout = new Division();
		layout.setSize(900,  430);
		listView = new ListView(830, 350);
		adapter = new ChatAdapter();
		listView.setAdapter(adapter);
		listView.getGridLayout().setStyle(LoadPubAssets.skin.get(ScrollPane.ScrollPaneStyle.class));
		layout.add(listView, true).row().expand();
		
		downDivision = new Division(LoadPubAssets.skin);
		downDivision.size(830, 70);
		
		editView = new EditView("", LoadPubAssets.skin, "default2",
				GameManager.getIntance().keyBoardInterface);
		editView.setWidth(700);
		downDivision.add(editView, true).expand();
		downDivision.add(sendButton).expand();
		layout.add(downDivision, true).expand();
		
		layout.setPosition(uiBackgroud.getWidth() - layout.getWidth(), (uiBackgroud.getHeight() - layout.getHeight()) / 2);
		uiBackgroud.addActor(layout);
		
		// The history request goes through post, and its result is used directly, so it runs on a
		// worker thread; a null result leaves the list empty.
		GameManager.getIntance().startThread(new Runnable() {
			
			@Override
			public void run() {
				final JSONArray array = (JSONArray) GameManager.getIntance().post("chatHistory", 0);
				if(array != null){
					// Adapter updates touch scene2d actors, so they are handed back to the render
					// thread.
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							for(int i=0;i < array.length();i++){
								try {
									JSONObject object = array.getJSONObject(i);
									// History entries are read with the key name, not the
									// user_name sent by the button; an entry missing a key is
									// logged and skipped while the loop goes on.
									adapter.addItem(new String[]{object.getString("name"),
										object.getString("time"),object.getString("content") });
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * Expects at least three strings in the order name, time, content, since getView reads indexes
	 * 0 to 2.
	 */
	public void getMessage(String... data){
		adapter.addItem(data);
	}

	class ChatAdapter extends Adapter<String[]>{

		@Override
		public Actor getView(int position) {
			String[] data = getItem(position);
			Division division = new Division();
			
			// Name and time are joined with no separator before the trailing text.
			Label label_name = new Label(data[0]+data[1] + "说 :", LoadPubAssets.skin,"yellow");
			label_name.setAlignment(Align.left);
			
			Label label_content = new Label(data[2], LoadPubAssets.skin);
			label_content.setAlignment(Align.left);
			label_content.setWrap(true);
			division.add(label_name).left().top().row();
			// The fixed 750 width gives the wrapping label a width to wrap at.
			division.add(label_content).padLeft(10).top().left().width(750);
			division.layout();
			// Calling layout and then pack sizes the row to its content, so the list gets each
			// row's real height.
			division.pack();
			return division;
		}
	}
}
