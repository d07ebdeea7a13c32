/*
 * Robolectric UI tests for the app's activity feed, run against a live backend over HTTP. Each
 * test first calls createCase, which signs in and creates a case. It then seeds activities and
 * comments by posting the same JSON the app sends, and opens MainActivity with the login intent,
 * waiting for its sync to fill the local content-provider tables. Interactions are view clicks
 * followed by polling (waitFor, waitForStart, waitForSnackbar) until a list, snackbar, dialog or
 * finish flag reaches the expected state. Assertions then check the rendered rows, the started
 * intents and the TblActivity columns. createCase must run first, because caseId and mainIntent
 * come from it.
 */
package com.jalrilio.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.adapter.ActivityAdapter;
import com.jalrilio.adapter.ThreadAutoComplete;
import com.jalrilio.db.TblActivity;
import com.jalrilio.db.TblCase;
import com.jalrilio.fragment.FragmentActivity;
import com.jalrilio.fragment.FragmentCase;
import com.jalrilio.fragment.FragmentHome;
import com.jalrilio.fragment.FragmentTask;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.ContactsCompletionView;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.PrefUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses members inherited from JobTestBase (app, backend, signIn, waitFor, waitForStart,
 * waitForSnackbar, DB_CON, ADMIN) for the app context, the backend and the polling waits.
 */
public class ActivityJobTest extends JobTestBase {

    /**
     * Case number given to the created case; typing "#WP" into a case suggestion field matches it,
     * and the home row's case label must show it verbatim.
     */
    private static final String CASE_NO = "WP 101/2024";

    /**
     * Id returned by AddCase in createCase; every activity seeded by postActivity is attached to
     * this case.
     */
    private int caseId;

    /**
     * Home keeps only activities tagged with user id 1, the signed-in admin the seeded comments
     * are also posted as, and lists them newest first.
     */
    @Test
    public void homeListsMyTaggedActivitiesNewestFirstWithStarReplyAndShowMore() throws Exception {
        createCase();
        // Tagged "1" and later given one comment, so it becomes row 1 with a comment count.
        int older = postActivity("Draft the reply", "1");
        // Tagged only "2", so home must leave it out; that is why the list below waits for exactly
        // two rows, not three.
        postActivity("For Rohan only", "2");
        // Posted last, so it is row 0 with no comments.
        int newest = postActivity("File the vakalatnama", "1");
        postComment(older, "Drafted");
        MainActivity main = openMain();
        FragmentHome home = (FragmentHome) shown(main);
        RecyclerView list = rows(home.getView(), R.id.recyclerActivity, 2);

        assertEquals("File the vakalatnama", text(row(list, 0), R.id.txtDetail));
        assertEquals("Asha Mehra", text(row(list, 0), R.id.txtSenderName));
        assertEquals(CASE_NO, text(row(list, 0), R.id.txtCustomerCare));
        // The newest post has no comments, so its count view is hidden rather than showing zero.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtComment).getVisibility());
        assertEquals("Draft the reply", text(row(list, 1), R.id.txtDetail));
        assertEquals("1", text(row(list, 1), R.id.txtComment));

        // The star updates IsFavourite in the local TblActivity row, which activityColumn reads
        // back as 1.
        row(list, 0).findViewById(R.id.imgFavourite).performClick();
        waitForSnackbar(main, "Activity mark as favourite successfully.");
        assertEquals(1, activityColumn(newest, "IsFavourite"));

        // The reply area of a row opens ReplyPostActivity, carrying that row's activity id as an
        // int extra.
        row(list, 1).findViewById(R.id.layoutReply).performClick();
        Intent reply = waitForStart(main, ReplyPostActivity.class);
        assertEquals(older, reply.getIntExtra("com.klozer.intent.extra.ExtraId", 0));

        // Show more moves the main tab bar to index 2, whose pager fragment is FragmentTask.
        home.getView().findViewById(R.id.txtShowMore).performClick();
        assertEquals(2, MainActivity.mTabLayout.getSelectedTabPosition());
        assertTrue(shown(main) instanceof FragmentTask);
    }

    /**
     * Unlike home, the case's Activity tab lists a post with no tagged users (userIds "").
     */
    @Test
    public void caseActivityTabListsTheCasePostsAndItsStarMarksAndUnmarks() throws Exception {
        createCase();
        int id = postActivity("Untagged note", "");
        FragmentActivity tab = openActivityTab(openMain());
        RecyclerView list = rows(tab.getView(), R.id.recyclerviewActivity, 1);
        assertEquals("Untagged note", text(row(list, 0), R.id.txtDetail));

        row(list, 0).findViewById(R.id.imgFavourite).performClick();
        waitForSnackbar(tab.getActivity(), "Activity mark as favourite successfully.");
        assertEquals(1, activityColumn(id, "IsFavourite"));
        // The second click must see the reloaded favourite state, otherwise it would mark again
        // instead of unmarking; starred polls the adapter item until the reload lands.
        waitFor(starred(list, 0));
        row(list, 0).findViewById(R.id.imgFavourite).performClick();
        waitForSnackbar(tab.getActivity(), "Activity mark as unfavourite successfully.");
        assertEquals(0, activityColumn(id, "IsFavourite"));

        row(list, 0).findViewById(R.id.layoutReply).performClick();
        Intent reply = waitForStart(tab.getActivity(), ReplyPostActivity.class);
        assertEquals(id, reply.getIntExtra("com.klozer.intent.extra.ExtraId", 0));
    }

    /**
     * Covers the full create path: home suggestion opens the form, then a case pick, a member tag,
     * a date and a gallery image, then posting and the result sent back to main.
     */
    @Test
    public void newActivityFromHomeWithTagDateAndImagesIsPostedAndListedWithItsMedia() throws Exception {
        createCase();
        MainActivity main = openMain();
        FragmentHome home = (FragmentHome) shown(main);
        // Completing the "#WP" case suggestion in home's field is what starts AddNewActivity.
        pick((MultiAutoCompleteTextView) home.getView().findViewById(R.id.autoEditText), "#WP");
        Intent started = waitForStart(main, AddNewActivity.class);
        AddNewActivity add = open(AddNewActivity.class, started);
        ContactsCompletionView text = (ContactsCompletionView) add.findViewById(R.id.searchView);
        // Captured before the case is picked, because picking a case swaps in a new member
        // adapter; tag waits until the adapter differs from this one.
        Object mentions = text.getAdapter();
        pick((MultiAutoCompleteTextView) add.findViewById(R.id.autoThread), "#WP");

        // "Ash" must narrow the member suggestions to exactly one, which becomes the single tagged
        // token.
        tag(text, mentions, "Ash");
        text.append("Hearing moved see order");
        add.findViewById(R.id.txtCalendar).performClick();
        // Months are zero-based, so month 0 is January; the stored CalendarDate therefore formats
        // as 15-01-2030 below.
        chooseDate(add, 2030, 0, 15);
        add.findViewById(R.id.txtInsert).performClick();
        // The latest dialog is the attach chooser opened by txtInsert; its gallery option launches
        // the album picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgGallery).performClick();
        Intent gallery = waitForStart(add, AlbumSelectActivity.class);
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture("order.png")));
        // Delivers one picked image, built from a PNG written to external storage, as the album
        // picker's OK result.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        add.findViewById(R.id.btnCreateActivity).performClick();
        waitFor(finished(add));
        // Robolectric does not route a finished activity's result to its caller, so
        // AddNewActivity's result code and intent are handed to main by hand, which makes home
        // reload its list.
        shadowOf(main).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        RecyclerView list = rows(home.getView(), R.id.recyclerActivity, 1);
        // The detail text is the mention followed by the typed text, with the spacing the form
        // produces, including the leading space.
        assertEquals(" @Asha Mehra  Hearing moved see order", text(row(list, 0), R.id.txtDetail));
        assertEquals(1, ((ViewGroup) row(list, 0).findViewById(R.id.llImage)).getChildCount());
        Cursor c = app.getContentResolver().query(TblActivity.BASE_CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        // The one tagged member is stored as the id string "1".
        assertEquals("1", c.getString(c.getColumnIndex("TaggedUserIds")));
        assertEquals("Image", c.getString(c.getColumnIndex("FileType")));
        assertEquals("15-01-2030", new java.text.SimpleDateFormat("dd-MM-yyyy").format(c.getLong(c.getColumnIndex("CalendarDate"))));
        // Media are served from host + code + "/Activity/" + FileName; a 200 reply shows the image
        // upload reached the server.
        String stored = PrefUtils.getHostUrl(app) + PrefUtils.getCode(app) + "/Activity/" + c.getString(c.getColumnIndex("FileName"));
        c.close();
        assertEquals(200, ((HttpURLConnection) new URL(stored).openConnection()).getResponseCode());
    }

    /**
     * Covers the post screen: the seeded comment, a text comment, a comment with a PDF, and the
     * star on the post itself.
     */
    @Test
    public void postCommentsAreListedAndNewOnesWithOrWithoutAFileArePostedAndTheStarMarks() throws Exception {
        createCase();
        int id = postActivity("Brief counsel", "1");
        postComment(id, "Briefed on Monday");
        ReplyPostActivity post = openPost(openMain());
        assertEquals("Brief counsel", text(post.getWindow().getDecorView(), R.id.txtDetail));
        // One row for the single comment seeded by postComment.
        RecyclerView comments = rows(post.getWindow().getDecorView(), R.id.recyclerReply, 1);
        assertEquals("Briefed on Monday", text(row(comments, 0), R.id.txtDetail));

        ((EditText) post.findViewById(R.id.edtComment)).setText("Counsel confirmed");
        post.findViewById(R.id.imgSubmit).performClick();
        // settled waits for the progress dialog of the post and its sync to close before the list
        // is checked.
        waitFor(settled());
        waitForSnackbar(post, post.getString(R.string.coment_posted));
        rows(post.getWindow().getDecorView(), R.id.recyclerReply, 2);
        // A successful post clears the comment field.
        assertEquals("", ((EditText) post.findViewById(R.id.edtComment)).getText().toString());

        // Attaches a PDF through the chooser's file option; the picked item is returned as a file
        // Uri.
        attach(post, R.id.imgFile, new Intent().setData(Uri.fromFile(new File(document("order.pdf")))));
        assertEquals(View.VISIBLE, post.findViewById(R.id.imgFile).getVisibility());
        post.findViewById(R.id.imgSubmit).performClick();
        waitFor(settled());
        rows(post.getWindow().getDecorView(), R.id.recyclerReply, 3);
        // The third comment carries the PDF, so its row shows the PDF symbol.
        assertEquals(View.VISIBLE, row(comments, 2).findViewById(R.id.imgPdfSymbol).getVisibility());

        post.findViewById(R.id.imgFavourite).performClick();
        waitForSnackbar(post, "Activity mark as favourite successfully.");
        assertEquals(1, activityColumn(id, "IsFavourite"));
    }

    /**
     * Replies to a comment are shown on ReplyCommentActivity, opened from a comment row's reply
     * area.
     */
    @Test
    public void commentThreadTakesRepliesWithOrWithoutAnImageAndListsThemAfterTheSync() throws Exception {
        createCase();
        int id = postActivity("Brief counsel", "1");
        postComment(id, "Briefed on Monday");
        ReplyPostActivity post = openPost(openMain());
        row(rows(post.getWindow().getDecorView(), R.id.recyclerReply, 1), 0).findViewById(R.id.layoutReply).performClick();
        ReplyCommentActivity thread = open(ReplyCommentActivity.class, waitForStart(post, ReplyCommentActivity.class));
        assertEquals("Briefed on Monday", text(thread.getWindow().getDecorView(), R.id.txtDetail));
        // No replies exist yet, so the empty-state text is shown.
        assertEquals(View.VISIBLE, thread.findViewById(R.id.txtEmpty).getVisibility());

        // Here the gallery option returns a single image Uri, not the album picker's list used by
        // AddNewActivity.
        attach(thread, R.id.imgGallery, new Intent().setData(Uri.fromFile(new File(picture("seal.png")))));
        thread.findViewById(R.id.txtDone).performClick();
        ((EditText) thread.findViewById(R.id.edtComment)).setText("Sealed copy");
        thread.findViewById(R.id.imgSubmit).performClick();
        waitFor(settled());
        RecyclerView replies = rows(thread.getWindow().getDecorView(), R.id.recyclerCommentReply, 1);
        assertEquals("Sealed copy", text(row(replies, 0), R.id.txtDetail));
        // An image reply shows its picture view.
        assertEquals(View.VISIBLE, row(replies, 0).findViewById(R.id.imgComment).getVisibility());

        ((EditText) thread.findViewById(R.id.edtComment)).setText("Noted");
        thread.findViewById(R.id.imgSubmit).performClick();
        waitFor(settled());
        rows(thread.getWindow().getDecorView(), R.id.recyclerCommentReply, 2);
        assertEquals("Noted", text(row(replies, 1), R.id.txtDetail));
        // A text-only reply hides the picture view, so an attachment from the first reply does not
        // carry over.
        assertEquals(View.GONE, row(replies, 1).findViewById(R.id.imgComment).getVisibility());
    }

    /**
     * Seeds an activity whose media is an uploaded image, then posts a second one with a PDF
     * through the form, and checks both open their viewers.
     */
    @Test
    public void activityImageOpensInTheSlideViewerAndAPostedPdfInAPdfViewer() throws Exception {
        createCase();
        // Uploads the PNG the way the app uploads activity media; the returned stored name becomes
        // the MediaName of the seeded activity.
        String image = upload("Activity.php", "files[]", picture("site.png"));
        JsonArray media = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("FileType", "Image");
        m.addProperty("MediaName", image);
        media.add(m);
        postActivity("Site photo", "", media, 1);
        FragmentActivity tab = openActivityTab(openMain());
        // On the case's Activity tab, imgSubmit starts the new-activity form.
        tab.getView().findViewById(R.id.imgSubmit).performClick();
        Intent started = waitForStart(tab.getActivity(), AddNewActivity.class);
        AddNewActivity add = open(AddNewActivity.class, started);
        ((EditText) add.findViewById(R.id.searchView)).append("Order copy");
        attach(add, R.id.imgFile, new Intent().setData(Uri.fromFile(new File(document("order.pdf")))));
        add.findViewById(R.id.btnCreateActivity).performClick();
        waitFor(finished(add));
        shadowOf(tab.getActivity()).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The newer PDF post is row 0, the image post row 1.
        RecyclerView list = rows(tab.getView(), R.id.recyclerviewActivity, 2);

        ((ViewGroup) row(list, 1).findViewById(R.id.llImage)).getChildAt(0).findViewById(R.id.image_view_1).performClick();
        Intent slide = waitForStart(tab.getActivity(), ImageSlideActivtiy.class);
        String host = PrefUtils.getHostUrl(app) + PrefUtils.getCode(app) + "/Activity/";
        // The slide viewer gets full URLs, built as host + code + "/Activity/" + stored name.
        assertEquals(host + image, slide.getStringArrayListExtra("com.klozer.intent.extra.extra_images").get(0));
        assertEquals(1, ((ViewPager) open(ImageSlideActivtiy.class, slide).findViewById(R.id.viewPager)).getAdapter().getCount());

        // Registers a component that handles http URLs of type application/pdf, so the app's
        // ACTION_VIEW intent for the PDF resolves and is started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("viewer", "viewer.Pdf"));
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        pdf.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("viewer", "viewer.Pdf"), pdf);
        row(list, 0).findViewById(R.id.imgPdfSymbol).performClick();
        Intent view = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewed URL is on the media host and ends with the picked file's name; the 200 reply
        // shows the PDF was uploaded.
        assertTrue(view.getDataString().startsWith(host) && view.getDataString().endsWith("order.pdf"));
        assertEquals(200, ((HttpURLConnection) new URL(view.getDataString()).openConnection()).getResponseCode());
    }

    /**
     * Posted by member 2, so both the name and the picture open member 2's profile.
     */
    @Test
    public void senderNameOrPictureOpensTheMembersProfile() throws Exception {
        createCase();
        postActivity("Hearing notes", "", new JsonArray(), 2);
        FragmentActivity tab = openActivityTab(openMain());
        View row = row(rows(tab.getView(), R.id.recyclerviewActivity, 1), 0);
        row.findViewById(R.id.txtSenderName).performClick();
        UserProfileActivity profile = open(UserProfileActivity.class, waitForStart(tab.getActivity(), UserProfileActivity.class));
        assertEquals("Rohan Kapoor", text(profile.getWindow().getDecorView(), R.id.txtUserName));
        assertEquals("9810000002", text(profile.getWindow().getDecorView(), R.id.txtMobile));
        row.findViewById(R.id.imgSender).performClick();
        // The profile screen receives the sender's id as a string extra, not an int.
        assertEquals("2", waitForStart(tab.getActivity(), UserProfileActivity.class).getStringExtra("com.klozer.intent.extra.USER_ID"));
    }

    /**
     * Checks three refusals in order on one form; each leaves the screen open.
     */
    @Test
    public void newActivityFormRefusesAnEmptyTextAnUnknownCaseAndOtherFileTypes() throws Exception {
        createCase();
        MainActivity main = openMain();
        pick((MultiAutoCompleteTextView) shown(main).getView().findViewById(R.id.autoEditText), "#WP");
        AddNewActivity add = open(AddNewActivity.class, waitForStart(main, AddNewActivity.class));
        // Nothing typed: the form refuses with the enter_description message.
        add.findViewById(R.id.btnCreateActivity).performClick();
        waitForSnackbar(add, add.getString(R.string.enter_description));

        ((EditText) add.findViewById(R.id.autoThread)).setText("WP 999/2024");
        ((EditText) add.findViewById(R.id.searchView)).append("Hearing moved");
        add.findViewById(R.id.btnCreateActivity).performClick();
        waitForSnackbar(add, add.getString(R.string.valid_case));

        // A .txt file is rejected at attach time, before any post.
        attach(add, R.id.imgFile, new Intent().setData(Uri.fromFile(new File(document("notes.txt")))));
        waitForSnackbar(add, "Please select file of type pdf,doc or jpeg.");
        assertFalse(add.isFinishing());
    }

    /**
     * An image-only activity is posted with empty Details, and an image crossed out in the strip
     * is left out of the upload.
     */
    @Test
    public void imagesAloneArePostedWithoutTheOnesCrossedOut() throws Exception {
        createCase();
        FragmentActivity tab = openActivityTab(openMain());
        // txtInsert on the tab also opens the new-activity form.
        tab.getView().findViewById(R.id.txtInsert).performClick();
        AddNewActivity add = open(AddNewActivity.class, waitForStart(tab.getActivity(), AddNewActivity.class));
        add.findViewById(R.id.txtInsert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgGallery).performClick();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture("first.png")));
        images.add(new Image(picture("second.png")));
        shadowOf(add).receiveResult(waitForStart(add, AlbumSelectActivity.class), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("images", images));
        ViewGroup strip = (ViewGroup) add.findViewById(R.id.llImage);
        // The cross hides the first image's view instead of removing it, so the strip still has
        // two children.
        strip.getChildAt(0).findViewById(R.id.imgCross).performClick();
        assertEquals(View.GONE, strip.getChildAt(0).getVisibility());
        add.findViewById(R.id.btnCreateActivity).performClick();
        waitFor(finished(add));
        // Waits for the synced activity row, since the form finishes before the sync lands.
        waitFor(count(TblActivity.BASE_CONTENT_URI, 1));

        Cursor c = app.getContentResolver().query(TblActivity.BASE_CONTENT_URI, new String[]{"FileName", "Details"}, null, null, null);
        c.moveToFirst();
        // One stored name and no comma-joined second name means only the remaining image was
        // posted; it is stored as .jpeg although a PNG was picked.
        assertTrue(c.getString(0).endsWith(".jpeg") && !c.getString(0).contains(","));
        assertEquals("", c.getString(1));
        c.close();
    }

    /**
     * Both comment screens refuse an empty comment; the star is refused when no network is
     * reported.
     */
    @Test
    public void commentScreensRefuseAnEmptyCommentAndTheStarNeedsANetwork() throws Exception {
        createCase();
        int id = postActivity("Brief counsel", "1");
        postComment(id, "Briefed on Monday");
        ReplyPostActivity post = openPost(openMain());
        post.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(post, post.getString(R.string.enter_comment));
        row(rows(post.getWindow().getDecorView(), R.id.recyclerReply, 1), 0).findViewById(R.id.layoutReply).performClick();
        ReplyCommentActivity thread = open(ReplyCommentActivity.class, waitForStart(post, ReplyCommentActivity.class));
        thread.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(thread, thread.getString(R.string.enter_comment));

        // With no active network info, the app reports no connection, so the favourite is never
        // written locally.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        post.findViewById(R.id.imgFavourite).performClick();
        waitForSnackbar(post, post.getString(R.string.no_network_connection));
        assertEquals(0, activityColumn(id, "IsFavourite"));
    }

    // ------------------------------------------------------------------ helpers

    /** The admin signed in past the gate, and a case created as AddNewCaseActivity posts it. */
    private void createCase() throws Exception {
        // Without this the sign-in below would stop before main.
        backend.markPaid(DB_CON);
        // The intent that login would start for main is kept so openMain can start MainActivity
        // the same way.
        mainIntent = signIn(ADMIN, ADMIN_PASSWORD);
        JsonObject q = new JsonObject();
        q.addProperty("CaseNo", CASE_NO);
        q.addProperty("CaseTypeId", 1);
        q.addProperty("Category", "Service");
        q.addProperty("CreatedBy", 1);
        q.addProperty("DairyNumber", "D-17");
        q.addProperty("DBCon", DB_CON);
        q.addProperty("District", "New Delhi");
        q.addProperty("ListTypeId", 1);
        q.addProperty("MainCase", "");
        q.addProperty("PetitionerOrRespondent", "Petition");
        // AddCase replies with the new case's id, which every later activity is attached to.
        caseId = post("AddCase", q).get("CaseId").getAsInt();
    }

    /**
     * Set by createCase; openMain cannot be used before it.
     */
    private Intent mainIntent;

    /** Main as login starts it; waits for its sync to bring the case. */
    private MainActivity openMain() throws Exception {
        MainActivity main = open(MainActivity.class, mainIntent);
        // The case list arrives only through main's sync, so the case table must hold at least one
        // row before any screen can show the case.
        waitFor(count(TblCase.BASE_CONTENT_URI, 1));
        return main;
    }

    /** An activity posted as AddNewActivity posts it (text only), tagging the user ids; returns its id. */
    private int postActivity(String details, String userIds) throws Exception {
        // No media, and posted by member 1.
        return postActivity(details, userIds, new JsonArray(), 1);
    }

    /** The same with media, posted by the given member. */
    private int postActivity(String details, String userIds, JsonArray media, int by) throws Exception {
        JsonObject q = new JsonObject();
        // Dates, names and groups are sent empty; Details goes through Config.encodeString as the
        // app's form sends it.
        q.addProperty("CalenderDate", "");
        q.addProperty("CaseId", caseId);
        q.addProperty("DBCon", DB_CON);
        q.addProperty("Details", Config.encodeString(details));
        q.addProperty("Name", "");
        q.addProperty("Userid", by);
        q.addProperty("GroupIds", "");
        q.addProperty("UserIds", userIds);
        q.addProperty("FileSize", 0.0);
        q.add("ListOfActivityMedia", media);
        // AddActivity replies with the new activity's id, which tests use for activityColumn and
        // reply extras.
        return post("AddActivity", q).get("ActivityId").getAsInt();
    }

    /** A comment posted as ReplyPostActivity posts it. */
    private void postComment(int activityId, String comment) throws Exception {
        JsonObject q = new JsonObject();
        // The comment text is encoded the same way as activity details; IsActivity true attaches
        // the comment to the activity with the given Id.
        q.addProperty("Comment", Config.encodeString(comment));
        q.addProperty("DBCon", DB_CON);
        q.addProperty("Id", activityId);
        q.addProperty("IsActivity", true);
        q.addProperty("Location", "");
        q.addProperty("FileName", "");
        q.addProperty("FileType", "");
        q.addProperty("UserId", 1);
        // A reply without Status "Success" fails the seeding immediately.
        assertEquals("Success", post("AddComment", q).get("Status").getAsString());
    }

    /** Uploads the file as the app's uploads do (part name, Code); returns the stored name. */
    private String upload(String script, String part, String path) throws Exception {
        // Multipart boundary; it must not occur inside the file bytes.
        String b = "----jalrilio";
        HttpURLConnection con = (HttpURLConnection) new URL(PrefUtils.getHostUrl(app) + script).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        OutputStream out = con.getOutputStream();
        // Sends the Code field first, then the file part under the given part name, always
        // labelled image/jpeg whatever the file is.
        out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"Code\"\r\n\r\n" + PrefUtils.getCode(app) + "\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"" + part + "\"; filename=\"" + new File(path).getName()
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        out.write(java.nio.file.Files.readAllBytes(new File(path).toPath()));
        out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
        // The "\\A" delimiter makes next() return the whole response body as one token.
        String r = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Strips either success prefix to leave the stored file name; for example "Success.,x.png"
        // gives "x.png".
        return r.replace("Success.,", "").replace("Success###", "");
    }

    /** Posts JSON to the stand-in's operation as the app's ApiUtils does, returns the reply. */
    private JsonObject post(String op, JsonObject body) throws Exception {
        // The operation's URL comes from the same Config method the app uses, so seeding hits the
        // app's server.
        HttpURLConnection con = (HttpURLConnection) new URL(Config.getServiceUrl(app, op)).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("API-KEY", "YOUR_API_KEY");
        con.getOutputStream().write(body.toString().getBytes("UTF-8"));
        InputStream in = con.getInputStream();
        // Reads the whole body; a non-JSON or non-object reply throws in the parse below.
        String r = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return new JsonParser().parse(r).getAsJsonObject();
    }

    /** Starts the activity of the intent, resumed and with window focus (suggestion drop-downs need it). */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible; window focus is needed for
        // the suggestion drop-downs.
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Home's first activity, its reply area: the post's screen. */
    private ReplyPostActivity openPost(MainActivity main) throws Exception {
        FragmentHome home = (FragmentHome) shown(main);
        // Uses home's only listed activity, so callers must have seeded exactly one activity
        // visible on home.
        row(rows(home.getView(), R.id.recyclerActivity, 1), 0).findViewById(R.id.layoutReply).performClick();
        return open(ReplyPostActivity.class, waitForStart(main, ReplyPostActivity.class));
    }

    /** The screen's attach button, the chooser's option of the id, and the picked item returned. */
    private static void attach(Activity screen, int option, Intent picked) {
        // Opens the attach chooser, taps the given option, and answers the intent it started with
        // RESULT_OK and the picked data.
        screen.findViewById(R.id.txtInsert).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, picked);
        // Runs the work the result posts to the main thread, so the attachment is handled before
        // the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main's Case tab, the case row, then the case screen's Activity tab. */
    private FragmentActivity openActivityTab(MainActivity main) throws Exception {
        // Main's tab 1 shows the case list.
        MainActivity.mTabLayout.getTabAt(1).select();
        FragmentCase cases = (FragmentCase) shown(main);
        row(rows(cases.getView(), R.id.recycler_view, 1), 0).performClick();
        CaseDetailListingActivity detail = open(CaseDetailListingActivity.class, waitForStart(main, CaseDetailListingActivity.class));
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(3).select();
        return (FragmentActivity) shown(detail);
    }

    /**
     * Returns the fragment hosted at R.id.pager after the main looper is drained, so pending tab
     * switches and fragment transactions have completed.
     */
    private static Fragment shown(android.support.v4.app.FragmentActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.pager);
    }

    /** The list of the id under the root, once it holds the given number of rows. */
    private RecyclerView rows(View root, int id, final int n) throws Exception {
        // Waits for an exact count, not a minimum; a list that settles with more or fewer rows
        // never satisfies the wait.
        final RecyclerView list = (RecyclerView) root.findViewById(id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
            }
        });
        return list;
    }

    /** The row view at the position, laid out. */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080 by 6000 area is tall enough for the few rows these tests create to all be
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // A position beyond the bound rows has no holder and ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Types into a suggestion field and picks the first suggestion as the drop-down's Enter does.
     * Robolectric's windows report GONE, so the drop-down the filter would open is opened here.
     */
    private void pick(final MultiAutoCompleteTextView field, String typed) throws Exception {
        // Waits until the suggestion source has loaded items; typing before then would filter an
        // empty list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return field.getAdapter() != null && ((ThreadAutoComplete) field.getAdapter()).getItemCount() > 0;
            }
        });
        field.requestFocus();
        // Clearing and appending, instead of setting the text, lets the field's tokenizer see the
        // typed text as a new token.
        field.setText("");
        field.append(typed);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The filter runs asynchronously, so this waits for at least one filtered
                // suggestion before opening the list.
                return field.getAdapter().getCount() > 0;
            }
        });
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Completes with the first suggestion, replacing the typed token as the drop-down's Enter
        // would.
        field.performCompletion();
    }

    /**
     * Types a name into the tag field and takes its suggestion (the keyboard's Done), once the
     * member suggestions that replace the given ones (picking a case reloads them) are there.
     */
    private void tag(final ContactsCompletionView field, final Object replaced, String typed) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The replaced adapter still holds the old members; typing before the swap would
                // filter the wrong list.
                return field.getAdapter() != null && field.getAdapter() != replaced;
            }
        });
        field.requestFocus();
        field.append(typed);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one match is required, so the completion below can only pick that
                // member.
                return field.getAdapter() != null && field.getAdapter().getCount() == 1;
            }
        });
        field.performCompletion();
        // One token means exactly one member is tagged.
        assertEquals(1, field.getObjects().size());
    }

    /** In the date picker the screen shows, taps the day and OK. */
    private static void chooseDate(Activity activity, int year, int month, int day) {
        // Drains the looper so the picker opened by the calendar tap is attached before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found in the platform fragment manager under the tag "Datepickerdialog",
        // not in the support one.
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        // The day is set through the picker's own callback, and OK then delivers it to the screen.
        picker.getDialog().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the table's row count and succeeds once it reaches at least n, so extra rows still
     * pass.
     */
    private Callable<Boolean> count(final Uri table, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Cursor c = app.getContentResolver().query(table, null, null, null, null);
                int rows = c.getCount();
                c.close();
                return rows >= n;
            }
        };
    }

    /**
     * Reads one integer column of the local row for the given activity; the row must already
     * exist, or reading the first row fails.
     */
    private int activityColumn(int activityId, String column) {
        Cursor c = app.getContentResolver().query(TblActivity.BASE_CONTENT_URI, new String[]{column}, "ActivityId=?",
                new String[]{String.valueOf(activityId)}, null);
        c.moveToFirst();
        int v = c.getInt(0);
        c.close();
        return v;
    }

    /** The list's row at the position shows a favourite (the list reloaded after the star). */
    private static Callable<Boolean> starred(final RecyclerView list, final int position) {
        // Reads the favourite flag from the adapter's item, which changes only after the list
        // reloads.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ActivityAdapter) list.getAdapter()).getItemAt(position).isFavActivity();
            }
        };
    }

    /** The progress the screen showed for its post is gone (the post and its sync are done). */
    private static Callable<Boolean> settled() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks at whichever dialog was shown last, so it must be called after the screen
                // has opened its progress dialog.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        };
    }

    /**
     * True once the screen has called finish, as AddNewActivity does after a successful post.
     */
    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** A small PDF in the external storage, as a file manager would return it. */
    private static String document(String name) throws Exception {
        // Written to external storage so the screen reads it from the same place a file manager's
        // Uri would point to.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        // Only the PDF header and end marker are written; the app needs the .pdf extension and a
        // readable file, not a full document.
        out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        out.close();
        return f.getPath();
    }

    /** A PNG in the external storage, as the image picker would return it. */
    private static String picture(String name) throws Exception {
        // Same storage location as document, so pickers' Uris built from this path resolve.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        // An 8 by 8 bitmap keeps the upload small while still being a valid PNG.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }
}
