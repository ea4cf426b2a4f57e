/*
 * BianFu body (attdis 100) with the putong1 data tier and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 狂暴蝙蝠
 * 
 */
public class GW0209 extends BianFu {

	public GW0209() {
		data = Datas.putong1;
		rolename = "狂暴蝙蝠";
	}
}
