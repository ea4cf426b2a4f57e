/*
 * Enemy extending XueGuiWang, with jingying1 data and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0550 extends XueGuiWang {

	public GW0550() {
		data = Datas.jingying1;
		rolename = "血鬼王分身";
	}

}
