/*
 * NvXiXueGuiSangShi body, given putong0 data and a rolename after super().
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 嗜血女鬼
 * 
 */
public class GW0103 extends NvXiXueGuiSangShi {

	public GW0103() {
		data = Datas.putong0;
		rolename = "嗜血女鬼";
	}

}
