/*
 * NvXiXueGuiSangShi body, given jingying0 data and a rolename after super().
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 嗜血女鬼
 * 
 */
public class GW0432 extends NvXiXueGuiSangShi {

	public GW0432() {
		data = Datas.jingying0;
		rolename = "嗜血女鬼";
	}

}
