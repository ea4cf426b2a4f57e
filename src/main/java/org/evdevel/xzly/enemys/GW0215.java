/*
 * ChunZhongXiXueGuiNv body, playing sound_guaidead2, with putong1 data and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0215 extends ChunZhongXiXueGuiNv {

	public GW0215() {
		data = Datas.putong1;
		rolename = "噬灵鬼";
	}

}
