/*
 * ChunZhongXiXueGuiNv body (attdis 150) with jingying0 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0436 extends ChunZhongXiXueGuiNv {

	public GW0436() {
		
		data = Datas.jingying0;
		rolename = "哥特奴隶";
	}

}
