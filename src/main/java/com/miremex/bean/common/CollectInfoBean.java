/*
 * A saved info item as stored through xUtils' DbUtils annotations: the @Id field maps to column
 * "id", and each @Column field maps to the column named in it. The info's own id goes in column
 * "_InfoId", and the public constant _InfoId holds that name so callers can build queries on it.
 * Each record starts out starred.
 */
package com.miremex.bean.common;

import com.miremex.bean.BaseBean;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

public class CollectInfoBean   extends BaseBean {
	/**
	 * Sets nothing itself, so every field stays at its default except isStared, which starts true.
	 */
	public CollectInfoBean() {super();}

    /**
     * Fills the six content fields; the row id stays 0 and isStared stays true.
     */
    public CollectInfoBean(int infoId, String infoTitle, String infoImage, String infoUrl, String collectTime, String commodityPrice) {
		super();
        InfoId = infoId;
		InfoTitle = infoTitle;
		InfoImage = infoImage;
		InfoUrl = infoUrl;
		CollectTime = collectTime;
		CommodityPrice = commodityPrice;
	}

	@Id(column="id")
	private int id;
	@Column(column="_InfoId")
	private int InfoId;
	/**
	 * Same text as the column name of InfoId, so a query on the info id can use this constant and
	 * not the literal.
	 */
	public static final String _InfoId="_InfoId";
	@Column(column="isStared")
	private boolean isStared=true;
	@Column(column="InfoTitle")
	private String InfoTitle;
	@Column(column="InfoImage")
	private String InfoImage;
	@Column(column="InfoUrl")
	private String InfoUrl;
	@Column(column="CollectTime")
	private String CollectTime;
	@Column(column="CommodityPrice")
	private String CommodityPrice;

	/**
	 * Static getter that returns the same column-name constant.
	 */
	public static String get_InfoId() {
		return _InfoId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getInfoId() {
		return InfoId;
	}
	public boolean isStared() {		
		return isStared;
	}
	public void setIsStared(boolean isStared) {
		this.isStared = isStared;
	}

	public void setInfoId(int infoId) {
		InfoId = infoId;
	}
	public String getInfoTitle() {
		return InfoTitle;
	}
	public void setInfoTitle(String infoTitle) {
		InfoTitle = infoTitle;
	}
	public String getInfoImage() {
		return InfoImage;
	}
	public void setInfoImage(String infoImage) {
		InfoImage = infoImage;
	}
	public String getInfoUrl() {
		return InfoUrl;
	}
	public void setInfoUrl(String infoUrl) {
		InfoUrl = infoUrl;
	}
	public String getCollectTime() {
		return CollectTime;
	}
	public void setCollectTime(String collectTime) {
		CollectTime = collectTime;
	}
	public String getCommodityPrice() {
		return CommodityPrice;
	}
	public void setCommodityPrice(String commodityPrice) {
		CommodityPrice = commodityPrice;
	}
	

}
