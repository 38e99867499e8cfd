/*
 * Adapts loopj's byte-array callbacks into string hooks that subclasses override. onStart leads to
 * onStartm, a success body to onSuccessStr and a failure body to onFailureStr, each decoded as
 * UTF-8. The hooks do nothing by default, so a subclass overrides only the ones it needs.
 */
package com.miremex.util.net_data;

import android.os.Build;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

abstract class MyStringHttpResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onStart() {
        super.onStart();
        onStartm();
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {


        // StandardCharsets exists only from API 19, so older devices look the charset up by name;
        // both branches decode UTF-8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            onSuccessStr(new String(bytes, StandardCharsets.UTF_8));
        else
            onSuccessStr(new String(bytes, Charset.forName("UTF-8")));



    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {


        // A failure with no body, or with an empty one, reaches onFailureStr as "".
        if (bytes!=null && bytes.length>0)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                onFailureStr(new String(bytes, StandardCharsets.UTF_8));
            else
                onFailureStr(new String(bytes, Charset.forName("UTF-8")));
        }else
        {
            onFailureStr("");
        }



    }


    void onStartm(){

    }

    void onSuccessStr(String result) {

    }

    void onFailureStr(String msg) {

    }
}
