/*
 * Callback interface with one method taking a key and a value.
 */
package com.miremex.jdgouwuzhushou.view.web;

public interface OnWebViewButtonListener {

	public void onButtonClick(String key,String vlaue);
}
