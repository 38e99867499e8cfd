package com.miremex.jdtejia.view.web;

/**
 * Passes the image data as a raw JSON string; receivers parse it themselves.
 */
public interface OnWebViewImageListener {
    /**
     * 图片点击事件
     * @param json 图片信息
     */
    void onImageClick(String json);
}
