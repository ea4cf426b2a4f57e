/*
 * DuFuWang body (attdis 150) with the putong1 data tier and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0217 extends DuFuWang {

	public GW0217() {
		data = Datas.putong1;
		rolename = "石像鬼";
	}

}
