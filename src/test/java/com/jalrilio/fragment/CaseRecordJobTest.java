/*
 * Robolectric tests for a case screen's FIR tab (6) and complaint tab (7), which edit in place.
 * tapEdit enables the fields, Save posts them and then disables them again, so each test waits for
 * a field to turn disabled, or the view button to appear, before reading the case back through
 * GetCaseMiscData. Dates are chosen in the material date picker with a zero-based month. The form
 * shows them as day-month-year with a two-digit month, and the server stores them starting with an
 * English month abbreviation, day and year. Files are attached by answering the activity that the
 * browse dialog starts with a file Uri from the app's cache directory. The third test checks the
 * order in which missing fields are refused, and checks that a file of another type is not kept.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseRecordJobTest extends CaseJobSupport {

    /** Picks a date in the date picker the field opens, as a user does. */
    private void pickDate(CaseDetailListingActivity host, Fragment tab, int field, int year, int month, int day) {
        // The picker is opened by tapping the field, as a user does, so the form registers its own
        // date callback.
        tab.getView().findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a framework DialogFragment, so it lives in getFragmentManager and not in
        // the support manager used for the tabs.
        DatePickerDialog picker = (DatePickerDialog) host.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // month is zero-based as in Calendar: month 2 shows as 03 in the field and posts as Mar.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        // Idling after OK lets the picker's callback write the chosen date into the field before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject only(JsonObject serverCase, String array) {
        JsonArray a = serverCase.getAsJsonArray(array);
        // Exactly one entry must exist, so a second save that added a record instead of editing it
        // fails here.
        assertEquals(1, a.size());
        return a.get(0).getAsJsonObject();
    }

    @Test
    public void firIsAddedWithItsDocumentEditedAndTheDocumentOpens() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CRL.M 12/2024", "Criminal", "Rohini", 2);
        final CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        tab(host, 6);
        final Fragment tab = shown(host);
        tapEdit(host);
        fill(tab, R.id.edtFirNo, "231");
        fill(tab, R.id.edtPoliceStation, "Rohini Sector 9");
        fill(tab, R.id.edtInvestigationOff, "SI Ramesh Yadav");
        fill(tab, R.id.edtPlaceOfIncidence, "Sector 9 market");
        fill(tab, R.id.edtSection, "379 IPC");
        fill(tab, R.id.edtDistrictName, "North West");
        pickDate(host, tab, R.id.edtFirDate, 2024, 2, 5);
        assertEquals("05-03-2024", field(tab, R.id.edtFirDate));

        File doc = new File(app.getCacheDir(), "fir-copy.png");
        byte[] bytes = "\u0089PNG fir copy".getBytes("ISO-8859-1");
        Files.write(doc.toPath(), bytes);
        tab.getView().findViewById(R.id.btnBrowse).performClick();
        // The browse dialog's imgFile option starts a file-choosing activity. The test answers it
        // with RESULT_OK and the file's Uri instead of showing it.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgFile).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // The form shows only the file's name taken from the Uri, not its path.
        assertEquals("fir-copy.png", field(tab, R.id.txtSelectFile));
        tab.getView().findViewById(R.id.txtSave).performClick();
        // btnView turns visible only once the saved FIR carries a document, which makes it a sign
        // that the save and reload have finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tab.getView().findViewById(R.id.btnView).getVisibility() == android.view.View.VISIBLE;
            }
        });
        JsonObject fir = only(serverCase(caseId, "GetCaseMiscData"), "CaseFIRInfo");
        assertEquals("231", fir.get("FIRNo").getAsString());
        assertEquals("Rohini Sector 9", fir.get("PoliceStation").getAsString());
        // startsWith is used because the stored date string continues with a time part after the
        // year.
        assertTrue(fir.get("FIRDate").getAsString().startsWith("Mar 05 2024"));
        assertTrue(fir.get("Document").getAsString().endsWith("fir-copy.png"));
        assertEquals("231", field(tab, R.id.edtFirNo));
        assertFalse(tab.getView().findViewById(R.id.edtFirNo).isEnabled());

        tapEdit(host);
        fill(tab, R.id.edtPoliceStation, "Prashant Vihar");
        tab.getView().findViewById(R.id.txtSave).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !tab.getView().findViewById(R.id.edtFirNo).isEnabled();
            }
        });
        JsonObject edited = only(serverCase(caseId, "GetCaseMiscData"), "CaseFIRInfo");
        // The edit keeps the same FIRId and document even though no file was chosen again, so an
        // edit without a new file keeps the old one.
        assertEquals(fir.get("FIRId"), edited.get("FIRId"));
        assertEquals("Prashant Vihar", edited.get("PoliceStation").getAsString());
        assertEquals(fir.get("Document"), edited.get("Document"));

        tab.getView().findViewById(R.id.btnView).performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), view.getComponent().getClassName());
        // The viewer gets a list of image URLs. The first one must serve back the bytes uploaded
        // at save.
        String url = view.getStringArrayListExtra("com.klozer.intent.extra.extra_images").get(0);
        InputStream in = new URL(url).openStream();
        assertArrayEquals(bytes, readAll(in));
    }

    @Test
    public void complaintIsAddedAndEdited() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CC 455/2024", "Complaint case", "Dwarka", 3);
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        // Tab 7 holds the complaint form. It uses the same edit, save and disable cycle as the FIR
        // tab.
        tab(host, 7);
        final Fragment tab = shown(host);
        tapEdit(host);
        fill(tab, R.id.edtComplaintNo, "7");
        fill(tab, R.id.edtPoliceStation, "Dwarka North");
        fill(tab, R.id.edtComplaint, "Cheque of Rs 2,00,000 dishonoured");
        fill(tab, R.id.edtDistrictName, "South West");
        // Month 0 is January, so the field must read 01 for the month and the server string begins
        // with Jan.
        pickDate(host, tab, R.id.edtComplaintDate, 2024, 0, 18);
        tab.getView().findViewById(R.id.txtSave).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !tab.getView().findViewById(R.id.edtComplaint).isEnabled();
            }
        });
        JsonObject complaint = only(serverCase(caseId, "GetCaseMiscData"), "ComplaintInfo");
        assertEquals("7", complaint.get("ComplaintNo").getAsString());
        assertEquals("Dwarka North", complaint.get("PoliceStaton").getAsString());
        assertTrue(complaint.get("ComplaintDate").getAsString().startsWith("Jan 18 2024"));
        assertEquals("7", field(tab, R.id.edtComplaintNo));
        assertEquals("18-01-2024", field(tab, R.id.edtComplaintDate));

        tapEdit(host);
        fill(tab, R.id.edtComplaint, "Cheque of Rs 2,50,000 dishonoured");
        tab.getView().findViewById(R.id.txtSave).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !tab.getView().findViewById(R.id.edtComplaint).isEnabled();
            }
        });
        JsonObject edited = only(serverCase(caseId, "GetCaseMiscData"), "ComplaintInfo");
        // Same ComplaintId and unchanged date after editing only the complaint text, so fields
        // left alone are posted back as they were loaded.
        assertEquals(complaint.get("ComplaintId"), edited.get("ComplaintId"));
        assertEquals("Cheque of Rs 2,50,000 dishonoured", edited.get("Complaint").getAsString());
        assertEquals(complaint.get("ComplaintDate"), edited.get("ComplaintDate"));
        assertEquals("Cheque of Rs 2,50,000 dishonoured", field(tab, R.id.edtComplaint));
    }

    @Test
    public void firFormRefusesMissingFieldsAndOtherFileTypes() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CRL.M 13/2024", "Criminal", "Rohini", 2);
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        tab(host, 6);
        Fragment tab = shown(host);
        tapEdit(host);
        // Save on an empty form is refused first for the FIR number, before any other field is
        // checked.
        tab.getView().findViewById(R.id.txtSave).performClick();
        waitForSnackbar(host, "Please enter FIR number.");
        fill(tab, R.id.edtFirNo, "232");
        fill(tab, R.id.edtPoliceStation, "Rohini Sector 9");
        fill(tab, R.id.edtInvestigationOff, "SI Ramesh Yadav");
        fill(tab, R.id.edtPlaceOfIncidence, "Sector 9 market");
        fill(tab, R.id.edtSection, "379 IPC");
        fill(tab, R.id.edtDistrictName, "North West");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tab.getView().findViewById(R.id.txtSave).performClick();
        // With every text field filled, the date is the remaining field checked.
        waitForSnackbar(host, "Please enter FIR date.");
        pickDate(host, tab, R.id.edtFirDate, 2024, 2, 6);

        File notes = new File(app.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "notes".getBytes("UTF-8"));
        tab.getView().findViewById(R.id.btnBrowse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgFile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        waitForSnackbar(host, "Please select file of type pdf,doc,png or jpeg.");
        final Fragment form = tab;
        // The save goes through despite the refused file, because a document is optional for a
        // FIR.
        tab.getView().findViewById(R.id.txtSave).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !form.getView().findViewById(R.id.edtFirNo).isEnabled();
            }
        });
        JsonObject fir = only(serverCase(caseId, "GetCaseMiscData"), "CaseFIRInfo");
        assertEquals("232", fir.get("FIRNo").getAsString());
        assertEquals("", fir.get("Document").getAsString());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop. It cannot return 0 here because
        // the buffer is never empty.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
