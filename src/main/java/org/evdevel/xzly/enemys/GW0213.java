/*
 * NvHaiXiXueGui body with the putong1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0213 extends NvHaiXiXueGui {

	public GW0213() {
		data = Datas.putong1;
		rolename = "魔人萝莉";
	}

}
