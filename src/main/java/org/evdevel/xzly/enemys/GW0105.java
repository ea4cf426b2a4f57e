/*
 * NvHaiXiXueGui body with the putong0 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 吸血萝莉
 * 
 */
public class GW0105 extends NvHaiXiXueGui {

	public GW0105() {
		data = Datas.putong0;
		rolename = "吸血萝莉";
	}
}
