/*
 * NanXiXueGuiSangShi body with the putong0 data tier and its own rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 嗜血丧尸
 * 
 */
public class GW0102 extends NanXiXueGuiSangShi {

	public GW0102() {
	
		data = Datas.putong0;
		rolename = "嗜血丧尸";
	}

}
