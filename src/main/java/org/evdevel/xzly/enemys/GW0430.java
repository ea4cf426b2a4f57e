/*
 * BianFu body with the jingying0 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 蝙蝠
 * 
 */
public class GW0430 extends BianFu {

	public GW0430() {
	
		data = Datas.jingying0;
		rolename = "蝙蝠";
	}

}
