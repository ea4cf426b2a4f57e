/*
 * NvHaiXiXueGui body with the jingying0 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 吸血萝莉
 * 
 */
public class GW0434 extends NvHaiXiXueGui {

	public GW0434() {
		data = Datas.jingying0;
		rolename = "吸血萝莉";
	}
}
