/*
 * Holds fixed game values: the server host and TCP port, three application keys, the role walk
 * speed, result codes 0 and 1, and two int codes named mcoin and hcoin.
 */
package com.evdevel.gdx.core.assets;

import com.evdevel.gdx.core.base.BaseConstant;

/**游戏常量
 */
public class Constant extends BaseConstant {
	
	
	public static final String SERVER_HOST = "203.0.113.10";// 服务
	public static final int TCP_PORT = 7810;
	
	
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String JFDM = "YOUR_JFDM";
	public static final String APPID = "YOUR_APP_ID";
	
	
	public static final int ROLE_WALK_SPEED = 5;
	public static final int SUCCESS = 0; 
	public static final int FAIL = 1;
	
	public static final int mcoin=0;
	public static final int hcoin=1;
	
	
	
}
