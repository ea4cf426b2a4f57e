/*
 * NvXiXueGuiSangShi body, given jingying1 data and a rolename after super().
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 狂暴女鬼
 * 
 */
public class GW0540 extends NvXiXueGuiSangShi {

	public GW0540() {
		data = Datas.jingying1;
		rolename = "狂暴女鬼";
	}
}
