/*
 * DuFuWang body (attdis 150) with the jingying1 data tier and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0546 extends DuFuWang {

	public GW0546() {
		data = Datas.jingying1;
		rolename = "石像鬼";
	}

}
