/*
 * Serializable data holder for one tag item. It carries a large set of product and catalogue
 * fields through plain getters and setters, plus the tag text and a selected flag that the tag
 * views use. fastjson reads and writes the tag text under the JSON name strCommodityTagName, while
 * the other properties carry no name annotation. TagAdapter reads getTag and isSelected to draw
 * each view, and TagFlowLayout writes the flag through setIsSelected.
 */
package com.miremex.view.tag;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class TagBean implements Serializable {

    /**
     * The product and catalogue fields below are carried only through JSON and their accessors;
     * nothing in the tag views reads them.
     */
    private int iCommodityTagID;

    private String iInfoID;

    private String strInfoTitle;

    private String strCatUrl;

    private String strCatName;

    private String strCatEngName;

    private String strParentUrl;

    private String strParentName;

    private String strParentEngName;

    private String strProUrl;

    private String strProName;

    private String strProEngName;

    private String strMainImage;

    private String strMallName;

    private String strMallUrl;

    private String strBrandUrl;

    private String strBrandName;

    private String strBrandEngName;

    /**
     * The BigDecimal fields keep exact decimal values and stay null until set, so callers must
     * check for null before doing arithmetic with them.
     */
    private BigDecimal decTagPrice;

    private BigDecimal decFremdnessFee;

    /**
     * These four fields are floats, so whole numbers come back in float form, for example a stored
     * 3 reads back as 3.0f, and they default to 0.0f.
     */
    private float iCurrency;

    private float iStockCount;

    private BigDecimal decWeight;

    private BigDecimal decVolume;

    private float iShowFlag;

    private float iDeleteFlag;

    /**
     * The capitalised field is assigned without this. in the constructor and setter, because the
     * parameter is spelled tag and does not shadow it.
     */
    private String Tag;
    /**
     * Defaults to false; TagAdapter.getView reads it to style each view, and
     * TagFlowLayout.onTagSelected rewrites it for every item.
     */
    private boolean isSelected;

    /**
     * The no-argument constructor lets fastjson create the bean before filling it through the
     * setters.
     */
    public TagBean() {

    }

    /**
     * Builds a bare tag item for the selector; every other field keeps its default of null, 0 or
     * 0.0f.
     */
    public TagBean(String tag, boolean selected) {
        Tag = tag;
        isSelected = selected;
    }

    /**
     * Each accessor from here on returns or stores its field unchanged, with no checks, so null
     * strings and decimals pass straight through.
     */
    public int getiCommodityTagID() {
        return iCommodityTagID;
    }

    public void setiCommodityTagID(int iCommodityTagID) {
        this.iCommodityTagID = iCommodityTagID;
    }

    public String getiInfoID() {
        return iInfoID;
    }

    public void setiInfoID(String iInfoID) {
        this.iInfoID = iInfoID;
    }

    public String getStrInfoTitle() {
        return strInfoTitle;
    }

    public void setStrInfoTitle(String strInfoTitle) {
        this.strInfoTitle = strInfoTitle;
    }

    public String getStrCatUrl() {
        return strCatUrl;
    }

    public void setStrCatUrl(String strCatUrl) {
        this.strCatUrl = strCatUrl;
    }

    public String getStrCatName() {
        return strCatName;
    }

    public void setStrCatName(String strCatName) {
        this.strCatName = strCatName;
    }

    public String getStrCatEngName() {
        return strCatEngName;
    }

    public void setStrCatEngName(String strCatEngName) {
        this.strCatEngName = strCatEngName;
    }

    public String getStrParentUrl() {
        return strParentUrl;
    }

    public void setStrParentUrl(String strParentUrl) {
        this.strParentUrl = strParentUrl;
    }

    public String getStrParentName() {
        return strParentName;
    }

    public void setStrParentName(String strParentName) {
        this.strParentName = strParentName;
    }

    public String getStrParentEngName() {
        return strParentEngName;
    }

    public void setStrParentEngName(String strParentEngName) {
        this.strParentEngName = strParentEngName;
    }

    public String getStrProUrl() {
        return strProUrl;
    }

    public void setStrProUrl(String strProUrl) {
        this.strProUrl = strProUrl;
    }

    public String getStrProName() {
        return strProName;
    }

    public void setStrProName(String strProName) {
        this.strProName = strProName;
    }

    public String getStrProEngName() {
        return strProEngName;
    }

    public void setStrProEngName(String strProEngName) {
        this.strProEngName = strProEngName;
    }

    public String getStrMainImage() {
        return strMainImage;
    }

    public void setStrMainImage(String strMainImage) {
        this.strMainImage = strMainImage;
    }

    public String getStrMallName() {
        return strMallName;
    }

    public void setStrMallName(String strMallName) {
        this.strMallName = strMallName;
    }

    public String getStrMallUrl() {
        return strMallUrl;
    }

    public void setStrMallUrl(String strMallUrl) {
        this.strMallUrl = strMallUrl;
    }

    public String getStrBrandUrl() {
        return strBrandUrl;
    }

    public void setStrBrandUrl(String strBrandUrl) {
        this.strBrandUrl = strBrandUrl;
    }

    public String getStrBrandName() {
        return strBrandName;
    }

    public void setStrBrandName(String strBrandName) {
        this.strBrandName = strBrandName;
    }

    public String getStrBrandEngName() {
        return strBrandEngName;
    }

    public void setStrBrandEngName(String strBrandEngName) {
        this.strBrandEngName = strBrandEngName;
    }

    public BigDecimal getDecTagPrice() {
        return decTagPrice;
    }

    public void setDecTagPrice(BigDecimal decTagPrice) {
        this.decTagPrice = decTagPrice;
    }

    public BigDecimal getDecFremdnessFee() {
        return decFremdnessFee;
    }

    public void setDecFremdnessFee(BigDecimal decFremdnessFee) {
        this.decFremdnessFee = decFremdnessFee;
    }

    public float getiCurrency() {
        return iCurrency;
    }

    public void setiCurrency(float iCurrency) {
        this.iCurrency = iCurrency;
    }

    public float getiStockCount() {
        return iStockCount;
    }

    public void setiStockCount(float iStockCount) {
        this.iStockCount = iStockCount;
    }

    public BigDecimal getDecWeight() {
        return decWeight;
    }

    public void setDecWeight(BigDecimal decWeight) {
        this.decWeight = decWeight;
    }

    public BigDecimal getDecVolume() {
        return decVolume;
    }

    public void setDecVolume(BigDecimal decVolume) {
        this.decVolume = decVolume;
    }

    public float getiShowFlag() {
        return iShowFlag;
    }

    public void setiShowFlag(float iShowFlag) {
        this.iShowFlag = iShowFlag;
    }

    public float getiDeleteFlag() {
        return iDeleteFlag;
    }

    public void setiDeleteFlag(float iDeleteFlag) {
        this.iDeleteFlag = iDeleteFlag;
    }

    /**
     * The annotation sits on both getter and setter so that serialising and parsing both use
     * strCommodityTagName rather than a name derived from the method.
     */
    @JSONField(name = "strCommodityTagName")
    public String getTag() {
        return Tag;
    }

    @JSONField(name = "strCommodityTagName")
    public void setTag(String tag) {
        Tag = tag;
    }

    /**
     * Together with setIsSelected below, this is the pair the tag views and the layout call
     * directly.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setting true here does not clear the other beans; TagFlowLayout.onTagSelected clears every
     * bean whose tag differs from the chosen one.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
