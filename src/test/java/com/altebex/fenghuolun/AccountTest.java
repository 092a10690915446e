/*
 * Drives the account tab, login, password reset and settings under Robolectric, checking which
 * screen each click starts, which toasts appear and what LocalStorage holds. Tests needing replies
 * start the server process first and then poll with waitFor, as HttpView answers from its own
 * thread and the handler runs only when the main looper does.
 */
package com.altebex.fenghuolun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.view.activity.AboutUsActivity;
import com.altebex.fenghuolun.view.activity.ApproveActivity;
import com.altebex.fenghuolun.view.activity.ChangePasswordActivity;
import com.altebex.fenghuolun.view.activity.ContactUsActivity;
import com.altebex.fenghuolun.view.activity.EnterActivity;
import com.altebex.fenghuolun.view.activity.ForgetPassActivity;
import com.altebex.fenghuolun.view.activity.InstallActivity;
import com.altebex.fenghuolun.view.activity.MainActivity;
import com.altebex.fenghuolun.view.activity.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account tab, login, forgotten password and settings. */
public class AccountTest extends AppTest {

    /**
     * Starts MainActivity and switches to the account tab; idle runs the queued work of the switch
     * before the test reads any view.
     */
    private static MainActivity accountTab() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.ma_wo).performClick();
        idle();
        return main;
    }

    /**
     * The name of the activity the click started; if it started none, getComponent fails on null.
     */
    private static String clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle(); // also lets the debounced buttons take the next click
    }

    /**
     * No server and no token: the tab shows the login row and hides the mobile, and the login row
     * and approve both lead to EnterActivity.
     */
    @Test
    public void accountTabLoggedOutPromptsLoginAndRowsOpenTheirScreens() {
        MainActivity main = accountTab();
        assertTrue(shown(main.findViewById(R.id.nav_my_rz)));
        assertFalse(shown(main.findViewById(R.id.nav_my_tel)));
        assertEquals(EnterActivity.class.getName(), clicked(main, R.id.nav_my_rz));
        assertEquals(EnterActivity.class.getName(), clicked(main, R.id.my_approve));
        assertEquals(WebViewActivity.class.getName(), clicked(main, R.id.my_feilvchaxun));
        assertEquals(AboutUsActivity.class.getName(), clicked(main, R.id.my_guanyu));
        assertEquals(ContactUsActivity.class.getName(), clicked(main, R.id.my_lianxi));
        assertEquals(InstallActivity.class.getName(), clicked(main, R.id.my_sezhi));
    }

    /**
     * With a stored token the tab shows the user's mobile and name once fetched, and approve leads
     * to ApproveActivity instead of login.
     */
    @Test
    public void accountTabLoggedInShowsMobileAndName() throws Exception {
        startServer("1");
        login("13800000002");
        MainActivity main = accountTab();
        TextView tel = main.findViewById(R.id.nav_my_tel);
        // The mobile shows only after the reply, so this polls rather than asserts at once.
        waitFor(() -> shown(tel));
        assertEquals("13800000002", tel.getText().toString());
        assertEquals("李四", ((TextView) main.findViewById(R.id.nav_my_dr)).getText().toString());
        assertFalse(shown(main.findViewById(R.id.nav_my_rz)));
        assertEquals(ApproveActivity.class.getName(), clicked(main, R.id.my_approve));
    }

    @Test
    public void loginStoresTokenAndHomeShowsTheUsersFigures() throws Exception {
        startServer("1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Home exists but is stopped while login runs, as when login is opened from it.
        home.pause().stop();
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Both fields are empty, so the toast appears at once with no request.
        enter.findViewById(R.id.enter_login).performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        type(enter, R.id.enter_mobile, "13800000001");
        type(enter, R.id.enter_password, "wrong");
        enter.findViewById(R.id.enter_login).performClick();
        // The wrong password does reach the server; its msg comes back through 888.
        waitForToast("手机号或密码错误");
        type(enter, R.id.enter_password, "123456");
        enter.findViewById(R.id.enter_login).performClick();
        waitFor(enter::isFinishing);
        // isFinishing means the success branch ran, so the token is stored by now.
        assertFalse(LocalStorage.get("phone_token").isEmpty());
        assertEquals(ForgetPassActivity.class.getName(), clicked(enter, R.id.enter_forget));
        // MainActivity's chain (message 5) reloads the user's data while it is in the background.
        waitFor(() -> serverLog.contains("GET /user/get_info"));

        // Coming back to the front, home shows the figures fetched while it was stopped; 3000 is
        // the value the server gives this user.
        home.restart().resume();
        TextView remaining = home.get().findViewById(R.id.remaining_undrawn);
        waitFor(() -> remaining.getText().toString().equals("3000"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
        startServer("1");
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        forget.findViewById(R.id.for_register_validcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.for_register_mobile, "13800000002");
        forget.findViewById(R.id.for_register_validcode).performClick();
        waitForToast("验证码已发送");
        // The server prints each code it sends; the last six characters of that line are the code.
        String sms = serverLog.stream().filter(line -> line.startsWith("SMS to 13800000002")).findFirst().get();
        String code = sms.substring(sms.length() - 6);

        // Code and passwords are still blank here.
        forget.findViewById(R.id.for_register_ok).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.for_register_valid, code);
        type(forget, R.id.for_register_password, "654321");
        type(forget, R.id.for_ok_password, "654322");
        forget.findViewById(R.id.for_register_ok).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.for_ok_password, "654321");
        forget.findViewById(R.id.for_register_ok).performClick();
        waitFor(forget::isFinishing);
        // Logging in straight at the server with the new password proves the reset.
        assertFalse(api("user/login?mobile=13800000002&password=654321").getString("phone_token").isEmpty());
    }

    @Test
    public void settingsReadTheTokenAtEachClickAndLogOut() throws Exception {
        // No server here: these clicks only read the stored token.
        InstallActivity settings = Robolectric.buildActivity(InstallActivity.class).setup().get();
        assertEquals(EnterActivity.class.getName(), clicked(settings, R.id.install_pass));
        assertEquals(EnterActivity.class.getName(), clicked(settings, R.id.install_gx));

        // The token is set after the screen opened, so this click proves it is read at click time.
        LocalStorage.set("phone_token", "token-from-a-login");
        assertEquals(ChangePasswordActivity.class.getName(), clicked(settings, R.id.install_pass));
        settings.findViewById(R.id.install_gx).performClick();
        // With a token, install_gx opens a confirm popup instead of a screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.submit).performClick();
        // At 1.9 s after confirming the token is still stored, so logging out waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("token-from-a-login", LocalStorage.get("phone_token"));
        // Another 0.1 s, 2 s in all, lets the delayed logout run: token removed, toast shown,
        // popup and screen closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", LocalStorage.get("phone_token"));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertTrue(settings.isFinishing());
    }
}
