/*
 * Single-method callback interface invoked when a selection is made.
 */
package com.caldanor.playwork.contact.inteface;

public interface SelectListener{
	/**
	 * 选择回调
	 */
	void onSelect();
}
