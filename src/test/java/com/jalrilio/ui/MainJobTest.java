package com.jalrilio.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.utills.PrefUtils;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobTest extends JobTestBase {

    @Test
    public void subscriptionGateHoldsMainUntilPaid() throws Exception {
        MainActivity main = launch(MainActivity.class, signIn(ADMIN, ADMIN_PASSWORD));
        final ChossePlanListActivity plans = launch(ChossePlanListActivity.class, waitForStart(main, ChossePlanListActivity.class));
        assertTrue(main.isFinishing());
        final RecyclerView list = plans.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PaymentActivity payment = launch(PaymentActivity.class, waitForStart(plans, PaymentActivity.class));
        assertEquals("499.0", ((TextView) payment.findViewById(R.id.txtAmount)).getText().toString());
        payment.findViewById(R.id.btnMakePayment).performClick();
        Intent page = waitForStart(payment, WebViewActivityNew.class);
        assertTrue(page.getStringExtra("com.klozer.intent.extra.extra_url").matches(".*Default\\.aspx\\?PaymentId=TXN\\d+"));

        waitForStart(launch(MainActivity.class, new Intent(app, MainActivity.class)), PaymentActivity.class);

        backend.markPaid(DB_CON);
        MainActivity paid = launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PrefUtils.getCaseMiscDataTimeStamp(app).isEmpty();
            }
        });
        assertNull(shadowOf(paid).getNextStartedActivity());
        assertFalse(paid.isFinishing());
        TabLayout tabs = paid.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.txtTab)).getText());
        assertEquals("Case", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.txtTab)).getText());
        assertEquals("Tasks", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.txtTab)).getText());
    }
}
