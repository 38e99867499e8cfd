/*
 * Carries one order or commodity shown in a chat, as strings plus a purchasing flag. Each
 * constructor fills a different subset of fields and leaves the rest null. The six- and
 * seven-argument constructors also build a one-line description from title, tag, price and
 * quantity. It is Serializable, so instances can be passed whole wherever Java serialization is
 * used.
 */
package com.miremex.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default serialization covers the whole object.
 */
public class ChatOrderInfoModel implements Serializable {

	String OrderID;
	String OrderStatus;
	String InfoTitle;
	String CommodityTagName;
	String CommodityPrice;
	String Quantity;
	String MallName;
	String CommodityDes;
	String InfoUrl;
	/**
	 * Defaults to 0. Only the seven-argument constructor or setIsPurchasing changes it.
	 */
	int IsPurchasing;

	/**
	 * Order-status form: it sets only ID, status, mall and the given description. The title, tag,
	 * price, quantity and URL stay null.
	 */
	public ChatOrderInfoModel(String orderID, String orderStatus,
			String mallName, String commodityDes) {
		super();
		OrderID = orderID;
		OrderStatus = orderStatus;
		MallName = mallName;
		CommodityDes = commodityDes;
	}

	/**
	 * Commodity form: no order ID or status is set, and the description is derived from the other
	 * fields instead of being passed in.
	 */
	public ChatOrderInfoModel(String infoTitle, String commodityTagName,
			String commodityPrice, String quantity, String mallName,
			String infoUrl) {
		super();
		InfoTitle = infoTitle;
		CommodityTagName = commodityTagName;
		CommodityPrice = commodityPrice;
		Quantity = quantity;
		MallName = mallName;
		InfoUrl = infoUrl;
		// For example, "Shirt", "Blue", "9.90", "2" gives "Shirt Blue 9.90x2", with no space
		// around the x. A null part appears as the text "null". Quantity is read from the field,
		// which was assigned just above.
		CommodityDes = infoTitle + " " + commodityTagName + " " + commodityPrice
				+ "x" + Quantity;
	}

	/**
	 * Same as the six-argument constructor, and it also records the purchasing flag.
	 */
	public ChatOrderInfoModel(String infoTitle, String commodityTagName,
			String commodityPrice, String quantity, String mallName,
			String infoUrl, int isPurchasing) {
		super();
		InfoTitle = infoTitle;
		CommodityTagName = commodityTagName;
		CommodityPrice = commodityPrice;
		Quantity = quantity;
		MallName = mallName;
		InfoUrl = infoUrl;
		CommodityDes = infoTitle + " " + commodityTagName + " " + commodityPrice
				+ "x" + Quantity;
		IsPurchasing = isPurchasing;
	}

	public int getIsPurchasing() {
		return IsPurchasing;
	}

	public void setIsPurchasing(int isPurchasing) {
		IsPurchasing = isPurchasing;
	}

	/**
	 * Leaves every String null and IsPurchasing 0.
	 */
	public ChatOrderInfoModel() {

	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getInfoTitle() {
		return InfoTitle;
	}

	/**
	 * None of the title, tag, price or quantity setters rebuild CommodityDes. After changing them,
	 * call setCommodityDes to keep the description consistent.
	 */
	public void setInfoTitle(String infoTitle) {
		InfoTitle = infoTitle;
	}

	public String getCommodityTagName() {
		return CommodityTagName;
	}

	public void setCommodityTagName(String commodityTagName) {
		CommodityTagName = commodityTagName;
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

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String mallName) {
		MallName = mallName;
	}

	public String getCommodityDes() {
		return CommodityDes;
	}

	public void setCommodityDes(String commodityDes) {
		CommodityDes = commodityDes;
	}

	public String getInfoUrl() {
		return InfoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		InfoUrl = infoUrl;
	}

}
