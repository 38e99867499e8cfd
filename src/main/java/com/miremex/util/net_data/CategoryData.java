/*
 * Loads two pairs of menu lists from one remote JSON document and keeps the raw text in
 * app-private files, so a saved copy can be shown before or instead of the network result.
 * getHotMenuItem and getMartMenuItem each send a GET request. When the request starts they parse
 * the saved file; on success they parse the fresh body and overwrite the file; on failure they
 * parse the saved file again and then report onFail. Every parse goes through parseMenuJson and
 * ends in GetMenuItemCallBack.onSuccess, so a caller can receive onSuccess more than once per
 * request.
 */
package com.miremex.util.net_data;

import com.alibaba.fastjson.JSON;
import com.miremex.bean.MenuItem;
import com.miremex.util.FileUtil;
import com.miremex.util.GlobalContext;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryData {

    /**
     * The first two lists belong to the hot pair and the last two to the mall pair. Each
     * successful parse replaces them outright; the getters only create empty lists while they are
     * still null.
     */
    private List<MenuItem> menuItemsRemen;
    private List<MenuItem> menuItemsShangpin;
    private List<MenuItem> menuItemsGuonei;
    private List<MenuItem> menuItemsGuowai;

    /**
     * The cache files are static, so every construction reassigns them for all instances. Each
     * path is built from the package name and the class's simple name, giving for example
     * .../files/CategoryData_hot_result.txt.
     */
    private static File fileHot;
    private static File fileMall;



    public CategoryData(){
        fileHot=new File("/data/data/"+ GlobalContext.getInstance().getPackageName()+"/files/"+getClass().getSimpleName()+"_hot_result.txt");
        fileMall=new File("/data/data/"+ GlobalContext.getInstance().getPackageName()+"/files/"+getClass().getSimpleName()+"_mall_result.txt");
    }
    /**
     * Creating the lists up front keeps the fields non-null before any parse. The callback
     * receives whatever lists the latest parse produced.
     */
    public void getHotMenuItem(final GetMenuItemCallBack getMenuItemCallBack) throws IOException {
        if (menuItemsRemen == null) {
            menuItemsRemen = new ArrayList<>();
        }
        if (menuItemsShangpin == null) {
            menuItemsShangpin = new ArrayList<>();
        }
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://mws.app-host.example/menujson.txt",
                null,
                new MyStringHttpResponseHandler() {

                    @Override
                    protected void onStartm() {
                        super.onStartm();
                        try {
                            // Reading the saved copy when the request starts lets the caller show
                            // the last stored menu at once. A read failure only logs, and a bad
                            // saved body only prints the JSONException.
                            String result = FileUtil.ReadTxtFile(fileHot);
                            parseHotMenuResult(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            LogUtils.d("File fail");
                        }
                    }
                    @Override
                    protected void onSuccessStr(String result) {
                        LogUtils.d(result);
                        try {
                            // Parsing runs before saving, so a body that throws JSONException is
                            // never written and the previous saved copy survives.
                            parseHotMenuResult(result);
                            FileUtil.saveTextFile(fileHot, result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            LogUtils.d("File fail");
                        }

                    }

                    // Both lists come from the same string. A JSONException on the first list
                    // stops the second and skips the callback.
                    private void parseHotMenuResult(String result) throws JSONException {
                        menuItemsRemen = parseMenuJson(result, "remenshaixuan","remenbiaoqian");
                        menuItemsShangpin = parseMenuJson(result, "remenshaixuan","shangpinfenlei");
                        getMenuItemCallBack.onSuccess(menuItemsRemen, menuItemsShangpin);
                    }


                    @Override
                    protected void onFailureStr(String msg) {
                        try {
                            // On network failure the saved copy is parsed again. onFail sits in
                            // finally, so it follows any onSuccess from the saved copy and still
                            // runs when the read or parse throws.
                            String result = FileUtil.ReadTxtFile(fileHot);
                            parseHotMenuResult(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            LogUtils.d("File fail");
                        } finally {
                            getMenuItemCallBack.onFail();
                        }
                    }
                });
    }

    /**
     * This follows the same start, success and failure flow as getHotMenuItem, but it reads the
     * mall section and uses the fileMall cache.
     */
    public void getMartMenuItem(final GetMenuItemCallBack getMenuItemCallBack) {
        if (menuItemsGuonei == null) {
            menuItemsGuonei = new ArrayList<>();
        }
        if (menuItemsGuowai == null) {
            menuItemsGuowai = new ArrayList<>();
        }
        MyAsyncHttpUtils httpUtils = MyAsyncHttpUtils.newInstance();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://mws.app-host.example/menujson.txt",
                null,
                new MyStringHttpResponseHandler() {
                    @Override
                    public void onStartm() {
                        super.onStartm();
                        try{
                            try {
                                String result = FileUtil.ReadTxtFile(fileMall);
                                parseMallMenuResult(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                LogUtils.d("File fail");
                            }
                        }finally {
                        }
                    }

                    @Override
                    protected void onSuccessStr(String result) {
                        super.onSuccessStr(result);
                        LogUtils.d("#555:"+result);
                        try {
                            parseMallMenuResult(result);
                            // A failed cache write is ignored here, because the parsed lists have
                            // already been delivered through the callback.
                            try {
                                FileUtil.saveTextFile(fileMall, result);
                            } catch (IOException e) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    private void parseMallMenuResult(String result) throws JSONException {
                        menuItemsGuonei = parseMenuJson(result, "shangchengshaixuan","guoneishangcheng");
                        menuItemsGuowai = parseMenuJson(result, "shangchengshaixuan","guowaishangcheng");
                        getMenuItemCallBack.onSuccess(menuItemsGuonei, menuItemsGuowai);
                    }

                    @Override
                    protected void onFailureStr(String msg) {
                        super.onFailureStr(msg);
                        try {
                            String result = FileUtil.ReadTxtFile(fileMall);
                            parseMallMenuResult(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            LogUtils.d("File fail");
                        } finally {
                            // onFail arrives after any onSuccess produced from the saved mall
                            // copy.
                            getMenuItemCallBack.onFail();
                        }
                    }
                });
    }

    /**
     * Walks a fixed shape. Top-level index 0 holds the hot section and index 1 the mall section;
     * inside the section key's array, index 0 holds the first sub-list and index 1 the second. For
     * example, ("shangchengshaixuan", "guowaishangcheng") reads
     * array[1].shangchengshaixuan[1].guowaishangcheng. A key pair matching no branch returns an
     * empty list, and a missing index or key throws JSONException.
     */
    public static List<MenuItem> parseMenuJson(String jsonString, String jsonCover01,String jsonCover02) throws JSONException {
        List<MenuItem> menuItems = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonString);
        if (jsonCover01 == "remenshaixuan") {
            if (jsonCover02 == "remenbiaoqian") {
                JSONArray jsonArrayMenuItems = jsonArray.getJSONObject(0).getJSONArray(jsonCover01).getJSONObject(0).getJSONArray(jsonCover02);
                menuItems = JSON.parseArray(jsonArrayMenuItems.toString(), MenuItem.class);
            } else if (jsonCover02 == "shangpinfenlei") {
                JSONObject jsonObjectTemp = jsonArray.getJSONObject(0).getJSONArray(jsonCover01).getJSONObject(1);
                LogUtils.d("jsonObjectTemp==" + jsonObjectTemp);
                JSONArray jsonArrayMenuItems = jsonObjectTemp.getJSONArray(jsonCover02);
                menuItems = JSON.parseArray(jsonArrayMenuItems.toString(), MenuItem.class);


            }
        } else if (jsonCover01 == "shangchengshaixuan"){
            if (jsonCover02 == "guoneishangcheng") {
                JSONArray jsonArrayMenuItems = jsonArray.getJSONObject(1).getJSONArray(jsonCover01).getJSONObject(0).getJSONArray(jsonCover02);
                menuItems = JSON.parseArray(jsonArrayMenuItems.toString(), MenuItem.class);
            } else if (jsonCover02 == "guowaishangcheng") {
                JSONObject jsonObjectTemp = jsonArray.getJSONObject(1).getJSONArray(jsonCover01).getJSONObject(1);
                JSONArray jsonArrayMenuItems = jsonObjectTemp.getJSONArray(jsonCover02);
                menuItems = JSON.parseArray(jsonArrayMenuItems.toString(), MenuItem.class);
            }
        }

        return menuItems;
    }

    /**
     * onSuccess receives the lists in the order they were parsed, for example remenbiaoqian then
     * shangpinfenlei. onFail can follow an earlier onSuccess from the same request.
     */
    public interface GetMenuItemCallBack {
        void onSuccess(List<MenuItem> items1, List<MenuItem> items2);

        void onFail();
    }
}
