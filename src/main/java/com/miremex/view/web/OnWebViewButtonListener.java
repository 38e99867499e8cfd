/*
 * Callback receiving the text and URL of a clicked web view button.
 */
package com.miremex.view.web;

public interface OnWebViewButtonListener {
    void onButtonClick(String buttonText, String url);
}
