/*
 * Carries one purchased item of an order: IDs that tie it to its order, category, brand and
 * country labels with their links, amounts for price, overseas fee, weight and volume, a quantity,
 * and one nested logistics record. Every field is read and written only through plain getters and
 * setters with no checks. An unset int field reads as 0 and an unset String field as null.
 * Implementing Serializable lets an item be serialized; that also needs the nested logistics
 * object to be serializable, which its class declares.
 */
package com.miremex.ui.usercenter.model;

import java.io.Serializable;

public class OrderCommodityListModel implements Serializable {
    /**
     * iOrdersCommodityID and iOrderID are separate values: the first names this item row and the
     * second the order it belongs to. Nothing here checks that iOrderID matches the order whose
     * list holds this item.
     */
    private int iOrdersCommodityID;//订单商品ID

    private int iOrderID;//订单ID

    private int iCommodityTagID;//商品标记

    private String strCommodityTagName;//商品标记名称

    private int iInfoID;//商品ID

    /**
     * Kept as an int rather than a boolean, so any value can be stored; this class does not limit
     * it to two states.
     */
    private int iIsReview;//是否已经点评

    private String strInfoTitle;//商品标题

    private String strCatUrl;//商品三级链接地址

    private String strCatName;//商品三级分类名称

    private String strCatEngName;//商品三级分类英文名称

    private String strParentUrl;//上级链接

    private String strParentName;//父级分类

    private String strParentEngName;//父级英文名称

    private int iCountry;//国家ID

    private String strCountryName;//国家名称

    private String strMainImage;//商品图片

    private String strBrandUrl;//品牌链接地址

    private String strBrandName;//品牌名称

    private String strBrandEngName;//品牌英文名称

    /**
     * The dec* amounts are held as text, not numbers, so the caller must parse them before any sum
     * or comparison. A value that was never set is null rather than zero.
     */
    private String decCommodityPrice;//商品价格

    private String decFremdnessFee;//国际运费

    private String decWeight;//重量

    private String decVolume;//体积

    /**
     * A plain count with no lower bound enforced; zero or negative values are stored as given.
     */
    private int iQuantity;//数量

    /**
     * The single logistics record for this item; it stays null until setOrdersLogistics is called.
     */
    private OrderLogisticModel ordersLogistics;//OrdersLogistics物流信息实体类型的对象

    public OrderLogisticModel getOrdersLogistics() {
        return ordersLogistics;
    }

    /**
     * Keeps the passed reference, so later changes to that object, including its logistics list,
     * show through this item; null is accepted.
     */
    public void setOrdersLogistics(OrderLogisticModel ordersLogistics) {
        this.ordersLogistics = ordersLogistics;
    }

    public int getiOrdersCommodityID() {
        return iOrdersCommodityID;
    }

    public void setiOrdersCommodityID(int iOrdersCommodityID) {
        this.iOrdersCommodityID = iOrdersCommodityID;
    }

    public int getiOrderID() {
        return iOrderID;
    }

    public void setiOrderID(int iOrderID) {
        this.iOrderID = iOrderID;
    }

    public int getiCommodityTagID() {
        return iCommodityTagID;
    }

    public void setiCommodityTagID(int iCommodityTagID) {
        this.iCommodityTagID = iCommodityTagID;
    }

    public String getStrCommodityTagName() {
        return strCommodityTagName;
    }

    public void setStrCommodityTagName(String strCommodityTagName) {
        this.strCommodityTagName = strCommodityTagName;
    }

    public int getiInfoID() {
        return iInfoID;
    }

    public void setiInfoID(int iInfoID) {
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

    public int getiCountry() {
        return iCountry;
    }

    public void setiCountry(int iCountry) {
        this.iCountry = iCountry;
    }

    public String getStrCountryName() {
        return strCountryName;
    }

    public void setStrCountryName(String strCountryName) {
        this.strCountryName = strCountryName;
    }

    public String getStrMainImage() {
        return strMainImage;
    }

    public void setStrMainImage(String strMainImage) {
        this.strMainImage = strMainImage;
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

    public String getDecCommodityPrice() {
        return decCommodityPrice;
    }

    public void setDecCommodityPrice(String decCommodityPrice) {
        this.decCommodityPrice = decCommodityPrice;
    }

    public String getDecFremdnessFee() {
        return decFremdnessFee;
    }

    public void setDecFremdnessFee(String decFremdnessFee) {
        this.decFremdnessFee = decFremdnessFee;
    }

    public String getDecWeight() {
        return decWeight;
    }

    public void setDecWeight(String decWeight) {
        this.decWeight = decWeight;
    }

    public String getDecVolume() {
        return decVolume;
    }

    public void setDecVolume(String decVolume) {
        this.decVolume = decVolume;
    }

    public int getiQuantity() {
        return iQuantity;
    }

    public void setiQuantity(int iQuantity) {
        this.iQuantity = iQuantity;
    }

    public int getiIsReview() {
        return iIsReview;
    }

    public void setiIsReview(int iIsReview) {
        this.iIsReview = iIsReview;
    }
}
