/*
 * Drives the profile screen and the screens it opens under Robolectric against the test backend,
 * and checks what each one shows for a signed-in member. Each test goes through main(), which
 * marks the account paid, signs in and waits until sync has stored five active members and two
 * active groups. After that wait, later assertions read synced rows. Navigation follows the app:
 * the activity's next started intent is taken, its target class is checked, and it is launched by
 * hand, because Robolectric does not start requested activities by itself. The nested provider
 * answers for the media store authority, and chart() reads back what a pie chart drew on a shadow
 * canvas.
 */
package com.jalrilio.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.utills.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobTest extends JobTestBase {

    /**
     * Counts only rows whose Active column is 1. A null cursor from the resolver counts as zero
     * rather than failing, so a poll on it simply keeps waiting.
     */
    private int count(Uri table) {
        Cursor c = app.getContentResolver().query(table, null, "Active=?", new String[]{"1"}, null);
        int n = c == null ? 0 : c.getCount();
        if (c != null) c.close();
        return n;
    }

    /** Past the paid gate: signs in, starts Main and waits for its sync to fill the member tables. */
    private MainActivity main(String email, String password) throws Exception {
        backend.markPaid(DB_CON);
        MainActivity main = launch(MainActivity.class, signIn(email, password));
        // Both counts must match exactly: the seeded account has five active members and two
        // active groups. Returning earlier would let tests read half-synced tables.
        waitFor(() -> count(TblTeamMember.BASE_CONTENT_URI) == 5 && count(TblGroup.BASE_CONTENT_URI) == 2);
        return main;
    }

    /** Starts the screen the activity asked for, checking it is the expected one. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next queued start request off the shadow. If the screen started nothing, this
        // is null and the class check fails with a NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return launch(type, i);
    }

    /**
     * Reaches the profile as a user would, through Main's profile menu item, after main() has
     * waited for sync.
     */
    private ProfileActivity profile(String email, String password) throws Exception {
        MainActivity main = main(email, password);
        shadowOf(main).clickMenuItem(R.id.profile);
        return follow(main, ProfileActivity.class);
    }

    /** Waits for the Snackbar text, letting time pass: a Snackbar waits for the one before it to go. */
    private static String text(Activity a, int id) {
        // Reads the view's text as it stands at call time, with no waiting. Callers rely on the
        // screen having bound its data during launch.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The device's media store, which Robolectric lacks: ProfileActivity saves the picked picture there. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Insert order defines the ids: a file's position in this list is the id appended to its
         * item Uri.
         */
        private final List<File> files = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert gets its own cache file, named by the current list size. The first
            // insert is media0.jpg with id 0, the second media1.jpg with id 1.
            File file = new File(getContext().getCacheDir(), "media" + files.size() + ".jpg");
            files.add(file);
            Uri item = ContentUris.withAppendedId(uri, files.size() - 1);
            // The supplier lets openOutputStream on the new item Uri write into the cache file.
            // The lambda cannot throw the checked FileNotFoundException, so it is rethrown
            // unchecked.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row holding only the DATA column, the path of the file
            // whose id ends the Uri. An id that was never inserted throws
            // IndexOutOfBoundsException.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{files.get((int) ContentUris.parseId(uri)).getPath()});
            return c;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Update and delete report one affected row without touching any file.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            // Every item is typed as JPEG, whatever bytes were written to it.
            return "image/jpeg";
        }
    }

    @Test
    public void profileShowsTheSignedInMember() throws Exception {
        // The admin account is expected to show its name, number, a verified phone and all five
        // profile buttons visible.
        ProfileActivity profile = profile(ADMIN, ADMIN_PASSWORD);
        assertEquals("Asha Mehra", text(profile, R.id.txtUserName));
        assertEquals("9810000001", text(profile, R.id.txtContactNumber));
        assertEquals("Verified", text(profile, R.id.txtPhoneVerified));
        for (int id : new int[]{R.id.btnMyGroup, R.id.btnMyTeam, R.id.btnPreviousPayments, R.id.btnMyPlan, R.id.btnSetting})
            assertEquals(View.VISIBLE, profile.findViewById(id).getVisibility());
    }

    @Test
    public void pickedPictureIsUploadedAndKept() throws Exception {
        // Registered before the profile opens, so the app's media store writes and lookups reach
        // DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        ProfileActivity profile = profile(ADMIN, ADMIN_PASSWORD);
        profile.findViewById(R.id.imageProfile).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Tapping the picture asks for a chooser for a result; the test answers that same intent
        // below.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        File image = new File(app.getCacheDir(), "me.png");
        // A real 40 by 40 PNG is written, so the picked Uri points at decodable image data.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitForSnackbar(profile, "Profile pic updated successfully.");

        // Member 1 is the signed-in admin, and its stored Pic column must now name the uploaded
        // file.
        Cursor c = app.getContentResolver().query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "TeamMemberId=?", new String[]{"1"}, null);
        c.moveToFirst();
        String pic = c.getString(TblTeamMember.TeamMember.Pic);
        c.close();
        assertTrue(pic.endsWith(".jpeg"));
        // The host serves uploads under Uploads/ plus the stored name; a 200 shows the upload
        // reached it.
        HttpURLConnection served = (HttpURLConnection) new URL(PrefUtils.getHostUrl(app) + "Uploads/" + pic).openConnection();
        assertEquals(200, served.getResponseCode());

        // A reload keeps the stored name, fetches the picture from the host and shows it from the device.
        final File kept = new File(Environment.getExternalStorageDirectory(), "Jalrilio/JalrilioImages/" + pic);
        // The first launch starts the download. The file is polled for non-zero length because it
        // is written after launch returns.
        launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        waitFor(() -> kept.length() > 0);
        // A second launch finds the kept file, so the image view must hold a BitmapDrawable.
        ProfileActivity reloaded = launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        assertTrue(((ImageView) reloaded.findViewById(R.id.imageProfile)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void phoneIsVerifiedWithTheSentPasscode() throws Exception {
        String rohan = "rohan.kapoor@mehra-associates.example";
        // This member's phone is unverified, so tapping the label requests a passcode. The message
        // names only the last three digits of the number.
        final ProfileActivity profile = profile(rohan, "Rohan@2024");
        assertEquals("Not Verified", text(profile, R.id.txtPhoneVerified));
        profile.findViewById(R.id.txtPhoneVerified).performClick();
        waitForSnackbar(profile, "A passcode has been sent to your phone number ending in 002.");
        // Each poll advances the main looper by one second so work the screen posts with a delay
        // can run. Polling stops once next(profile) gives a value, and the started intent is then
        // read.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return next(profile) != null;
        });
        Intent asked = shadowOf(profile).getNextStartedActivity();
        assertEquals(ValidatePasscodeActivity.class.getName(), asked.getComponent().getClassName());

        ValidatePasscodeActivity validate = launch(ValidatePasscodeActivity.class, asked);
        EditText code = validate.findViewById(R.id.edtCode);
        // A wrong code must keep the screen open and show the refusal. Only the code the backend
        // issued for this member finishes it with RESULT_OK.
        code.setText("12345");
        validate.findViewById(R.id.btn_submit).performClick();
        waitForSnackbar(validate, "The passcode is not valid.");
        code.setText(backend.passcodeFor(rohan));
        validate.findViewById(R.id.btn_submit).performClick();
        waitFor(validate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(validate).getResultCode());

        // The verify screen's result is delivered by hand with the intent that started it, and the
        // label must then read Verified.
        shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals("Verified", text(profile, R.id.txtPhoneVerified));
        // Once verified, the label no longer asks for a passcode.
        profile.findViewById(R.id.txtPhoneVerified).performClick();
        // Five seconds of idle time give any passcode request a chance to run. The backend then
        // holds no passcode and nothing was started, showing the tap did nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(backend.passcodeFor(rohan));
        assertNull(next(profile));
    }

    /** Opens the change-password screen of the intent, fills its form and submits it. */
    private static ChangePasswordActivity changePassword(Intent screen, String old, String fresh, String confirm) {
        // Each call launches a fresh screen from the same intent, so one intent serves every
        // attempt and no earlier input carries over.
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, screen);
        ((EditText) change.findViewById(R.id.edtOldPassword)).setText(old);
        ((EditText) change.findViewById(R.id.edtNewPassword)).setText(fresh);
        ((EditText) change.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        change.findViewById(R.id.btnChangePassword).performClick();
        return change;
    }

    @Test
    public void changedPasswordIsTheNextLogin() throws Exception {
        ProfileActivity profile = profile(ADMIN, ADMIN_PASSWORD);
        shadowOf(profile).clickMenuItem(R.id.change_pwd);
        Intent screen = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), screen.getComponent().getClassName());
        // New and confirm passwords match, so only the server's check of the old password decides
        // the result.
        ChangePasswordActivity change = changePassword(screen, ADMIN_PASSWORD, "Asha@2025", "Asha@2025");
        waitForSnackbar(change, "Password changed successfully.");

        // After the change, the old password must be refused at login and the new one must
        // succeed.
        waitForSnackbar(submitLogin(ADMIN, ADMIN_PASSWORD, true), "The password is incorrect.");
        signIn(ADMIN, "Asha@2025");
    }

    @Test
    public void passwordFormAndServerRefusals() throws Exception {
        ProfileActivity profile = profile("neha.singh@mehra-associates.example", "Neha@2024");
        profile.findViewById(R.id.btnSetting).performClick();
        SettingActivity settings = follow(profile, SettingActivity.class);
        settings.findViewById(R.id.btnChangePassword).performClick();
        Intent screen = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), screen.getComponent().getClassName());

        // A single space for the old password must count as empty. Each later attempt fills one
        // more field, reaching the new, confirm and match checks in turn.
        waitForSnackbar(changePassword(screen, " ", "a", "a"), "Please enter old password.");
        waitForSnackbar(changePassword(screen, "x", "", "a"), "Please enter new password.");
        waitForSnackbar(changePassword(screen, "x", "a", ""), "Please enter confirm password.");
        // The confirmation differs only in letter case, which must still count as a mismatch.
        waitForSnackbar(changePassword(screen, "x", "a", "A"), "Your password and confirmation password do not match.");
        // A member of type 10 is known to the server by its own id: the refusal is about the password.
        waitForSnackbar(changePassword(screen, "Neha@2023", "Neha@2025", "Neha@2025"), "The old password is incorrect.");
    }

    /** The texts of the given view in each row of the list, once the list has rows. */
    private List<String> rows(Activity screen, int listId, int textId) throws Exception {
        // Waits for at least one row, then measures unbounded (spec 0) and lays out 1000 by 5000
        // so every row gets a view holder. A row outside the laid-out area would have no holder
        // and fail with a NullPointerException.
        final RecyclerView list = screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        return texts;
    }

    @Test
    public void myGroupsAndMyTeamListTheActiveOnes() throws Exception {
        ProfileActivity profile = profile(ADMIN, ADMIN_PASSWORD);
        profile.findViewById(R.id.btnMyGroup).performClick();
        MyGroupActivity groups = follow(profile, MyGroupActivity.class);
        // Lists are read in adapter order, so these assertions also fix the order each screen
        // sorts its rows in. The empty label must be GONE once rows exist.
        assertEquals(Arrays.asList("Litigation Team", "Research Desk"), rows(groups, R.id.recyclerView_group, R.id.txtName));
        assertEquals(View.GONE, groups.findViewById(R.id.txtEmpty).getVisibility());

        profile.findViewById(R.id.btnMyTeam).performClick();
        MyTeamActivity team = follow(profile, MyTeamActivity.class);
        // All five members are listed, including the signed-in admin first.
        assertEquals(Arrays.asList("Asha Mehra", "Rohan Kapoor", "Neha Singh", "Vikram Rao", "Meera Joshi"), rows(team, R.id.recyclerView, R.id.txtName));
    }

    @Test
    public void previousPaymentsListThePaidPlan() throws Exception {
        ProfileActivity profile = profile(ADMIN, ADMIN_PASSWORD);
        profile.findViewById(R.id.btnPreviousPayments).performClick();
        PaymentHistoryActivity payments = follow(profile, PaymentHistoryActivity.class);
        // One payment row, for the plan bought when main() marked the account paid, with its price
        // in brackets.
        assertEquals(Arrays.asList("Basic (499.0)"), rows(payments, R.id.recyclerView, R.id.txtPlanName));
        SimpleDateFormat day = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        Calendar till = Calendar.getInstance();
        // The period ends one calendar month after today. Calendar clamps the day, so a month
        // without today's day number ends on its last day.
        till.add(Calendar.MONTH, 1);
        String today = day.format(new Date());
        assertEquals(Arrays.asList("Period: " + today + "-" + day.format(till.getTime())), rows(payments, R.id.recyclerView, R.id.txtPeriod));
        assertEquals(Arrays.asList("Payment Date: " + today), rows(payments, R.id.recyclerView, R.id.txtPurchasedDate));
        assertEquals(Arrays.asList("Payment Pending: No"), rows(payments, R.id.recyclerView, R.id.txtPaymentPending));
        assertEquals(View.GONE, payments.findViewById(R.id.relativeNoRecord).getVisibility());
    }

    @Test
    public void noPaymentShowsTheNoRecordView() throws Exception {
        // Signs in without marking the account paid, so the history screen has no payment to list.
        signIn(ADMIN, ADMIN_PASSWORD);
        final PaymentHistoryActivity payments = launch(PaymentHistoryActivity.class, new Intent(app, PaymentHistoryActivity.class));
        // Polls until the no-record view shows; the list itself must then be GONE.
        waitFor(() -> payments.findViewById(R.id.relativeNoRecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, payments.findViewById(R.id.recyclerView).getVisibility());
    }

    /** What a chart draws: its middle text, then the sweep of each slice in degrees; null before it has data. */
    private static String chart(Activity screen, int id) {
        View chart = screen.findViewById(id);
        // Laid out at a fixed 200 by 200 and drawn onto a bitmap canvas, whose shadow keeps a
        // history of the drawn text and arcs.
        chart.layout(0, 0, 200, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // Charts draw their centre text only once data is set, so an empty text history is taken
        // to mean not yet loaded.
        if (drawn.getTextHistoryCount() == 0) return null;
        StringBuilder b = new StringBuilder(drawn.getDrawnTextEvent(0).text);
        // Sweeps are rounded to whole degrees, so a float angle such as 359.99 compares as 360.
        for (int i = 0; i < drawn.getArcPaintHistoryCount(); i++) b.append(" ").append(Math.round(drawn.getDrawnArc(i).sweepAngle));
        return b.toString();
    }

    @Test
    public void myPlanChartsTheAllowanceAgainstUse() throws Exception {
        ProfileActivity profile = profile(ADMIN, ADMIN_PASSWORD);
        profile.findViewById(R.id.btnMyPlan).performClick();
        final SubscriptionActivity plan = follow(profile, SubscriptionActivity.class);
        // Only the usage chart is polled; the users and cases charts are then expected to be drawn
        // as well.
        waitFor(() -> chart(plan, R.id.chartUsage) != null);
        // The Basic plan: 5 users (all five members are active), 50 cases (none yet), 500 MB (nothing stored).
        assertEquals("Users 5/5 360 0", chart(plan, R.id.chartUsers));
        assertEquals("Cases 0/50 0 360", chart(plan, R.id.chartCases));
        assertEquals("Space 0/500 MB 0 360", chart(plan, R.id.chartUsage));
    }

    @Test
    public void feedbackAndQuestionsFromMainsMenu() throws Exception {
        MainActivity main = main(ADMIN, ADMIN_PASSWORD);
        // Both screens are opened from Main's menu. Each list is read once per text view, after
        // rows() has waited for rows.
        shadowOf(main).clickMenuItem(R.id.feedback);
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        assertEquals(Arrays.asList("Meera Joshi", "Arvind Kumar"), rows(feedback, R.id.recyclerView, R.id.txtName));
        assertEquals(Arrays.asList("Excellent", "Good"), rows(feedback, R.id.recyclerView, R.id.txtExperience));

        shadowOf(main).clickMenuItem(R.id.question);
        QuestionActivity questions = follow(main, QuestionActivity.class);
        assertEquals(Arrays.asList("Kiran Malhotra", "Farhan Ali"), rows(questions, R.id.recyclerView, R.id.txtName));
        assertEquals(Arrays.asList("Tenancy", "Defective product"), rows(questions, R.id.recyclerView, R.id.txtProblemType));
        assertEquals(Arrays.asList("Mar 04, 2024", "Mar 06, 2024"), rows(questions, R.id.recyclerView, R.id.txtDate));
    }

    @Test
    public void memberOfTypeTenSeesNoOfficeEntries() throws Exception {
        // This member, of type 10, must see neither office menu entry. On the profile only the
        // settings button remains; the other four are GONE, not merely invisible.
        MainActivity main = main("neha.singh@mehra-associates.example", "Neha@2024");
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.feedback).isVisible());
        assertFalse(menu.findItem(R.id.question).isVisible());
        shadowOf(main).clickMenuItem(R.id.profile);
        ProfileActivity profile = follow(main, ProfileActivity.class);
        assertEquals("Neha Singh", text(profile, R.id.txtUserName));
        for (int id : new int[]{R.id.btnMyGroup, R.id.btnMyTeam, R.id.btnPreviousPayments, R.id.btnMyPlan})
            assertEquals(View.GONE, profile.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnSetting).getVisibility());
    }
}
