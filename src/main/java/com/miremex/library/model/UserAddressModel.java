package com.miremex.library.model;

import java.io.Serializable;

/**
 * A delivery address of the user (UserAddressListQuery); passed between screens in intents.
 */
public class UserAddressModel implements Serializable {

    private int iAddressNumber;

    private String strContacts;

    private String strMobilePhone;

    private String strIDCardNumber;

    private String strZipCode;

    private String strAddress;

    private String strProvinceCode;

    private String strProvinceName;

    private String strCityCode;

    private String strCityName;

    private String strDistrictCode;

    private String strDistrictName;

    private String strIDCardFrontImage;

    private String strIDCardBackImage;

    public int getiAddressNumber() {
        return iAddressNumber;
    }

    public void setiAddressNumber(int iAddressNumber) {
        this.iAddressNumber = iAddressNumber;
    }

    public String getStrContacts() {
        return strContacts;
    }

    public void setStrContacts(String strContacts) {
        this.strContacts = strContacts;
    }

    public String getStrMobilePhone() {
        return strMobilePhone;
    }

    public void setStrMobilePhone(String strMobilePhone) {
        this.strMobilePhone = strMobilePhone;
    }

    public String getStrIDCardNumber() {
        return strIDCardNumber;
    }

    public void setStrIDCardNumber(String strIDCardNumber) {
        this.strIDCardNumber = strIDCardNumber;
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

    public String getStrIDCardFrontImage() {
        return strIDCardFrontImage;
    }

    public void setStrIDCardFrontImage(String strIDCardFrontImage) {
        this.strIDCardFrontImage = strIDCardFrontImage;
    }

    public String getStrIDCardBackImage() {
        return strIDCardBackImage;
    }

    public void setStrIDCardBackImage(String strIDCardBackImage) {
        this.strIDCardBackImage = strIDCardBackImage;
    }
}
