/*
 * ChunZhongJingYingXiXueGui body (four regions) with putong1 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0216 extends ChunZhongJingYingXiXueGui {

	public GW0216() {
		data = Datas.putong1;
		rolename = "狂化公爵";
	}

}
