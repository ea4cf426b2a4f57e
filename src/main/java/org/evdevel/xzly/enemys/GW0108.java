/*
 * ChunZhongJingYingXiXueGui body (four regions) with putong0 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0108 extends ChunZhongJingYingXiXueGui {

	public GW0108() {
		data = Datas.putong0;
		rolename = "吸血公爵";
	}

}
