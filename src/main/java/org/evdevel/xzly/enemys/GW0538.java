/*
 * BianFu body (attdis 100) with the jingying1 data tier and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 狂暴蝙蝠
 * 
 */
public class GW0538 extends BianFu {

	public GW0538() {
		data = Datas.jingying1;
		rolename = "狂暴蝙蝠";
	}
}
