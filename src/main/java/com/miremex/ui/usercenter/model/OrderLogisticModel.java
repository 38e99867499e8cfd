/*
 * Holds the shipping data of one order item: name and number pairs for the Fremdness,
 * International and Domestic legs, a transfer line ID, a transport company, a logistics time and a
 * list of tracking entries. Apart from the list setter, every accessor only reads or writes its
 * field. The list setter reverses the entries before storing them, so the getter returns them in
 * the opposite order to the one the caller supplied.
 */
package com.miremex.ui.usercenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class OrderLogisticModel implements Serializable{
    private int iOrdersCommodityID;

    private int iOrderID;

    private String strFremdness;

    private String strFremdnessNumber;

    private String strInternational;

    private String strInternationalNumber;

    private int iTransferLineID;

    private String strTransportCompanyUrl;

    private String strTransportCompanyName;

    private String strTransportNumber;

    private String strDomestic;

    private String strDomesticNumber;

    /**
     * The timestamp is held as text; no format is parsed or checked here.
     */
    private String dtLogisticsTime;
    /**
     * Shares the list object passed to the setter, so reads and writes through the getter act on
     * the caller's list too.
     */
    private ArrayList<LogisticsListModel> logisticsInfoList;

    public ArrayList<LogisticsListModel> getLogisticsInfoList() {
        return logisticsInfoList;
    }

    /**
     * The list must not be null, since Collections.reverse would throw NullPointerException before
     * anything is stored.
     */
    public void setLogisticsInfoList(ArrayList<LogisticsListModel> logisticsInfoList) {
        // Reverses in place, which also reorders the caller's own list: entries [a, b, c] become
        // [c, b, a] in both places. Calling the setter again with the list it returned reverses it
        // back to [a, b, c].
        Collections.reverse(logisticsInfoList);
        this.logisticsInfoList = logisticsInfoList;
    }

    public int getiOrdersCommodityID() {
        return iOrdersCommodityID;
    }

    public void setiOrdersCommodityID(int iOrdersCommodityID) {
        this.iOrdersCommodityID = iOrdersCommodityID;
    }

    public int getiOrderID() {
        return iOrderID;
    }

    public void setiOrderID(int iOrderID) {
        this.iOrderID = iOrderID;
    }

    public String getStrFremdness() {
        return strFremdness;
    }

    public void setStrFremdness(String strFremdness) {
        this.strFremdness = strFremdness;
    }

    public String getStrFremdnessNumber() {
        return strFremdnessNumber;
    }

    public void setStrFremdnessNumber(String strFremdnessNumber) {
        this.strFremdnessNumber = strFremdnessNumber;
    }

    public String getStrInternational() {
        return strInternational;
    }

    public void setStrInternational(String strInternational) {
        this.strInternational = strInternational;
    }

    public String getStrInternationalNumber() {
        return strInternationalNumber;
    }

    public void setStrInternationalNumber(String strInternationalNumber) {
        this.strInternationalNumber = strInternationalNumber;
    }

    public int getiTransferLineID() {
        return iTransferLineID;
    }

    public void setiTransferLineID(int iTransferLineID) {
        this.iTransferLineID = iTransferLineID;
    }

    public String getStrTransportCompanyUrl() {
        return strTransportCompanyUrl;
    }

    public void setStrTransportCompanyUrl(String strTransportCompanyUrl) {
        this.strTransportCompanyUrl = strTransportCompanyUrl;
    }

    public String getStrTransportCompanyName() {
        return strTransportCompanyName;
    }

    public void setStrTransportCompanyName(String strTransportCompanyName) {
        this.strTransportCompanyName = strTransportCompanyName;
    }

    public String getStrTransportNumber() {
        return strTransportNumber;
    }

    public void setStrTransportNumber(String strTransportNumber) {
        this.strTransportNumber = strTransportNumber;
    }

    public String getStrDomestic() {
        return strDomestic;
    }

    public void setStrDomestic(String strDomestic) {
        this.strDomestic = strDomestic;
    }

    public String getStrDomesticNumber() {
        return strDomesticNumber;
    }

    public void setStrDomesticNumber(String strDomesticNumber) {
        this.strDomesticNumber = strDomesticNumber;
    }

    public String getDtLogisticsTime() {
        return dtLogisticsTime;
    }

    public void setDtLogisticsTime(String dtLogisticsTime) {
        this.dtLogisticsTime = dtLogisticsTime;
    }
}
