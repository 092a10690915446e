/*
 * Runs the account tab: it shows a sign-in entry to visitors, or the user's phone number and name
 * once logged in, plus rows that open other screens. On every start it reads the stored phone
 * token. Without one it shows the sign-in entry; with one it posts message 3 to mHandler, which
 * requests user/get_info and receives the reply as message 2. The reply's mobile and name are
 * shown and saved to LocalStorage for other screens. Clicks reach onViewClicked through the
 * binding, which branches on the view id.
 */
package com.altebex.fenghuolun.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altebex.fenghuolun.R;
import com.altebex.fenghuolun.utils.HttpView;
import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.utils.ToastUtils;
import com.altebex.fenghuolun.view.activity.AboutUsActivity;
import com.altebex.fenghuolun.view.activity.ApproveActivity;
import com.altebex.fenghuolun.view.activity.ContactUsActivity;
import com.altebex.fenghuolun.view.activity.EnterActivity;
import com.altebex.fenghuolun.view.activity.InstallActivity;
import com.altebex.fenghuolun.view.activity.WebViewActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment {

    @BindView(R.id.nav_my_rz)
    TextView navMyRz;

    @BindView(R.id.nav_my_dr)
    TextView navMyDr;
    @BindView(R.id.nav_my_tel)
    TextView navMyTel;
    @BindView(R.id.my_approve)
    LinearLayout myApprove;

    @BindView(R.id.my_feilvchaxun)
    LinearLayout myfeilvchaxun;

    @BindView(R.id.my_guanyu)
    LinearLayout myGuanyu;
    @BindView(R.id.my_lianxi)
    LinearLayout myLianxi;
    @BindView(R.id.my_sezhi)
    LinearLayout mySezhi;

    /**
     * Hold the last mobile and name parsed from a get_info reply; both are null until a reply
     * arrives.
     */
    String mobile;
    String name;
    /**
     * Copy of the stored token, read again on each start and on each tap of my_approve.
     */
    String phone_t;

    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_account, null);
        // Binds the annotated fields and the click method. They stay null until this runs, and
        // onStart relies on onCreateView having run first.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        phone_t = LocalStorage.get("phone_token");

       // Null and empty both count as logged out, so the sign-in entry replaces the number and
       // name.
       if(phone_t == null || phone_t.equals("")){

           navMyRz.setVisibility(View.VISIBLE);
           navMyTel.setVisibility(View.GONE);
           navMyDr.setVisibility(View.GONE);
       }else {
           // The request is made only when the handler processes message 3, after onStart returns.
           // The views keep their previous state until message 2 arrives.
           mHandler.sendEmptyMessage(3);
       }

        super.onStart();
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Returning false lets the
     * Handler's own handleMessage run as well, which does nothing here.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // The final argument 2 matches the case below that parses this reply.
                    new HttpView(getActivity(), mHandler, "user/get_info?", new ArrayList<NameValuePair>(), 2).getHttp();
                    break;
                case 2:
                    try {
                        // String.valueOf turns a null obj into "null", which is not a JSON object,
                        // so parsing fails and control lands in the catch.
                        JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                        mobile = jsonObject.getString("mobile");
                        name = jsonObject.getString("name");
                        // Stored before the check below, so an empty mobile still overwrites the
                        // saved values.
                        LocalStorage.set("secret_mobile_idd",mobile);
                        LocalStorage.set("secret_name_na", name);
                        // With an empty mobile the views keep whatever visibility onStart set.
                        if (mobile != null && !"".equals(mobile)) {
                            navMyRz.setVisibility(View.GONE);
                            navMyTel.setVisibility(View.VISIBLE);
                            navMyDr.setVisibility(View.VISIBLE);
                            navMyTel.setText(mobile);
                            navMyDr.setText(name);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // 888 carries text to show as a toast; 404 shows a fixed network-failure toast.
                case 888:
                    String text = (String) msg.obj;
                    ToastUtils.showShort(getActivity(), text);
                    break;
                case 404:
                    ToastUtils.showShort(getActivity(), "请求失败,网络异常");
            }
            return false;
        }
    });

    @OnClick({R.id.nav_my_rz, R.id.my_approve, R.id.my_feilvchaxun, R.id.my_guanyu, R.id.my_lianxi, R.id.my_sezhi})
    public void onViewClicked(View view) {
        // Each branch starts another screen. Only my_approve depends on login: users without a
        // token go to EnterActivity instead of ApproveActivity.
        switch (view.getId()) {
            case R.id.nav_my_rz:
                startActivity(new Intent(getActivity(), EnterActivity.class));
                break;
            case R.id.my_approve:
                phone_t = LocalStorage.get("phone_token");
                if(phone_t !=null && !"".equals(phone_t)){
                    startActivity(new Intent(getActivity(), ApproveActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), EnterActivity.class));
                }
                break;
            case R.id.my_feilvchaxun:
                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                // Passes web_id "1", the same value HomePageFragment sends from its chaxun entry.
                intent.putExtra("web_id","1");
                startActivity(intent);
                break;

            case R.id.my_guanyu:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.my_lianxi:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
            case R.id.my_sezhi:
                startActivity(new Intent(getActivity(), InstallActivity.class));
                break;
        }
    }
}
