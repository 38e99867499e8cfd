/*
 * Holds one buyer's review of a trader for an order and an info item: who wrote it, the text, a
 * review type code, four decimal ratings, the review time as text and a flag status. Every field
 * is read and written only through its own getter and setter, with no checks or conversion.
 */
package com.miremex.bean.buying.trader;

import com.miremex.bean.BaseBean;

import java.math.BigDecimal;

public class TraderReviewBean extends BaseBean{
	int iInfoID;         	//礼品表ID
	String strInfoTitle;
	int iOrderID;        	//订单ID
	int iUserID;         	//用户ID
	String strNickname;  	//用户昵称
	String strHeadImage; 	//头像地址
	int iTraderID;       	//经销商ID
	String strTraderName;	//经销商名称
	String strReviewContent;//点评内容
	int iReviewType;     	//点评类型
	/**
	 * The four ratings are BigDecimal, so they stay null until set, while the int fields such as
	 * iReviewType and iFlagStatus start at 0 and an unset value looks the same as a stored 0.
	 */
	BigDecimal decDeliverySpeed;//发货速度
	BigDecimal decLogisticsSpeed;//物流速度
	BigDecimal decService;//服务
	BigDecimal decAccordWithDescription;//商品符合描述程度
	/**
	 * Kept as a plain string, so its format is whatever the caller passes to setDtReviewTime;
	 * nothing here parses or checks it.
	 */
	String dtReviewTime;//点评时间
	int iFlagStatus;//点评标识
	int iCommodityTagID;
	/**
	 * Accessor names keep the field's lowercase type prefix after get or set, as in
	 * getiCommodityTagID, so renaming a field changes the method name that callers see.
	 */
	public int getiCommodityTagID() {
		return iCommodityTagID;
	}
	public void setiCommodityTagID(int iCommodityTagID) {
		this.iCommodityTagID = iCommodityTagID;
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
	public int getiOrderID() {
		return iOrderID;
	}
	public void setiOrderID(int iOrderID) {
		this.iOrderID = iOrderID;
	}
	public int getiUserID() {
		return iUserID;
	}
	public void setiUserID(int iUserID) {
		this.iUserID = iUserID;
	}
	public String getStrNickname() {
		return strNickname;
	}
	public void setStrNickname(String strNickname) {
		this.strNickname = strNickname;
	}
	public String getStrHeadImage() {
		return strHeadImage;
	}
	public void setStrHeadImage(String strHeadImage) {
		this.strHeadImage = strHeadImage;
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
	public String getStrReviewContent() {
		return strReviewContent;
	}
	public void setStrReviewContent(String strReviewContent) {
		this.strReviewContent = strReviewContent;
	}
	public int getiReviewType() {
		return iReviewType;
	}
	public void setiReviewType(int iReviewType) {
		this.iReviewType = iReviewType;
	}
	public BigDecimal getDecDeliverySpeed() {
		return decDeliverySpeed;
	}
	public void setDecDeliverySpeed(BigDecimal decDeliverySpeed) {
		this.decDeliverySpeed = decDeliverySpeed;
	}
	public BigDecimal getDecLogisticsSpeed() {
		return decLogisticsSpeed;
	}
	public void setDecLogisticsSpeed(BigDecimal decLogisticsSpeed) {
		this.decLogisticsSpeed = decLogisticsSpeed;
	}
	public BigDecimal getDecService() {
		return decService;
	}
	public void setDecService(BigDecimal decService) {
		this.decService = decService;
	}
	public BigDecimal getDecAccordWithDescription() {
		return decAccordWithDescription;
	}
	public void setDecAccordWithDescription(BigDecimal decAccordWithDescription) {
		this.decAccordWithDescription = decAccordWithDescription;
	}
	public String getDtReviewTime() {
		return dtReviewTime;
	}
	public void setDtReviewTime(String dtReviewTime) {
		this.dtReviewTime = dtReviewTime;
	}
	public int getiFlagStatus() {
		return iFlagStatus;
	}
	public void setiFlagStatus(int iFlagStatus) {
		this.iFlagStatus = iFlagStatus;
	}
}
