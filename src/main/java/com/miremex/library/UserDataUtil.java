/*
 * Stores the signed-in user's data, login flags and a few app values in two private
 * SharedPreferences files: "aboutuser" for almost everything and "logindata" for the remembered
 * user name and password. getInstance hands out one shared instance. Each setter opens a fresh
 * editor on the right file and writes through it, some with commit and some with apply. The user
 * info object, login code and password pass through BaseUtil.enCode before storing and
 * BaseUtil.deCode on reading, so they must be written and read only through these methods. The
 * collection section keeps starred item IDs as one comma-terminated string.
 */
package com.miremex.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miremex.library.model.MessageModel;
import com.miremex.library.model.UserInfoModel;

import java.util.Iterator;
import java.util.Map;

public class UserDataUtil {
    /**
     * Created by the first getInstance call; the context passed to any later call is ignored.
     */
    private static UserDataUtil ourInstance = null;

    private SharedPreferences sp;
    private SharedPreferences sp2;
    /**
     * Every setter replaces these with a new sp.edit() or sp2.edit(), so they carry no state from
     * one call to the next.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editor2;

    private final String USERINFOKEY = "userinfo";

    private final String LOGINTYPEKEY = "logintype";

    private final String LOGINCODEKEY = "logincode";

    private final String LOGINSTATEKEY = "LoginState";

    /**
     * Instances built directly read and write the same two named files as the singleton. With a
     * null context both stores stay null.
     */
    public UserDataUtil(Context context) {
        if (context != null) {
            sp = context.getSharedPreferences("aboutuser", Context.MODE_PRIVATE);
            sp2 = context.getSharedPreferences("logindata", Context.MODE_PRIVATE);
        }
    }

    public static UserDataUtil getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new UserDataUtil(context);
        }
        return ourInstance;
    }


    /**
     * The encoded JSON and the user ID go out in one commit, so getUserID matches the stored
     * object.
     */
    public void setUserInfo(UserInfoModel userinfo) {
        editor = sp.edit();
        editor.putString(USERINFOKEY, BaseUtil.enCode(userinfo.toJsonString()));
        editor.putString("userid", userinfo.getUserID());
        editor.commit();
    }

    public UserInfoModel getUserInfo() {

        String jsonstring = sp.getString(USERINFOKEY, "");
        UserInfoModel userinfo = null;

        // Returns null when nothing has been stored, for example before setUserInfo or after
        // clearUserdate.
        if (jsonstring != null && !jsonstring.equals("")) {
            userinfo = JSON.parseObject(BaseUtil.deCode(jsonstring), UserInfoModel.class);
        }

        return userinfo;
    }

    public void setLoginType(String loginType) {
        editor = sp.edit();
        editor.putString(LOGINTYPEKEY, loginType);
        editor.commit();
    }

    public String getLoginType() {
        return sp.getString(LOGINTYPEKEY, "");
    }

    public void setLoginCode(String loginCode) {
        editor = sp.edit();
        editor.putString(LOGINCODEKEY, BaseUtil.enCode(loginCode));
        editor.commit();
    }

    /**
     * deCode is applied even when the key is absent and the default comes back, unlike
     * getPassword, which skips it for an empty value.
     */
    public String getLoginCode() {
        String logincodeBase = sp.getString(LOGINCODEKEY, "");
        return BaseUtil.deCode(logincodeBase);
    }

    /**
     * Kept in logindata rather than aboutuser, so clearUserdate leaves it in place.
     */
    public void setUserName(String username) {
        editor2 = sp2.edit();
        editor2.putString("username", username);
        editor2.apply();
    }

    public String getUserName() {
        return sp2.getString("username", "");
    }

    /**
     * Reads a "username" key from aboutuser, which no named setter here writes; only setMapValue
     * or setStringValue can put it there.
     */
    public String getUserNameInUserinfo() {
        return sp.getString("username", "");
    }

    public void setPassword(String password) {
        editor2 = sp2.edit();
        editor2.putString("password", BaseUtil.enCode(password));
        editor2.apply();
    }

    public String getPassword() {
        String password = sp2.getString("password", "");
        // An empty stored value is returned as it is, without decoding.
        if (!password.equals("")) {
            password = BaseUtil.deCode(password);
        }
        return password;
    }

    /**
     * All entries go into one editor and one commit, so they are written together; values are
     * stored raw, without enCode.
     */
    public void setMapValue(Map<String, String> map) {

        editor = sp.edit();

        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            editor.putString(key, val);
        }

        editor.commit();
    }

    public String getStringValue(String key, String defaultvalue) {

        return sp.getString(key, defaultvalue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, whereas the commit-based
     * setters write synchronously.
     */
    public void setStringValue(String key, String value) {

        editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public int getIntValue(String key, int defaultvalue) {
        return sp.getInt(key, defaultvalue);

    }

    public void setIntValue(String key, int value) {
        editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as false; no other default can be given.
     */
    public boolean getBoolValue(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBoolValue(String key, Boolean value) {
        editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void Remove(String key) {
        editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public void setLoginState(boolean value) {
        editor = sp.edit();
        editor.putBoolean(LOGINSTATEKEY, value);
        editor.commit();
    }

    /**
     * Reflects only the flag written by setLoginState; clearUserdate resets it to false.
     */
    public boolean isLogin() {
        return sp.getBoolean(LOGINSTATEKEY, false);
    }


    /**
     * Turning QQ login on also turns the Weibo flag off in the same commit; turning it off leaves
     * the Weibo flag unchanged.
     */
    public void setIsQQLogin(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isqqlogin", value);
        if (value)
            editor.putBoolean("isweibologin", false);
        editor.commit();
    }

    public boolean isQQLogin() {

        //除了判断是否是QQ登录外还要判断昵称是否为空。
        //两者都满足则确认为QQ登录状态。否则未登录。
        return sp.getBoolean("isqqlogin", false) && !TextUtils.isEmpty(getUserNickname());
    }

    public void setIsWeiboLogin(boolean value) {
        editor = sp.edit();
        editor.putBoolean("isweibologin", value);
        if (value)
            editor.putBoolean("isqqlogin", false);
        editor.commit();
    }

    public boolean isWeiboLogin() {
        return sp.getBoolean("isweibologin", false);
    }


    /**
     * Each uid setter blanks the other uid, so right after either call the other getter returns an
     * empty string.
     */
    public void setQQUid(String uid) {
        editor = sp.edit();
        editor.putString("qquid", uid);
        editor.putString("weibouid", "");
        editor.commit();
    }

    public String getQQUid() {
        return sp.getString("qquid", "");
    }

    public void setWeiboUid(String uid) {
        editor = sp.edit();
        editor.putString("weibouid", uid);
        editor.putString("qquid", "");
        editor.commit();
    }

    public String getWeiboUid() {
        return sp.getString("weibouid", "");
    }

    public void setUserID(String value) {
        editor = sp.edit();
        editor.putString("userid", value);
        editor.commit();
    }

    public String getUserID() {
        return sp.getString("userid", "");
    }

    /**
     * Wipes every aboutuser key, including login flags, uids, counters and the starred list, then
     * overwrites the logindata password through setPassword; the remembered user name stays.
     */
    public void clearUserdate() {
        editor = sp.edit();
        editor.clear();
        editor.commit();

        setPassword("");
    }

    public void setPostTitle(String value) {
        editor = sp.edit();
        editor.putString("postInfoTitle", value);
        editor.apply();
    }

    public String getPostTitle() {
        return sp.getString("postInfoTitle", "");
    }

    public void setPostUrl(String value) {
        editor = sp.edit();
        editor.putString("sourceUrl", value);
        editor.apply();
    }

    public String getPostUrl() {
        return sp.getString("sourceUrl", "");
    }

    public void setPostContent(String value) {
        editor = sp.edit();
        editor.putString("infoConten", value);
        editor.apply();
    }

    public String getPostContent() {
        return sp.getString("infoConten", "");
    }

    public String getUserNickname() {
        return sp.getString("nickname", "");
    }

    public String getUserHeadImage() {
        return sp.getString("headimage", "");
    }

    public int getUserRank() {
        return sp.getInt("userrank", 0);
    }

    public int getScore() {
        return sp.getInt("userscore", 0);
    }

    public int getGold() {
        return sp.getInt("usergold", 0);
    }

    public String getCheckindate() {
        return sp.getString("checkindate", "");
    }

    /**
     * getCheckinCount and getCheckIncount read the same "checkincount" key.
     */
    public int getCheckinCount() {
        return sp.getInt("checkincount", 0);
    }

    public void setCheckinDay(int day) {
        editor = sp.edit();
        editor.putInt("checkinday", day);
        editor.commit();
    }

    public int getCheckInDay() {
        return sp.getInt("checkinday", 0);
    }

    public void setCheckInCount(int count) {
        editor = sp.edit();
        editor.putInt("checkincount", count);
        editor.commit();
    }

    public int getCheckIncount() {
        return sp.getInt("checkincount", 0);
    }

    public void setAddScore(int score) {
        editor = sp.edit();
        editor.putInt("addscore", score);
        editor.commit();
    }

    public int getAddScore() {
        return sp.getInt("addscore", 0);
    }

    public void setSysMessageCount(int value) {
        editor = sp.edit();
        editor.putInt("SysMessageCount", value);
        editor.commit();
    }

    public void setMineMessageCount(int value) {
        editor = sp.edit();
        editor.putInt("MineMessageCount", value);
        editor.commit();
    }

    /**
     * Builds a new MessageModel on each call from the two counters, each 0 if never set.
     */
    public MessageModel getMessageCount() {
        MessageModel mm = new MessageModel();
        mm.setSystemMessageCount(sp.getInt("SysMessageCount", 0));
        mm.setMineMessageCount(sp.getInt("MineMessageCount", 0));

        return mm;
    }


    //---------------------我的收藏--------------start----------------------------------
    /**
     * 添加收藏商品
     *
     * @param infoid
     */
    public void addStarCollectByInfoID(int infoid) {
        String collectinfo = getCollectInfoID();
        // Once the list exceeds 10000 characters it is dropped and restarted with just this ID.
        if (collectinfo.length() > 10000) {
            collectinfo = "";
        }

        StringBuffer sb = new StringBuffer(collectinfo);
        // 以逗号分隔匹配整个ID，避免部分数字误判
        if (!("," + collectinfo).contains("," + infoid + ",")) {
            // For example, with "12,345," stored, adding 45 finds no ",45," in ",12,345," and
            // gives "12,345,45,"; adding 345 again changes nothing.
            sb.append(infoid + ",");
        }

        editor = sp.edit();
        editor.putString("CollectInfoID", sb.toString());
        editor.commit();

    }

    /**
     * 删除收藏商品
     *
     * @param infoid
     */
    public void removeStarCollectionByInfoID(int infoid) {
        String collectinfo = getCollectInfoID();

        // The leading comma lets the first ID match too; the match becomes one comma, then
        // substring(1) drops the prefix. Removing 345 from "12,345,45," gives ",12,45," and then
        // "12,45,"; an ID not in the list leaves it unchanged.
        collectinfo = ("," + collectinfo).replace("," + infoid + ",", ",").substring(1);

        DebugUtil.i("removeStarCollectionByInfoID", infoid + "");
        DebugUtil.i("collectinfo", collectinfo);


        editor = sp.edit();
        editor.putString("CollectInfoID", collectinfo);
        editor.commit();
    }

    /**
     * 获取已收藏的商品ID，以逗号分隔
     */
    public String getCollectInfoID() {
        return sp.getString("CollectInfoID", "");
    }

    /**
     * 检查是否收藏指定商品ID
     *
     * @param infoid
     */
    public boolean isInfoStarred(int infoid) {
        // Uses the same comma-bracketed test as addStarCollectByInfoID, so 45 does not match
        // inside 345.
        return ("," + getCollectInfoID()).contains("," + infoid + ",");
    }
    //---------------------我的收藏--------------end----------------------------------

}
