/*
 * ChunZhongXiXueGuiNan body (attdis 150) with jingying0 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0435 extends ChunZhongXiXueGuiNan {

	public GW0435() {
	
		data = Datas.jingying0;
		rolename = "吸血奴仆";
	}

}
