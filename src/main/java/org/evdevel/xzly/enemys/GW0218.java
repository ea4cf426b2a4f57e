/*
 * Enemy extending MrQ, with the putong1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0218 extends MrQ {

	public GW0218() {
		data = Datas.putong1;
		rolename = "罗伯特";
	}

}
