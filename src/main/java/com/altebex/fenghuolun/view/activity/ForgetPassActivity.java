/*
 * Both buttons share onViewClicked: the code button asks sms/send to text a code to the mobile,
 * the confirm button checks the form and sends mobile, code and new password to user/forget_pass.
 * One handler takes both replies, what 1 for the code and 2 for the reset, the latter closing the
 * screen.
 */
package com.altebex.fenghuolun.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Resets a forgotten password with a code sent to the mobile. */
public class ForgetPassActivity extends Activity {

    /**
     * Filled in by ButterKnife.bind in onCreate; all six fields stay null before it.
     */
    @BindView(R.id.for_register_mobile)
    EditText forRegisterMobile;
    @BindView(R.id.for_register_valid)
    EditText forRegisterValid;
    @BindView(R.id.for_register_validcode)
    Button forRegisterValidcode;
    @BindView(R.id.for_register_password)
    EditText forRegisterPassword;
    @BindView(R.id.for_ok_password)
    EditText forOkPassword;
    @BindView(R.id.for_register_ok)
    Button forRegisterOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        // Must follow setContentView, since it looks the ids up in that layout; it also wires both
        // buttons to onViewClicked.
        ButterKnife.bind(this);
    }

    public void goback(View view) {
        finish();
    }

    @OnClick({R.id.for_register_validcode, R.id.for_register_ok})
    public void onViewClicked(View view) {
        // Read for either button, so mobile is the first pair of both requests.
        String mobile = forRegisterMobile.getText().toString();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile", mobile));
        switch (view.getId()) {
            case R.id.for_register_validcode://获取验证码
                if (mobile.isEmpty()) {
                    ToastUtils.showShort(this, "请输入手机号");
                } else {
                    new HttpView(this, mHandler, "sms/send?", params, 1).getHttp();
                }
                break;
            case R.id.for_register_ok://重置密码
                String code = forRegisterValid.getText().toString();
                String password = forRegisterPassword.getText().toString();
                String again = forOkPassword.getText().toString();
                // Blanks are caught first, so a mismatch is reported only on a full form.
                if (mobile.isEmpty() || code.isEmpty() || password.isEmpty() || again.isEmpty()) {
                    ToastUtils.showShort(this, "请填写完整信息");
                } else if (!password.equals(again)) {
                    ToastUtils.showShort(this, "两次输入的密码不一致");
                } else {
                    // The query then holds mobile, code and password in that order.
                    params.add(new BasicNameValuePair("code", code));
                    params.add(new BasicNameValuePair("password", password));
                    new HttpView(this, mHandler, "user/forget_pass?", params, 2).getHttp();
                }
                break;
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only a toast; the user types the received code into for_register_valid.
                    ToastUtils.showShort(ForgetPassActivity.this, "验证码已发送");
                    break;
                case 2:
                    ToastUtils.showShort(ForgetPassActivity.this, "密码已重置，请登录");
                    // Closes only on success; after 888 or 404 the typed values stay for another
                    // try.
                    finish();
                    break;
                case 888:
                    ToastUtils.showShort(ForgetPassActivity.this, (String) msg.obj);
                    break;
                case 404:
                    ToastUtils.showShort(ForgetPassActivity.this, "请求失败,网络异常");
                    break;
            }
            return false;
        }
    });
}
