/*
 * ChunZhongXiXueGuiNan body (attdis 150) with jingying1 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0543 extends ChunZhongXiXueGuiNan {

	public GW0543() {
		data = Datas.jingying1;
		rolename = "狂化战士";
	}

}
