package com.miremex.view.web;

/**
 * WebCompatView的图片按键监听器。实现该接口，并在图片点击时，得到所点击的图片的URL。
 */
public interface OnWebViewImageListener {
    /**
     * @param imageURL 被点击图片的URL
     */
    void onImageClick(String imageURL);
}
