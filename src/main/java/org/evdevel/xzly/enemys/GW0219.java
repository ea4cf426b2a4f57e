/*
 * Enemy extending LuYi, with the putong1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0219 extends LuYi {

	public GW0219() {
		data = Datas.putong1;
		rolename = "路易";
			
	}

}
