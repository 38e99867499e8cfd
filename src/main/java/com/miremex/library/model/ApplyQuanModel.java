/*
 * Plain bean with four string fields, all read and written through getters and setters. Every
 * field stays null until a parser or caller sets it.
 */
package com.miremex.library.model;

/**
 * Reply to a coupon claim (UserExchangeApply).
 */
public class ApplyQuanModel {

    private String StatusCode;

    private String Result;

    private String CouponCode;

    private String CouponPwd;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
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
}
