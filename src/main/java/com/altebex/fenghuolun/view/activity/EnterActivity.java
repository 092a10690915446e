/*
 * login checks both fields and sends them to user/login; the handler keeps the returned token,
 * tells a live MainActivity and closes the screen. Refusals from the server arrive as 888 with its
 * message, failed requests as 404, and both leave the screen open for another try.
 */
package com.altebex.fenghuolun.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with mobile and password. The token is stored as phone_token and MainActivity reloads the
 * home and user data (its message 5).
 */
public class EnterActivity extends Activity {

    EditText enterMobile;
    EditText enterPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        // Both fields are read on every login click, so they must be found here first.
        enterMobile = findViewById(R.id.enter_mobile);
        enterPassword = findViewById(R.id.enter_password);
    }

    public void goback(View view) {
        finish();
    }

    public void login(View view) {
        String mobile = enterMobile.getText().toString();
        String password = enterPassword.getText().toString();
        // Empty input only shows a toast; no request is made.
        if (mobile.isEmpty() || password.isEmpty()) {
            ToastUtils.showShort(this, "请输入手机号和密码");
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("password", password));
        // The password travels as a query parameter like the mobile; what 2 marks the login reply.
        new HttpView(this, mHandler, "user/login?", params, 2).getHttp();
    }

    public void forget(View view) {
        startActivity(new Intent(this, ForgetPassActivity.class));
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        // Data without phone_token throws here, so nothing is stored and the
                        // screen stays open.
                        LocalStorage.set("phone_token", new JSONObject(String.valueOf(msg.obj)).getString("phone_token"));
                        // _instance is null when no MainActivity is alive; the token is stored
                        // either way.
                        if (MainActivity._instance != null) {
                            MainActivity._instance.mHandler.sendEmptyMessage(5);
                        }
                        // Runs after the token is stored, so the screen shown next can already
                        // read it.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 888:
                    ToastUtils.showShort(EnterActivity.this, (String) msg.obj);
                    break;
                case 404:
                    ToastUtils.showShort(EnterActivity.this, "请求失败,网络异常");
                    break;
            }
            return false;
        }
    });
}
