/*
 * Two quick-registration result callbacks, each receiving a JSON object.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONObject;

public interface IQuickRegist {

	public void QuickRegist_Success(JSONObject extra);

	public void QuickRegist_Fail(JSONObject info);
}
