package com.evdevel.mina.client.inerfaces;

/**
 * 网络连接状态的回调
 */
public interface ClientListener {
	/** 连接服务器失败 */
	public void onConnectFail();

	/** 与服务器的连接断开 */
	public void showClose();
}
