/*
 * Shows the bank card bound to the account and its review status. onCreate fills the support-phone
 * and authenticating-id labels, builds the static mHandler and posts message 1 to it. Message 1
 * starts the bankcard_info request with reply code 2, and case 2 parses the JSON reply into the
 * labels. Messages 888 and 404 only show toasts. Taps on the phone and online-support rows go to
 * the call helper, and the rebind button reopens BankCardActivity with the same authenticating_id.
 */
package com.altebex.fenghuolun.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.utils.ToastUtils;
import com.altebex.fenghuolun.utils.call;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//银行卡绑定信息界面
public class BankCardOkActivity extends Activity {

    //展示添加银行卡银行的图片
    @BindView(R.id.bank_card_ok_img)
    ImageView bankCardImg;
    //展示当前绑定的银行卡
    @BindView(R.id.bank_card_ok_enter)
    TextView bankCardEnter;
    //展示当前绑定的银行卡名
    @BindView(R.id.bank_card_ok_name)
    TextView bankCardName;
    //展示绑定银行卡的时间
    @BindView(R.id.bank_card_ok_time)
    TextView bankCardTime;
    //电话图标
    @BindView(R.id.bank_card_ok_dh)
    LinearLayout bankCardOkDh;
    //点击立即绑定按钮
    @BindView(R.id.bank_card_ok_liji)
    Button bankCardLiji;
    //在线客服的按钮
    @BindView(R.id.zaixian_kefu)
    LinearLayout zaixianKefu;
    //展示失败原因
    @BindView(R.id.bank_card_fail)
    TextView bankCardFail;
    //展示传入的认证信息
    @BindView(R.id.textView3)
    TextView authenticatingIdText;
    //展示客服电话
    @BindView(R.id.bank_card_ok_tel)
    TextView bankCardOkTel;

    /**
     * Static and replaced in each onCreate, so it refers to the handler of the most recently
     * created instance of this screen.
     */
    public static Handler mHandler;
    /**
     * Read from the launching intent and passed on unchanged when the rebind button opens
     * BankCardActivity.
     */
    String authenticatingId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_ok);
        ButterKnife.bind(this);
        //判断电话是否为空
        String tel = LocalStorage.get("tel_mobile");
        // An empty stored number hides the whole phone row, though the label below is still set to
        // the empty text.
        if (tel.isEmpty()) {
            bankCardOkDh.setVisibility(View.GONE);
        }
        bankCardOkTel.setText(tel);
        Intent intent = getIntent();
        authenticatingId = intent.getStringExtra("authenticating_id");
        authenticatingIdText.setText(authenticatingId);
        // Every case runs on the main thread, so it may touch the views directly. Returning false
        // lets the Handler's own handleMessage run afterwards as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        // Requests the card info with no parameters. The 2 passed here is the
                        // message code whose case below parses the reply.
                        new HttpView(BankCardOkActivity.this, mHandler, "verify/bankcard_info?", new ArrayList<NameValuePair>(), 2).getHttp();
                        break;
                    case 2:
                        try {
                            // getString throws JSONException on a missing key. Because the labels
                            // are filled in order, a missing key leaves every later label
                            // unchanged.
                            JSONObject re = new JSONObject(String.valueOf(msg.obj));
                            String bank_name = re.getString("bankname");
                            bankCardName.setText(bank_name);
                            String real_name = re.getString("realname");
                            String bank_card = re.getString("bankcard");
                            // Shows holder and card number joined by a bar. For example, realname
                            // "A" and bankcard "1234" give "A|1234".
                            bankCardEnter.setText(real_name + "|" + bank_card);
                            String addtime = re.getString("addtime");
                            bankCardTime.setText(addtime + "添加");
                            //展示失败原因与状态
                            String fail_reason = re.getString("fail_reason");
                            String status=re.getString("status");
                            // Status decides what the screen offers. "waiting" and "yes" leave the
                            // failure text and rebind button as the layout has them. "no" shows
                            // the reason and reveals the rebind button, "never" shows the reason
                            // only, and any other value changes nothing.
                            if (status.equals("waiting")||status.equals("yes")) {

                            }else if(status.equals("no")){
                                bankCardFail.setText(fail_reason);
                                bankCardLiji.setVisibility(View.VISIBLE);
                            }else if(status.equals("never")){
                                bankCardFail.setText(fail_reason);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 888:
                        // Message 888 carries its toast text as a String in obj.
                        String text = (String) msg.obj;
                        ToastUtils.showShort(BankCardOkActivity.this, text);
                        break;
                    case 404:
                        ToastUtils.showShort(BankCardOkActivity.this, "请求失败,网络异常");
                        break;
                }
                return false;
            }
        });

        // Posted rather than handled inline, so the request starts from the message loop after
        // onCreate returns.
        mHandler.sendEmptyMessage(1);
    }

    //信息统计
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The same page key "23" is used in onPageEnd in onPause, so the statistics service can
        // pair the start and end of this page.
        StatService.onPageStart(BankCardOkActivity.this,"23");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(BankCardOkActivity.this, "23");
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    public void goback(View view) {
        finish();
    }

    /**
     * One handler serves two views, told apart by id. The online-support row goes to the
     * no-argument overload below instead.
     */
    @OnClick({R.id.bank_card_ok_dh, R.id.bank_card_ok_liji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bank_card_ok_dh:
                call call = new call(this);
                call.call();
                break;
            case R.id.bank_card_ok_liji:
                Intent intent = new Intent(BankCardOkActivity.this, BankCardActivity.class);
                // Passes along the id this screen received, so the bind screen gets the same
                // authenticating_id.
                intent.putExtra("authenticating_id",authenticatingId);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.zaixian_kefu)
    public void onViewClicked() {
        call call= new call(this);
        call.getMobile();

    }
}
