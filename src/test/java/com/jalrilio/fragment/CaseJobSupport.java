package com.jalrilio.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.db.TblCase;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.MainActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the case job tests: cases made through the stand-in's own operations and the app's screens. */
public abstract class CaseJobSupport extends JobTestBase {

    /** Posts an operation to the stand-in's tenant service as another device of the practice would. */
    protected JsonObject post(String op, JsonObject q) throws Exception {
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
    protected int addCaseOnServer(String number, String category, String district, int caseTypeId) throws Exception {
        return addCaseOnServer(number, category, district, caseTypeId, "");
    }

    /** Adds a case of the admin's with these clients (party ids, comma list) on the stand-in. */
    protected int addCaseOnServer(String number, String category, String district, int caseTypeId, String partyIds) throws Exception {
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
        q.addProperty("PartyIds", partyIds);
        JsonObject r = post("AddCase", q);
        assertEquals("Success", r.get("Status").getAsString());
        return r.get("CaseId").getAsInt();
    }

    /** The stand-in's copy of a case, as the sync step op (GetCaseListingForApp, GetCaseMiscData) sends it to the admin. */
    protected JsonObject serverCase(int caseId, String op) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("UserId", 1);
        q.addProperty("TimeStamp", "");
        for (JsonElement e : post(op, q).getAsJsonArray("AllCaseInfo"))
            if (e.getAsJsonObject().get("CaseId").getAsInt() == caseId) return e.getAsJsonObject();
        return null;
    }

    protected int rows(String where, String... args) {
        Cursor c = app.getContentResolver().query(TblCase.BASE_CONTENT_URI, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Signs in, opens Main and waits until its sync has stored this many cases. */
    protected MainActivity main(String email, String password, final int cases) throws Exception {
        MainActivity main = launch(MainActivity.class, signIn(email, password));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(null) == cases;
            }
        });
        return main;
    }

    /** The fragment shown in the host's container. */
    protected static Fragment shown(AppCompatActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.pager);
    }

    /** Main's Case tab, laid out as on a small screen, once it lists at least one case. */
    protected RecyclerView caseTab(MainActivity main) throws Exception {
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

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 400);
    }

    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Opens the case listed first in Main's Case tab, as a tap does. */
    protected CaseDetailListingActivity openFirstCase(MainActivity main) throws Exception {
        RecyclerView list = caseTab(main);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CaseDetailListingActivity host = launch(CaseDetailListingActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Selects a tab of the case screen (0 Case Detail, 1 Client Detail, 2 Team, 6 FIR, 7 Complaint). */
    protected static void tab(CaseDetailListingActivity host, int index) {
        ((TabLayout) host.findViewById(R.id.tabLayout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Edit action the shown tab puts in the case screen's toolbar. */
    protected static MenuItem editAction(CaseDetailListingActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) host.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit);
    }

    /** Taps the Edit action. */
    protected static void tapEdit(CaseDetailListingActivity host) {
        MenuItem edit = editAction(host);
        assertTrue(edit.isVisible());
        MenuItemCompat.getActionView(edit).findViewById(R.id.edit).performClick();
    }

    protected static String field(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    protected static void fill(Fragment tab, int id, String text) {
        ((EditText) tab.getView().findViewById(id)).setText(text);
    }

    /** The button of Main's floating menu with this label. */
    protected static View menuButton(MainActivity main, String label) {
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.fab);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View v = menu.getChildAt(i);
            if (v instanceof FloatingActionButton && label.equals(((FloatingActionButton) v).getLabelText())) return v;
        }
        throw new AssertionError("no menu button " + label);
    }
}
