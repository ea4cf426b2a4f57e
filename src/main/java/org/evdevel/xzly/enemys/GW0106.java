/*
 * ChunZhongXiXueGuiNan body (attdis 150) with putong0 data and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0106 extends ChunZhongXiXueGuiNan {

	public GW0106() {
	
		data = Datas.putong0;
		rolename = "吸血奴仆";
	}

}
