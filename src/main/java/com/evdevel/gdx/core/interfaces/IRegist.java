/*
 * Two registration result callbacks, each receiving a JSON object.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONObject;

public interface IRegist {

	public void Regist_Success(JSONObject extra);

	public void Regist_Fail(JSONObject info);
}
