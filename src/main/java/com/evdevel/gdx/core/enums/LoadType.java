package com.evdevel.gdx.core.enums;

/**
 * 界面切换时资源的处理方式: DISS 释放当前资源, LOAD 加载新资源
 */
public enum LoadType {
	DISS_LOAD, DISS_NOLOAD, NODISS_LOAD, NODISS_NOLOAD
}
