/*
 * Shows a given user name and password as two labels in a 418x256 frame with a single centred
 * confirm button. Instances come only from make(). Confirm hides the dialog and then forwards the
 * click to the listener set through setLeftClickListener, if any.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;

/**
 * 显示用户名和密码的对话框
 *
 */
public class QuickNameDialog extends Dialog{
    private SingleClickListener leftClickListener;
    private SingleClickListener rightClickListener;
    
    public Label xiaoHaoLabel;
    public Label numLabel;
    
    private QuickNameDialog(){
        super("",LoadPubAssets.skin);
    }
    private QuickNameDialog(String name,String pw){
    	this();
        init(name,pw);
    }
    
    public static QuickNameDialog make(String name,String pw){
        return new QuickNameDialog(name,pw);
    }
    
    public void init(String name,String pw){
        FrameDivision layout = new FrameDivision(LoadPubAssets.skin);
        layout.setSize(418, 256);
        int topPad = 20;
        // The extra 20 pixels of cell height and top padding match the frame layout in FixDialog.
        add(layout).width(layout.getWidth()).height(layout.getHeight()+topPad).padTop(topPad);

        Label nameLabel = new Label("用户名:"+name,LoadPubAssets.skin,"orange");
        Label pwLabel = new Label("用户密码:"+pw,LoadPubAssets.skin,"orange");

        layout.addActor(nameLabel);
        layout.addActor(pwLabel);
        
        nameLabel.setPosition(60, 180);
        pwLabel.setPosition(60, 130);
        TextImageButton btn_sure = new TextImageButton(LoadPubAssets.sure,LoadPubAssets.skin,"button");
        if(btn_sure != null){
            btn_sure.addListener(new SingleClickListener() {
				
				@Override
				public void onClick(InputEvent event, float x, float y) {
					hide();
					// The listener is read at click time, so it may be set after make(); a null
					// listener just leaves the dialog hidden.
					if(leftClickListener != null)leftClickListener.clicked(event, x, y);
				}
			});
        }
        layout.addActor(btn_sure);
        // Centred horizontally: for a 100-wide button x = 418/2 - 100/2 = 159.
        btn_sure.setPosition(layout.getWidth()/2-btn_sure.getWidth()/2, 20);
    }
    
    
    
   
    
    /**
     * Stores the listener that the confirm button calls after hiding.
     */
    public void setLeftClickListener(SingleClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }
}
