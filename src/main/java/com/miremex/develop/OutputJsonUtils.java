/*
 * Builds a fixed list of app promotion entries, turns it into a JSON array with fastjson and
 * writes that string to the debug log. Each entry gets a name, a short intro, an icon file name
 * and a download link by direct field assignment. Nothing is returned, so the log output is the
 * only result.
 */
package com.miremex.develop;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.miremex.model.AppPromotionInfo;

import java.util.ArrayList;
import java.util.List;

public class OutputJsonUtils {

    /**
     * Log tag, so the JSON line can be filtered out of logcat.
     */
    private final static String TAG = "OutputJsonUtils";

    /**
     * 输出 APP推广的JSON数据
     */
    public static void outputJsonMiremexAppPromotion() {
        //创建存放 APP推广的 ArrayList
        List<AppPromotionInfo> appPromotionInfos = new ArrayList<AppPromotionInfo>();
        // Each entry is a fresh object whose fields are set one by one below.
        AppPromotionInfo appPromotionInfo01 = new AppPromotionInfo();
        AppPromotionInfo appPromotionInfo02 = new AppPromotionInfo();
        AppPromotionInfo appPromotionInfo03 = new AppPromotionInfo();
        AppPromotionInfo appPromotionInfo04 = new AppPromotionInfo();
        AppPromotionInfo appPromotionInfo05 = new AppPromotionInfo();


        appPromotionInfo01.appName = "比呀比";
        appPromotionInfo01.appIntro = "国内领先的跨境购物攻略和乐趣的网购分享平台。";
        appPromotionInfo01.iconName = "ic_miremex.png";
        appPromotionInfo01.downUrl = "http://app.vendor.example/android/App_V1.6.2.apk";

        appPromotionInfo02.appName = "Miremex Deals";
        appPromotionInfo02.appIntro = "Miremex Deals brings you all the best deals.";
        appPromotionInfo02.iconName = "ic_biyabien.png";
        appPromotionInfo02.downUrl = "http://app.vendor.example/android/AppEn_V1.0.4.apk";

        appPromotionInfo03.appName = "海淘";
        appPromotionInfo03.appIntro = "比呀比移动跨境购物第一站的海淘专题频道。";
        appPromotionInfo03.iconName = "ic_haitao.png";
        appPromotionInfo03.downUrl = "http://app.vendor.example/android/HaiTao_V1.5.3.apk";

        appPromotionInfo04.appName = "京东";
        appPromotionInfo04.appIntro = "京东移动购物平台，手机用户专享秒杀优惠。";
        appPromotionInfo04.iconName = "ic_jd.png";
        appPromotionInfo04.downUrl = "http://gdown.baidu.com/data/wisegame/cd99183df5b36f21/jingdong_15927.apk";

        appPromotionInfo05.appName = "一号店";
        appPromotionInfo05.appIntro = "1号店手机客户端，美食、母婴、百货、数码、服装样样齐全。";
        appPromotionInfo05.iconName = "ic_yhd.png";
        appPromotionInfo05.downUrl = "http://gdown.baidu.com/data/wisegame/f44909df4c1166b2/1haodian_84.apk";


        // The order of these add calls is the order of the objects in the JSON array, so this
        // array holds entries 01, 02 and 03 in that order.
        appPromotionInfos.add(appPromotionInfo01);
        appPromotionInfos.add(appPromotionInfo02);
        appPromotionInfos.add(appPromotionInfo03);


        // fastjson writes each list element as one JSON object, giving a single array string.
        String jsonString = JSON.toJSONString(appPromotionInfos);

        // Written at debug level; the string is built the same way whatever the log level.
        Log.d(TAG, jsonString);
    }


}
