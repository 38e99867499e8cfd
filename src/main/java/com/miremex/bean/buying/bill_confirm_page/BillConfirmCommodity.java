/*
 * Represents one line item on the bill confirmation page, carrying product, category, brand,
 * trader and order data mostly read from JSON by field name. Quantity, price, image, title, info
 * id and tag name bind to JSON keys that differ from their Java names through @JSONField on field,
 * getter and setter. The class is also its own Comparator, ordering items by mall name and then
 * trader name, so any instance, including one from the no-argument constructor, can be passed
 * where a Comparator<BillConfirmCommodity> is needed. Apart from compare, every method is a plain
 * accessor or constructor with no checks.
 */
package com.miremex.bean.buying.bill_confirm_page;

import com.alibaba.fastjson.annotation.JSONField;
import com.miremex.bean.buying.cart.BaseCartItemBean;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * 对应OrdersCommodities
 */
public class BillConfirmCommodity extends BaseCartItemBean implements Comparator<BillConfirmCommodity> {

    /**
     * Set through setIsEditable and read through isEditable; defaults to false.
     */
    private boolean isEditable;

    /**
     * decFremdnes and decFremdnessFee are two separate fields with their own accessors; no code
     * here copies one into the other.
     */
    private BigDecimal decFremdnes;

    private int iCartCommodityID;
    /**
     * Types differ from BillConfirmCategory: here iUserID is a String but iTraderID is an int,
     * while the order bean keeps iTraderID as a String, so copying between them needs conversion.
     */
    private String iUserID;
    private String strUserName;
    private String strNickname;
    private int iTraderID;
    private String strTraderName;
    private int iCommodityTagID;
    /**
     * Price is held as a double under the JSON key decCommodityPrice, while weight, volume and
     * fees use BigDecimal; mixing them in arithmetic needs an explicit conversion.
     */
    @JSONField(name = "decCommodityPrice")
    private double commodityPrice;
    private String strCatUrl;
    private String strCatName;
    private String strCatEngName;
    private String strParentUrl;
    private String strParentName;
    private String strParentEngName;
    private String strProUrl;
    private String strProName;
    private String strProEngName;
    private int iCountry;
    private String strCountryName;
    private int iCurrency;

    /**
     * strMallName and strTraderName are the keys compare reads; no constructor sets them, so they
     * must come from JSON or setters before sorting.
     */
    private String strMallName;
    private String strMallUrl;
    private String strBrandUrl;
    private String strBrandName;
    private String strBrandEngName;
    /**
     * Weight and volume are BigDecimal and stay null when absent.
     */
    private BigDecimal decWeight;
    private BigDecimal decVolume;
    private String dtCartTime;

    /**
     * Package-private order fields; int members default to 0 when the payload omits them, while
     * the BigDecimal and String ones stay null.
     */
    int iOrdersCommodityID;
    int iOrderID;
    int iIsReview;
    BigDecimal decFremdnessFee;
    /**
     * order and ordersLogistics are kept as plain strings, not nested objects.
     */
    String order;
    String ordersLogistics;

    public BigDecimal getDecFremdnessFee() {
        return decFremdnessFee;
    }

    public void setDecFremdnessFee(BigDecimal decFremdnessFee) {
        this.decFremdnessFee = decFremdnessFee;
    }

    public int getiIsReview() {
        return iIsReview;
    }

    public void setiIsReview(int iIsReview) {
        this.iIsReview = iIsReview;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrdersLogistics() {
        return ordersLogistics;
    }

    public void setOrdersLogistics(String ordersLogistics) {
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

    public boolean isEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }



    /**
     * Quantity defaults to 1, so the four-argument and no-argument constructors both start at 1;
     * only the five-argument constructor or setCount changes it. Example: new
     * BillConfirmCommodity(img, title, 9.5, tag) has getCount() 1.
     */
    @JSONField(name = "iQuantity")
    private int count=1;

    @JSONField(name = "iQuantity")
    public int getCount() {
        return count;
    }

    @JSONField(name = "iQuantity")
    public void setCount(int count) {
        this.count = count;
    }

    @JSONField(name = "strMainImage")
    private String mainImage;

    @JSONField(name = "strInfoTitle")
    private String infoTitle;

    @JSONField(name = "strInfoTitle")
    public String getInfoTitle() {
        return infoTitle;
    }

    @JSONField(name = "strInfoTitle")
    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    /**
     * infoID is an int, so a missing iInfoID leaves 0, which cannot be told apart from a real id
     * of 0.
     */
    @JSONField(name = "iInfoID")
    private int infoID;

    @JSONField(name = "iInfoID")
    public int getInfoID() {
        return infoID;
    }

    @JSONField(name = "iInfoID")
    public void setInfoID(int infoID) {
        this.infoID = infoID;
    }

    /**
     * Leaves every field at its default: count 1, numbers 0, references null.
     */
    public BillConfirmCommodity() {
    }

    /**
     * Sets image, title, price and tag name; count stays at its default of 1 and every other field
     * keeps its default.
     */
    public BillConfirmCommodity(String mainImage, String infoTitle, double commodityPrice, String CommodityTag) {
        this.mainImage = mainImage;
        this.infoTitle = infoTitle;
        this.commodityPrice = commodityPrice;
        this.commodityTag = CommodityTag;
    }

    /**
     * Same as the four-argument form but also sets the quantity; the value is stored unchecked, so
     * 0 or negative counts pass through.
     */
    public BillConfirmCommodity(String mainImage, String infoTitle, double commodityPrice, String commodityTag, int count) {
        this.mainImage = mainImage;
        this.infoTitle = infoTitle;
        this.commodityPrice = commodityPrice;
        this.commodityTag = commodityTag;
        this.count = count;
    }

    @JSONField(name = "strMainImage")
    public String getMainImage() {
        return mainImage;
    }

    /**
     * The tag name is bound to strCommodityTagName, separate from the numeric iCommodityTagID,
     * which has no annotation.
     */
    @JSONField(name = "strCommodityTagName")
    private String commodityTag;

    @JSONField(name = "strCommodityTagName")
    public String getCommodityTag() {
        return commodityTag;
    }

    @JSONField(name = "strCommodityTagName")
    public void setCommodityTag(String commodityTag) {
        this.commodityTag = commodityTag;
    }

    @JSONField(name = "strMainImage")
    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    /**
     * Field, getter and setter all repeat the key decCommodityPrice, so a rename has to touch all
     * three.
     */
    @JSONField(name = "decCommodityPrice")
    public double getCommodityPrice() {
        return commodityPrice;
    }

    @JSONField(name = "decCommodityPrice")
    public void setCommodityPrice(double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public int getiCartCommodityID() {
        return iCartCommodityID;
    }

    public void setiCartCommodityID(int iCartCommodityID) {
        this.iCartCommodityID = iCartCommodityID;
    }

    public String getiUserID() {
        return iUserID;
    }

    public void setiUserID(String iUserID) {
        this.iUserID = iUserID;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrNickname() {
        return strNickname;
    }

    public void setStrNickname(String strNickname) {
        this.strNickname = strNickname;
    }

    public int getiTraderID() {
        return iTraderID;
    }

    public void setiTraderID(int iTraderID) {
        this.iTraderID = iTraderID;
    }

    public String getStrTraderName() {
        return strTraderName;
    }

    public void setStrTraderName(String strTraderName) {
        this.strTraderName = strTraderName;
    }

    public int getiCommodityTagID() {
        return iCommodityTagID;
    }

    public void setiCommodityTagID(int iCommodityTagID) {
        this.iCommodityTagID = iCommodityTagID;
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

    public int getiCurrency() {
        return iCurrency;
    }

    public void setiCurrency(int iCurrency) {
        this.iCurrency = iCurrency;
    }


    /**
     * Accessors for decFremdnes; decFremdnessFee has its own pair above.
     */
    public BigDecimal getDecFremdnes() {
        return decFremdnes;
    }

    public void setDecFremdnes(BigDecimal decFremdnes) {
        this.decFremdnes = decFremdnes;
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

    public String getDtCartTime() {
        return dtCartTime;
    }

    public void setDtCartTime(String dtCartTime) {
        this.dtCartTime = dtCartTime;
    }

    /**
     * Orders first by mall name, then by trader name. It returns 0 when both names match, including
     * an item compared with itself. It throws NullPointerException if either name is
     * null.
     */
    @Override
    public int compare(BillConfirmCommodity lhs, BillConfirmCommodity rhs) {
        // Mall names decide first: for "A" against "B" compareTo is negative and -1 is returned;
        // when it is not negative, the same compareTo is evaluated again on the next branch.
        if (lhs.getStrMallName().compareTo(rhs.getStrMallName())<0)
            return -1;
        else if (lhs.getStrMallName().compareTo(rhs.getStrMallName())>0)
            return 1;
        else if (lhs.getStrTraderName().compareTo(rhs.getStrTraderName())>0)
            return 1;
        // Collapses the remaining trader comparison to -1 or 0. Example: both in mall "M" with
        // traders "T1" and "T2", the previous branch sees a negative value and falls through, and
        // this returns -1; equal traders return 0.
        return lhs.getStrTraderName().compareTo(rhs.getStrTraderName())<0 ? -1 : 0;
    }
}
