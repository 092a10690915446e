/*
 * Loan application screen: it loads the terms for a new loan, lets the user pick an amount from a
 * grid and shows the fees for that amount. All network work goes through the static mHandler.
 * Message 1 shows a loading dialog and asks apply_init for reply 2. Case 2 fills the labels,
 * builds the amount list and queues message 4. Message 4 asks borrow/fee for the selected amount
 * with reply 3, and case 3 refreshes the fees and money. Grid taps repeat the 4 then 3 round, and
 * the confirm button forwards money to a next screen chosen by the emergency-contact status.
 */
package com.altebex.fenghuolun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.adapter.GridViewAdapter;
import com.altebex.fenghuolun.entity.List_grid;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.ToastUtils;
import com.altebex.fenghuolun.view.LoadingDialog;
import com.altebex.fenghuolun.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
借款界面
 */
public class BorrowMoneyActivity extends BaseActivity {

    @BindView(R.id.borrow_days)
    TextView borrowDays;//借款天数
    @BindView(R.id.interest_fee)
    TextView interestFee;//利息
    @BindView(R.id.manage_fee)
    TextView manageFee;//服务费
    @BindView(R.id.transferred_amount)
    TextView transferredAmount;//预计入账
    @BindView(R.id.bankcard_name)
    TextView bankcardName;//到账银行卡
    @BindView(R.id.borrow_gridview)
    MyGridView borrowGridview;
    //金钱
    String money,jiage;
    @BindView(R.id.borrow_formula)
    TextView borrowFormula;//计算公式
    @BindView(R.id.money_ok)
    Button moneyOk;

    private GridViewAdapter mAdapter;
    int selectorPosition = 0;
    /**
     * Filled from borrow_amount_list in the init reply. Each entry stores one amount string as its
     * id.
     */
    private List<List_grid> mList;//金额

    /**
     * Static and replaced in each onCreate. onDestroy clears its queue.
     */
    public static Handler mHandler;
    //紧急联系人认证状态
    private String v_emergency_status;
    //加载dialog
    LoadingDialog load;
    @BindView(R.id.l_ga)
    LinearLayout lGa;
    @BindView(R.id.l_gb)
    LinearLayout lGb;

    @BindView(R.id.l_gc)
    LinearLayout lGc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_money);
        ButterKnife.bind(this);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the main thread, so the cases update views directly.
                switch (msg.what) {
                    case 1:
                        // The dialog stays open until the init reply is parsed, fails to parse or an
                        // error arrives.
                        load=new LoadingDialog(BorrowMoneyActivity.this);
                        //加载dialog
                        load.showDialog();
                        new HttpView(BorrowMoneyActivity.this, mHandler, "borrow/apply_init?", new ArrayList<NameValuePair>(), 2).getHttp();
                        break;
                    case 2:
                        try {
                            JSONObject re = new JSONObject(String.valueOf(msg.obj));
                            re.getString("borrow_amount");
                            String borrow_days = re.getString("borrow_days");
                            borrowDays.setText(borrow_days + "天");
                            String interest_fee = re.getString("interest_fee");
                            interestFee.setText(interest_fee + "元");
                            String manage_fee = re.getString("manage_fee");
                            manageFee.setText(manage_fee + "元");
                            String transferred_amount = re.getString("transferred_amount");
                            transferredAmount.setText(transferred_amount + "元");
                            String bankcard_name = re.getString("bankcard_name");
                            bankcardName.setText(bankcard_name);

                            String formula = re.getString("formula");
                            borrowFormula.setText(formula);

                            v_emergency_status=re.getString("v_emergency_status");
                            mList = new ArrayList<List_grid>();
                            JSONArray jsonArray = re.getJSONArray("borrow_amount_list");
                            // Each array entry becomes one grid item. For example, ["500","1000"]
                            // gives two items with ids "500" and "1000".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                List_grid gridVal = new List_grid();
                                gridVal.setId(jsonArray.getString(i));
                                mList.add(gridVal);
                            }
                            // Queued before initView runs but handled only after this case
                            // returns. So by the time message 4 reads jiage, initView has already
                            // set it to the first amount.
                            mHandler.sendEmptyMessage(4);
                            initView();
                            load.closeDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            load.closeDialog();
                        }
                        break;
                    //更新布局
                    case 3:
                        try {
                            JSONObject re = new JSONObject(String.valueOf(msg.obj));
                            // money follows the amount the fee reply reports, not the amount asked
                            // for. The bank card name and formula from the init reply are not
                            // refreshed here.
                            money = re.getString("borrow_amount");
                            String borrow_days = re.getString("borrow_days");
                            borrowDays.setText(borrow_days + "天");
                            String interest_fee = re.getString("interest_fee");
                            interestFee.setText(interest_fee + "元");
                            String manage_fee = re.getString("manage_fee");
                            manageFee.setText(manage_fee + "元");
                            String transferred_amount = re.getString("transferred_amount");
                            transferredAmount.setText(transferred_amount + "元");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        List<NameValuePair> params2 = new ArrayList<>();
                        // jiage is the first listed amount (set by initView) until a grid tap
                        // changes it.
                        params2.add(new BasicNameValuePair("amount",jiage));
                        // Reply code 3 routes the fee JSON to the case above.
                        new HttpView(BorrowMoneyActivity.this, mHandler, "borrow/fee?", params2, 3).getHttp();
                        break;

                    case 888:
                        String text = (String) msg.obj;
                        ToastUtils.showShort(BorrowMoneyActivity.this, text);
                        if (load != null) {
                            load.closeDialog();
                        }

                        break;
                    case 404:
                        // The failure toast and dialog close wait 5000 ms. onDestroy removes this
                        // runnable if the screen finishes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (load != null) {
                                    load.closeDialog();
                                }
                                ToastUtils.showShort(BorrowMoneyActivity.this, "请求失败,网络异常");
                            }
                        }, 5000);

                        break;
                }
                return false;
            }
        });
        mHandler.sendEmptyMessage(1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Page key "9" matches the onPageEnd call in onPause, so the statistics service pairs both
        // ends of this page.
        StatService.onPageStart(BorrowMoneyActivity.this,"9");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "9");
    }

    @Override
    protected void onDestroy() {
        // A pending reply or the delayed 404 runnable must not reach this finished screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        // Builds a fresh adapter from mList on each call; initView runs once per parsed init
        // reply.
        mAdapter = new GridViewAdapter(this, mList);
        borrowGridview.setAdapter(mAdapter);
        for (int i = 0; i < mList.size(); i++) {
            // money and jiage start as the first listed amount. With an empty list they keep
            // their previous values.
            money = jiage = mList.get(0).getId();
        }
        borrowGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped position is marked, then jiage changes and a new fee request starts.
                // For example, tapping position 1 of ["500","1000"] asks borrow/fee for amount
                // 1000, and the reply then sets money.
                mAdapter.changeState(position);
                //更改数据
                jiage = mList.get(position).getId();
                mHandler.sendEmptyMessage(4);
                selectorPosition = position;
            }
        });
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    public void goback(View view) {
        finish();
    }

    @OnClick(R.id.money_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.money_ok:
                //点击确定根据紧急联系人认证状态跳转
                if ("no".equals(v_emergency_status)) {
                    //未认证跳转紧急联系人界面
                    Intent intent = new Intent(BorrowMoneyActivity.this, EmergencyContactActivity.class);
                    intent.putExtra("borrow_amount_zong",money);
                    startActivity(intent);
                } else if ("yes".equals(v_emergency_status)) {
                    //已认证跳转网页界面
                    Intent intent = new Intent(BorrowMoneyActivity.this, WebViewActivity.class);
                    // Both branches pass money under the same borrow_amount_zong key; this one
                    // also passes web_id "2".
                    intent.putExtra("web_id", "2");
                    intent.putExtra("borrow_amount_zong",money);
                    startActivity(intent);
                } else if (v_emergency_status == null || "".equals(v_emergency_status)) {
                }
                break;
        }
    }
}
