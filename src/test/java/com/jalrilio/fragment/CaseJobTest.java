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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.db.TblCase;
import com.jalrilio.objects.SpinnerItem;
import com.jalrilio.ui.AddNewCaseActivity;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.MainActivity;

import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseJobTest extends JobTestBase {

    /** Posts an operation to the stand-in's tenant service as another device of the practice would. */
    private JsonObject post(String op, JsonObject q) throws Exception {
        q.addProperty("DBCon", DB_CON);
        int port = Uri.parse(app.getString(R.string.master_service_url)).getPort();
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/Service/" + op).openConnection();
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write(q.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        return new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Adds a case of the admin's on the stand-in and returns its CaseId. */
    private int addCaseOnServer(String number, String category, String district, int caseTypeId) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", 1);
        q.addProperty("CaseNo", number);
        q.addProperty("CaseTypeId", caseTypeId);
        q.addProperty("Category", category);
        q.addProperty("DairyNumber", "D-" + number.length());
        q.addProperty("District", district);
        q.addProperty("ListTypeId", 2);
        q.addProperty("MainCase", "");
        q.addProperty("PetitionerOrRespondent", "Respondent");
        JsonObject r = post("AddCase", q);
        assertEquals("Success", r.get("Status").getAsString());
        return r.get("CaseId").getAsInt();
    }

    /** The stand-in's copy of a case, as its sync sends it to the admin. */
    private JsonObject serverCase(int caseId) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", 1);
        q.addProperty("TimeStamp", "");
        for (com.google.gson.JsonElement e : post("GetCaseListingForApp", q).getAsJsonArray("AllCaseInfo"))
            if (e.getAsJsonObject().get("CaseId").getAsInt() == caseId) return e.getAsJsonObject();
        return null;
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

    /** Opens the case listed first in Main's Case tab, as a tap does. */
    private CaseDetailListingActivity openFirstCase(MainActivity main) throws Exception {
        RecyclerView list = caseTab(main);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CaseDetailListingActivity host = launch(CaseDetailListingActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Taps the Edit action the shown tab puts in the case screen's toolbar. */
    private static void tapEdit(CaseDetailListingActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.MenuItem edit = ((android.support.v7.widget.Toolbar) host.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit);
        assertTrue(edit.isVisible());
        android.support.v4.view.MenuItemCompat.getActionView(edit).findViewById(R.id.edit).performClick();
    }

    private static String field(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private static void fill(Fragment tab, int id, String text) {
        ((EditText) tab.getView().findViewById(id)).setText(text);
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
            ids.put("CWP " + (100 + i) + "/2024", addCaseOnServer("CWP " + (100 + i) + "/2024", "Category " + i, "District " + i, 1));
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

    @Test
    public void onlyTypes3And4MayStartANewCase() throws Exception {
        backend.markPaid(DB_CON);
        MainActivity main = main("neha.singh@mehra-associates.example", "Neha@2024", 0);
        menuButton(main, "New Case").performClick();
        assertEquals(main.getString(R.string.not_authorize_case), snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static String selected(Fragment tab, int spinner) {
        return ((SpinnerItem) ((Spinner) tab.getView().findViewById(spinner)).getSelectedItem()).getmName();
    }

    @Test
    public void caseDetailsShowTheCaseAndSaveAnEdit() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CRL.A 77/2023", "Criminal", "Saket", 4);
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        Fragment tab = shown(host);
        assertEquals("CRL.A 77/2023", field(tab, R.id.edtCaseNo));
        assertEquals("Saket", field(tab, R.id.edtDistrictName));
        assertEquals("Criminal", field(tab, R.id.edtCategory));
        assertEquals("Bail Application", selected(tab, R.id.spinnerCaseType));
        assertEquals("Regular Hearing", selected(tab, R.id.spinnerListTypeId));
        assertTrue(((RadioButton) tab.getView().findViewById(R.id.btnRespondent)).isChecked());
        assertFalse(tab.getView().findViewById(R.id.edtCategory).isEnabled());

        tapEdit(host);
        fill(tab, R.id.edtDistrictName, "Tis Hazari");
        fill(tab, R.id.edtCategory, "Criminal appeal");
        ((Spinner) tab.getView().findViewById(R.id.spinnerStatus)).setSelection(2);
        tab.getView().findViewById(R.id.txtSave).performClick();
        waitForSnackbar(host, "Case updated successfully.");
        JsonObject saved = serverCase(caseId);
        assertEquals("Tis Hazari", saved.get("District").getAsString());
        assertEquals("Criminal appeal", saved.get("Category").getAsString());
        assertEquals(3, saved.get("StatusId").getAsInt());
        assertEquals(1, rows("CaseId=? AND District=? AND StatusId=3", String.valueOf(caseId), "Tis Hazari"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(host.isFinishing());
    }

    @Test
    public void caseDetailsRefuseAnEmptyRequiredField() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CRL.A 78/2023", "Criminal", "Saket", 2);
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        Fragment tab = shown(host);
        tapEdit(host);
        String[][] checks = {{"CaseNo", "Please enter case number."}, {"DiaryNo", "Please enter diary number."},
                {"DistrictName", "Please enter district name."}, {"Category", "Please enter category."}};
        for (String[] check : checks) {
            int id = host.getResources().getIdentifier("edt" + check[0], "id", host.getPackageName());
            String before = field(tab, id);
            fill(tab, id, "");
            tab.getView().findViewById(R.id.txtSave).performClick();
            assertEquals(check[1], snackbar(host));
            fill(tab, id, before);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals("Saket", serverCase(caseId).get("District").getAsString());
        assertFalse(host.isFinishing());
    }
}
