/*
 * Three screen-switch modes, named CHANGE, PUSH and POP.
 */
package com.evdevel.gdx.core.enums;

/**
 * 界面切换方式
 */
public enum ChangeType {
	CHANGE, PUSH, POP
}
