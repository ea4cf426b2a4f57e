/*
 * Extends the base network client with game-specific handling. Each incoming message is parsed as
 * JSON and dispatched on its "do" field: a reply whose name matches the awaited action hides the
 * progress overlay, "offline" shows a dialog that returns to the menu, and "tili" adds stamina.
 * Sends can optionally show a 15-second progress overlay and record which reply clears it. Every
 * post shows the overlay and hides it again after the call returns or times out. The class passes
 * itself to showProgress as the timer callback.
 */
package com.evdevel.gdx.core;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.IWorld;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.mina.client.Client;
import com.evdevel.mina.client.inerfaces.ClientListener;

import org.apache.mina.core.session.IoSession;
import org.evdevel.xzly.utils.Singleton;

public class ClientNetService extends Client implements TimerInterface
{
  /**
   * Action name whose reply hides the overlay. Only the three-argument send with progress on sets
   * it, and a match does not clear it.
   */
  private String waitUrl;
  public ClientNetService(ClientListener clientListener, String ip, int port)
  {
    super(clientListener,ip,port);
    // Milliseconds, the same length as the 15000 ms progress overlays shown below.
    setTimerout(15000);
  }
  @Override
  public void messageReceived(IoSession session, Object message) throws Exception
  {
    
    System.out.println("client rec:" + message.toString());
    // The base handler runs before parsing. A message that isn't a JSON object with a "do" string
    // therefore throws out of this method after the base handler has already seen it.
    super.messageReceived(session, message);
    JSONObject obj = new JSONObject(message.toString());
    String name = obj.getString("do");
    // Only the name stored by the last progress-showing send matches. Replies to other actions
    // leave the overlay up.
    if (name.equals(waitUrl))
    {
      GameManager.getIntance().hiddenProgress();
    }
    if (name.equals("offline"))
    {
      
      final MessageDialog mess = MessageDialog.make(
          LoadPubAssets.sure, null, "你已在别处登录，请切换账号!");
      // shown on the GL thread: a network thread's add races the stage's own changes and is lost
      Gdx.app.postRunnable(new Runnable()
      {
        @Override
        public void run()
        {
          mess.show(GameManager.getIntance().getBaseScreen().getGameStage());
        }
      });
      // Confirming sends the player back to the menu through initFirstScreen.
      mess.setLeftClickListener(new SingleClickListener()
      {
        
        @Override
        public void onClick(InputEvent event, float x, float y)
        {
          GameManager.getIntance().initFirstScreen();
          
        }
      });
    }else if(name.equals("tili")){
      // Stamina messages are ignored until a login has set user data.
      if(Singleton.getIntance().getUserData() != null){
        System.out.println("加体力");
      // Stamina rises by 5 and is capped at 300: 295 becomes 300, and 298 is set straight to 300
      // rather than 303.
      if(Singleton.getIntance().getUserData().getUser_tili() <= 295){
        Singleton.getIntance().getUserData().setUser_tili(Singleton.getIntance().getUserData().getUser_tili() + 5);
      }else{
        Singleton.getIntance().getUserData().setUser_tili(300);
      }
      // the current world (HomeScreen) shows the new stamina on its head panel
      Gdx.app.postRunnable(new Runnable()
      {
        @Override
        public void run()
        {
          if (GameManager.getIntance().getBaseScreen() instanceof IWorld)
            ((IWorld) GameManager.getIntance().getBaseScreen()).update();
        }
      });
      }
    }
  }

  @Override
  public boolean send(String do_url, Object obj)
  {
    // Plain sends show no progress overlay.
    return send(do_url,obj,false);
  }
  
  public boolean send(String do_url)
  {
    // An empty JSON object is sent as the payload.
    return send(do_url,new JSONObject());
  }

  public boolean send(String do_url, Object obj,boolean isShowProgress)
  {
    if(isShowProgress){
      GameManager.getIntance().showProgress(15000,this);
      waitUrl = do_url;
    }
    return super.send(do_url, obj);
  }
  /**
   * tongxin
   * @throws TimeroutException 
   */
  public Object post(String do_url) throws TimeroutException{
    return post(do_url, new JSONObject());
  }
  @Override
  public Object post(String do_url, Object obj)
  {
   // post returns the reply itself, so the call waits for it. On timeout the exception is only
   // printed and null is returned, which GameManager's callers turn into their network-error
   // toast.
   GameManager.getIntance().showProgress(15000,this);
   Object o = null;
  try
  {
    o = super.post(do_url, obj);
  }
  catch (TimeroutException e)
  {
    e.printStackTrace();
  }
   // Reached on both success and timeout, since the catch above does not rethrow.
   GameManager.getIntance().hiddenProgress();
   return o;
  }
  /**
   * Timer callback given to showProgress; it reports the timeout with a toast on the current
   * screen's game stage.
   */
  @Override
  public void onTimerout()
  {
    Toast.makeText(GameManager.getIntance().getBaseScreen().getGameStage(), "请求超时,请重试").show();
    
  }
  
  /**
   * Cancelling the overlay needs no action here.
   */
  @Override
  public void onCancel()
  {
    
  }
}
