/*
 * Plain tag record pairing a numeric id with a display name; with no constructor, a new instance
 * holds id 0 and a null name until the setters run.
 */
package com.miremex.bean.buying;

import com.miremex.bean.BaseBean;

public class CommodityTag extends BaseBean {
    private int commodityTagID;
    private String commodityTagName;

    public int getCommodityTagID() {
        return commodityTagID;
    }

    public void setCommodityTagID(int commodityTagID) {
        this.commodityTagID = commodityTagID;
    }

    public String getCommodityTagName() {
        return commodityTagName;
    }

    public void setCommodityTagName(String commodityTagName) {
        this.commodityTagName = commodityTagName;
    }
}
