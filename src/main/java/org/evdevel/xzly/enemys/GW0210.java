/*
 * NanXiXueGuiSangShi body with the putong1 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 狂暴丧尸
 * 
 */
public class GW0210 extends NanXiXueGuiSangShi {

	public GW0210() {
		data = Datas.putong1;
		rolename = "狂暴丧尸";
	}
}
