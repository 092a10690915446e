/*
 * Robolectric tests of the borrowing flow against the server: the borrow screen's terms, amount
 * grid and fee preview, its network-failure toast, and the web page screen in fee mode (web_id 1)
 * and contract mode (web_id 2). Confirming an amount opens the contract page, or the
 * emergency-contact screen for the second user. Agreeing on the contract submits the loan, and the
 * remaining credit is then read back from the server with the login token. Fee figures follow the
 * server's rates: interest = amount × 0.0005 × 14 days, service fee = amount × 10%, paid out =
 * amount − fee.
 */
package com.altebex.fenghuolun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.view.MyGridView;
import com.altebex.fenghuolun.view.activity.BorrowMoneyActivity;
import com.altebex.fenghuolun.view.activity.EmergencyContactActivity;
import com.altebex.fenghuolun.view.activity.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Borrowing, the fee page and the contract. */
public class BorrowTest extends AppTest {

    /** Opens the borrow screen and waits for the fees of the amount it offers first. */
    private BorrowMoneyActivity borrow(String interestOfFirstAmount) throws InterruptedException {
        BorrowMoneyActivity borrow = Robolectric.buildActivity(BorrowMoneyActivity.class).setup().get();
        TextView interest = borrow.findViewById(R.id.interest_fee);
        // The apply_init reply already carries fees for the whole open amount (21.00 interest for
        // 3000). Only the text for 500, 500 × 0.0005 × 14 = 3.50, shows that the later fee reply
        // for the first offer has arrived.
        waitFor(() -> interest.getText().toString().equals(interestOfFirstAmount));
        return borrow;
    }

    private static WebViewActivity web(String webId, String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_id", webId).putExtra("borrow_amount_zong", amount);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void borrowFillsTermsAndGridAndConfirmsTheTappedAmount() throws Exception {
        startServer("1");
        login("13800000001");
        // User 1 has 3000 open, so the first offer is 500.
        BorrowMoneyActivity borrow = borrow("3.50元");
        MyGridView grid = borrow.findViewById(R.id.borrow_gridview);
        // Amounts go in steps of 500 up to the 3000 still open: 500, 1000, …, 3000, which is six
        // in all.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("14天", ((TextView) borrow.findViewById(R.id.borrow_days)).getText().toString());
        // After the bank name, only the last four digits of the card are shown.
        assertEquals("招商银行(尾号1234)", ((TextView) borrow.findViewById(R.id.bankcard_name)).getText().toString());

        // Position 1 is the second amount, 1000. Its fee reply gives 1000 × 0.0005 × 14 = 7.00
        // interest, 1000 × 10% = 100.00 service fee and 1000 − 100 = 900.00 paid out.
        grid.performItemClick(null, 1, 1);
        waitFor(() -> ((TextView) borrow.findViewById(R.id.interest_fee)).getText().toString().equals("7.00元"));
        assertEquals("100.00元", ((TextView) borrow.findViewById(R.id.manage_fee)).getText().toString());
        assertEquals("900.00元", ((TextView) borrow.findViewById(R.id.transferred_amount)).getText().toString());
        // A fresh view from the adapter shows which position it marks as selected, so after the
        // tap only item 1 is selected.
        TextView second = (TextView) grid.getAdapter().getView(1, null, grid);
        assertTrue(second.isSelected());
        assertFalse(((TextView) grid.getAdapter().getView(0, null, grid)).isSelected());

        borrow.findViewById(R.id.money_ok).performClick();
        Intent contract = nextStarted();
        assertEquals(WebViewActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("2", contract.getStringExtra("web_id"));
        assertEquals("1000", contract.getStringExtra("borrow_amount_zong"));
        // No toast means the confirm went through without a refusal.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        login("13800000002");
        // User 2 also starts at 500. That amount is carried to the emergency-contact screen, where
        // this user is sent instead of the contract.
        borrow("3.50元").findViewById(R.id.money_ok).performClick();
        Intent emergency = nextStarted();
        assertEquals(EmergencyContactActivity.class.getName(), emergency.getComponent().getClassName());
        assertEquals("500", emergency.getStringExtra("borrow_amount_zong"));
    }

    @Test
    public void borrowScreenToastsNetworkFailure() throws Exception {
        // No server is started, so every request fails.
        Robolectric.buildActivity(BorrowMoneyActivity.class).setup();
        waitFor(() -> {
            // Each poll moves the main looper's clock a second ahead and runs whatever fell due,
            // so work the screen posted with a delay gets to run before the toast is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "请求失败,网络异常".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void feePageShowsWithoutAgreeRow() {
        // The page URL is read from local storage, where the app keeps the URLs from the home
        // reply. No server is needed, since only the load is checked.
        LocalStorage.set("fee_mobile", API + "page/fee");
        WebViewActivity page = web("1", null);
        assertEquals(API + "page/fee", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("费率查询", ((TextView) page.findViewById(R.id.biaoti)).getText().toString());
        // The fee page has no agree row.
        assertFalse(shown(page.findViewById(R.id.pact_web)));
    }

    @Test
    public void agreeingToTheContractLowersWhatIsLeft() throws Exception {
        startServer("1");
        String token = login("13800000001");
        LocalStorage.set("contract_mobile", API + "page/contract");
        WebViewActivity contract = web("2", "5000");
        assertEquals(API + "page/contract", shadowOf((WebView) contract.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(shown(contract.findViewById(R.id.pact_web)));
        contract.findViewById(R.id.pact_ok).performClick();
        // 5000 is above user 1's 3000, so the loan is refused and the screen stays open.
        waitForToast("借款金额超出可借额度");
        assertFalse(contract.isFinishing());

        contract = web("2", "1000");
        contract.findViewById(R.id.pact_ok).performClick();
        waitForToast("借款申请已提交");
        assertTrue(contract.isFinishing());
        // The accepted 1000 comes off the 3000, leaving 3000 − 1000 = 2000, which is read from the
        // server directly with the login token.
        assertEquals("2000", api("user/get_info?token=" + token).getString("can_borrow_amount"));
    }
}
