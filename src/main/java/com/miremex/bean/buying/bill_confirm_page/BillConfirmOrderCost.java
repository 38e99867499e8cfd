/*
 * Holds the cost breakdown of one order as received: total, commodity price, the fremdness and
 * purchasing fees, transport cost, tax, currency code and exchange rate. Unlike the other beans
 * here it does not extend BaseBean, and it computes nothing, so the total is not checked against
 * its parts.
 */
package com.miremex.bean.buying.bill_confirm_page;

import java.math.BigDecimal;

public class BillConfirmOrderCost {

    /**
     * Package-private fields, so classes in this package can bypass the accessors; the BigDecimal
     * members stay null when absent.
     */
    BigDecimal decTotalPrice;
    BigDecimal decCommodityPrice;
    BigDecimal decFremdnessFee;
    BigDecimal decPurchasingFee;
    /**
     * iCurrency is an int, so an absent value reads as 0 rather than null.
     */
    int iCurrency;
    /**
     * The exchange rate is only stored; no conversion between currencies happens here.
     */
    BigDecimal decExchangeRate;
    BigDecimal decTransportCost;
    BigDecimal decTax;

    public BigDecimal getDecTotalPrice() {
        return decTotalPrice;
    }

    public void setDecTotalPrice(BigDecimal decTotalPrice) {
        this.decTotalPrice = decTotalPrice;
    }

    public BigDecimal getDecCommodityPrice() {
        return decCommodityPrice;
    }

    public void setDecCommodityPrice(BigDecimal decCommodityPrice) {
        this.decCommodityPrice = decCommodityPrice;
    }

    public BigDecimal getDecFremdnessFee() {
        return decFremdnessFee;
    }

    public void setDecFremdnessFee(BigDecimal decFremdnessFee) {
        this.decFremdnessFee = decFremdnessFee;
    }

    public BigDecimal getDecPurchasingFee() {
        return decPurchasingFee;
    }

    public void setDecPurchasingFee(BigDecimal decPurchasingFee) {
        this.decPurchasingFee = decPurchasingFee;
    }

    public int getiCurrency() {
        return iCurrency;
    }

    public void setiCurrency(int iCurrency) {
        this.iCurrency = iCurrency;
    }

    public BigDecimal getDecExchangeRate() {
        return decExchangeRate;
    }

    public void setDecExchangeRate(BigDecimal decExchangeRate) {
        this.decExchangeRate = decExchangeRate;
    }

    public BigDecimal getDecTransportCost() {
        return decTransportCost;
    }

    public void setDecTransportCost(BigDecimal decTransportCost) {
        this.decTransportCost = decTransportCost;
    }

    public BigDecimal getDecTax() {
        return decTax;
    }

    public void setDecTax(BigDecimal decTax) {
        this.decTax = decTax;
    }


}
