/*
 * NanXiXueGuiSangShi body with the jingying0 data tier and a rolename.
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 嗜血丧尸
 * 
 */
public class GW0431 extends NanXiXueGuiSangShi {

	public GW0431() {
	
		data = Datas.jingying0;
		rolename = "嗜血丧尸";
	}

}
