/*
 * Keeps a cart row's selection flag plus one saved copy, so selections changed for a while can be
 * put back.
 */
package com.miremex.bean.buying.cart;

import com.miremex.bean.BaseBean;

public class BaseCartItemBean extends BaseBean {
    private boolean isSelect = false;  //是否选中
    private boolean lastSelectState = false; // 上一次的选中状态
    public boolean isSelect(){
        return isSelect;
    }
    public void setIsSelect(boolean isSelect){
        this.isSelect =isSelect;
    }
    public void toggleSelect(){
        if(isSelect)
            isSelect = false;
        else isSelect =true;
    }

    /**
     * 备份商品曾经的选中状态
     */
    public void backupLastSelectState(){
        // Only one level is kept, so a second backup overwrites the first.
        lastSelectState = isSelect;
    }

    /**
     * 恢复商品曾经的选中状态
     */
    public void recoverLastSelectState(){
        // Before any backup this restores false, the initial saved value.
        isSelect = lastSelectState;
    }
}
