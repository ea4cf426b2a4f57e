/*
 * NanHaiXiXueGui body with the putong1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 魔化幼童
 * 
 */
public class GW0212 extends NanHaiXiXueGui {

	public GW0212() {
		data = Datas.putong1;
		rolename = "魔化幼童";
	}
}
