/*
 * Enemy on the BianFu body, with the putong0 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 蝙蝠
 * 
 */
public class GW0101 extends BianFu {

	public GW0101() {
	
		data = Datas.putong0;
		rolename = "蝙蝠";
	}

}
