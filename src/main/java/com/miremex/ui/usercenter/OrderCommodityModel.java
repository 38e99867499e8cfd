/*
 * Holds the fields of one ordered commodity as a plain bean with a getter and setter for each
 * field and no logic of its own.
 */
package com.miremex.ui.usercenter;

public class OrderCommodityModel
{
    private String OrdersCommodityID;
    /**
     * IsReview is the only int field and reads 0 until setIsReview is called, while every other
     * field is a String that stays null until set.
     */
    private int IsReview;

    public int getIsReview() {
        return IsReview;
    }

    public void setIsReview(int isReview) {
        IsReview = isReview;
    }

    public String getOrdersCommodityID() {
        return OrdersCommodityID;
    }

    public void setOrdersCommodityID(String ordersCommodityID) {
        OrdersCommodityID = ordersCommodityID;
    }

    private String CommodityTagID;
    private String CommodityTagName;
    private String InfoID;
    private String InfoTitle;
    private String MainImage;
    /**
     * Price and quantity are kept as text, so any arithmetic on them needs the caller to parse
     * them first.
     */
    private String CommodityPrice;
    private String Quantity;

    public String getCommodityTagID() {
        return CommodityTagID;
    }

    public void setCommodityTagID(String commodityTagID) {
        CommodityTagID = commodityTagID;
    }

    public String getCommodityTagName() {
        return CommodityTagName;
    }

    public void setCommodityTagName(String commodityTagName) {
        CommodityTagName = commodityTagName;
    }

    public String getInfoID() {
        return InfoID;
    }

    public void setInfoID(String infoID) {
        InfoID = infoID;
    }

    public String getInfoTitle() {
        return InfoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        InfoTitle = infoTitle;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getCommodityPrice() {
        return CommodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        CommodityPrice = commodityPrice;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }
}
