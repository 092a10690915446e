/*
 * Opens the dialer on the service number, either the stored one or, through getMobile, one fetched
 * from home/index, which the handler stores before dialing.
 */
package com.altebex.fenghuolun.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dials the service number: call() the one stored under tel_mobile, getMobile() one fetched fresh
 * from home/index.
 */
public class call {

    private final Context context;

    public call(Context context) {
        this.context = context;
    }

    public void call() {
        // ACTION_DIAL only fills in the dialer; with nothing stored the URI is a bare tel:.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + LocalStorage.get("tel_mobile"))));
    }

    public void getMobile() {
        // No pairs, so only the token, if any, goes with the request; what 2 marks its reply.
        new HttpView(context, mHandler, "home/index?", new ArrayList<NameValuePair>(), 2).getHttp();
    }

    /**
     * A field initializer, so it binds to the looper of the thread that constructs call, normally
     * the main one.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        // A reply without tel throws before the set, so nothing is stored or
                        // dialed.
                        LocalStorage.set("tel_mobile", new JSONObject(String.valueOf(msg.obj)).getString("tel"));
                        call();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 888:
                    ToastUtils.showShort(context, (String) msg.obj);
                    break;
                case 404:
                    ToastUtils.showShort(context, "请求失败,网络异常");
                    break;
            }
            return false;
        }
    });
}
