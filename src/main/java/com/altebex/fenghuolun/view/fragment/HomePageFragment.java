/*
 * Runs the home tab: credit figures, entries to verification, borrowing, repayment and a web page,
 * plus an in-app update. Each start posts message 5, which requests home/index. Its reply (message
 * 2) stores contact and page URLs, offers an update when the server version is newer, and, for a
 * logged-in user, posts 4 to request user/get_info. That reply (message 3) fills the amounts and
 * the status fields that the borrow and repay taps check. Accepting the update registers a
 * completion receiver, asks for storage permission, downloads the package into the public
 * Downloads folder and opens the installer when the download finishes.
 */
package com.altebex.fenghuolun.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.utils.ToastUtils;
import com.altebex.fenghuolun.view.activity.ApproveActivity;
import com.altebex.fenghuolun.view.activity.BorrowMoneyActivity;
import com.altebex.fenghuolun.view.activity.BorrowOrderActivity;
import com.altebex.fenghuolun.view.activity.EnterActivity;
import com.altebex.fenghuolun.view.activity.WebViewActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class HomePageFragment extends Fragment {


    @BindView(R.id.undrawn)
    TextView undrawn;
    @BindView(R.id.remaining_undrawn)
    TextView remainingUndrawn;
    @BindView(R.id.approve_ok)
    LinearLayout approveOk;
    @BindView(R.id.chaxun)
    LinearLayout chaxun;
    @BindView(R.id.huankuan)
    LinearLayout huankuan;
    @BindView(R.id.borrow_money_ok)
    Button borrow_money_ok;
    /**
     * download_url, version and update_msg come from the home/index reply and feed the update
     * dialog and the download.
     */
    String download_url;
    int version;
    String installedVersion;
    String update_msg;
    String v_status;
    private DownloadManager dm;
    private long enqueue;
    /**
     * Non-null only while registered. onDestroy unregisters it if it is still set, and the
     * receiver clears it after unregistering itself, so it is never unregistered twice, which
     * would throw.
     */
    private BroadcastReceiver receiver;
    /**
     * These and v_status stay null until the first get_info reply and are changed only by that
     * reply.
     */
    String can_borrow_amount, is_apply_borrow;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The download receiver is registered on the activity, so it is removed when the fragment
        // is destroyed.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
       // Requests home data again on every start, so returning to the tab refreshes the figures
       // and the login-dependent data.
       mHandler.sendEmptyMessage(5);
        super.onStart();
    }

    @OnClick({R.id.approve_ok, R.id.borrow_money_ok, R.id.chaxun, R.id.huankuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.approve_ok:
                String token = LocalStorage.get("phone_token");
                if (token != null && !"".equals(token))
                    startActivity(new Intent(getActivity(), ApproveActivity.class));
                else {
                    startActivity(new Intent(getActivity(), EnterActivity.class));
                }
                break;
            case R.id.borrow_money_ok:
                // This refresh runs later on the handler's queue. The checks below use the values
                // from the previous get_info reply.
                mHandler.sendEmptyMessage(5);
                String phone_t = LocalStorage.get("phone_token");
                if (phone_t != null && !"".equals(phone_t)){
                    // Before any get_info reply v_status is null and the tap does nothing. With
                    // "yes", an amount of "0" shows a toast, an is_apply_borrow of "no" shows
                    // another, and any other pair, such as "500" and "yes", opens
                    // BorrowMoneyActivity. Any other status shows a toast and opens
                    // ApproveActivity.
                    if (v_status != null && !"".equals(v_status)){
                        if (v_status.equals("yes")) {
                            if(can_borrow_amount.equals("0")){
                                Toast.makeText(getActivity(),"您的额度已用完，请先还款。",Toast.LENGTH_LONG).show();
                            }else {
                                if (is_apply_borrow.equals("no")){
                                    Toast.makeText(getActivity(),"借款申请失败，如有疑问请联系客服！",Toast.LENGTH_LONG).show();
                                }else {
                                    startActivity(new Intent(getActivity(), BorrowMoneyActivity.class));
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(),"您尚未完成认证，请先认证",Toast.LENGTH_LONG).show();
                            startActivity(new Intent(getActivity(), ApproveActivity.class));
                        }
                    }
                }else {
                    startActivity(new Intent(getActivity(), EnterActivity.class));
                }
                break;
            case R.id.chaxun:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_id", "1");
                startActivity(intent);
                break;
            case R.id.huankuan:
                String p_t = LocalStorage.get("phone_token");
                if (p_t != null && !"".equals(p_t)) {
                    // Same gate as borrowing, without the amount checks: "yes" opens
                    // BorrowOrderActivity, another status goes to ApproveActivity, and a null
                    // status does nothing.
                    if (v_status != null && !"".equals(v_status)) {
                        if (v_status.equals("yes"))
                        startActivity(new Intent(getActivity(), BorrowOrderActivity.class));
                       else{
                            Toast.makeText(getActivity(),"您尚未完成认证，请先认证",Toast.LENGTH_LONG).show();
                            startActivity(new Intent(getActivity(), ApproveActivity.class));
                        }
                    }
                }else {
                    startActivity(new Intent(getActivity(), EnterActivity.class));
                }
                break;
        }
    }

    /**
     * Drives the request chain 5 → 2 → 4 → 3. Each HttpView call passes the code under which its
     * reply is handled here.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that comes after the tab was left has no activity to request or toast with.
            if (getActivity() == null) return false;
            switch (msg.what) {
                case 4:
                    new HttpView(getActivity(), mHandler, "user/get_info?", new ArrayList<NameValuePair>(), 3).getHttp();
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                        // getInt and getString throw JSONException when a key is absent, which
                        // skips the rest of this case, including the update check and the get_info
                        // request.
                        version = jsonObject.getInt("version");
                        download_url = jsonObject.getString("download_url");
                        update_msg = jsonObject.getString("update_msg");
                        LocalStorage.set("tel_mobile", jsonObject.getString("tel"));
                        JSONObject urls = jsonObject.getJSONObject("urls");
                        LocalStorage.set("fee_mobile", urls.getString("fee"));
                        LocalStorage.set("contract_mobile", urls.getString("contract"));
                        LocalStorage.set("secret_mobile", urls.getString("secret"));
                        LocalStorage.set("privacy_mobile", urls.getString("privacy"));

                        // versionCode_packInfo holds the installed version code as text. For
                        // example, server version 12 against a stored "11" shows the dialog; 11
                        // against "11" does not.
                        installedVersion = LocalStorage.get("versionCode_packInfo");
                        int installedVersionCode = Integer.parseInt(installedVersion);
                        if (version > installedVersionCode) {
                            showUpdateDialog();
                        }
                        // get_info is requested only after home/index has answered, and only for a
                        // logged-in user.
                        String token = LocalStorage.get("phone_token");
                        if (token != null && !token.equals("")) {
                            mHandler.sendEmptyMessage(4);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                       LocalStorage.set("secret_mobile_idd",jsonObject.getString("mobile"));
                        LocalStorage.set("secret_name_na",jsonObject.getString("name"));
                        String credit_limit = jsonObject.getString("credit_limit");
                        can_borrow_amount = jsonObject.getString("can_borrow_amount");
                        // The labels change only for a non-empty amount, while v_status and
                        // is_apply_borrow are stored either way.
                        if (can_borrow_amount != null && !"".equals(can_borrow_amount)) {
                            remainingUndrawn.setText(can_borrow_amount);
                            undrawn.setText(credit_limit);
                        }
                        v_status = jsonObject.getString("v_status");
                        is_apply_borrow = jsonObject.getString("is_apply_borrow");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 888:
                    String text = (String) msg.obj;
                    if (text != null && !"".equals(text))
                        ToastUtils.showShort(getActivity(), text);
                    break;
                case 5:
                    new HttpView(getActivity(), mHandler, "home/index?", new ArrayList<NameValuePair>(), 2).getHttp();
                    break;
                case 404:
                    ToastUtils.showShort(getActivity(), "请求失败,网络异常");
            }
            return false;
        }
    });

    /**
     * 当有新版本时显示版本更新提示框
     */
    private void showUpdateDialog() {
        // Not cancelable, so back and outside taps cannot dismiss it. With only a positive button,
        // the update is the only choice offered.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("更新提示");
        builder.setMessage(update_msg);
        builder.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Any exception from the reflective steps is swallowed, so downloadApk runs
                // whether or not the dialog could be kept open.
                try {
                    //	阻止对话框关闭
                    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialog, false);
                    dialog.dismiss();
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);//隐藏按钮
                } catch (Exception e) {
                }
                downloadApk();
            }

        });
        builder.show();
    }

    /**
     * 下载新版本软件
     */
    private int downloadApk() {
        // Unregisters itself on the first completion broadcast, so install runs once.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                receiver = null;
                install(context);
            }
        };
        // Registered before the permission request, so it is in place before any download can
        // finish. If permission is refused, nothing is enqueued and the receiver stays registered
        // until onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    startDownload(download_url);
                }
            }
        });
        return 1;
    }

    public void install(Context context) {
        // Same folder and name as the destination set in startDownload.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "huafr.apk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.altebex.fenghuolun.fileprovider", file);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(installIntent);
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        }
    }

    private void startDownload(String url) {
        // Reached only from the permission callback, after WRITE_EXTERNAL_STORAGE is granted.
        dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        // install() opens this name, so an earlier download must not make the new one take another.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "huafr.apk").delete();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "huafr.apk");
        // Shows progress in a system notification and keeps the notification after the download
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");
        // enqueue returns the download's id. DownloadManager then downloads in the background and
        // broadcasts ACTION_DOWNLOAD_COMPLETE, which the receiver from downloadApk handles.
        enqueue = dm.enqueue(request);
    }
}
