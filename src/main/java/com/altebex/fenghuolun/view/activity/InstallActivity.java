/*
 * Settings screen with two entries, change password and log out, each of which opens EnterActivity
 * instead when no phone_token is stored. Logging out goes through a confirmation popup. Confirming
 * shows a LoadingDialog and posts runnable on handler with a 2000 ms delay. runnable then deletes
 * the token, shows a toast, closes the dialog and popup, and finishes the activity. onDestroy
 * removes that pending runnable, and Baidu statistics are reported around each resume and pause.
 */
package com.altebex.fenghuolun.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.utils.ToastUtils;
import com.altebex.fenghuolun.view.LoadingDialog;
import com.altebex.fenghuolun.view.MyGridView;

public class InstallActivity extends Activity {

    @BindView(R.id.install_pass)

    LinearLayout installPass;
    @BindView(R.id.install_gx)

    LinearLayout installGx;
    private PopupWindow popupWindow;
    private View popupWindowView;
    LoadingDialog loading;
    String phone_t;
    Handler handler=new Handler();
    /**
     * runnable depends on loading and popupWindow having been set by showPopwindow and its submit
     * click, which is the only place it is posted.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            LocalStorage.removeItem("phone_token");
            ToastUtils.showShort(InstallActivity.this, "已退出登录");
            loading.closeDialog();
            popupWindow.dismiss();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        // ButterKnife.bind, through InstallActivity_ViewBinding, fills installPass and installGx
        // and sends their clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    // The statistics calls frame each visit, under the page name "28".
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "28");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "28");
    }

    @Override
    protected void onDestroy() {
        // A logout confirmed less than 2000 ms ago is dropped with the screen, not run on its
        // closed dialog and popup.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void goback(View view) {
        finish();
    }

    @OnClick({R.id.install_pass, R.id.install_gx})
    public void onViewClicked(View view) {
        // Read at each click, so a login made from this screen counts.
        phone_t = LocalStorage.get("phone_token");
        switch (view.getId()) {
            case R.id.install_pass://修改密码
                // A null or empty token counts as logged out, so both entries go to EnterActivity
                // rather than acting on an account.
                if (phone_t != null&&!"".equals(phone_t)){
                    Intent intent=new Intent(this, ChangePasswordActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(this, EnterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.install_gx://退出登录
                if (phone_t != null&&!"".equals(phone_t)){
                    showPopwindow(view);
                }else {
                    Intent intent=new Intent(this, EnterActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


	/**
     * 退出登录窗口
     */
    @SuppressLint("NewApi")
    private void showPopwindow(View parent) {
        // Each call inflates a fresh popwindow_layout and replaces popupWindow, so runnable
        // dismisses the most recently shown popup.
        popupWindowView = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_layout, null);
        TextView submit = popupWindowView.findViewById(R.id.submit);
        TextView title = popupWindowView.findViewById(R.id.title);
        TextView content = popupWindowView.findViewById(R.id.content);
        // This popup uses the text content view and hides content_gridview from the same layout.
        content.setVisibility(View.VISIBLE);
        MyGridView contentGridView = popupWindowView.findViewById(R.id.content_gridview);
        contentGridView.setVisibility(View.GONE);
        // The popup is full-screen and focusable (the last argument), so it covers the screen and
        // takes key and touch input until it is dismissed.
        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 显示窗口
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        submit.setText("确定");
        title.setText("退出登录");
        content.setText("您确定退出登录吗？");
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates a new LoadingDialog and stores it in loading, which runnable
                // closes when it fires 2000 ms later.
                loading=new LoadingDialog(InstallActivity.this);
                loading.showDialog();
                handler.postDelayed(runnable, 2000);

            }
        });
        ImageButton closepop = popupWindowView
                .findViewById(R.id.closepop);
        closepop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing only dismisses the popup; the token stays and no runnable is posted.
                popupWindow.dismiss();
            }
        });
    }

}
