package com.miremex.jdtejia.view.web;

/**
 * WEBVIEW中按钮点击事件的监听接口
 */

public interface OnWebViewButtonListener {
    /**
     * 点击事件：例如按钮
     * @param buttonId 按钮定义的id
     * @param buttonValue 按钮定义的value
     */
    void onButtonClick(String buttonId,String buttonValue);
}
