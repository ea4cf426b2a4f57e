/*
 * ChunZhongJingYingXiXueGui body (four regions) with jingying1 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0545 extends ChunZhongJingYingXiXueGui {

	public GW0545() {
		data = Datas.jingying1;
		rolename = "狂化公爵";
	}

}
