/*
 * NanHaiXiXueGui body with the putong0 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 吸血幼童
 */
public class GW0104 extends NanHaiXiXueGui {

	public GW0104() {
		data = Datas.putong0;
		rolename = "吸血幼童";
	}
}
