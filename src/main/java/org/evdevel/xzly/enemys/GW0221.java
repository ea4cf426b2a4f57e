/*
 * Enemy extending XueGuiWang, with putong1 data and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0221 extends XueGuiWang {

	public GW0221() {
		data = Datas.putong1;
		rolename = "血鬼王分身";
	}

}
