/*
 * Enemy extending LuYi, with the jingying1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0548 extends LuYi {

	public GW0548() {
		data = Datas.jingying1;
		rolename = "路易";
			
	}

}
