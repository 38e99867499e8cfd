/*
 * Minimal bill record of an id and a total price, both required by its only constructor and
 * replaceable by setters; the total is a double, unlike the BigDecimal amounts in the bill-confirm
 * beans.
 */
package com.miremex.bean.buying.bill;

import com.miremex.bean.BaseBean;

public class Bill extends BaseBean {

    private long billId;
    private double billTotalPrice;

    public long getBillId() {
        return billId;
    }

    public Bill(long billId, double billTotalPrice) {
        this.billId = billId;
        this.billTotalPrice = billTotalPrice;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public double getBillTotalPrice() {
        return billTotalPrice;
    }

    public void setBillTotalPrice(double billTotalPrice) {
        this.billTotalPrice = billTotalPrice;
    }


}
