/*
 * Enemy extending KeLaiMenTing, with jingying1 data and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0549 extends KeLaiMenTing {

	public GW0549() {
		data = Datas.jingying1;
		rolename = "鬼导师";
	}

}
