/*
 * Callback interface with one method receiving a URL string.
 */
package com.miremex.jdgouwuzhushou.view.web;

public interface OnWebViewImageListener {
	public void onImageClick(String url);
}
