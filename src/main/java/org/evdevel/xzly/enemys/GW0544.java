/*
 * ChunZhongXiXueGuiNv body, playing sound_guaidead2, with jingying1 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0544 extends ChunZhongXiXueGuiNv {

	public GW0544() {
		data = Datas.jingying1;
		rolename = "噬灵鬼";
	}

}
