/*
 * ChunZhongJingYingXiXueGui body (four regions) with jingying0 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0437 extends ChunZhongJingYingXiXueGui {

	public GW0437() {
		data = Datas.jingying0;
		rolename = "吸血公爵";
	}

}
