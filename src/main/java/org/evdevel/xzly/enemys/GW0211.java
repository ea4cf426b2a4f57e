/*
 * NvXiXueGuiSangShi body, given putong1 data and a rolename after super().
 */
package org.evdevel.xzly.enemys;

import org.evdevel.xzly.datas.Datas;

/**
 * 狂暴女鬼
 * 
 */
public class GW0211 extends NvXiXueGuiSangShi {

	public GW0211() {
		data = Datas.putong1;
		rolename = "狂暴女鬼";
	}
}
