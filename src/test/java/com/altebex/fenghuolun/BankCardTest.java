/*
 * Robolectric tests of the bank card result screen, which is opened with an authenticating_id
 * extra and filled from the server's card reply for whichever user logged in last. One test checks
 * a refused card: the refusal reason, the dial and rebind rows, and that rebind starts the bind
 * screen with the same id. It then logs in as a verified user on a fresh screen. The other test
 * checks that the online-service button and the dial row both start a dial intent for the service
 * number.
 */
package com.altebex.fenghuolun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.view.activity.BankCardActivity;
import com.altebex.fenghuolun.view.activity.BankCardOkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The bank card screen and the service calls. */
public class BankCardTest extends AppTest {

    private static BankCardOkActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardOkActivity.class)
                .putExtra("authenticating_id", "42");
        // setup() takes the screen through create, start and resume, but the card fields fill in
        // later, which is why callers poll with waitFor.
        return Robolectric.buildActivity(BankCardOkActivity.class, intent).setup().get();
    }

    private static String text(BankCardOkActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void refusedCardShowsReasonAndRebind() throws Exception {
        startServer("1");
        login("13800000002");
        // Storing the service number before opening goes with the dial row being shown below; the
        // second test opens without it and expects the row hidden.
        LocalStorage.set("tel_mobile", "4008001234");
        BankCardOkActivity screen = open();
        waitFor(() -> text(screen, R.id.bank_card_ok_name).equals("建设银行"));
        assertEquals("李四|6217000000005678", text(screen, R.id.bank_card_ok_enter));
        assertEquals("2026-11-02添加", text(screen, R.id.bank_card_ok_time));
        assertEquals("银行卡户名与身份证不符", text(screen, R.id.bank_card_fail));
        // textView3 shows the authenticating_id extra that open() passes.
        assertEquals("42", text(screen, R.id.textView3));
        assertTrue(shown(screen.findViewById(R.id.bank_card_ok_dh)));
        assertTrue(shown(screen.findViewById(R.id.bank_card_ok_liji)));
        screen.findViewById(R.id.bank_card_ok_liji).performClick();
        Intent rebind = nextStarted();
        assertEquals(BankCardActivity.class.getName(), rebind.getComponent().getClassName());
        assertEquals("42", rebind.getStringExtra("authenticating_id"));

        login("13800000001");
        BankCardOkActivity verified = open();
        // Waiting on a different bank name makes sure the fields come from the new user's reply,
        // not the first user's.
        waitFor(() -> text(verified, R.id.bank_card_ok_name).equals("招商银行"));
        assertFalse(shown(verified.findViewById(R.id.bank_card_ok_liji)));
        assertEquals("", text(verified, R.id.bank_card_fail));
    }

    @Test
    public void bothCallButtonsDialTheServiceNumber() throws Exception {
        startServer("1");
        BankCardOkActivity screen = open();
        assertFalse(shown(screen.findViewById(R.id.bank_card_ok_dh)));
        screen.findViewById(R.id.zaixian_kefu).performClick();
        // tel_mobile starts unset in this test and is stored after the click; the dial intent is
        // checked only once the number is there.
        waitFor(() -> LocalStorage.get("tel_mobile").equals("4008001234"));
        Intent online = nextStarted();
        assertEquals(Intent.ACTION_DIAL, online.getAction());
        assertEquals("tel:4008001234", online.getDataString());

        // performClick fires even though this row is hidden, and the number is stored by now, so
        // it dials the same service number.
        screen.findViewById(R.id.bank_card_ok_dh).performClick();
        Intent phone = nextStarted();
        assertEquals(Intent.ACTION_DIAL, phone.getAction());
        assertEquals("tel:4008001234", phone.getDataString());
    }
}
