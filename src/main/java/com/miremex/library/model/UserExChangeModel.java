package com.miremex.library.model;

/**
 * A coupon the user claimed (GetUserExChangeListQueryJson).
 */
public class UserExChangeModel {

    private String GiftID;

    private String GiftName;

    private String EndTime;

    private String ExchangeTime;

    private String CouponCode;

    private String CouponPwd;

    private String MallUrl;

    public String getGiftID() {
        return GiftID;
    }

    public void setGiftID(String giftID) {
        GiftID = giftID;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getExchangeTime() {
        return ExchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        ExchangeTime = exchangeTime;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public String getCouponPwd() {
        return CouponPwd;
    }

    public void setCouponPwd(String couponPwd) {
        CouponPwd = couponPwd;
    }

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }
}
