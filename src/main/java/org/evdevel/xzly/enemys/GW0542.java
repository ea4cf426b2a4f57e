/*
 * NvHaiXiXueGui body with the jingying1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0542 extends NvHaiXiXueGui {

	public GW0542() {
		data = Datas.jingying1;
		rolename = "魔人萝莉";
	}

}
