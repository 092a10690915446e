package com.altebex.fenghuolun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.altebex.fenghuolun.utils.LocalStorage;
import com.altebex.fenghuolun.view.activity.MainActivity;
import com.altebex.fenghuolun.view.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.altebex.fenghuolun");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void startOpensHomeTabWithTheUsersCredit() throws Exception {
        startServer("1");
        login("13800000001");
        MainActivity main = launch();
        assertEquals("1", LocalStorage.get("versionCode_packInfo"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomePageFragment);
        TextView remaining = main.findViewById(R.id.remaining_undrawn);
        waitFor(() -> remaining.getText().toString().equals("3000"));
        assertEquals("5000", ((TextView) main.findViewById(R.id.undrawn)).getText().toString());
        assertEquals(API + "page/fee", LocalStorage.get("fee_mobile"));
    }
}
