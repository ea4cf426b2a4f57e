/*
 * NanHaiXiXueGui body with the jingying1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 魔化幼童
 * 
 */
public class GW0541 extends NanHaiXiXueGui {

	public GW0541() {
		data = Datas.jingying1;
		rolename = "魔化幼童";
	}
}
