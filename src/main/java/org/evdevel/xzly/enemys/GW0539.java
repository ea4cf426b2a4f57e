/*
 * NanXiXueGuiSangShi body with the jingying1 data tier and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 狂暴丧尸
 * 
 */
public class GW0539 extends NanXiXueGuiSangShi {

	public GW0539() {
		data = Datas.jingying1;
		rolename = "狂暴丧尸";
	}
}
