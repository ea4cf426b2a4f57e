/*
 * Two login result callbacks, each receiving a JSON object.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONObject;

public interface ILogin {

	public void Login_Success(JSONObject extra);

	public void Login_Fail(JSONObject info);
}
