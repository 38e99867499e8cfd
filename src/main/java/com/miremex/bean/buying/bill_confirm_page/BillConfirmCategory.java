/*
 * Carries one order on the bill confirmation page: buyer, address and status fields plus a nested
 * cost model and commodity list, most of them read from JSON by field name. Trader and mall names
 * are bound to the keys strTraderName and strMallName through @JSONField on field, getter and
 * setter alike. A second set of BigDecimal totals is filled only by the six-argument constructor
 * or its setters and is not derived from modelOrderCost or the commodity list, so the caller must
 * keep the two in step. Accessors are plain get/set pairs with no checks.
 */
package com.miremex.bean.buying.bill_confirm_page;

import com.alibaba.fastjson.annotation.JSONField;
import com.miremex.bean.buying.cart.BaseCartItemBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 对应Order表
 */
public class BillConfirmCategory extends BaseCartItemBean {


    /**
     * Fields without an access modifier are package-private, so other classes in this package can
     * read and write them without the accessors.
     */
    String strOrderInfo;
    /**
     * Ids, counts and flags in this class are all typed String, so values arrive as text and
     * callers must parse them; an absent key leaves null, not 0.
     */
    String iOrderID;

    public String getStrOrderInfo() {
        return strOrderInfo;
    }

    public void setStrOrderInfo(String strOrderInfo) {
        this.strOrderInfo = strOrderInfo;
    }

    /**
     * Accessor names keep the field's lowercase prefix (getiOrderID, not getIOrderID), so they
     * mirror the field name exactly.
     */
    public String getiOrderID() {
        return iOrderID;
    }

    public void setiOrderID(String iOrderID) {
        this.iOrderID = iOrderID;
    }

    /**
     * Reads iTraderID, which is declared further down; field order in a Java class does not affect
     * access from methods.
     */
    public String getiTraderID() {
        return iTraderID;
    }

    public void setiTraderID(String iTraderID) {
        this.iTraderID = iTraderID;
    }

    public String getStrMallUrl() {
        return strMallUrl;
    }

    public void setStrMallUrl(String strMallUrl) {
        this.strMallUrl = strMallUrl;
    }


    String iTraderID;
    String strMallUrl;
    String iUserID;
    String strUserName;
    String strNickname;
    String strContacts;
    String strMobilePhone;
    String strIDCardNumber;
    String strIDCardFrontImage;
    String strIDCardBackImage;
    /**
     * Address parts come as code and name pairs for province, city and district, each kept
     * independently with no check that they agree.
     */
    String strProvinceCode;
    String strProvinceName;
    String strCityCode;
    String strCityName;
    String strDistrictCode;
    String strDistrictName;

    public String getStrMobilePhone() {
        return strMobilePhone;
    }

    public void setStrMobilePhone(String strMobilePhone) {
        this.strMobilePhone = strMobilePhone;
    }

    String strZipCode;
    String strAddress;
    String iStockCount;
    /**
     * dtOrderTime is kept as unparsed text; no date format is applied here.
     */
    String dtOrderTime;
    String iOrderStatus;
    String iCloseType;
    String strCloseMark;
    /**
     * Refund, payment and delete markers stay as raw strings; comparisons must use string
     * equality, and null means the value was never set.
     */
    String iIsRefund;
    String iRefundType;
    String iIsPay;
    String iIsDelete;
    /**
     * Nested cost breakdown for the whole order; null unless the payload or setModelOrderCost
     * supplies it.
     */
    BillConfirmOrderCost modelOrderCost;
    /**
     * Line items of the order; the list reference is stored and returned as is, so changes through
     * either side are shared.
     */
    List<BillConfirmCommodity> listOrdersCommodity;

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

    public String getStrContacts() {
        return strContacts;
    }

    public void setStrContacts(String strContacts) {
        this.strContacts = strContacts;
    }

    public String getStrIDCardNumber() {
        return strIDCardNumber;
    }

    public void setStrIDCardNumber(String strIDCardNumber) {
        this.strIDCardNumber = strIDCardNumber;
    }

    public String getStrIDCardFrontImage() {
        return strIDCardFrontImage;
    }

    public void setStrIDCardFrontImage(String strIDCardFrontImage) {
        this.strIDCardFrontImage = strIDCardFrontImage;
    }

    public String getStrIDCardBackImage() {
        return strIDCardBackImage;
    }

    public void setStrIDCardBackImage(String strIDCardBackImage) {
        this.strIDCardBackImage = strIDCardBackImage;
    }

    public String getStrProvinceCode() {
        return strProvinceCode;
    }

    public void setStrProvinceCode(String strProvinceCode) {
        this.strProvinceCode = strProvinceCode;
    }

    public String getStrProvinceName() {
        return strProvinceName;
    }

    public void setStrProvinceName(String strProvinceName) {
        this.strProvinceName = strProvinceName;
    }

    public String getStrCityCode() {
        return strCityCode;
    }

    public void setStrCityCode(String strCityCode) {
        this.strCityCode = strCityCode;
    }

    public String getStrCityName() {
        return strCityName;
    }

    public void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }

    public String getStrDistrictCode() {
        return strDistrictCode;
    }

    public void setStrDistrictCode(String strDistrictCode) {
        this.strDistrictCode = strDistrictCode;
    }

    public String getStrDistrictName() {
        return strDistrictName;
    }

    public void setStrDistrictName(String strDistrictName) {
        this.strDistrictName = strDistrictName;
    }

    public String getStrZipCode() {
        return strZipCode;
    }

    public void setStrZipCode(String strZipCode) {
        this.strZipCode = strZipCode;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getiStockCount() {
        return iStockCount;
    }

    public void setiStockCount(String iStockCount) {
        this.iStockCount = iStockCount;
    }

    public String getDtOrderTime() {
        return dtOrderTime;
    }

    public void setDtOrderTime(String dtOrderTime) {
        this.dtOrderTime = dtOrderTime;
    }

    public String getiOrderStatus() {
        return iOrderStatus;
    }

    public void setiOrderStatus(String iOrderStatus) {
        this.iOrderStatus = iOrderStatus;
    }

    public String getiCloseType() {
        return iCloseType;
    }

    public void setiCloseType(String iCloseType) {
        this.iCloseType = iCloseType;
    }

    public String getStrCloseMark() {
        return strCloseMark;
    }

    public void setStrCloseMark(String strCloseMark) {
        this.strCloseMark = strCloseMark;
    }

    public String getiIsRefund() {
        return iIsRefund;
    }

    public void setiIsRefund(String iIsRefund) {
        this.iIsRefund = iIsRefund;
    }

    public String getiRefundType() {
        return iRefundType;
    }

    public void setiRefundType(String iRefundType) {
        this.iRefundType = iRefundType;
    }

    public String getiIsPay() {
        return iIsPay;
    }

    public void setiIsPay(String iIsPay) {
        this.iIsPay = iIsPay;
    }

    public String getiIsDelete() {
        return iIsDelete;
    }

    public void setiIsDelete(String iIsDelete) {
        this.iIsDelete = iIsDelete;
    }


    public BillConfirmOrderCost getModelOrderCost() {
        return modelOrderCost;
    }

    public void setModelOrderCost(BillConfirmOrderCost modelOrderCost) {
        this.modelOrderCost = modelOrderCost;
    }

    public List<BillConfirmCommodity> getListOrdersCommodity() {
        return listOrdersCommodity;
    }

    public void setListOrdersCommodity(List<BillConfirmCommodity> listOrdersCommodity) {
        this.listOrdersCommodity = listOrdersCommodity;
    }


    /**
     * Local totals set by the six-argument constructor; the two- and no-argument constructors
     * leave all four null, so callers adding them must handle null.
     */
    private BigDecimal commoditiesPrice;
    private BigDecimal internationalYunfei;
    private BigDecimal platfomShouxu;
    /**
     * totalCost is taken as given; nothing here checks that it equals commodity price plus freight
     * plus fee.
     */
    private BigDecimal totalCost;

    public BigDecimal getCommoditiesPrice() {
        return commoditiesPrice;
    }

    public void setCommoditiesPrice(BigDecimal commoditiesPrice) {
        this.commoditiesPrice = commoditiesPrice;
    }

    public BigDecimal getInternationalYunfei() {
        return internationalYunfei;
    }

    public void setInternationalYunfei(BigDecimal internationalYunfei) {
        this.internationalYunfei = internationalYunfei;
    }

    public BigDecimal getPlatfomShouxu() {
        return platfomShouxu;
    }

    public void setPlatfomShouxu(BigDecimal platfomShouxu) {
        this.platfomShouxu = platfomShouxu;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * Mall name comes first and trader name second; both are Strings, so swapped arguments compile
     * and silently exchange the two values. Example: new BillConfirmCategory("M", "T", ...) gives
     * getMallName() "M" and getTraderName() "T".
     */
    public BillConfirmCategory(String MallName, String TraderName, BigDecimal commoditiesPrice, BigDecimal internationalYunfei, BigDecimal platfomShouxu, BigDecimal totalCost) {
        this.TraderName = TraderName;
        this.MallName = MallName;
        this.commoditiesPrice = commoditiesPrice;
        this.internationalYunfei = internationalYunfei;
        this.platfomShouxu = platfomShouxu;
        this.totalCost = totalCost;
    }

    /**
     * Sets only the two names, leaving costs, commodity list and every other field null.
     */
    public BillConfirmCategory(String MallName, String TraderName) {
        this.TraderName = TraderName;
        this.MallName = MallName;
    }

    /**
     * No-argument form leaves every field null; all state then comes from setters or field-level
     * JSON binding.
     */
    public BillConfirmCategory() {
    }

    /**
     * The Java name TraderName is capitalized but serialized as strTraderName; the getter and
     * setter repeat the same key so field and accessor binding agree.
     */
    @JSONField(name = "strTraderName")
    private String TraderName;


    @JSONField(name = "strMallName")
    private String MallName;

    @JSONField(name = "strTraderName")
    public String getTraderName() {
        return TraderName;
    }

    @JSONField(name = "strTraderName")
    public void setTraderName(String traderName) {
        TraderName = traderName;
    }

    @JSONField(name = "strMallName")
    public String getMallName() {
        return MallName;
    }

    @JSONField(name = "strMallName")
    public void setMallName(String mallName) {
        MallName = mallName;
    }
}
