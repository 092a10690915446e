/*
 * Robolectric tests of the main screen as started from the launch intent: the home tab filled for
 * a logged-in user, tab switching, the double back press, failure toasts, the update offered when
 * the server reports a newer version, and where each home button leads for users in different
 * standings. launch() builds a new main screen on each call. launchAs() logs in first and waits
 * until the credit field leaves its "--" placeholder, the sign that the user's data has arrived.
 * Started activities are read one at a time with nextStarted().
 */
package com.altebex.fenghuolun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.view.activity.ApproveActivity;
import com.altebex.fenghuolun.view.activity.BorrowMoneyActivity;
import com.altebex.fenghuolun.view.activity.EnterActivity;
import com.altebex.fenghuolun.view.activity.MainActivity;
import com.altebex.fenghuolun.view.activity.WebViewActivity;
import com.altebex.fenghuolun.view.fragment.AccountFragment;
import com.altebex.fenghuolun.view.fragment.HomePageFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, tabs, back, home data, update and the home buttons. */
public class MainActivityTest extends AppTest {

    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.altebex.fenghuolun");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Launches the app for the user and waits until the home tab shows their credit. */
    private MainActivity launchAs(String mobile) throws Exception {
        login(mobile);
        MainActivity main = launch();
        TextView remaining = main.findViewById(R.id.remaining_undrawn);
        waitFor(() -> !remaining.getText().toString().equals("--"));
        return main;
    }

    @Test
    public void startOpensHomeTabWithTheUsersCredit() throws Exception {
        startServer("1");
        MainActivity main = launchAs("13800000001");
        // The "1" passed to startServer is the version stored here, and the last line checks that
        // no update dialog follows.
        assertEquals("1", LocalStorage.get("versionCode_packInfo"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomePageFragment);
        assertEquals("3000", ((TextView) main.findViewById(R.id.remaining_undrawn)).getText().toString());
        assertEquals("5000", ((TextView) main.findViewById(R.id.undrawn)).getText().toString());
        // The service number and page URLs are saved from the server's home reply; the other
        // screens read them from local storage.
        assertEquals("4008001234", LocalStorage.get("tel_mobile"));
        assertEquals(API + "page/fee", LocalStorage.get("fee_mobile"));
        assertEquals(API + "page/contract", LocalStorage.get("contract_mobile"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tabsSwapHomeAndAccount() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ma_wo).performClick();
        // Fragment commits run later on the main looper, so idle() lets the switch finish before
        // the fragment is looked up.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof AccountFragment);
        main.findViewById(R.id.rbChat).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomePageFragment);
    }

    @Test
    public void backToastsFirstAndAgainAfterTwoSeconds() throws Exception {
        MainActivity main = launch();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping past the two-second window makes the next press count as a first press again,
        // so it toasts instead of exiting.
        Thread.sleep(2100);
        // Resetting clears the first toast, so the next assertion can only pass on a new one.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void serverMessageAndNetworkFailureToast() throws Exception {
        // No server is running yet, so the request fails with the network toast.
        launch();
        waitForToast("请求失败,网络异常");
        startServer("1");
        // The server never issued this token, so it refuses with its log-in message, which the app
        // shows as a toast.
        LocalStorage.set("phone_token", "expired");
        launch();
        waitForToast("请先登录");
    }

    @Test
    public void newerVersionDownloadsAndInstallsTheUpdate() throws Exception {
        startServer("2");
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted beforehand, because the update is written to the
        // public Download folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public Download folder lies in the external storage (the provider's root).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // An earlier update's file, which would make the new download take another name.
        File old = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "huafr.apk");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        // The server reports version 2 here, and unlike in the start test the launch ends in an
        // update dialog.
        launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Accepting the dialog queues the download, and idle() runs what the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(API + "apk/huafr.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // Accepting also deleted the earlier file.
        assertFalse(old.exists());
        // The completion broadcast is what triggers the install.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent install = nextStarted();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install goes through the app's file provider as a content URI, not a file path.
        assertEquals("com.altebex.fenghuolun.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("huafr.apk"));
        // The broadcast starts exactly one activity.
        assertNull(nextStarted());
    }

    @Test
    public void homeButtonsLoggedOutOpenLoginAndFeePage() throws Exception {
        MainActivity main = launch();
        // When logged out, the approve, borrow and repay buttons all start the login screen.
        for (int id : new int[]{R.id.approve_ok, R.id.borrow_money_ok, R.id.huankuan}) {
            main.findViewById(id).performClick();
            assertEquals(EnterActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The fee query needs no login and opens the web page screen in fee mode.
        main.findViewById(R.id.chaxun).performClick();
        Intent fee = nextStarted();
        assertEquals(WebViewActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals("1", fee.getStringExtra("web_id"));
    }

    @Test
    public void borrowButtonFollowsTheUsersStanding() throws Exception {
        startServer("1");
        // User 1 goes straight to the borrow screen.
        launchAs("13800000001").findViewById(R.id.borrow_money_ok).performClick();
        assertEquals(BorrowMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());

        launchAs("13800000003").findViewById(R.id.borrow_money_ok).performClick();
        // These are the same words the server gives apply_init when less than 500 is left.
        assertEquals("您的额度已用完，请先还款。", ShadowToast.getTextOfLatestToast());
        launchAs("13800000005").findViewById(R.id.borrow_money_ok).performClick();
        assertEquals("借款申请失败，如有疑问请联系客服！", ShadowToast.getTextOfLatestToast());

        // An unverified user is told to verify and sent to the approval screen, and the repay
        // button sends them there too.
        MainActivity unverified = launchAs("13800000004");
        unverified.findViewById(R.id.borrow_money_ok).performClick();
        assertEquals("您尚未完成认证，请先认证", ShadowToast.getTextOfLatestToast());
        assertEquals(ApproveActivity.class.getName(), nextStarted().getComponent().getClassName());
        unverified.findViewById(R.id.huankuan).performClick();
        assertEquals(ApproveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
