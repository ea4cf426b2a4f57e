/*
 * A modal prompt holding a message and up to two buttons. Each of these is given as a
 * TextureRegion, which is drawn as an image, or as any other object, which is shown as its
 * toString text. Build it with make, or with the no-argument constructor followed by one init
 * call. A button click first hides the dialog and then forwards to the matching listener.
 * Listeners are read at click time, so they may be set before or after init.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.graphics.g2d.TAGLabel;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;

/** 提示框
 * 
 **/
public class MessageDialog extends Dialog {


    private boolean isShow;
    private SingleClickListener leftClickListener;
    private SingleClickListener rightClickListener;
 
    public MessageDialog() {
        super("", LoadPubAssets.skin);
    }

    private MessageDialog(Object left, Object right, Object msg) {
        this();
        init(left, right, msg);
    }

    public static MessageDialog make(Object left, Object right, Object msg) {
        return new MessageDialog(left, right, msg);

    }

    /**
     * msg must be non-null, because any value that is not a TextureRegion is turned into text with
     * toString.
     */
    public void init(Object left, Object right, Object msg) {
        FrameDivision layout = new FrameDivision(LoadPubAssets.skin);
        FrameDivision layout1 = new FrameDivision(LoadPubAssets.skin);
        FrameDivision layout2 = new FrameDivision(LoadPubAssets.skin);
        FrameDivision layout3 = new FrameDivision(LoadPubAssets.skin);
        // All four frames share the 418x256 size; the other three are added as children of the
        // first, so they stack over the same area.
        layout.setSize(418, 256);
        layout1.setSize(418, 256);
        layout2.setSize(418, 256);
        layout3.setSize(418, 256);
        // Fixes the dialog cell to the frame's size so that the table does not shrink it to fit
        // its content.
        add(layout).width(layout.getWidth()).height(layout.getHeight());
        layout.addActor(layout1);
        layout.addActor(layout2);
        layout.addActor(layout3);
        Division boDivision = new Division();
        
        Actor msgActor ;
        if(msg instanceof TextureRegion){
            msgActor = new Image((TextureRegion)msg);
        }else{
            msgActor = new TAGLabel(msg.toString(), LoadPubAssets.skin, "orange");
            ((TAGLabel)msgActor).setFontScale(1.2f);
            ((TAGLabel)msgActor).setAlignment(Align.center);
        }

        Actor leftButton = null;
        Actor rightButton = null;

        if (left != null) {
            if(left instanceof TextureRegion){
                leftButton = new TextImageButton((TextureRegion)left, LoadPubAssets.skin, "button");
            }else{
                leftButton = new TextButton(left.toString(), LoadPubAssets.skin);
            }
        }

        if (right != null) {
            if(right instanceof TextureRegion){
                rightButton = new TextImageButton((TextureRegion)right,LoadPubAssets.skin, "button");
            }else{
                rightButton = new TextButton(right.toString(), LoadPubAssets.skin);
            }
        }

        // A single button sits alone; with both buttons, the padding on each side adds up to a 120
        // px gap between them.
        if (leftButton == null) {
            boDivision.add(rightButton);
        } else if (rightButton == null) {
            boDivision.add(leftButton);
        } else {
            boDivision.add(leftButton).padRight(60);
            boDivision.add(rightButton).padLeft(60);
        }

        // The message fills the first row, and the buttons go into a later row with a fixed height
        // of 180 and a negative bottom padding.
        layout.add(msgActor).row().padTop(30);

        layout.row().height(180);

        layout.add(boDivision).padBottom(-120);
        if (leftButton != null) {
            leftButton.addListener(new SingleClickListener() {

                @Override
                public void onClick(InputEvent event, float x, float y) {
                    // Hiding comes before the callback, so isShow is already false when the
                    // listener runs.
                    MessageDialog.this.hide();
                    if (leftClickListener != null) {
                        leftClickListener.clicked(event, x, y);
                    }
                }
            });
        }
        if (rightButton != null) {
            rightButton.addListener(new SingleClickListener() {

                @Override
                public void onClick(InputEvent event, float x, float y) {
                   
                    MessageDialog.this.hide();
                    if (rightClickListener != null) {
                        rightClickListener.clicked(event, x, y);
                    }
                }
            });
        }
    }

    public void setLeftClickListener(SingleClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(SingleClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    public Dialog show(Stage stage) {
        // The flag is set before the stage show, so code that runs during the show already sees it
        // as true.
        isShow = true;
        return super.show(stage);
    }

    @Override
    public void hide() {
        isShow = false;
        super.hide();
    }
    

    public boolean isShow() {
        return isShow;
    }

    /**
     * Changes only the flag; it neither shows nor hides the dialog.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

}
