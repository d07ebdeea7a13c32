/*
 * Robolectric tests for the case screen's record tabs (8 listing, 9 petition, 10 miscellaneous
 * application, 11 judgement, 12 lower court, 13 impugned order, 14 documents): each test lists,
 * adds and edits a record, and some also open its file. A test signs in, posts AddCase straight to
 * the server, and launches MainActivity so its sync stores the case locally. It then opens
 * CaseDetailListingActivity with the extras the case list uses and selects the tab. Forms are real
 * activities built from the intent the tab starts. save taps Save, waits for the form to finish
 * and hands its result back to the host, and the tab's list is then read through rowText. The
 * fields host, caseId and request hold the state shared by the helpers, so openCase must run
 * before the tab helpers, and openForm before save on that form. Other tests cover field
 * validation, a save the server refuses, leaving a tab before its sync answers, a sync arriving
 * mid-edit, and a member who is not responsible.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseImpugnedOrder;
import com.jalrilio.db.TblCaseListing;
import com.jalrilio.ui.AddDocumentDetailActivity;
import com.jalrilio.ui.AddImpugnOrderActivity;
import com.jalrilio.ui.AddJudgementDetailsActivity;
import com.jalrilio.ui.AddLowerCourtDetailActivity;
import com.jalrilio.ui.AddMiscellaneousApplicationActivity;
import com.jalrilio.ui.AddNewListingActivity;
import com.jalrilio.ui.AddNewPetitionDetailActivity;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.MainActivity;
import com.jalrilio.ui.WebViewActivityNew;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record tabs of a case's screen: list, add, edit and open the attached file. */
public class CaseRecordsJobTest extends CaseJobSupport {

    /**
     * The case screen, set by openCase; fragmentView, selectTab, openForm and save all read it.
     */
    private CaseDetailListingActivity host;
    /**
     * Id of the case under test. openCaseTab or the test sets it from the AddCase reply, and
     * openCase waits for it and passes it to the screen.
     */
    private int caseId;
    /**
     * Intent that started the latest form. save passes it to receiveResult so the host matches the
     * result to its request.
     */
    private Intent request;

    @Test
    public void listingTabAddsEditsAndOpensItsDocument() throws Exception {
        openCaseTab(8);
        AddNewListingActivity form = openForm(R.id.fab, AddNewListingActivity.class);
        // The list-type spinner is filled after the form starts, so picking a date or saving
        // before then would work on an empty spinner.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerListType)).getAdapter() != null);
        pickDate(form, R.id.edtHearingDate);
        text(form, R.id.edtSrNo, "12");
        text(form, R.id.edtBench, "Court 4");
        attach(form, "cause-list.png");
        save(form);
        RecyclerView list = waitForRows(1);
        // The server prefixes the stored file name with digits and an underscore. The list type
        // shows as Admission because the spinner was left at its first entry.
        assertTrue(rowText(list, 0), rowText(list, 0).matches("Hearing Date: " + today() + " .*\\|List Type: Admission\\|\\d+_cause-list.png\\|View\\|"));

        AddNewListingActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddNewListingActivity.class);
        Spinner type = edit.findViewById(R.id.spinnerListType);
        waitFor(() -> type.getAdapter() != null);
        assertEquals("Court 4", ((EditText) edit.findViewById(R.id.edtBench)).getText().toString());
        // Position 2 of the list-type spinner reads Final Hearing in the row below.
        type.setSelection(2);
        save(edit);
        waitFor(() -> rowText(list, 0).contains("List Type: Final Hearing"));
        assertEquals(1, list.getAdapter().getItemCount());
        // The listing still has one document on the server after the edit, so saving without a new
        // file does not add a second one.
        assertEquals(1, serverCase(caseId, "GetCaseMiscData").getAsJsonArray("CaseListingInfo").get(0).getAsJsonObject()
                .getAsJsonArray("CaseListingDocumentInfo").size());

        row(list, 0).findViewById(R.id.btnView).performClick();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), viewer.getComponent().getClassName());
        String url = viewer.getStringArrayListExtra("com.klozer.intent.extra.extra_images").get(0);
        // The image viewer gets a URL under the CaseListDocument folder with the stored, prefixed
        // file name.
        assertTrue(url, url.matches(".*/JLD/CaseListDocument/\\d+_cause-list.png"));
        assertEquals("content of cause-list.png", get(url));
    }

    @Test
    public void petitionTabAddsAndEdits() throws Exception {
        openCaseTab(9);
        AddNewPetitionDetailActivity form = openForm(R.id.fab, AddNewPetitionDetailActivity.class);
        text(form, R.id.edtPetitionNo, "CM 7/2024");
        text(form, R.id.edtPetitionType, "Stay");
        pickDate(form, R.id.edtPetitionDate);
        text(form, R.id.edtAppliedBy, "Petitioner");
        text(form, R.id.edtStatus, "Pending");
        save(form);
        RecyclerView list = waitForRows(1);
        // The row shows the date posted with today() followed by a time part, matched loosely by
        // \S+.
        String row = "Petition No\\|CM 7/2024\\|Type\\|Stay\\|Applied By\\|Petitioner\\|Date\\|" + today() + " \\S+\\|Status\\|";
        assertTrue(rowText(list, 0), rowText(list, 0).matches(row + "Pending\\|"));

        AddNewPetitionDetailActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddNewPetitionDetailActivity.class);
        assertEquals("CM 7/2024", ((EditText) edit.findViewById(R.id.edtPetitionNo)).getText().toString());
        text(edit, R.id.edtStatus, "Allowed");
        save(edit);
        // The same pattern ending in Allowed shows the edit replaced the status of the one record
        // instead of adding a row.
        waitFor(() -> rowText(list, 0).matches(row + "Allowed\\|"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void miscellaneousApplicationTabAddsAndEditsWithItsSubCase() throws Exception {
        // Two other cases are created before this one, so the sub-case spinner has exactly those
        // two to offer.
        openCaseTab(10, "CRL.A 55/2023", "BAIL 9/2024");
        AddMiscellaneousApplicationActivity form = openForm(R.id.fab, AddMiscellaneousApplicationActivity.class);
        Spinner subCase = form.findViewById(R.id.spinnerSubCase);
        waitFor(() -> subCase.getAdapter() != null);
        assertEquals(2, subCase.getAdapter().getCount()); // the other cases, not this one
        // Position 1 is the second case created, BAIL 9/2024, which the row then shows as Case No.
        subCase.setSelection(1);
        text(form, R.id.edtDetails, "Application for early hearing");
        save(form);
        RecyclerView list = waitForRows(1);
        assertEquals("Case No|BAIL 9/2024|Detail|Application for early hearing|", rowText(list, 0));

        AddMiscellaneousApplicationActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddMiscellaneousApplicationActivity.class);
        Spinner editSubCase = edit.findViewById(R.id.spinnerSubCase);
        waitFor(() -> editSubCase.getAdapter() != null);
        // The edit form preselects the saved sub case at position 1 before the test changes it to
        // position 0.
        assertEquals(1, editSubCase.getSelectedItemPosition());
        editSubCase.setSelection(0);
        text(edit, R.id.edtDetails, "Application for stay");
        save(edit);
        waitFor(() -> rowText(list, 0).equals("Case No|CRL.A 55/2023|Detail|Application for stay|"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void judgementTabAddsEditsAndOpensItsOrder() throws Exception {
        openCaseTab(11);
        AddJudgementDetailsActivity form = openForm(R.id.fab, AddJudgementDetailsActivity.class);
        Spinner orderType = form.findViewById(R.id.spinnerOrderType);
        waitFor(() -> orderType.getAdapter() != null);
        // Position 1 of the order-type spinner shows as Final Judgement in the row.
        orderType.setSelection(1);
        pickDate(form, R.id.edtOrderDate);
        text(form, R.id.edtBench, "Division Bench");
        attach(form, "order.pdf");
        save(form);
        RecyclerView list = waitForRows(1);
        String row = "Order Type\\|Final Judgement\\|Bench\\|%s\\|Order Date\\|" + today() + " \\S+\\|Link\\|\\d+_order.pdf\\|View\\|";
        assertTrue(rowText(list, 0), rowText(list, 0).matches(String.format(row, "Division Bench")));

        AddJudgementDetailsActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddJudgementDetailsActivity.class);
        waitFor(() -> "Division Bench".equals(((EditText) edit.findViewById(R.id.edtBench)).getText().toString()));
        text(edit, R.id.edtBench, "Full Bench");
        save(edit);
        waitFor(() -> rowText(list, 0).contains("Full Bench"));
        // The file name and View label still match after changing only the bench, so the stored
        // order file is kept across the edit.
        assertTrue(rowText(list, 0), rowText(list, 0).matches(String.format(row, "Full Bench"))); // the order file stays
        assertEquals(1, list.getAdapter().getItemCount());

        String link = ((TextView) row(list, 0).findViewById(R.id.txtLink)).getText().toString();
        // The view link is built like the one the tab opens: host URL, the JudgeMentDocument
        // folder, then the row's link text.
        String url = PrefUtils.getHostUrl(app) + "JLD/JudgeMentDocument/" + link;
        Intent pdf = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.Main";
        // Registers an activity for a PDF view intent on this URL. With nothing registered, the
        // package manager would resolve no viewer for it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pdf, viewer); // a PDF app on the device
        row(list, 0).findViewById(R.id.btnView).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
        // The server serves back the bytes that attach wrote for order.pdf.
        assertEquals("content of order.pdf", get(url));
    }

    @Test
    public void lowerCourtTabAddsAndEdits() throws Exception {
        openCaseTab(12);
        AddLowerCourtDetailActivity form = openForm(R.id.fab, AddLowerCourtDetailActivity.class);
        Spinner courtType = form.findViewById(R.id.spinnerCourtType);
        waitFor(() -> courtType.getAdapter() != null);
        // Position 1 of the court-type spinner reads Sessions Court. The edit form later shows
        // that position preselected.
        courtType.setSelection(1);
        pickDate(form, R.id.edtOrderDate);
        text(form, R.id.edtJudge, "R. K. Sharma");
        text(form, R.id.edtDistrict, "Saket");
        save(form);
        RecyclerView list = waitForRows(1);
        // The row's case number comes from the case itself, with its parentheses escaped for the
        // regex.
        String row = "Case No\\|WP\\(C\\) 101/2024\\|Judge\\|%s\\|Court Type\\|Sessions Court\\|District\\|Saket\\|Order Date\\|" + today() + " \\S+\\|";
        assertTrue(rowText(list, 0), rowText(list, 0).matches(String.format(row, "R. K. Sharma")));

        AddLowerCourtDetailActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddLowerCourtDetailActivity.class);
        // The edit form fills its fields after loading, so the test waits for the district before
        // changing the judge.
        waitFor(() -> "Saket".equals(((EditText) edit.findViewById(R.id.edtDistrict)).getText().toString()));
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spinnerCourtType)).getSelectedItemPosition());
        text(edit, R.id.edtJudge, "M. Gupta");
        save(edit);
        waitFor(() -> rowText(list, 0).matches(String.format(row, "M. Gupta")));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void impugnedOrderTabAddsAndEdits() throws Exception {
        openCaseTab(13);
        AddImpugnOrderActivity form = openForm(R.id.fab, AddImpugnOrderActivity.class);
        text(form, R.id.edtAuthority, "Rent Controller");
        text(form, R.id.edtDistrict, "South Delhi");
        pickDate(form, R.id.edtOrderDate);
        save(form);
        RecyclerView list = waitForRows(1);
        String row = "Authority\\|%s\\|Order Date\\|" + today() + " \\S+\\|District\\|South Delhi\\|";
        assertTrue(rowText(list, 0), rowText(list, 0).matches(String.format(row, "Rent Controller")));

        AddImpugnOrderActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddImpugnOrderActivity.class);
        // The edit form shows the saved authority as soon as it is built, with no wait.
        assertEquals("Rent Controller", ((EditText) edit.findViewById(R.id.edtAuthority)).getText().toString());
        text(edit, R.id.edtAuthority, "Additional Rent Controller");
        save(edit);
        waitFor(() -> rowText(list, 0).matches(String.format(row, "Additional Rent Controller")));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void documentsTabAddsEditsAndOpensItsFile() throws Exception {
        openCaseTab(14);
        AddDocumentDetailActivity form = openForm(R.id.fab, AddDocumentDetailActivity.class);
        text(form, R.id.edtDocumentName, "Vakalatnama");
        attach(form, "vakalatnama.jpg");
        save(form);
        RecyclerView list = waitForRows(1);
        // The Date label is followed directly by an empty text, so the row shows no date for a
        // document.
        String row = "%s\\|Date\\|\\|Document : \\d+_vakalatnama.jpg\\|View\\|"; // the sync stores no date
        assertTrue(rowText(list, 0), rowText(list, 0).matches(String.format(row, "Vakalatnama")));

        AddDocumentDetailActivity edit = openForm(row(list, 0).findViewById(R.id.imgEdit), AddDocumentDetailActivity.class);
        assertEquals("Vakalatnama", ((EditText) edit.findViewById(R.id.edtDocumentName)).getText().toString());
        text(edit, R.id.edtDocumentName, "Signed vakalatnama"); // the file is kept
        save(edit);
        waitFor(() -> rowText(list, 0).matches(String.format(row, "Signed vakalatnama")));
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.btnView).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        // Documents open in WebViewActivityNew with a single URL extra, not in the image viewer
        // the listing tab uses.
        assertEquals(WebViewActivityNew.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("com.klozer.intent.extra.extra_url");
        assertTrue(url, url.matches(".*/JLD/Document/\\d+_vakalatnama.jpg"));
        assertEquals("content of vakalatnama.jpg", get(url));
    }

    @Test
    public void theCaseScreensAddButtonOpensTheTabsFormForThisCase() throws Exception {
        openCaseTab(12);
        // The same form opened from the host's floating menu. The assertion below shows that the
        // menu passes this case's id in the request.
        AddLowerCourtDetailActivity form = openForm(hostMenuButton("Lower Court Details"), AddLowerCourtDetailActivity.class);
        assertEquals(caseId, request.getIntExtra("com.klozer.intent.extra.CaseId", 0));
        Spinner courtType = form.findViewById(R.id.spinnerCourtType);
        waitFor(() -> courtType.getAdapter() != null);
        courtType.setSelection(1);
        pickDate(form, R.id.edtOrderDate);
        text(form, R.id.edtJudge, "R. K. Sharma");
        text(form, R.id.edtDistrict, "Saket");
        save(form);
        RecyclerView list = waitForRows(1);
        // The new row is in the shown tab's list, so the menu's result reaches the tab like the
        // tab's own add button's.
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("Case No|WP(C) 101/2024|Judge|R. K. Sharma|"));
    }

    @Test
    public void aRecordAddedOnAnotherDeviceShowsInTheTabAfterPullToRefresh() throws Exception {
        openCaseTab(9);
        // Waits until Ion has no request pending for the host, so the tab's initial sync has ended
        // and the empty view reflects it.
        waitFor(() -> Ion.getDefault(app).getPendingRequestCount(host) == 0); // the tab's own sync on opening
        assertEquals(View.VISIBLE, fragmentView().findViewById(R.id.relativeNoRecord).getVisibility());
        postPetition();
        SwipeRefreshLayout swipe = fragmentView().findViewById(R.id.swipeRefreshLayout);
        // Robolectric cannot perform the swipe gesture, so the listener the layout holds in
        // mListener is called directly, as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh(); // the pull
        RecyclerView list = waitForRows(1);
        // startsWith is used because the petition's fixed date in postPetition is not today.
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("Petition No|CM 7/2024|"));
        // The refresh indicator is off again once the new data has been shown.
        assertFalse(swipe.isRefreshing());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void formsRefuseMissingFieldsAndOtherFileTypesWithoutSaving() throws Exception {
        openCaseTab(8);
        AddNewListingActivity listing = openForm(R.id.fab, AddNewListingActivity.class);
        waitFor(() -> ((Spinner) listing.findViewById(R.id.spinnerListType)).getAdapter() != null);
        // The listing form checks hearing date, then serial number, then bench, and each refusal
        // leaves the form open.
        refused(listing, "Please enter hearing date.");
        pickDate(listing, R.id.edtHearingDate);
        refused(listing, "Please enter serial number.");
        text(listing, R.id.edtSrNo, "3");
        refused(listing, "Please enter bench.");
        attach(listing, "notes.txt");
        shows(listing, "Please select file of type pdf,doc,png or jpeg.");
        // A refused file type leaves the form's file label at No file selected, so no file is
        // kept.
        assertEquals("No file selected", ((TextView) listing.findViewById(R.id.txtSelectFile)).getText().toString());

        // Each form is refused without finishing, so the tab behind it can be changed and another
        // form opened without saving.
        selectTab(13);
        AddImpugnOrderActivity impugned = openForm(R.id.fab, AddImpugnOrderActivity.class);
        refused(impugned, "Please enter authority.");
        text(impugned, R.id.edtAuthority, "Rent Controller");
        refused(impugned, "Please enter district.");
        text(impugned, R.id.edtDistrict, "Saket");
        refused(impugned, "Please enter order date.");

        selectTab(14);
        AddDocumentDetailActivity document = openForm(R.id.fab, AddDocumentDetailActivity.class);
        refused(document, "Please enter document name.");
        text(document, R.id.edtDocumentName, "Affidavit");
        refused(document, "Please select document.");
        // With no Uri selection, count covers every row in each local table. Zero rows show that
        // no refused form saved anything.
        assertEquals(0, count(TblCaseImpugnedOrder.BASE_CONTENT_URI, null) + count(TblCaseListing.BASE_CONTENT_URI, null));
    }

    @Test
    public void aRefusedSaveShowsTheServerMessageAndKeepsTheForm() throws Exception {
        // No other case exists, so the sub-case spinner has no entry and the server rejects the
        // save.
        openCaseTab(10); // no other case: nothing to choose as the sub case
        AddMiscellaneousApplicationActivity form = openForm(R.id.fab, AddMiscellaneousApplicationActivity.class);
        text(form, R.id.edtDetails, "Application for early hearing");
        form.findViewById(R.id.txtSave).performClick();
        waitForSnackbar(form, "Unknown sub case.");
        assertFalse(form.isFinishing());
        // The latest dialog is the save's progress dialog. It must be closed even though the save
        // failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        // The tab still shows its empty view, so nothing was added locally either.
        assertEquals(View.VISIBLE, fragmentView().findViewById(R.id.relativeNoRecord).getVisibility());
    }

    @Test
    public void aTabLeftBeforeItsSyncAnswersLeavesTheShownTabWorking() throws Exception {
        openCaseTab(9);
        synchronized (backend) { // the stand-in answers nothing meanwhile
            selectTab(8); // the Listing tab starts its sync
            selectTab(11);
        }
        // Once the monitor is released, both held requests get answered. The wait covers both
        // before the shown tab is checked.
        waitFor(() -> Ion.getDefault(app).getPendingRequestCount(host) == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragmentView().findViewById(R.id.relativeNoRecord).getVisibility());
        // The judgement tab stays shown, with its own empty view and title, after the late answer
        // for the listing tab arrives.
        assertEquals("Judgement Details", ((Toolbar) host.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aSyncAnsweringWhileTheCaseIsEditedKeepsTheEdits() throws Exception {
        openCaseTab(7);
        synchronized (backend) { // the stand-in answers nothing meanwhile
            selectTab(0); // the Case Detail tab starts its sync
            View form = fragmentView(); // filled from the device once its three spinners have loaded
            // Editing before the spinners load would race the form's own filling, so the test
            // waits for all three adapters first.
            waitFor(() -> Stream.of(R.id.spinnerCaseType, R.id.spinnerListTypeId, R.id.spinnerStatus)
                    .allMatch(id -> ((Spinner) form.findViewById(id)).getAdapter() != null));
            CaseJobSupport.tapEdit(host);
            CaseJobSupport.fill(CaseJobSupport.shown(host), R.id.edtDistrictName, "Tis Hazari");
        }
        waitFor(() -> Ion.getDefault(app).getPendingRequestCount(host) == 0);
        // The district typed during the held sync is still in the field after the sync answers, so
        // the answer does not overwrite an open edit.
        assertEquals("Tis Hazari", CaseJobSupport.field(CaseJobSupport.shown(host), R.id.edtDistrictName));
    }

    @Test
    public void aMemberNotResponsibleForTheCaseSeesItsRecordsButCannotAddOrEdit() throws Exception {
        backend.markPaid(DB_CON);
        // Signs in as the team member; the case is still created with CreatedBy 1 by addCase.
        Intent main = signIn("neha.singh@mehra-associates.example", "Neha@2024");
        caseId = addCase("WP(C) 101/2024");
        JsonObject team = new JsonObject();
        team.addProperty("CaseId", caseId);
        team.addProperty("DBCon", DB_CON);
        team.addProperty("TeamMemberIds", "3");
        team.addProperty("IsResponsible", false);
        // Allocates member 3 as not responsible, so the case opens with IsResponsible false below.
        post("AllocateCase", team);
        postPetition();
        openCase(main, 9, false);
        RecyclerView list = waitForRows(1);
        assertTrue(rowText(list, 0), rowText(list, 0).startsWith("Petition No|CM 7/2024|"));
        // The row's edit icon and the tab's add button are both gone, yet the petition posted for
        // the case is listed.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgEdit).getVisibility());
        assertEquals(View.GONE, fragmentView().findViewById(R.id.fab).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Creates a case for the admin as the app's new-case form posts it, syncs through Main, opens the tab. */
    private void openCaseTab(int tab, String... otherCases) throws Exception {
        // Each test that uses this helper starts from a paid database connection and a fresh admin
        // session.
        backend.markPaid(DB_CON);
        Intent main = signIn(ADMIN, ADMIN_PASSWORD);
        // Other cases are posted first, so caseId ends as the id of the case opened below.
        for (String number : otherCases) addCase(number);
        caseId = addCase("WP(C) 101/2024");
        openCase(main, tab, true);
    }

    /** Lets Main sync the case in, then opens the case's screen as the case list does, on the tab. */
    private void openCase(Intent main, int tab, boolean responsible) throws Exception {
        launch(MainActivity.class, main);
        // The case screen is opened only after the main screen's sync has stored exactly one local
        // row for this case.
        waitFor(() -> count(TblCase.BASE_CONTENT_URI, "CaseId=?", String.valueOf(caseId)) == 1);
        Intent open = new Intent(app, CaseDetailListingActivity.class);
        open.putExtra("com.klozer.intent.extra.CaseId", caseId);
        // An empty PartyIds extra means the case is opened with no clients passed in.
        open.putExtra("com.klozer.intent.extra.PartyIds", "");
        open.putExtra("com.klozer.intent.extra.CaseNumber", "WP(C) 101/2024");
        // responsible is passed through as IsResponsible, which decides whether tabs show add and
        // edit controls.
        open.putExtra("com.klozer.intent.extra.IsResponsible", responsible);
        host = launch(CaseDetailListingActivity.class, open);
        selectTab(tab);
    }

    private void selectTab(int tab) {
        ((TabLayout) host.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Idling lets the pager switch and the tab's fragment start before the caller looks up its
        // view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a petition to the case on the stand-in, as another device of the practice would. */
    private void postPetition() throws Exception {
        JsonObject petition = new JsonObject();
        petition.addProperty("AppliedBy", "Petitioner");
        petition.addProperty("CaseId", caseId);
        petition.addProperty("DBCon", DB_CON);
        // A fixed date with a time part, in the format the server stores. Tests reading this row
        // only match its start.
        petition.addProperty("PetitionDate", "Mar 05 2024 10:00AM");
        petition.addProperty("PetitionId", -1);
        petition.addProperty("PetitionNo", "CM 7/2024");
        petition.addProperty("PetitionType", "Stay");
        petition.addProperty("Status", "Pending");
        // Posted straight to the server, so the app learns of the petition only through a later
        // sync.
        post("AddPetition", petition);
    }

    /** The button of the case screen's floating add menu with this label. */
    private View hostMenuButton(String label) {
        FloatingActionMenu menu = host.findViewById(R.id.layoutFloatingMenu).findViewById(R.id.fab);
        // Opens the menu without animation so its buttons are laid out at once. Only direct
        // children of the menu are searched.
        menu.open(false);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View v = menu.getChildAt(i);
            if (v instanceof FloatingActionButton && label.equals(((FloatingActionButton) v).getLabelText())) return v;
        }
        // No button with this label fails the test, naming the label.
        throw new AssertionError("no menu button " + label);
    }

    /** Taps Save on a form that must refuse it with the message. */
    private void refused(Activity form, String message) throws Exception {
        form.findViewById(R.id.txtSave).performClick();
        shows(form, message);
        // The form must stay open after a refusal, so a later Save on the same form is still
        // possible.
        assertFalse(form.isFinishing());
    }

    /** Waits for the message among the form's snackbars (one going out may still be on screen). */
    private void shows(Activity form, String message) throws Exception {
        waitFor(() -> {
            // Each poll advances the clock 100 ms so snackbar timers and animations make progress
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The whole decor view is searched, so a message is found whether it is shown as the
            // newest snackbar or behind one still leaving.
            return snackbars(form.getWindow().getDecorView()).contains(message);
        });
    }

    /** Posts AddCase as the app's new-case form does; returns the new case's id. */
    private int addCase(String number) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("CaseNo", number);
        q.addProperty("CaseTypeId", 1);
        q.addProperty("Category", "Service");
        // The case is always created by user 1, whoever is signed in.
        q.addProperty("CreatedBy", 1); // the admin
        q.addProperty("DairyNumber", "D-55");
        q.addProperty("DBCon", DB_CON);
        q.addProperty("District", "New Delhi");
        q.addProperty("ListTypeId", 1);
        q.addProperty("MainCase", "");
        q.addProperty("PetitionerOrRespondent", "Petition");
        // The reply's CaseId is the new case's id, which the tests store in caseId.
        return post("AddCase", q).get("CaseId").getAsInt();
    }

    /** Taps the view (the tab's add button by id, or a row's edit icon) and opens the form it starts. */
    private <T extends Activity> T openForm(Object tap, Class<T> type) {
        // A View is tapped as given. Any other argument must be an Integer id looked up in the
        // shown tab's view, or the cast fails.
        View v = tap instanceof View ? (View) tap : fragmentView().findViewById((Integer) tap);
        v.performClick();
        // Kept in request for save, which must route this form's result to the host with this same
        // intent.
        request = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        // setup takes the form through create, start and resume, as opening it on a device would.
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Saves the form, waits for it to finish and hands its result back to the case screen. */
    private void save(Activity form) throws Exception {
        form.findViewById(R.id.txtSave).performClick();
        // The form finishes only after a successful save, so a refused save leaves this wait
        // running.
        waitFor(form::isFinishing);
        shadowOf(host).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Idling lets the host's result handling reload the tab before the caller checks its list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView waitForRows(int n) throws Exception {
        RecyclerView list = fragmentView().findViewById(R.id.recycler_view);
        // Waits for exactly n rows, so a list that adds a duplicate on edit does not pass.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return list;
    }

    /** Today as the forms post a picked date, without the time of day. */
    private static String today() {
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device locale,
        // matching the dates the server stores.
        return new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).format(new Date());
    }

    private static void text(Activity form, int field, String value) {
        ((EditText) form.findViewById(field)).setText(value);
    }

    private View fragmentView() {
        // The tab's fragment is looked up by the pager's id in the host's support fragment
        // manager.
        Fragment f = host.getSupportFragmentManager().findFragmentById(R.id.pager);
        return f.getView();
    }

    /** Chooses today in the form's date picker, as the user taps the field and OK. */
    private void pickDate(Activity form, int field) {
        form.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is a framework DialogFragment, so it is found in getFragmentManager by
        // its tag.
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // OK is tapped without choosing a day, so the picker's preset date, today, is used, which
        // today() then matches.
        picker.getDialog().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attaches a small file from the app's cache through the form's file picker. */
    private void attach(Activity form, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Each file's content is "content of " plus its name, which get later compares with
            // what the server serves.
            out.write(("content of " + name).getBytes(StandardCharsets.UTF_8));
        }
        form.findViewById(R.id.btnBrowse).performClick();
        // The dialog's imgFile option starts the file chooser. The test answers it with RESULT_OK
        // and the file's Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgFile).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound only after a layout pass. A phone-sized area gives room for the first
        // rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts of a row, each followed by "|". */
    private static String rowText(RecyclerView list, int position) {
        StringBuilder sb = new StringBuilder();
        // Example: a miscellaneous application row reads Case No|BAIL 9/2024|Detail|Application
        // for early hearing|.
        collect(row(list, position), sb);
        return sb.toString();
    }

    private static List<String> snackbars(View v) {
        List<String> texts = new ArrayList<>();
        // Matches the snackbar's text view by its id at any depth, collecting every one found.
        if (v.getId() == R.id.snackbar_text) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts.addAll(snackbars(((ViewGroup) v).getChildAt(i)));
        return texts;
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden labels and icons
        // add nothing to the row text.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so a visible View button adds its label, as in the listing
        // row's trailing View|.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private int count(Uri uri, String selection, String... args) {
        Cursor c = app.getContentResolver().query(uri, null, selection, args, null);
        // A null selection counts every row in the table.
        int n = c.getCount();
        c.close();
        return n;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token. An empty
            // response would make next() throw and fail the test.
            return s.useDelimiter("\\A").next();
        }
    }
}
