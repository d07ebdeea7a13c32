package com.jalrilio.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.objects.SpinnerItem;
import com.jalrilio.ui.AddNewCaseActivity;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseJobTest extends CaseJobSupport {

    /**
     * Twelve server cases are mapped from case number to CaseId, so the opened case's id can be
     * checked whatever order the list shows.
     */
    @Test
    public void caseTabListsTenAtATimeAndOpensTheTappedCase() throws Exception {
        backend.markPaid(DB_CON);
        Map<String, Integer> ids = new HashMap<String, Integer>();
        for (int i = 1; i <= 12; i++)
            ids.put("CWP " + (100 + i) + "/2024", addCaseOnServer("CWP " + (100 + i) + "/2024", "Category " + i, "District " + i, 1));
        MainActivity main = main(ADMIN, ADMIN_PASSWORD, 12);
        RecyclerView list = caseTab(main);
        // Only the first 10 cases are bound until the list is scrolled.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        // Scrolling to the end makes the adapter grow to all 12.
        assertEquals(12, list.getAdapter().getItemCount());
        // The new rows need a fresh measure and layout, and the second scroll brings position 11
        // on screen, before findViewHolderForAdapterPosition can return it.
        layout(list);
        list.scrollBy(0, 5000);
        String number = text(list, 11, R.id.txtCaseNo);
        // Characters 4 to 7 of, say, "CWP 107/2024" are "107", so n = 7 and the row must show
        // "Category 7" and "District 7".
        int n = Integer.parseInt(number.substring(4, 7)) - 100;
        assertEquals("Case Number: " + number, text(list, 11, R.id.txtCaseNumber));
        assertEquals("Category: Category " + n, text(list, 11, R.id.txtCategory));
        assertEquals("District: District " + n, text(list, 11, R.id.txtDistrict));
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        // The tap starts the case screen, which is not launched here. Only its intent is checked.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CaseDetailListingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(number, open.getStringExtra("com.klozer.intent.extra.CaseNumber"));
        // The cast boxes the int so that it compares as an Integer against the map value.
        assertEquals(ids.get(number), (Integer) open.getIntExtra("com.klozer.intent.extra.CaseId", 0));
        // addCaseOnServer gave no party ids, so PartyIds is empty.
        assertEquals("", open.getStringExtra("com.klozer.intent.extra.PartyIds"));
        assertTrue(open.getBooleanExtra("com.klozer.intent.extra.IsResponsible", false));
    }

    @Test
    public void newCaseIsSavedSyncedAndListed() throws Exception {
        backend.markPaid(DB_CON);
        // Main waits until the sync has stored 0 cases, so the list starts empty.
        MainActivity main = main(ADMIN, ADMIN_PASSWORD, 0);
        menuButton(main, "New Case").performClick();
        final AddNewCaseActivity add = launch(AddNewCaseActivity.class, waitForStart(main, AddNewCaseActivity.class));
        ((EditText) add.findViewById(R.id.edtCaseNo)).setText("CWP 1021/2024");
        ((EditText) add.findViewById(R.id.edtCategory)).setText("Service matter");
        ((EditText) add.findViewById(R.id.edtDiaryNo)).setText("D-4471");
        ((EditText) add.findViewById(R.id.edtDistrictName)).setText("New Delhi");
        // All four required fields were filled above, so Save goes through and the screen
        // finishes, which the wait below checks.
        add.findViewById(R.id.txtSave).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // Exactly one local row must carry all four values typed into the form.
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
        // By the test's name, this user's type is neither 3 nor 4.
        MainActivity main = main("neha.singh@mehra-associates.example", "Neha@2024", 0);
        menuButton(main, "New Case").performClick();
        waitForSnackbar(main, main.getString(R.string.not_authorize_case));
        // A refused New Case shows only the snackbar and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newCaseFormRefusesAnEmptyRequiredField() throws Exception {
        backend.markPaid(DB_CON);
        MainActivity main = main(ADMIN, ADMIN_PASSWORD, 0);
        menuButton(main, "New Case").performClick();
        AddNewCaseActivity add = launch(AddNewCaseActivity.class, waitForStart(main, AddNewCaseActivity.class));
        // Each press of Save reports the first empty field in this order. The loop fills that
        // field, and the next press then reports the following one.
        String[][] steps = {{"edtCaseNo", "CWP 1022/2024", "Please enter case number."}, {"edtDiaryNo", "D-4472", "Please enter diary number."},
                {"edtDistrictName", "New Delhi", "Please enter district name."}, {"edtCategory", "Service matter", "Please enter category."}};
        // Each step resolves the field's view id from its name with getIdentifier, then advances 2
        // s before the next Save.
        for (String[] step : steps) {
            add.findViewById(R.id.txtSave).performClick();
            waitForSnackbar(add, step[2]);
            ((EditText) add.findViewById(add.getResources().getIdentifier(step[0], "id", add.getPackageName()))).setText(step[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Save is not pressed after the last field is filled, so the form stays open.
        assertFalse(add.isFinishing());
        JsonObject q = new JsonObject();
        q.addProperty("CaseId", 0);
        // An empty ActiveCaseInfo array shows that no refused Save reached the server.
        assertEquals(0, post("GetActiveCases", q).getAsJsonArray("ActiveCaseInfo").size());
    }

    /**
     * Returns the display name of the spinner's selected SpinnerItem.
     */
    private static String selected(Fragment tab, int spinner) {
        return ((SpinnerItem) ((Spinner) tab.getView().findViewById(spinner)).getSelectedItem()).getmName();
    }

    @Test
    public void caseDetailsShowTheCaseAndSaveAnEdit() throws Exception {
        backend.markPaid(DB_CON);
        // Case type 4 must show as "Bail Application". The list type comes from the ListTypeId 2
        // that addCaseOnServer always sends, shown as "Regular Hearing".
        int caseId = addCaseOnServer("CRL.A 77/2023", "Criminal", "Saket", 4);
        MainActivity main = main(ADMIN, ADMIN_PASSWORD, 1);
        CaseDetailListingActivity host = openFirstCase(main);
        Fragment tab = shown(host);
        assertEquals("CRL.A 77/2023", field(tab, R.id.edtCaseNo));
        assertEquals("Saket", field(tab, R.id.edtDistrictName));
        assertEquals("Criminal", field(tab, R.id.edtCategory));
        assertEquals("Bail Application", selected(tab, R.id.spinnerCaseType));
        assertEquals("Regular Hearing", selected(tab, R.id.spinnerListTypeId));
        // addCaseOnServer always sends "Respondent", so that radio button starts checked.
        assertTrue(((RadioButton) tab.getView().findViewById(R.id.btnRespondent)).isChecked());
        // The fields stay read-only until Edit is tapped.
        assertFalse(tab.getView().findViewById(R.id.edtCategory).isEnabled());

        // After Edit, the status spinner is set to position 2, which the asserts below expect to
        // be saved as StatusId 3. "Criminal Appeal" is expected to be saved as CaseTypeId 2.
        tapEdit(host);
        fill(tab, R.id.edtDistrictName, "Tis Hazari");
        fill(tab, R.id.edtCategory, "Criminal appeal");
        ((Spinner) tab.getView().findViewById(R.id.spinnerStatus)).setSelection(2);
        Spinner types = (Spinner) tab.getView().findViewById(R.id.spinnerCaseType);
        for (int i = 0; i < types.getCount(); i++)
            if ("Criminal Appeal".equals(((SpinnerItem) types.getItemAtPosition(i)).getmName()))
                types.setSelection(i);
        ((RadioButton) tab.getView().findViewById(R.id.btnUser)).setChecked(true);
        // Lets the spinner and radio listeners run before Save reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        tab.getView().findViewById(R.id.txtSave).performClick();
        waitForSnackbar(host, "Case updated successfully.");
        // The edit must reach the server's copy as well as the local TblCase row.
        JsonObject saved = serverCase(caseId, "GetCaseListingForApp");
        assertEquals("Tis Hazari", saved.get("District").getAsString());
        assertEquals("Criminal appeal", saved.get("Category").getAsString());
        assertEquals(3, saved.get("StatusId").getAsInt());
        assertEquals(2, saved.get("CaseTypeId").getAsInt());
        assertEquals(1, rows("CaseId=? AND District=? AND StatusId=3 AND CaseType=?", String.valueOf(caseId), "Tis Hazari", "2"));
        // Advances the looper 4 s, after which the case screen is expected to have closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(host.isFinishing());
        Fragment reopened = shown(openFirstCase(main));
        assertTrue(((RadioButton) reopened.getView().findViewById(R.id.btnUser)).isChecked()); // read back from Type
    }

    @Test
    public void planListShowsTheUsersCases() throws Exception {
        backend.markPaid(DB_CON);
        addCaseOnServer("CWP 300/2024", "Civil", "Rohini", 1);
        MainActivity main = main(ADMIN, ADMIN_PASSWORD, 1);
        // Waiting on the Case tab ensures that Home's loaders have finished before the fragment in
        // the pager is replaced.
        caseTab(main); // once Home's loaders have delivered
        // commitNow attaches the plan list synchronously, so shown() can find it at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.pager, new FragmentPlanList()).commitNow();
        final RecyclerView list = (RecyclerView) shown(main).getView().findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // Lays the list out so that row 0 has a view holder to read.
        layout(list);
        assertEquals("CWP 300/2024", text(list, 0, R.id.txtCaseNo));
    }

    @Test
    public void caseDetailsRefuseAnEmptyRequiredField() throws Exception {
        backend.markPaid(DB_CON);
        // One case is created on the server, so main() below waits for exactly one synced row.
        int caseId = addCaseOnServer("CRL.A 78/2023", "Criminal", "Saket", 2);
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        Fragment tab = shown(host);
        tapEdit(host);
        String[][] checks = {{"CaseNo", "Please enter case number."}, {"DiaryNo", "Please enter diary number."},
                {"DistrictName", "Please enter district name."}, {"Category", "Please enter category."}};
        // Each required field is blanked in turn, Save is pressed, its message is awaited, and the
        // old value is put back so that only one field is empty at a time.
        for (String[] check : checks) {
            // Builds the view id from its resource name, for example "edtCaseNo".
            int id = host.getResources().getIdentifier("edt" + check[0], "id", host.getPackageName());
            String before = field(tab, id);
            fill(tab, id, "");
            tab.getView().findViewById(R.id.txtSave).performClick();
            waitForSnackbar(host, check[1]);
            fill(tab, id, before);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // The server still holds the original district, so no refused Save sent an update, and the
        // screen stays open.
        assertEquals("Saket", serverCase(caseId, "GetCaseListingForApp").get("District").getAsString());
        assertFalse(host.isFinishing());
    }
}
