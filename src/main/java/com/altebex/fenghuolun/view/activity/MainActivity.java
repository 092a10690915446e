/*
 * Home screen that shows two tabs in main_content, a HomePageFragment and an AccountFragment,
 * switched by the RadioGroup tab_menu. mHandler is its message loop. Codes 4 and 5 start HttpView
 * requests that pass this handler along with codes 3 and 2, case 2 moves on to code 4 when a
 * phone_token is stored, and case 3 stores three user fields. A back press exits the process only
 * when it follows another within 2000 ms.
 */
package com.altebex.fenghuolun.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.utils.ToastUtils;
import com.altebex.fenghuolun.view.fragment.AccountFragment;
import com.altebex.fenghuolun.view.fragment.HomePageFragment;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    private RadioGroup myTabRg;
    private HomePageFragment homePage;
    private AccountFragment me;
    FragmentTransaction ft;
    FragmentManager fm;
    public static MainActivity _instance = null;
    String can_borrow_amount;
    String v_status;
    String is_apply_borrow;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // _instance is public and static, so other classes can reach the most recently created
        // MainActivity through it.
        _instance = this;
        // setStatusBarColor exists only from API 21, hence the LOLLIPOP check; the layout flags
        // let the content draw under the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        bindView();
    }


    /**
     * Every tab switch builds a new fragment and replaces the current one, so the previous tab's
     * fragment state is not kept. homePage and me always hold the latest instance.
     */
    private void bindView() {
        homePage = new HomePageFragment();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.main_content, homePage).commit();
        myTabRg = findViewById(R.id.tab_menu);
        myTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //点击首页
                    case R.id.rbChat:
                        homePage = new HomePageFragment();
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.main_content, homePage).commit();
                        break;
                    //点击我的
                    case R.id.ma_wo:
                        me = new AccountFragment();
                        getSupportFragmentManager().beginTransaction().
                                replace(R.id.main_content, me).commit();
                        break;
                }
            }
        });
    }

    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // firstTime starts at 0, so the first press always only shows the toast. Example: presses
        // at 10000 and 11500 ms differ by 1500, which is not over 2000, so the second press ends
        // the process. A press at 12500 after one at 10000 only shows the toast again and restarts
        // the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            System.exit(0);
        }
    }

    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        JSONObject jo = new JSONObject(String.valueOf(msg.obj));
                        // The result is unused, but getJSONObject throws JSONException when urls
                        // is missing or not an object, which skips the user-info request.
                        jo.getJSONObject("urls");
                        String	phone_t = LocalStorage.get("phone_token");
                        if (phone_t!=null&&!phone_t.equals("")){
                           // A stored, non-empty token sends code 4, which issues the
                           // user/get_info request on the same handler.
                           mHandler.sendEmptyMessage(4);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jo = new JSONObject(String.valueOf(msg.obj));
                        // getString throws at the first missing key, so a partly applied reply is
                        // possible: fields set before the throw keep their new values and the rest
                        // keep their earlier ones.
                        can_borrow_amount = jo.getString("can_borrow_amount");
                        v_status = jo.getString("v_status");
                        is_apply_borrow = jo.getString("is_apply_borrow");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    new HttpView(MainActivity.this,mHandler,"user/get_info?", new ArrayList<NameValuePair>(), 3).getHttp();
                    break;
                case 5:
                    new HttpView(MainActivity.this,mHandler,"home/index?", new ArrayList<NameValuePair>(), 2).getHttp();
                    break;
                case 404:
                    ToastUtils.showShort(MainActivity.this, "请求失败,网络异常");
                    break;
                case 888:
                    // Code 888 expects a String or null in obj; a null or empty text shows no
                    // toast.
                    String text = (String) msg.obj;
                    if (text != null && !"".equals(text)) {
                        ToastUtils.showShort(MainActivity.this, text);
                    }
                    break;
            }
            // Returning false marks the message as not handled, so the Handler's own handleMessage
            // also runs.
            return false;
        }
    });
}
