/*
 * Builds a modal dialog for changing the password: a 418x256 frame with a title image, four
 * labels, four EditView fields (nickname, current password, new password, repeated new password)
 * and confirm and cancel buttons. Instances come only from make(), whose private constructor
 * stores the IFix callback before init() lays out the widgets, so the confirm listener can capture
 * it. Confirm compares the trimmed current-password field with the stored account from Singleton.
 * On a match it hides the dialog and hands the request to GameManager.FixPwd. Otherwise it shows a
 * toast and stays open.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.IFix;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.gui.EditView;

import org.evdevel.xzly.utils.Singleton;

/**
 * 修改密码对话框
 *
 */
public class FixDialog extends Dialog{
    private SingleClickListener leftClickListener;
    private SingleClickListener rightClickListener;
    
    public Label xiaoHaoLabel;
    public Label numLabel;
    
    /**
     * Callback passed through to GameManager.FixPwd; set once by the constructor before init()
     * runs.
     */
    private IFix iFix;
    
    /**
     * Passes an empty title and the shared public skin to Dialog; only reachable through the other
     * constructor.
     */
    private FixDialog(){
        super("",LoadPubAssets.skin);
    }
    private FixDialog(String name,String pw,IFix iFix){
    	this();
    	this.iFix = iFix;
        init(name,pw);
    }
    
    /**
     * Static factory; each call builds a fresh, fully laid-out dialog.
     */
    public static FixDialog make(String name,String pw,IFix iFix){
        return new FixDialog(name,pw,iFix);
    }
    
    public void init(String name,String pw){
        FrameDivision layout = new FrameDivision(LoadPubAssets.skin);
        layout.setSize(418, 256);
        int topPad = 20;
        // topPad (20) makes room above the 418x256 frame. The cell is 256 + 20 = 276 high with 20 top
        // padding, so the title image can stick out over the frame's top edge.
        add(layout).width(layout.getWidth()).height(layout.getHeight()+topPad).padTop(topPad);
        
        Image titleImage = new Image(LoadHomeAssets.centerFontTitle);
        // Centred horizontally; vertically the image's middle sits on the frame top plus topPad,
        // e.g. a 40-high image gets y = 256 - 20 + 20 = 256.
        titleImage.setPosition((layout.getWidth()-titleImage.getWidth())/2,layout.getHeight()-titleImage.getHeight()/2+topPad);
        layout.addActor(titleImage);
        
        Label nameLabel = new Label("当前昵称:"+name,LoadPubAssets.skin,"yellow");
        Label pwLabel0 = new Label("输入当前密码:"+pw,LoadPubAssets.skin,"yellow");
        Label pwLabel = new Label("输入新密码:"+pw,LoadPubAssets.skin,"yellow");
        Label pwLabel2 = new Label("重复新密码:"+pw,LoadPubAssets.skin,"yellow");

        layout.addActor(nameLabel);
        layout.addActor(pwLabel0);
        layout.addActor(pwLabel);
        layout.addActor(pwLabel2);
        

        // Rows step down 40 pixels, from y=200 to y=80; each EditView below is placed at the same
        // y as its row's label.
        nameLabel.setPosition(30,200);
        pwLabel0.setPosition(30,160);
        pwLabel.setPosition(30,120);
        pwLabel2.setPosition(30,80);
        
        EditView.EditViewStyle editViewStyle = new EditView.EditViewStyle(LoadPubAssets.skin.getFont("default-font"),LoadPubAssets.skin.getColor("tuYellow"),LoadPubAssets.skin.getDrawable("cursor"),LoadPubAssets.skin.getDrawable("select"),null,null);
        // The current nickname serves as both the initial text and the hint of the first field.
        String nicknameString = Singleton.getIntance().getUserData().getUser_nickname();
		final EditView edt_name = new EditView(nicknameString, editViewStyle,GameManager.getIntance().keyBoardInterface);
		edt_name.setSize(150,36);
		edt_name.setHint(nicknameString);
		
		// All four fields cap input at 10 characters.
		edt_name.setMaxLength(10);
        layout.addActor(edt_name);
        edt_name.setPosition(140, 200);
        
		final EditView edt_pw0 = new EditView("", editViewStyle,GameManager.getIntance().keyBoardInterface);
		edt_pw0.setSize(150,36);
		edt_pw0.setHint("不超过10个字符");

		edt_pw0.setMaxLength(10);
        layout.addActor(edt_pw0);
        edt_pw0.setPosition(185, 160);
        
		final EditView edt_pw = new EditView("", editViewStyle,GameManager.getIntance().keyBoardInterface);
		edt_pw.setSize(150,36);
		edt_pw.setHint("不超过10个字符");

		edt_pw.setMaxLength(10);
        layout.addActor(edt_pw);
        // The x offsets differ per row (140, 185, 165) so that each field follows its own label.
        edt_pw.setPosition(165, 120);
        
		final EditView edt_pw2 = new EditView("", editViewStyle,GameManager.getIntance().keyBoardInterface);
		edt_pw2.setSize(150,36);
		edt_pw2.setHint("重复输入密码");

		edt_pw2.setMaxLength(10);
        layout.addActor(edt_pw2);
        edt_pw2.setPosition(165, 80);
        
        TextImageButton btn_sure = new TextImageButton(LoadPubAssets.sure,LoadPubAssets.skin,"button");
        if(btn_sure != null){
            btn_sure.addListener(new SingleClickListener() {
				
				@Override
				public void onClick(InputEvent event, float x, float y) {
					// The account array is read on every click, so the comparison uses the stored
					// credentials current at click time; index 1 is the stored password.
					String[] account = Singleton.getIntance().getAccount();
					String s = account[0];
					String pw0 = account[1];
					String pwold = edt_pw0.getText().trim();
					// Only an exact match with the trimmed input proceeds; the dialog hides before
					// the request, and the result is left to FixPwd and iFix.
					if(pw0.equals(pwold)){
						hide();
						String pwdString = edt_pw.getText().trim();
						String pwdString2 = edt_pw2.getText().trim();
						String loginName = Singleton.getIntance().getUserData().getUser_loginname();
						JSONObject extraData = new JSONObject();
						GameManager.getIntance().FixPwd(loginName, pw0, pwold, pwdString, pwdString2, extraData  ,iFix);
					}else{
						// On a mismatch the dialog stays visible so the user can retype.
						GameManager.getIntance().showToast("当前密码输入有误,请重试");
					}
				}
			});
        }
        layout.addActor(btn_sure);
        // Confirm at x=50 and cancel at x=250 share y=20 along the bottom of the 418-wide frame.
        btn_sure.setPosition(50, 20);
        
      //cancel
        TextImageButton btn_cancel = new TextImageButton(LoadPubAssets.cancel,LoadPubAssets.skin,"button");
        if(btn_cancel != null){
            btn_cancel.addListener(new SingleClickListener() {
				
				@Override
				public void onClick(InputEvent event, float x, float y) {
					hide();
				}
			});
        }
        layout.addActor(btn_cancel);
        btn_cancel.setPosition(250, 20);
    }
    
    
    
   
    
    public void setLeftClickListener(SingleClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }
}
