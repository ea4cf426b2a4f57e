/*
 * NanHaiXiXueGui body with the jingying0 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 吸血幼童
 */
public class GW0433 extends NanHaiXiXueGui {

	public GW0433() {
		data = Datas.jingying0;
		rolename = "吸血幼童";
	}
}
