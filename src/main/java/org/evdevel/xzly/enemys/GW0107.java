/*
 * ChunZhongXiXueGuiNv body (attdis 150) with putong0 data and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0107 extends ChunZhongXiXueGuiNv {

	public GW0107() {
		
		data = Datas.putong0;
		rolename = "哥特奴隶";
	}

}
