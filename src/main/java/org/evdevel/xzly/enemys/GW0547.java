/*
 * Enemy extending MrQ, with the jingying1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

public class GW0547 extends MrQ {

	public GW0547() {
		data = Datas.jingying1;
		rolename = "罗伯特";
	}

}
