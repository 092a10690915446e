/*
 * The web_id extra picks the title and which stored address to load; only the contract keeps the
 * agree bar and the borrow_amount_zong extra. Agreeing sends that amount to borrow/apply, and the
 * handler closes the screen once the server accepts.
 */
package com.altebex.fenghuolun.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Web pages: web_id "1" the fee page, web_id "2" the loan contract, whose agree button applies for
 * the loan of borrow_amount_zong.
 */
public class WebViewActivity extends Activity {

    @BindView(R.id.biaoti)
    TextView biaoti;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pact_ok)
    Button pactOk;
    @BindView(R.id.pact_web)
    LinearLayout pactWeb;
    /**
     * Set only on the contract page, from the intent; null otherwise.
     */
    String borrow_amount_zong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // Keeps pages opened from links inside this WebView rather than handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Any web_id other than "2", including none, opens the fee page.
        if ("2".equals(getIntent().getStringExtra("web_id"))) {
            biaoti.setText("借款合同");
            borrow_amount_zong = getIntent().getStringExtra("borrow_amount_zong");
            // Read when the screen opens, so the address must already be stored under
            // contract_mobile.
            webView.loadUrl(LocalStorage.get("contract_mobile"));
        } else {
            biaoti.setText("费率查询");
            // With the agree bar hidden, pact_ok can only be clicked on the contract page.
            pactWeb.setVisibility(View.GONE);
            webView.loadUrl(LocalStorage.get("fee_mobile"));
        }
    }

    public void goback(View view) {
        finish();
    }

    @OnClick(R.id.pact_ok)
    public void onViewClicked() {
        List<NameValuePair> params = new ArrayList<>();
        // The amount goes as received in the intent, unchanged.
        params.add(new BasicNameValuePair("amount", borrow_amount_zong));
        new HttpView(this, mHandler, "borrow/apply?", params, 2).getHttp();
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtils.showShort(WebViewActivity.this, "借款申请已提交");
                    // Closes only on success; refusals come as 888 and leave the contract open.
                    finish();
                    break;
                case 888:
                    ToastUtils.showShort(WebViewActivity.this, (String) msg.obj);
                    break;
                case 404:
                    ToastUtils.showShort(WebViewActivity.this, "请求失败,网络异常");
                    break;
            }
            return false;
        }
    });
}
