/*
 * Holds the full record for one info item as a mutable bean. Each private field is read and
 * written only through its getter and setter, with no validation, conversion or derived values.
 * Nothing is initialised, so an unset int reads as 0 and an unset String reads as null until its
 * setter runs. Prices, times and URLs are kept as raw strings, so any parsing or formatting
 * happens wherever the values are used.
 */
package com.miremex.library.model;

public class InfoDetailModel {

    /**
     * The key is an int, the same type as InfoID in InfoListModel, so an ID taken from a list row
     * can be set here without conversion.
     */
    private int InfoID;

    private String InfoTitle;

    private String Subtitle;

    private String Nickname;

    private String EditorName;

    /**
     * The price is stored as text, so no arithmetic or currency handling is applied; the string
     * the setter receives is returned unchanged.
     */
    private String CommodityPrice;

    private String MainImage;

    private String InfoContent;

    private String MallName;

    private String RedirectUrl;

    /**
     * IsGood and IsBad are ints in this model but Strings in InfoListModel, so copying them
     * between the two needs an explicit conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private int IsGood;

    private int IsBad;

    private int InfoCollection;

    /**
     * InfoReview is also an int here but a String in InfoListModel, so it needs the same
     * conversion when moved between them.
     */
    private int InfoReview;

    /**
     * UpdateTime and InfoTime are unparsed strings; nothing in this class checks their format or
     * compares them.
     */
    private String UpdateTime;

    private int SaleStatus;

    private int HitCount;

    private String CatUrl;

    private String InfoTime;

    private String InfoUrl;

    private int InfoType;

    /**
     * The Eng-prefixed strings form a second set beside InfoTitle, CommodityPrice, InfoContent and
     * MallName; each field is stored on its own, so setting one set never fills in the other.
     */
    private String EngInfoTitle;

    private String EngPrice;

    private String EngContent;

    private String MallUrl;

    private String EngMallName;

    /**
     * IsTop, HomeShow and IsPurchasing are plain ints with no range enforced, so the setters keep
     * any value they are given.
     */
    private int IsTop;

    private int HomeShow;

    private int IsPurchasing;

    public int getIsPurchasing() {
        return IsPurchasing;
    }

    public void setIsPurchasing(int isPurchasing) {
        IsPurchasing = isPurchasing;
    }

    public int getHomeShow() {
        return HomeShow;
    }

    public void setHomeShow(int homeShow) {
        HomeShow = homeShow;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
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

    public String getMallUrl() {
        return MallUrl;
    }

    public void setMallUrl(String mallUrl) {
        MallUrl = mallUrl;
    }

    public String getInfoTime() {
        return InfoTime;
    }

    public void setInfoTime(String infoTime) {
        InfoTime = infoTime;
    }

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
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

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getEditorName() {
        return EditorName;
    }

    public void setEditorName(String editorName) {
        EditorName = editorName;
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

    public String getInfoContent() {
        return InfoContent;
    }

    public void setInfoContent(String infoContent) {
        InfoContent = infoContent;
    }

    public String getMallName() {
        return MallName;
    }

    public void setMallName(String mallName) {
        MallName = mallName;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getIsBad() {
        return IsBad;
    }

    public void setIsBad(int isBad) {
        IsBad = isBad;
    }

    public int getInfoCollection() {
        return InfoCollection;
    }

    public void setInfoCollection(int infoCollection) {
        InfoCollection = infoCollection;
    }

    public int getInfoReview() {
        return InfoReview;
    }

    public void setInfoReview(int infoReview) {
        InfoReview = infoReview;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;

    }

    public int getSaleStatus() {
        return SaleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        SaleStatus = saleStatus;
    }

    public int getHitCount() {
        return HitCount;
    }

    public void setHitCount(int hitCount) {
        HitCount = hitCount;
    }

    public String getCatUrl() {
        return CatUrl;
    }

    public void setCatUrl(String catUrl) {
        CatUrl = catUrl;
    }

    public int getInfoType() {
        return InfoType;
    }

    public void setInfoType(int infoType) {
        InfoType = infoType;
    }

    public String getEngMallName() {
        return EngMallName;
    }

    public void setEngMallName(String engMallName) {
        EngMallName = engMallName;
    }
}
