/*
 * Holds a user's profile, points and check-in state, and adds some behaviour on top of plain
 * accessors. getStrAPPPwd lazily builds an encrypted app password from the password and strDesTime
 * and caches it. isHadCheckIn decides from dtCheckInDate whether that check-in fell on today in
 * the GMT+08:00 zone. toJsonString serialises the object with fastjson. Alias getters re-expose
 * the prefixed fields under shorter names.
 */
package com.miremex.library.model;

import com.alibaba.fastjson.JSON;
import com.miremex.library.RSAUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UserInfoModel implements Serializable {

    private int iUserID;

    private String strUserName;

    private String strEmail;

    private String strNickname;

    private String strPassword;

    private String strHeadImage;

    private int iUserRank;

    private int iUserScore;

    private int iUserExperience;

    private int iUserGold;

    private int iCheckInCount;

    private String dtCheckInDate;

    /**
     * It starts as null so the first getStrAPPPwd call computes it; setting null or a blank string
     * through setStrAPPPwd makes the next get compute it again.
     */
    private String strAPPPwd = null;

    private String strDesTime;

    private String strHxUserName;

    private String strHxPwd;

    private boolean hadCheckIn;


    public String getStrHxPwd() {
        return strHxPwd;
    }

    public void setStrHxPwd(String strHxPwd) {
        this.strHxPwd = strHxPwd;
    }

    public String getStrHxUserName() {
        return strHxUserName;
    }

    public void setStrHxUserName(String strHxUserName) {
        this.strHxUserName = strHxUserName;
    }

    public String getStrAPPPwd() {
        // Set strPassword and strDesTime before the first call, because the result is cached;
        // later changes to either field have no effect until strAPPPwd is reset to null or blank.
        if(this.strAPPPwd==null||"".equals(strAPPPwd.trim()))
            this.strAPPPwd= RSAUtil.encryptToString(strPassword+strDesTime);
        return strAPPPwd;
    }

    public void setStrAPPPwd(String strAPPPwd) {
        this.strAPPPwd = strAPPPwd;

    }

    public String getStrDesTime() {
        return strDesTime;
    }

    public void setStrDesTime(String strDesTime) {
        this.strDesTime = strDesTime;
    }

    public int getiUserID() {
        return iUserID;
    }

    public void setiUserID(int iUserID) {
        this.iUserID = iUserID;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrNickname() {
        return strNickname;
    }

    public void setStrNickname(String strNickname) {
        this.strNickname = strNickname;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrHeadImage() {
        return strHeadImage;
    }

    public void setStrHeadImage(String strHeadImage) {
        this.strHeadImage = strHeadImage;
    }

    public int getiUserRank() {
        return iUserRank;
    }

    public void setiUserRank(int iUserRank) {
        this.iUserRank = iUserRank;
    }

    public int getiUserScore() {
        return iUserScore;
    }

    public void setiUserScore(int iUserScore) {
        this.iUserScore = iUserScore;
    }

    public int getiUserExperience() {
        return iUserExperience;
    }

    public void setiUserExperience(int iUserExperience) {
        this.iUserExperience = iUserExperience;
    }

    public int getiUserGold() {
        return iUserGold;
    }

    public void setiUserGold(int iUserGold) {
        this.iUserGold = iUserGold;
    }

    public String getDtCheckInDate() {
        return dtCheckInDate;
    }

    public void setDtCheckInDate(String dtCheckInDate) {
        this.dtCheckInDate = dtCheckInDate;
    }

    public int getiCheckInCount() {
        return iCheckInCount;
    }

    public void setiCheckInCount(int iCheckInCount) {
        this.iCheckInCount = iCheckInCount;
    }

	public String getStrEmail() {
		return strEmail;
	}

	public void setStrEmail(String strEmail) {
		this.strEmail = strEmail;
	}

    /**
     * An alias of getiUserExperience, so prestige and experience always return the same number.
     */
    public int getUserPrestige() {
        return getiUserExperience();
    }
    public String getCheckInDate() {
        return getDtCheckInDate();
    }

    public int getCheckInCount() {
        return getiCheckInCount();
    }

    public String getEmail() {
        return getStrEmail();
    }

    /**
     * Returns the int ID as text, for example 42 becomes "42", unlike getiUserID, which returns an
     * int.
     */
    public String getUserID() {
        return "" + getiUserID();
    }

    public String getUserName() {
        return getStrUserName();
    }

    public String getNickname() {
        return getStrNickname();
    }

    public String getHeadImage() {
        return getStrHeadImage();
    }

    public int getUserRank() {
        return getiUserRank();
    }

    public int getUserScore() {
        return getiUserScore();
    }

    public int getUserExperience() {
        return getiUserExperience();
    }

    public int getUserGold() {
        return getiUserGold();
    }

    /**
     * 转化成json格式的字符串
     */
    public String toJsonString(){
        // fastjson builds the JSON from the public getters, so this call also runs getStrAPPPwd
        // and isHadCheckIn. That caches the app password and rewrites dtCheckInDate as side
        // effects, and the alias getters repeat values under their own names.
        String jsonstring= JSON.toJSONString(this);
        return jsonstring;
    }




    /**
     * 判断今天是否签到
     */
    public boolean isHadCheckIn() {
        boolean ishadCheckin=false;
        // A null date means no recorded check-in, so the result is false.
        if (dtCheckInDate == null)
            return ishadCheckin;
        // This overwrites the field itself, so a "yyyy-MM-ddTHH:mm:ss" value is stored back as
        // "yyyy-MM-dd HH:mm:ss", and later getDtCheckInDate calls see the form with a space.
        dtCheckInDate = dtCheckInDate.replace("T", " ");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The formatter parses in the JVM default zone, while the calendars below read the
            // resulting instant in GMT+08:00, so the day compared is the GMT+08:00 day.
            Date checkInDate = simpleDateFormat.parse(dtCheckInDate);

            Calendar checkInCalendar = Calendar
                    .getInstance(TimeZone.getTimeZone("GMT+08:00"));
            checkInCalendar.setTime(checkInDate);
            Calendar now = Calendar
                    .getInstance(TimeZone.getTimeZone("GMT+08:00"));
            // Checking the year as well stops the same day-of-year number in a different year from
            // counting as today.
            if (checkInCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && checkInCalendar.get(Calendar.DAY_OF_YEAR) == now
                    .get(Calendar.DAY_OF_YEAR))         //Calendar.Day_OF_YEAR today in this Year
                ishadCheckin = true;
            else
                ishadCheckin = false;
            return ishadCheckin;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return ishadCheckin;
    }

    @Override
    public String toString() {
        // Only the user name, nickname, ID and head image appear; the password fields are left
        // out.
        return "userName:"+strUserName+"\n"
                +"nickName:"+strNickname+"\n"
                +"userId:"+iUserID+"\n"
                +"HeadImage"+strHeadImage;
    }
}
