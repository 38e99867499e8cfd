/*
 * Carries one commodity row of the shopping cart: catalogue, brand, mall, trader and country
 * descriptors, currency and physical figures, quantity and price, plus the inherited selection
 * flag and a separate editable flag. fastjson maps several properties through @JSONField names, so
 * the Java names and the JSON keys differ for title, quantity, info ID, main image, tag name and
 * price. The class is also its own Comparator and orders rows by mall name and then trader name,
 * so rows of one mall and trader sit together after sorting.
 */
package com.miremex.bean.buying.cart;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.Comparator;

public class CartCommodity extends BaseCartItemBean implements Comparator<CartCommodity>{

    private int iCartCommodityID;//购物车商品ID
    private String iUserID;//用户ID
    private String strUserName;//用户名
    private String strNickname;//用户昵称
    private int iTraderID;//商家ID
    private String strTraderName;//商铺名称


    private String strMallUrl;//商城名拼音
    private String strMallName;//商城名字

    private String strBrandUrl;//品牌名拼音
    private String strBrandName;//品牌名字
    private String strBrandEngName;//品牌英文名

    private int iCommodityTagID;//商品类型ID
    private String strCatUrl;//子分类链接
    private String strCatName;//子分类名称
    private String strCatEngName;//子分类英文名

    private String strParentUrl;//分类链接
    private String strParentName;//分类名称
    private String strParentEngName;//分类英文名

    private String strProUrl;//子产品链接
    private String strProName;//子产品名称
    private String strProEngName;//子产品英文名

    private int iCountry;//商品国家ID
    private String strCountryName;//商品国家名称

    private int iCurrency;//商品货币种类

    /**
     * These three stay null until a setter or the deserializer assigns them, so arithmetic on them
     * needs a null check first; the price, by contrast, is a primitive double that defaults to
     * 0.0.
     */
    private BigDecimal decFremdnes;// 币种对人民币汇率
    private BigDecimal decWeight;// 重量
    private BigDecimal decVolume;// 体积

    /**
     * An int flag read through getIsInvalid; this class gives its values no meaning.
     */
    private int IsInvalid;
    /**
     * Kept as a raw string, and nothing here parses it as a date.
     */
    private String dtCartTime;


    /**
     * Independent of the inherited selection flag and false by default; toggling selection does
     * not touch it.
     */
    private boolean isEditable;

    public boolean isEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    /**
     * Leaves every field at its default, except count, whose initializer gives 1.
     */
    public CartCommodity(){


    }

    /**
     * Sets image, title, price and tag only. Count keeps its initializer value of 1 because field
     * initializers run before the constructor body. Mall and trader names stay null, which compare
     * cannot handle.
     */
    public CartCommodity(String mainImage, String infoTitle, double commodityPrice, String CommodityTag) {
        this.mainImage =mainImage;
        this.infoTitle =infoTitle;
        this.commodityPrice = commodityPrice;
        this.commodityTag = CommodityTag;
    }

    /**
     * Works like the four-argument form but overwrites the default quantity; for example, count 3
     * replaces the initial 1.
     */
    public CartCommodity(String mainImage, String infoTitle, double commodityPrice, String commodityTag, int count) {
        this.mainImage =mainImage;
        this.infoTitle =infoTitle;
        this.commodityPrice = commodityPrice;
        this.commodityTag = commodityTag;
        this.count = count;
    }

    public int getIsInvalid() {
        return IsInvalid;
    }

    public void setIsInvalid(int isInvalid) {
        IsInvalid = isInvalid;
    }

    public int getiCartCommodityID() {
        return iCartCommodityID;
    }

    public void setiCartCommodityID(int iCartCommodityID) {
        this.iCartCommodityID = iCartCommodityID;
    }

    /**
     * The user ID is a String here but an int in TraderBean, so comparing the two needs a
     * conversion.
     */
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

    /**
     * Second sort key in compare; a null here makes compare throw once the mall names tie.
     */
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

    public BigDecimal getDecFremdnes() {
        return decFremdnes;
    }

    public void setDecFremdnes(BigDecimal decFremdnes) {
        this.decFremdnes = decFremdnes;
    }

    /**
     * First sort key in compare; a null value throws as soon as compare runs.
     */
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

    @JSONField(name = "strInfoTitle")
    private String infoTitle;

    /**
     * Defaults to 1, so a row built without a quantity counts as one unit; the iQuantity key
     * overrides it when present.
     */
    @JSONField(name = "iQuantity")
    private int count = 1;

    @JSONField(name = "iInfoID")
    private int infoID;

    @JSONField(name = "strMainImage")
    private String mainImage;

    @JSONField(name = "iQuantity")
    public int getCount() {
        return count;
    }

    @JSONField(name = "iQuantity")
    public void setCount(int count) {
        this.count = count;
    }

    @JSONField(name = "strInfoTitle")
    public String getInfoTitle() {
        return infoTitle;
    }

    @JSONField(name = "strInfoTitle")
    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    @JSONField(name = "iInfoID")
    public int getInfoID() {
        return infoID;
    }

    @JSONField(name = "iInfoID")
    public void setInfoID(int infoID) {
        this.infoID = infoID;
    }

    /**
     * Backed by commodityTag, which is declared near the end of the class with its own annotation.
     */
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

    @JSONField(name = "strMainImage")
    public String getMainImage() {
        return mainImage;
    }

    /**
     * A primitive double that reads 0.0 when the JSON lacks decCommodityPrice; unlike the
     * BigDecimal fields above, it can never be null.
     */
    @JSONField(name = "decCommodityPrice")
    private double commodityPrice;

    @JSONField(name = "decCommodityPrice")
    public double getCommodityPrice() {
        return commodityPrice;
    }

    @JSONField(name = "decCommodityPrice")
    public void setCommodityPrice(double commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    @JSONField(name = "strCommodityTagName")
    private  String commodityTag;


    // 先按商城名排序，商城相同时再按商铺名排序
    @Override
    public int compare(CartCommodity lhs, CartCommodity rhs) {
        // compare never reads this, so any instance, even one from the no-argument constructor,
        // can serve as the comparator. String.compareTo is case-sensitive by UTF-16 code unit, so
        // "Beta" sorts before "alpha", and a null name on either side throws NullPointerException.
        int mallCompare = lhs.getStrMallName().compareTo(rhs.getStrMallName());
        // Any nonzero difference is reduced to -1 or 1; for example, mall "A" against "C" gives -2
        // from compareTo and returns -1.
        if (mallCompare != 0)
            return (mallCompare < 0)?-1:1;
        // Reached only when the mall names are equal; equal trader names return 0, so a stable
        // sort such as Collections.sort keeps the rows of one shop in their original order.
        int traderCompare = lhs.getStrTraderName().compareTo(rhs.getStrTraderName());
        // Normalised the same way: trader "X" against "W" gives 1 from compareTo and returns 1.
        return (traderCompare == 0)?0:((traderCompare > 0)?1:-1);
    }
}
