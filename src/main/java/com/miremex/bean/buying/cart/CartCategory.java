/*
 * Holds a mall name, a trader name and four double amounts for one cart grouping. It inherits the
 * selection flag and its backup and restore from BaseCartItemBean, so a group can be selected like
 * a single item. Each amount is stored exactly as passed, and no method here derives totalCost
 * from the other three.
 */
package com.miremex.bean.buying.cart;

public class CartCategory extends BaseCartItemBean {
    private String TraderName;
    private String MallName;

    private double commoditiesPrice; //商品金额
    private double internationalYunfei; //国外运费
    private double platfomShouxu; //平台手续费
    private double totalCost; //合计

    public double getCommoditiesPrice() {
        return commoditiesPrice;
    }

    public void setCommoditiesPrice(double commoditiesPrice) {
        this.commoditiesPrice = commoditiesPrice;
    }

    public double getInternationalYunfei() {
        return internationalYunfei;
    }

    public void setInternationalYunfei(double internationalYunfei) {
        this.internationalYunfei = internationalYunfei;
    }

    public double getPlatfomShouxu() {
        return platfomShouxu;
    }

    public void setPlatfomShouxu(double platfomShouxu) {
        this.platfomShouxu = platfomShouxu;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * Parameters come mall first, then trader, the reverse of the assignment order below, so
     * swapping the two strings at a call site goes unnoticed.
     */
    public CartCategory(String MallName, String TraderName,double commoditiesPrice,double internationalYunfei, double platfomShouxu,double totalCost ){

        this.TraderName = TraderName;
        this.MallName = MallName;

        this.commoditiesPrice = commoditiesPrice;
        this.internationalYunfei =internationalYunfei;
        this.platfomShouxu =platfomShouxu;
        this.totalCost =totalCost;

    }

    /**
     * Leaves all four amounts at 0.0 until the setters fill them.
     */
    public CartCategory(String MallName, String TraderName){
        this.TraderName = TraderName;
        this.MallName = MallName;
    }


    public String getTraderName() {
        return TraderName;
    }

    public void setTraderName(String traderName) {
        TraderName = traderName;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }
}
