/*
 * Groups the cost figures of one order: total, item price, overseas fee, purchasing fee, transport
 * cost and tax, plus a currency code and an exchange rate. All amounts and the rate are Strings,
 * so this class does no sums, and nothing checks that the total equals its parts.
 */
package com.miremex.ui.usercenter.model;

import java.io.Serializable;

public class OrderCostModel implements Serializable{

    /**
     * Stored as given, so parse it before comparing: as strings, "10.00" sorts before "9.00".
     */
    private String decTotalPrice;

    private String decCommodityPrice;

    private String decFremdnessFee;

    private String decPurchasingFee;

    /**
     * The currency is an int code while the rate is text. The class does not link the two, so
     * callers must read them together.
     */
    private int iCurrency;

    private String decExchangeRate;

    private String decTransportCost;

    private String decTax;

    public String getDecTotalPrice() {
        return decTotalPrice;
    }

    public void setDecTotalPrice(String decTotalPrice) {
        this.decTotalPrice = decTotalPrice;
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

    public String getDecPurchasingFee() {
        return decPurchasingFee;
    }

    public void setDecPurchasingFee(String decPurchasingFee) {
        this.decPurchasingFee = decPurchasingFee;
    }

    public int getiCurrency() {
        return iCurrency;
    }

    public void setiCurrency(int iCurrency) {
        this.iCurrency = iCurrency;
    }

    public String getDecExchangeRate() {
        return decExchangeRate;
    }

    public void setDecExchangeRate(String decExchangeRate) {
        this.decExchangeRate = decExchangeRate;
    }

    public String getDecTransportCost() {
        return decTransportCost;
    }

    public void setDecTransportCost(String decTransportCost) {
        this.decTransportCost = decTransportCost;
    }

    public String getDecTax() {
        return decTax;
    }

    public void setDecTax(String decTax) {
        this.decTax = decTax;
    }
}
