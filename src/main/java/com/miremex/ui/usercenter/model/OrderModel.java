/*
 * Describes one order as a whole: the shop, the buyer and the delivery address, identity card
 * data, the list of ordered items, one cost breakdown, and status, close, refund, payment and
 * delete flags. The items and the cost are held as OrderCommodityListModel and OrderCostModel
 * objects. Each item can in turn carry its own logistics record, which gives a tree of
 * serializable objects for one order. Every accessor only reads or writes its field, so the class
 * checks no value and derives none from another.
 */
package com.miremex.ui.usercenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModel implements Serializable {
    /**
     * Free-form text kept apart from the structured fields below; no accessor fills it from them.
     */
    private String strOrderInfo;

    public String getStrOrderInfo() {
        return strOrderInfo;
    }

    public void setStrOrderInfo(String strOrderInfo) {
        this.strOrderInfo = strOrderInfo;
    }
    /**
     * An int field reads as 0 until set, so here a 0 ID cannot be told apart from a missing one.
     */
    private int iOrderID;//订单ID

    private int iTraderID;//TraderID

    private String strTraderName;//商城名称

    private String strMallUrl;//商场链接地址

    private String strMallName;//商场名称

    private int iUserID;//用户ID

    private String strUserName;//用户名

    private String strNickname;//昵称

    private String strContacts;//收货人

    private String strMobilePhone;//手机号码

    /**
     * The card number and the two image fields are separate Strings; nothing here keeps them
     * consistent or requires all three together.
     */
    private String strIDCardNumber;//身份证号码

    private String strIDCardFrontImage;//身份证正面

    private String strIDCardBackImage;//身份证反面

    /**
     * Each place has a code and a name that are set separately, so a province code and name can
     * disagree; the same holds for city and district.
     */
    private String strProvinceCode;//省份code

    private String strProvinceName;//省份名称

    private String strCityCode;//城市code

    private String strCityName;//城市名称

    private String strDistrictCode;//地区

    private String strDistrictName;//地区名称

    private String strZipCode;//邮政

    private String strAddress;//收货地址

    /**
     * Set on its own, not counted from ListOrdersCommodity, so it can differ from the number of
     * items in that list or their total quantity.
     */
    private int iStockCount;//货物数量

    /**
     * Stays null until setListOrdersCommodity is called, so an order without items may hold null
     * or an empty list, and callers need to handle both.
     */
    private ArrayList<OrderCommodityListModel> ListOrdersCommodity;//OrdersCommodityList对象的集合

    private OrderCostModel ModelOrderCost;//OrderCost实体类型的对象

    /**
     * The order time is held as text and is not parsed here.
     */
    private String dtOrderTime;//下单时间

    /**
     * iOrderStatus and strOrderStatusDes are set independently, so the code and its description
     * are only as consistent as whatever fills them.
     */
    private int iOrderStatus;//订单状态

    private String strOrderStatusDes;//订单状态描述

    /**
     * iCloseType and strCloseMark form a pair, but nothing requires a mark when a type is set.
     */
    private int iCloseType;//关闭类型

    private String strCloseMark;//关闭原因

    /**
     * The iIs* fields are ints rather than booleans, so values beyond two states are stored
     * without complaint.
     */
    private int iIsRefund;//是否退款

    /**
     * iRefundType is kept even when iIsRefund shows no refund; this class does not tie the two
     * together.
     */
    private int iRefundType;//退款类型

    private int iIsPay;//是否付款

    private int iIsDelete;//是否删除

    public int getiOrderID() {
        return iOrderID;
    }

    public void setiOrderID(int iOrderID) {
        this.iOrderID = iOrderID;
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

    public String getStrMallUrl() {
        return strMallUrl;
    }

    public void setStrMallUrl(String strMallUrl) {
        this.strMallUrl = strMallUrl;
    }

    public String getStrMallName() {
        return strMallName;
    }

    public void setStrMallName(String strMallName) {
        this.strMallName = strMallName;
    }

    public int getiUserID() {
        return iUserID;
    }

    public void setiUserID(int iUserID) {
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

    public String getStrMobilePhone() {
        return strMobilePhone;
    }

    public void setStrMobilePhone(String strMobilePhone) {
        this.strMobilePhone = strMobilePhone;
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

    public int getiStockCount() {
        return iStockCount;
    }

    public void setiStockCount(int iStockCount) {
        this.iStockCount = iStockCount;
    }

    public String getDtOrderTime() {
        return dtOrderTime;
    }

    public void setDtOrderTime(String dtOrderTime) {
        this.dtOrderTime = dtOrderTime;
    }

    public int getiOrderStatus() {
        return iOrderStatus;
    }

    public void setiOrderStatus(int iOrderStatus) {
        this.iOrderStatus = iOrderStatus;
    }

    public String getStrOrderStatusDes() {
        return strOrderStatusDes;
    }

    public void setStrOrderStatusDes(String strOrderStatusDes) {
        this.strOrderStatusDes = strOrderStatusDes;
    }

    public int getiCloseType() {
        return iCloseType;
    }

    public void setiCloseType(int iCloseType) {
        this.iCloseType = iCloseType;
    }

    public String getStrCloseMark() {
        return strCloseMark;
    }

    public void setStrCloseMark(String strCloseMark) {
        this.strCloseMark = strCloseMark;
    }

    public int getiIsRefund() {
        return iIsRefund;
    }

    public void setiIsRefund(int iIsRefund) {
        this.iIsRefund = iIsRefund;
    }

    public int getiRefundType() {
        return iRefundType;
    }

    public void setiRefundType(int iRefundType) {
        this.iRefundType = iRefundType;
    }

    public int getiIsPay() {
        return iIsPay;
    }

    public void setiIsPay(int iIsPay) {
        this.iIsPay = iIsPay;
    }

    public int getiIsDelete() {
        return iIsDelete;
    }

    public void setiIsDelete(int iIsDelete) {
        this.iIsDelete = iIsDelete;
    }

    public OrderCostModel getModelOrderCost() {
        return ModelOrderCost;
    }

    /**
     * Stores the reference passed in, so later changes to that cost object show through this
     * order.
     */
    public void setModelOrderCost(OrderCostModel modelOrderCost) {
        ModelOrderCost = modelOrderCost;
    }

    public ArrayList<OrderCommodityListModel> getListOrdersCommodity() {
        return ListOrdersCommodity;
    }

    /**
     * Keeps the caller's list itself, so adding or removing items there also changes this order's
     * items.
     */
    public void setListOrdersCommodity(ArrayList<OrderCommodityListModel> listOrdersCommodity) {
        ListOrdersCommodity = listOrdersCommodity;
    }
}
