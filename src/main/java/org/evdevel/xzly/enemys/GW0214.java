/*
 * ChunZhongXiXueGuiNan body (attdis 150) with putong1 data and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0214 extends ChunZhongXiXueGuiNan {

	public GW0214() {
		data = Datas.putong1;
		rolename = "狂化战士";
	}

}
