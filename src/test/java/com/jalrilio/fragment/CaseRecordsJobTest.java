package com.jalrilio.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.db.TblCase;
import com.jalrilio.ui.AddNewListingActivity;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.MainActivity;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record tabs of a case's screen: list, add, edit and open the attached file. */
public class CaseRecordsJobTest extends JobTestBase {

    private CaseDetailListingActivity host;
    private int caseId;
    private Intent request;

    @Test
    public void listingTabAddsEditsAndOpensItsDocument() throws Exception {
        openCaseTab(8);
        AddNewListingActivity form = openForm(R.id.fab, AddNewListingActivity.class);
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerListType)).getAdapter() != null);
        pickDate(form, R.id.edtHearingDate);
        ((EditText) form.findViewById(R.id.edtSrNo)).setText("12");
        ((EditText) form.findViewById(R.id.edtBench)).setText("Court 4");
        attach(form, "cause-list.png");
        save(form);
        RecyclerView list = waitForRows(1);
        String hearing = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(new Date());
        assertTrue(rowText(list, 0), rowText(list, 0).matches("Hearing Date: " + hearing + " .*\\|List Type: Admission\\|\\d+_cause-list.png\\|View\\|"));

        AddNewListingActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddNewListingActivity.class);
        Spinner type = edit.findViewById(R.id.spinnerListType);
        waitFor(() -> type.getAdapter() != null);
        assertEquals("Court 4", ((EditText) edit.findViewById(R.id.edtBench)).getText().toString());
        type.setSelection(2);
        save(edit);
        waitFor(() -> rowText(list, 0).contains("List Type: Final Hearing"));
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.btnView).performClick();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), viewer.getComponent().getClassName());
        String url = viewer.getStringArrayListExtra("com.klozer.intent.extra.extra_images").get(0);
        assertTrue(url, url.matches(".*/JLD/CaseListDocument/\\d+_cause-list.png"));
        assertEquals("content of cause-list.png", get(url));
    }

    // ------------------------------------------------------------------ helpers

    /** Creates a case for the admin as the app's new-case form posts it, syncs through Main, opens the tab. */
    private void openCaseTab(int tab) throws Exception {
        backend.markPaid(DB_CON);
        Intent main = signIn(ADMIN, ADMIN_PASSWORD);
        JsonObject q = new JsonObject();
        q.addProperty("CaseNo", "WP(C) 101/2024");
        q.addProperty("CaseTypeId", 1);
        q.addProperty("Category", "Service");
        q.addProperty("CreatedBy", PrefUtils.getUserId(app));
        q.addProperty("DairyNumber", "D-55");
        q.addProperty("DBCon", DB_CON);
        q.addProperty("District", "New Delhi");
        q.addProperty("ListTypeId", 1);
        q.addProperty("MainCase", "");
        q.addProperty("PetitionerOrRespondent", "Petition");
        caseId = post("AddCase", q).get("CaseId").getAsInt();
        launch(MainActivity.class, main);
        waitFor(() -> count(TblCase.BASE_CONTENT_URI, "CaseId=?", String.valueOf(caseId)) == 1);
        Intent open = new Intent(app, CaseDetailListingActivity.class);
        open.putExtra("com.klozer.intent.extra.CaseId", caseId);
        open.putExtra("com.klozer.intent.extra.PartyIds", "");
        open.putExtra("com.klozer.intent.extra.CaseNumber", "WP(C) 101/2024");
        open.putExtra("com.klozer.intent.extra.IsResponsible", true);
        host = launch(CaseDetailListingActivity.class, open);
        ((TabLayout) host.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view (the tab's add button by id, or a row's edit icon) and opens the form it starts. */
    private <T extends Activity> T openForm(Object tap, Class<T> type) {
        View v = tap instanceof View ? (View) tap : fragmentView().findViewById((Integer) tap);
        v.performClick();
        request = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Saves the form, waits for it to finish and hands its result back to the case screen. */
    private void save(Activity form) throws Exception {
        form.findViewById(R.id.txtSave).performClick();
        waitFor(form::isFinishing);
        shadowOf(host).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView waitForRows(int n) throws Exception {
        RecyclerView list = fragmentView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    private View fragmentView() {
        Fragment f = host.getSupportFragmentManager().findFragmentById(R.id.pager);
        return f.getView();
    }

    /** Chooses today in the form's date picker, as the user taps the field and OK. */
    private void pickDate(Activity form, int field) {
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.getDialog().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attaches a small file from the app's cache through the form's file picker. */
    private void attach(Activity form, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes(StandardCharsets.UTF_8));
        }
        form.findViewById(R.id.btnBrowse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgFile).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts of a row, each followed by "|". */
    private static String rowText(RecyclerView list, int position) {
        StringBuilder sb = new StringBuilder();
        collect(row(list, position), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private int count(Uri uri, String selection, String... args) {
        Cursor c = app.getContentResolver().query(uri, null, selection, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private JsonObject post(String op, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(PrefUtils.getServiceUrl(app) + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new com.google.gson.JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
