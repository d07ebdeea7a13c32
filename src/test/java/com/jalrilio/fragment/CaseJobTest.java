package com.jalrilio.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.db.TblCase;
import com.jalrilio.ui.AddNewCaseActivity;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.MainActivity;

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseJobTest extends JobTestBase {

    /** Posts AddCase to the stand-in as another device of the practice would, and returns the CaseId. */
    private int addCaseOnServer(String number, String category, String district) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("DBCon", DB_CON);
        q.addProperty("UserId", 1);
        q.addProperty("CaseNo", number);
        q.addProperty("CaseTypeId", 1);
        q.addProperty("Category", category);
        q.addProperty("DairyNumber", "D-" + number.hashCode() % 1000);
        q.addProperty("District", district);
        q.addProperty("ListTypeId", 2);
        q.addProperty("MainCase", "");
        q.addProperty("PetitionerOrRespondent", "Petition");
        int port = Uri.parse(app.getString(R.string.master_service_url)).getPort();
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Service/AddCase").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        OutputStream out = http.getOutputStream();
        out.write(q.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        JsonObject r = new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("Success", r.get("Status").getAsString());
        return r.get("CaseId").getAsInt();
    }

    private int rows(String where, String... args) {
        Cursor c = app.getContentResolver().query(TblCase.BASE_CONTENT_URI, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Signs in, opens Main and waits until its sync has stored this many cases. */
    private MainActivity main(String email, String password, final int cases) throws Exception {
        MainActivity main = launch(MainActivity.class, signIn(email, password));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(null) == cases;
            }
        });
        return main;
    }

    /** The fragment shown in the host's container. */
    private static Fragment shown(AppCompatActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.pager);
    }

    /** Main's Case tab, laid out as on a small screen, once it lists at least one case. */
    private RecyclerView caseTab(MainActivity main) throws Exception {
        MainActivity.mTabLayout.getTabAt(1).select();
        final RecyclerView list = (RecyclerView) shown(main).getView().findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        layout(list);
        return list;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 400);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The button of Main's floating menu with this label. */
    private static View menuButton(MainActivity main, String label) {
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.fab);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View v = menu.getChildAt(i);
            if (v instanceof FloatingActionButton && label.equals(((FloatingActionButton) v).getLabelText())) return v;
        }
        throw new AssertionError("no menu button " + label);
    }

    @Test
    public void caseTabListsTenAtATimeAndOpensTheTappedCase() throws Exception {
        backend.markPaid(DB_CON);
        Map<String, Integer> ids = new HashMap<String, Integer>();
        for (int i = 1; i <= 12; i++)
            ids.put("CWP " + (100 + i) + "/2024", addCaseOnServer("CWP " + (100 + i) + "/2024", "Category " + i, "District " + i));
        MainActivity main = main(ADMIN, ADMIN_PASSWORD, 12);
        RecyclerView list = caseTab(main);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        layout(list);
        list.scrollBy(0, 5000);
        assertEquals(12, list.getAdapter().getItemCount());
        layout(list);
        String number = text(list, 11, R.id.txtCaseNo);
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CaseDetailListingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(number, open.getStringExtra("com.klozer.intent.extra.CaseNumber"));
        assertEquals(ids.get(number), (Integer) open.getIntExtra("com.klozer.intent.extra.CaseId", 0));
        assertEquals("", open.getStringExtra("com.klozer.intent.extra.PartyIds"));
        assertTrue(open.getBooleanExtra("com.klozer.intent.extra.IsResponsible", false));
    }

    @Test
    public void newCaseIsSavedSyncedAndListed() throws Exception {
        backend.markPaid(DB_CON);
        MainActivity main = main(ADMIN, ADMIN_PASSWORD, 0);
        menuButton(main, "New Case").performClick();
        final AddNewCaseActivity add = launch(AddNewCaseActivity.class, waitForStart(main, AddNewCaseActivity.class));
        ((EditText) add.findViewById(R.id.edtCaseNo)).setText("CWP 1021/2024");
        ((EditText) add.findViewById(R.id.edtCategory)).setText("Service matter");
        ((EditText) add.findViewById(R.id.edtDiaryNo)).setText("D-4471");
        ((EditText) add.findViewById(R.id.edtDistrictName)).setText("New Delhi");
        add.findViewById(R.id.txtSave).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals(1, rows("CaseNumber=? AND Category=? AND DiaryNumber=? AND District=?", "CWP 1021/2024", "Service matter", "D-4471", "New Delhi"));
        RecyclerView list = caseTab(main);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Case Number: CWP 1021/2024", text(list, 0, R.id.txtCaseNumber));
        assertEquals("Category: Service matter", text(list, 0, R.id.txtCategory));
        assertEquals("District: New Delhi", text(list, 0, R.id.txtDistrict));
    }
}
