/*
 * Three outcome callbacks: success and failure each receive a JSONObject, and cancel receives
 * nothing.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONObject;

public interface IFix {

	public void Fix_Success(JSONObject object);

	public void Fix_Fail(JSONObject jsonObject);

	public void Fix_Cancle();
}
