/*
 * Enemy extending KeLaiMenTing, with putong1 data and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0220 extends KeLaiMenTing {

	public GW0220() {
		data = Datas.putong1;
		rolename = "鬼导师";
	}

}
