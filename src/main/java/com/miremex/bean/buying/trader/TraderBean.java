/*
 * Describes one seller shop as mapped by fastjson. It holds display data such as name, logo, level
 * and review count, along with contact and address strings, identity and business-licence details,
 * bank details, reputation scores, audit and registration status, and a client-side selected flag.
 * Most properties are plain getter/setter pairs with no checks. The display properties use
 * @JSONField to map Java names onto prefixed keys such as iTraderID or strLogo, while the rest
 * take the key fastjson derives from the accessor name. Unlike the cart beans, it extends BaseBean
 * directly, so it has no backup or restore of its selection.
 */
package com.miremex.bean.buying.trader;

import com.alibaba.fastjson.annotation.JSONField;
import com.miremex.bean.BaseBean;

import java.math.BigDecimal;

/**
 * （卖家）商铺
 * */
public class TraderBean  extends BaseBean{
    private int TraderID; //卖家ID

    private String TraderName; //店铺名字

    /**
     * Its JSON key is strShortTraderName, spelled with Trader, while the field and accessors say
     * Trade; keep the key when renaming.
     */
    private String ShortTradeName; //简称名字

    private String Logo; //商铺logo

    /**
     * Level and type are ints exposed as iTraderLevel and btTraderType, and this class gives their
     * values no meaning.
     */
    private int TraderLevel;

    private int TraderType;

    /**
     * Holds the count as deserialized; nothing here increments it.
     */
    private int ReviewCount;  //评论数

    private float TransportCost;  //平台运费

    /**
     * Annotated on the field as well as on both accessors with the same name; it is a float, not a
     * BigDecimal like the reputation scores below.
     */
    @JSONField(name = "decService")
    private float decService; //服务分数

    private String TraderProfile; //卖家简介

    /**
     * Defaults to false and is independent of any cart selection state; only setIsSelected changes
     * it.
     */
    private boolean isSelected = false; //是否选中

    /**
     * Fills name, service score and profile only; IDs, counts and costs stay 0, while strings and
     * BigDecimals stay null.
     */
    public TraderBean(String TraderName, float decService, String TraderProfile){
        this.TraderName = TraderName;
        this.decService = decService;
        this.TraderProfile = TraderProfile;
    }

    /**
     * Leaves every field at its Java default, for filling through the setters.
     */
    public TraderBean(){};



    /**
     * Null until set; no method here computes it from cart rows.
     */
    private BigDecimal decTotalPrice;

    public BigDecimal getDecTotalPrice() {
        return decTotalPrice;
    }

    public void setDecTotalPrice(BigDecimal decTotalPrice) {
        this.decTotalPrice = decTotalPrice;
    }

    /**
     * An int, whereas CartCommodity holds its user ID as a String.
     */
    private int iUserID;

    private String strContacts;

    private String strTelephone;

    private String strMobilePhone;

    private String strEmail;

    private String strQQ;

    private String strEnterprise;

    private String strProvinceCode;

    private String strProvinceName;

    private String strCityCode;

    private String strCityName;

    private String strDistrictCode;

    private String strDistrictName;

    private String strZipCode;

    private String strAddress;

    private String strLegalPerson;

    private String strWebsite;

    //证件信息
    private String strIDCardNumber;


    /**
     * Held as plain strings with no format checks.
     */
    private String strIDCardImage;

    private String strBusinessLicenseNumber;

    private String strBusinessLicenseImage;

    //财务相关
    private String strCorporateAccount;

    /**
     * Bank name and account are plain strings like the rest; the class neither masks nor formats
     * them.
     */
    private String strBank;

    private String strBankAccount;

    //信誉相关
    private int iTraderCredit;

    /**
     * These three reputation scores are BigDecimal and null until assigned, so callers must
     * null-check them before comparing or averaging.
     */
    private BigDecimal decDeliverySpeed;

    private BigDecimal decLogisticsSpeed;

    private BigDecimal decAccordWithDescription;

    //结算相关
    private int btAccountingType;

    //系统信息
    private String dtRegisterTime;

    /**
     * Stored as given; nothing in this class reads it to hide or filter a shop.
     */
    private int btDeleteFlag;

    //审核相关
    private int btAuditstatus;

    /**
     * Free text beside btAuditstatus; both are plain fields, and no link between them is enforced.
     */
    private String strAuditMark;

    /**
     * Accessors from here through setStrAuditMark only read or replace their field, with no
     * validation, trimming or copying.
     */
    public int getiUserID() {
        return iUserID;
    }

    public void setiUserID(int iUserID) {
        this.iUserID = iUserID;
    }

    public String getStrContacts() {
        return strContacts;
    }

    public void setStrContacts(String strContacts) {
        this.strContacts = strContacts;
    }

    public String getStrTelephone() {
        return strTelephone;
    }

    public void setStrTelephone(String strTelephone) {
        this.strTelephone = strTelephone;
    }

    public String getStrMobilePhone() {
        return strMobilePhone;
    }

    public void setStrMobilePhone(String strMobilePhone) {
        this.strMobilePhone = strMobilePhone;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrQQ() {
        return strQQ;
    }

    public void setStrQQ(String strQQ) {
        this.strQQ = strQQ;
    }

    public String getStrEnterprise() {
        return strEnterprise;
    }

    public void setStrEnterprise(String strEnterprise) {
        this.strEnterprise = strEnterprise;
    }

    public String getStrProvinceCode() {
        return strProvinceCode;
    }

    public void setStrProvinceCode(String strProvinceCode) {
        this.strProvinceCode = strProvinceCode;
    }

    public String getStrProvinceName() {
        return strProvinceName;
    }

    public void setStrProvinceName(String strProvinceName) {
        this.strProvinceName = strProvinceName;
    }

    public String getStrCityCode() {
        return strCityCode;
    }

    public void setStrCityCode(String strCityCode) {
        this.strCityCode = strCityCode;
    }

    public String getStrCityName() {
        return strCityName;
    }

    public void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }

    public String getStrDistrictCode() {
        return strDistrictCode;
    }

    public void setStrDistrictCode(String strDistrictCode) {
        this.strDistrictCode = strDistrictCode;
    }

    public String getStrDistrictName() {
        return strDistrictName;
    }

    public void setStrDistrictName(String strDistrictName) {
        this.strDistrictName = strDistrictName;
    }

    public String getStrZipCode() {
        return strZipCode;
    }

    public void setStrZipCode(String strZipCode) {
        this.strZipCode = strZipCode;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrLegalPerson() {
        return strLegalPerson;
    }

    public void setStrLegalPerson(String strLegalPerson) {
        this.strLegalPerson = strLegalPerson;
    }

    public String getStrWebsite() {
        return strWebsite;
    }

    public void setStrWebsite(String strWebsite) {
        this.strWebsite = strWebsite;
    }

    public String getStrIDCardNumber() {
        return strIDCardNumber;
    }

    public void setStrIDCardNumber(String strIDCardNumber) {
        this.strIDCardNumber = strIDCardNumber;
    }

    public String getStrIDCardImage() {
        return strIDCardImage;
    }

    public void setStrIDCardImage(String strIDCardImage) {
        this.strIDCardImage = strIDCardImage;
    }

    public String getStrBusinessLicenseNumber() {
        return strBusinessLicenseNumber;
    }

    public void setStrBusinessLicenseNumber(String strBusinessLicenseNumber) {
        this.strBusinessLicenseNumber = strBusinessLicenseNumber;
    }

    public String getStrBusinessLicenseImage() {
        return strBusinessLicenseImage;
    }

    public void setStrBusinessLicenseImage(String strBusinessLicenseImage) {
        this.strBusinessLicenseImage = strBusinessLicenseImage;
    }

    public String getStrCorporateAccount() {
        return strCorporateAccount;
    }

    public void setStrCorporateAccount(String strCorporateAccount) {
        this.strCorporateAccount = strCorporateAccount;
    }

    public String getStrBank() {
        return strBank;
    }

    public void setStrBank(String strBank) {
        this.strBank = strBank;
    }

    public String getStrBankAccount() {
        return strBankAccount;
    }

    public void setStrBankAccount(String strBankAccount) {
        this.strBankAccount = strBankAccount;
    }

    public int getiTraderCredit() {
        return iTraderCredit;
    }

    public void setiTraderCredit(int iTraderCredit) {
        this.iTraderCredit = iTraderCredit;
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

    public BigDecimal getDecAccordWithDescription() {
        return decAccordWithDescription;
    }

    public void setDecAccordWithDescription(BigDecimal decAccordWithDescription) {
        this.decAccordWithDescription = decAccordWithDescription;
    }

    public int getBtAccountingType() {
        return btAccountingType;
    }

    public void setBtAccountingType(int btAccountingType) {
        this.btAccountingType = btAccountingType;
    }

    public String getDtRegisterTime() {
        return dtRegisterTime;
    }

    public void setDtRegisterTime(String dtRegisterTime) {
        this.dtRegisterTime = dtRegisterTime;
    }

    public int getBtDeleteFlag() {
        return btDeleteFlag;
    }

    public void setBtDeleteFlag(int btDeleteFlag) {
        this.btDeleteFlag = btDeleteFlag;
    }

    public int getBtAuditstatus() {
        return btAuditstatus;
    }

    public void setBtAuditstatus(int btAuditstatus) {
        this.btAuditstatus = btAuditstatus;
    }

    public String getStrAuditMark() {
        return strAuditMark;
    }

    public void setStrAuditMark(String strAuditMark) {
        this.strAuditMark = strAuditMark;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Each annotated pair below carries the same name on getter and setter, so one key is used for
     * both reading and writing.
     */
    @JSONField(name = "iTraderID")
    public int getTraderID() {
        return TraderID;
    }

    @JSONField(name = "iTraderID")
    public void setTraderID(int traderID) {
        TraderID = traderID;
    }

    @JSONField(name = "strTraderName")
    public String getTraderName() {
        return TraderName;
    }

    @JSONField(name = "strTraderName")
    public void setTraderName(String traderName) {
        TraderName = traderName;
    }

    @JSONField(name = "strShortTraderName")
    public String getShortTradeName() {
        return ShortTradeName;
    }

    @JSONField(name = "strShortTraderName")
    public void setShortTradeName(String shortTradeName) {
        ShortTradeName = shortTradeName;
    }

    @JSONField(name = "strLogo")
    public String getLogo() {
        return Logo;
    }

    @JSONField(name = "strLogo")
    public void setLogo(String logo) {
        Logo = logo;
    }

    @JSONField(name = "iTraderLevel")
    public int getTraderLevel() {
        return TraderLevel;
    }

    @JSONField(name = "iTraderLevel")
    public void setTraderLevel(int traderLevel) {
        TraderLevel = traderLevel;
    }

    /**
     * Mapped from the bt-prefixed key btTraderType, yet held in a plain int.
     */
    @JSONField(name = "btTraderType")
    public int getTraderType() {
        return TraderType;
    }

    @JSONField(name = "btTraderType")
    public void setTraderType(int traderType) {
        TraderType = traderType;
    }

    @JSONField(name = "iReviewCount")
    public int getReviewCount() {
        return ReviewCount;
    }

    @JSONField(name = "iReviewCount")
    public void setReviewCount(int reviewCount) {
        ReviewCount = reviewCount;
    }

    /**
     * Plain float handling, as for decService, with no rounding applied.
     */
    public float getTransportCost() {
        return TransportCost;
    }

    public void setTransportCost(float transportCost) {
        TransportCost = transportCost;
    }

    @JSONField(name = "decService")
    public float getDecService() {
        return decService;
    }

    @JSONField(name = "decService")
    public void setDecService(float decService) {
        this.decService = decService;
    }

    /**
     * Last annotated pair; the profile string is stored as given, and the three-argument
     * constructor is the only other place that sets it.
     */
    @JSONField(name = "strTraderProfile")
    public String getTraderProfile() {
        return TraderProfile;
    }

    @JSONField(name = "strTraderProfile")
    public void setTraderProfile(String traderProfile) {
        TraderProfile = traderProfile;
    }
}
