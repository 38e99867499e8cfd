/*
 * Holds one row of an info listing as a mutable bean. It has fewer fields than InfoDetailModel,
 * plus BrightUrl, BrightName and istimeout, which that model lacks. Each getter and setter stores
 * and returns its field unchanged. Apart from istimeout, every field starts at the Java default of
 * 0 or null.
 */
package com.miremex.library.model;

public class InfoListModel {

    private int InfoID;

    private String InfoTitle;

    /**
     * The price is kept as text, exactly as the setter receives it.
     */
    private String CommodityPrice;

    private String MainImage;

    private String MallName;

    /**
     * BrightUrl and BrightName have no counterpart fields in InfoDetailModel.
     */
    private String BrightUrl;

    private String BrightName;

    /**
     * InfoReview, IsGood and IsBad are Strings here, while InfoDetailModel keeps them as ints, so
     * moving values between the two models needs a conversion in one direction or the other.
     */
    private String InfoReview;

    private String UpdateTime;

    private String InfoUrl;

    /**
     * InfoType and IsTop are ints with no range check, the same types InfoDetailModel uses for
     * them.
     */
    private int InfoType;

    private int IsTop;

    private String InfoTime;

    /**
     * It starts as false explicitly and is the only field with a declared initial value; within
     * this class only setIstimeout changes it.
     */
    private boolean istimeout = false;

    private int SaleStatus;

    private String IsGood, IsBad;

    private String EngContent;

    private String EngInfoTitle;

    private String MallUrl;

    private String EngMallName;

    private String EngPrice;

    public int getIsPurchasing() {
		return IsPurchasing;
	}

	public void setIsPurchasing(int isPurchasing) {
		IsPurchasing = isPurchasing;
	}
	/**
	 * The field is declared after its accessors, but field order in Java does not affect the
	 * getter and setter above, which use this same field.
	 */
	private int IsPurchasing;

    public String getMallUrl() {
		return MallUrl;
	}

	public void setMallUrl(String mallUrl) {
		MallUrl = mallUrl;
	}

	public String getEngInfoTitle() {
        return EngInfoTitle;
    }

    public void setEngInfoTitle(String engInfoTitle) {
        EngInfoTitle = engInfoTitle;
    }

    public String getEngPrice() {
        return EngPrice;
    }

    public void setEngPrice(String engPrice) {
        EngPrice = engPrice;
    }

    public String getEngContent() {
        return EngContent;
    }

    public void setEngContent(String engContent) {
        EngContent = engContent;
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public String getInfoTime() {
        return InfoTime;
    }

    public void setInfoTime(String infoTime) {
        InfoTime = infoTime;
    }

    public boolean isIstimeout() {
        return istimeout;
    }

    public void setIstimeout(boolean istimeout) {
        this.istimeout = istimeout;
    }

    public int getSaleStatus() {
        return SaleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        SaleStatus = saleStatus;
    }

    public String getIsGood() {
        return IsGood;
    }

    public void setIsGood(String isGood) {
        IsGood = isGood;
    }

    public String getIsBad() {
        return IsBad;
    }

    public void setIsBad(String isBad) {
        IsBad = isBad;
    }

    public int getInfoID() {
        return InfoID;
    }

    public void setInfoID(int infoID) {
        InfoID = infoID;
    }

    public String getInfoTitle() {
        return InfoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        InfoTitle = infoTitle;
    }

    public String getCommodityPrice() {
        return CommodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        CommodityPrice = commodityPrice;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getBrightUrl() {
        return BrightUrl;
    }

    public void setBrightUrl(String brightUrl) {
        BrightUrl = brightUrl;
    }

    public String getBrightName() {
        return BrightName;
    }

    public void setBrightName(String brightName) {
        BrightName = brightName;
    }

    public String getInfoReview() {
        return InfoReview;
    }

    public void setInfoReview(String infoReview) {
        InfoReview = infoReview;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
    }

    public String getEngMallName() {
        return EngMallName;
    }

    public void setEngMallName(String engMallName) {
        EngMallName = engMallName;
    }
}
