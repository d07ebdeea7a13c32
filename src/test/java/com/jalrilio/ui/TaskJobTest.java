/*
 * Runs task journeys under Robolectric: listing, creating, editing, deleting, completing,
 * commenting with files, the calendar, and the refusals a form or the server gives. Each test
 * seeds through paidCase(), which marks the account paid, signs in and posts a case with members 3
 * and 4 on it. paidCase() keeps the case id in caseId for the task bodies posted next.
 * startMainAndSync() then launches Main and polls the local case table until the case number
 * appears, so later steps read synced rows. Screens are reached by tapping, taking the started
 * intent with waitForStart and launching it. Lists are read only after listed() or shown() see an
 * exact row count.
 */
package com.jalrilio.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblTask;
import com.jalrilio.db.TblTaskComment;
import com.jalrilio.db.TblTaskSubComment;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskJobTest extends JobTestBase {

    /** The stand-in's id of the case paidCase creates. */
    private int caseId;

    // ------------------------------------------------------------------ jobs

    @Test
    public void tasksTabsListOpenTasksSoonestFirstAndOpenTheDetail() throws Exception {
        // Three tasks are posted: two for member 1, due in 5 and 2 days, and one for member 4, due
        // in 1 day. Main's Tasks tab must list only the admin's two, soonest first.
        Intent main = paidAdminWithCase();
        post("AddTask", task(caseId, "File reply", 5, "1"));
        post("AddTask", task(caseId, "Draft affidavit", 2, "1"));
        post("AddTask", task(caseId, "Brief clerk", 1, "4"));
        MainActivity home = startMainAndSync(main, "WP 101/2024");
        // Tab index 2 is Main's Tasks tab.
        MainActivity.mTabLayout.getTabAt(2).select();
        RecyclerView list = listed(home, 2);
        View first = row(list, 0);
        assertEquals("Draft affidavit", text(first, R.id.txtTitle));
        assertEquals("Case Number: WP 101/2024", text(first, R.id.txtCaseNumber));
        // Posted due two days and one hour ahead, the task shows as 2 days.
        assertEquals("2", text(first, R.id.txtDaysNumber));
        assertEquals("days", text(first, R.id.txtDays));
        assertEquals("File reply", text(row(list, 1), R.id.txtTitle));
        first.performClick();
        TaskDetailActivity screen = launch(TaskDetailActivity.class, waitForStart(home, TaskDetailActivity.class));
        assertEquals("Draft affidavit", text(screen.getWindow().getDecorView(), R.id.txtTaskTitle));

        CaseDetailListingActivity kase = openCase(home);
        // Case tab 4 lists all three of the case's tasks, with the member-4 task first as the
        // soonest. Tab 5 lists the two assigned to the signed-in admin.
        kase.mTabLayout.getTabAt(4).select();
        assertEquals("Brief clerk", text(row(listed(kase, 3), 0), R.id.txtTitle));
        kase.mTabLayout.getTabAt(5).select();
        RecyclerView mine = listed(kase, 2);
        assertEquals("File reply", text(row(mine, 1), R.id.txtTitle));
        row(mine, 1).performClick();
        // Opening a task from the case screen carries the case id in the extras.
        assertEquals(caseId, waitForStart(kase, TaskDetailActivity.class).getIntExtra("com.klozer.intent.extra.CaseId", 0));
    }

    @Test
    public void newTaskFromMainIsPostedWithItsPeopleAndListed() throws Exception {
        MainActivity home = startMainAndSync(paidAdminWithCase(), "WP 101/2024");
        // The float menu child with id 1 opens the new-task form. Extra 16 marks a start from
        // Main, as 17 marks one from a case tab later on.
        home.floatMenu.findViewById(1).performClick();
        Intent start = waitForStart(home, AddNewTaskActivity.class);
        assertEquals(16, start.getIntExtra("com.klozer.intent.extra.extra_from", 0));
        AddNewTaskActivity form = launch(AddNewTaskActivity.class, start);
        pickCase(form, "wp 101");
        pickCase(form, "wp 101");
        // The picker's start intent carries the case's member ids 1, 3 and 4. Two names are
        // ticked, so the stored TaggedUserIds below is 1,3.
        assertEquals("1,3,4", pick(form, R.id.addUser, "Asha Mehra", "Neha Singh").getStringExtra("UserIds"));
        // The group ticked here is stored as id 302.
        pick(form, R.id.addGroup, "Research Desk");
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 3);
        // The picker's fonts are assets of its AAR, which the build does not pack: its answer is given directly.
        form.onDateSet(null, due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        assertEquals(day(due.getTimeInMillis()), text(form.getWindow().getDecorView(), R.id.txtDueDate));
        ((EditText) form.findViewById(R.id.edtTaskName)).setText("Serve notice & file proof");
        ((EditText) form.findViewById(R.id.edtTaskDescription)).setText("By speed post");
        form.findViewById(R.id.btnCreateTask).performClick();
        waitForSnackbar(form, "Task added successfully.");
        // Within three seconds of idle time the form must have finished by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(form.isFinishing());

        Cursor c = app.getContentResolver().query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "Name=?", new String[]{"Serve notice & file proof"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(caseId, c.getInt(TblTask.Task.CaseId));
        assertEquals("1,3", c.getString(TblTask.Task.TaggedUserIds));
        assertEquals("302", c.getString(TblTask.Task.TaggedGroupIds));
        assertEquals("By speed post", c.getString(TblTask.Task.Detail));
        // Compared as dd-MM-yyyy days, so the stored time of day does not matter.
        assertEquals(day(due.getTimeInMillis()), day(c.getLong(TblTask.Task.DueDate)));
        c.close();
        MainActivity.mTabLayout.getTabAt(2).select();
        // Tab 2 again, now holding one row for the task just made.
        assertEquals("Serve notice & file proof", text(row(listed(home, 1), 0), R.id.txtTitle));
    }

    @Test
    public void ownerEditsATaskAndDeletesIt() throws Exception {
        Intent main = paidAdminWithCase();
        post("AddTask", task(caseId, "Draft affidavit", 2, "1"));
        MainActivity home = startMainAndSync(main, "WP 101/2024");
        // Row 0 of a one-row Tasks tab is the seeded task.
        TaskDetailActivity detail = openTask(home, 1, 0);
        shadowOf(detail).clickMenuItem(R.id.action_menu);
        detail.findViewById(R.id.txtEditTask).performClick();
        Intent edit = waitForStart(detail, AddNewTaskActivity.class);
        AddNewTaskActivity form = launch(AddNewTaskActivity.class, edit);
        assertEquals("Update Task", ((TextView) form.findViewById(R.id.btnCreateTask)).getText().toString());
        assertEquals("Draft affidavit", text(form.getWindow().getDecorView(), R.id.edtTaskName));
        ((EditText) form.findViewById(R.id.edtTaskName)).setText("Draft and swear affidavit");
        form.findViewById(R.id.btnCreateTask).performClick();
        waitForSnackbar(form, "Task updated successfully.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The edit form's result is handed back to the detail by hand with the intent that started
        // it. The detail and Main's list must then both show the new title.
        shadowOf(detail).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Draft and swear affidavit", text(detail.getWindow().getDecorView(), R.id.txtTaskTitle));
        assertEquals("Draft and swear affidavit", text(row(listed(home, 1), 0), R.id.txtTitle));

        shadowOf(detail).clickMenuItem(R.id.action_menu);
        detail.findViewById(R.id.txtDeleteTask).performClick();
        assertEquals("Are you sure you want to delete this task?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming deletes the task. The screen finishes after the message, and Main's tab must
        // drop to zero rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForSnackbar(detail, "Task has been deleted successfully.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(detail.isFinishing());
        listed(home, 0);
    }

    @Test
    public void taskCommentsWithAndWithoutAFileAndTheirReplies() throws Exception {
        Intent main = paidAdminWithCase();
        post("AddTask", task(caseId, "Draft affidavit", 2, "1"));
        TaskDetailActivity detail = openTask(startMainAndSync(main, "WP 101/2024"), 1, 0);
        // With no comments the empty label shows, and attaching a file reveals the file icon
        // before sending.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtEmptyComments).getVisibility());
        attachPdf(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgFile).getVisibility());
        ((EditText) detail.findViewById(R.id.edtTaskComment)).setText("Sworn copy");
        detail.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(detail, "Comment posted.");
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerSubTasksComments);
        assertEquals(View.VISIBLE, shown(comments, 1, 0).findViewById(R.id.imgPdfSymbol).getVisibility());
        Cursor c = app.getContentResolver().query(TblTaskComment.BASE_CONTENT_URI, null, "CommentText=?", new String[]{"Sworn copy"}, null);
        assertTrue(c.moveToFirst());
        String stored = c.getString(c.getColumnIndex("FileName"));
        c.close();
        // The server must keep the file under the tenant code's Task folder by the stored name,
        // byte for byte as attached.
        assertEquals("%PDF-1.4 affidavit", get(PrefUtils.getHostUrl(app) + PrefUtils.getCode(app) + "/Task/" + stored));

        ((EditText) detail.findViewById(R.id.edtTaskComment)).setText("Filed in the registry");
        detail.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(detail, "Comment posted.");
        // New comments are appended, so the plain comment is row 1 of two. It shows no PDF symbol.
        View plain = shown(comments, 2, 1);
        assertEquals("Filed in the registry", text(plain, R.id.txtDetail));
        assertEquals("Asha Mehra", text(plain, R.id.txtSenderName));
        assertEquals(View.GONE, plain.findViewById(R.id.imgPdfSymbol).getVisibility());

        // The reply screen opens on the tapped comment, and the reply becomes its first row.
        plain.findViewById(R.id.layoutReply).performClick();
        ReplyCommentActivity replies = launch(ReplyCommentActivity.class, waitForStart(detail, ReplyCommentActivity.class));
        assertEquals("Filed in the registry", text(replies.getWindow().getDecorView(), R.id.txtDetail));
        ((EditText) replies.findViewById(R.id.edtComment)).setText("Diary number noted");
        replies.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(replies, "Comment posted.");
        RecyclerView list = (RecyclerView) replies.findViewById(R.id.recyclerCommentReply);
        assertEquals("Diary number noted", text(shown(list, 1, 0), R.id.txtDetail));
    }

    @Test
    public void ownerMarksATaskCompleteAndReopensIt() throws Exception {
        Intent main = paidAdminWithCase();
        post("AddTask", task(caseId, "Draft affidavit", 2, "1"));
        MainActivity home = startMainAndSync(main, "WP 101/2024");
        TaskDetailActivity detail = openTask(home, 1, 0);
        CheckBox done = (CheckBox) detail.findViewById(R.id.checkbox);
        assertFalse(done.isChecked());
        done.performClick();
        waitForSnackbar(detail, "Task mark as completed successfully.");
        // TaskStatus must be 1 after completing and 0 after reopening. Main's open list goes from
        // empty back to one row.
        assertEquals(1, status("Draft affidavit"));
        listed(home, 0);
        done.performClick();
        waitForSnackbar(detail, "Task mark as uncompleted successfully.");
        assertEquals(0, status("Draft affidavit"));
        listed(home, 1);
    }

    @Test
    public void completedTasksListReopensOneAndOpensItsDetail() throws Exception {
        Intent main = paidAdminWithCase();
        // Completion is seeded through the service, with TaskStatus as the string True, so the
        // task starts in the completed list.
        JsonObject done = new JsonObject();
        done.add("TaskId", post("AddTask", task(caseId, "Draft affidavit", 2, "1")).get("TaskId"));
        done.addProperty("DBCon", DB_CON);
        done.addProperty("Location", "");
        done.addProperty("TaskStatus", "True");
        done.addProperty("UserId", 1);
        post("MarkTaskAsComplete", done);
        MainActivity home = startMainAndSync(main, "WP 101/2024");
        shadowOf(home).clickMenuItem(R.id.profile);
        ProfileActivity profile = launch(ProfileActivity.class, waitForStart(home, ProfileActivity.class));
        profile.findViewById(R.id.btnCompletedTasks).performClick();
        Intent start = waitForStart(profile, CompletedTaskActivity.class);
        CompletedTaskActivity completed = launch(CompletedTaskActivity.class, start);
        RecyclerView list = (RecyclerView) completed.findViewById(R.id.recyclerviewTask);
        View row = shown(list, 1, 0);
        assertEquals("Name: Draft affidavit", text(row, R.id.txtTaskName));
        assertEquals("Case No: WP 101/2024", text(row, R.id.txtCaseNo));
        row.performClick();
        TaskDetailActivity detail = launch(TaskDetailActivity.class, waitForStart(completed, TaskDetailActivity.class));
        assertEquals("Draft affidavit", text(detail.getWindow().getDecorView(), R.id.txtTaskTitle));
        assertTrue(((CheckBox) detail.findViewById(R.id.checkbox)).isChecked());

        // Reopening from the list row asks for confirmation. On yes the list screen finishes, and
        // the service's completed list for member 1 as admin must be empty.
        row.findViewById(R.id.txtMarkUncomplete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(finishing(completed));
        JsonObject query = new JsonObject();
        query.addProperty("DBCon", DB_CON);
        query.addProperty("IsAdmin", true);
        query.addProperty("UserId", 1);
        assertEquals(0, post("CompleteTaskforApp", query).getAsJsonArray("CompletedTaskData").size());
    }

    @Test
    public void calendarMarksTaskDaysAndListsTheMonthTheWeekDayAndItsTasks() throws Exception {
        Intent main = paidAdminWithCase();
        // Both dates fall in today's month: yesterday, or tomorrow when today is the 1st. noon(40)
        // always lands in a later month, since no month has 40 days.
        Calendar today = noon(0);
        Calendar sameMonth = noon(today.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        post("AddTask", dueAt(task(caseId, "Hearing brief", 0, "1"), today));
        post("AddTask", dueAt(task(caseId, "Collect certified copy", 0, "1"), sameMonth));
        post("AddTask", dueAt(task(caseId, "Next month filing", 0, "1"), noon(40)));
        MainActivity home = startMainAndSync(main, "WP 101/2024");
        waitFor(tasksStored(3));
        shadowOf(home).clickMenuItem(R.id.calendar);
        SelectCalendarDateActivity calendar = launch(SelectCalendarDateActivity.class, waitForStart(home, SelectCalendarDateActivity.class));
        RecyclerView tasks = (RecyclerView) calendar.findViewById(R.id.recyclerViewList);
        // The month list shows this month's two tasks, earliest first.
        assertEquals(today.before(sameMonth) ? "Hearing brief" : "Collect certified copy", text(shown(tasks, 2, 0), R.id.txtTitle));

        final MaterialCalendarView month = (MaterialCalendarView) calendar.findViewById(R.id.calendarView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The decorator list is a private field of the library view, so it is read by
                // reflection. The first decorator marks the days that have a task.
                return !((List<?>) ReflectionHelpers.getField(month, "dayViewDecorators")).isEmpty();
            }
        });
        DayViewDecorator dots = ((List<DayViewDecorator>) ReflectionHelpers.getField(month, "dayViewDecorators")).get(0);
        assertTrue(dots.shouldDecorate(CalendarDay.from(today)));
        assertTrue(dots.shouldDecorate(CalendarDay.from(noon(40))));
        // Three days ahead has no task, since the seeded days are today, one day off and forty
        // ahead.
        assertFalse(dots.shouldDecorate(CalendarDay.from(noon(3))));

        RecyclerView week = (RecyclerView) calendar.findViewById(R.id.recyclerTime);
        assertEquals(7, week.getAdapter().getItemCount());
        // The week strip's seven rows show two-digit day numbers. The row matching today is
        // tapped, which filters the list to today's single task.
        String dd = new SimpleDateFormat("dd", Locale.ENGLISH).format(today.getTime());
        for (int i = 0; i < 7; i++)
            if (dd.equals(text(row(week, i), R.id.txtDate))) row(week, i).performClick();
        View only = shown(tasks, 1, 0);
        assertEquals("Hearing brief", text(only, R.id.txtTitle));
        only.performClick();
        // A start from the calendar puts the string CalendarTask in the same extra that holds 16
        // for Main.
        assertEquals("CalendarTask", waitForStart(calendar, TaskDetailActivity.class).getStringExtra("com.klozer.intent.extra.extra_from"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void taskFormRefusesWhatIsMissingAndACaseTabLocksItsCase() throws Exception {
        MainActivity home = startMainAndSync(paidAdminWithCase(), "WP 101/2024");
        home.floatMenu.findViewById(1).performClick();
        AddNewTaskActivity form = launch(AddNewTaskActivity.class, waitForStart(home, AddNewTaskActivity.class));
        AutoCompleteTextView auto = (AutoCompleteTextView) form.findViewById(R.id.autoEditCaseName);
        // Typing a case number that is not in the list and then moving focus away must be refused.
        auto.setText("WP 999/2024");
        auto.requestFocus();
        form.findViewById(R.id.edtTaskName).requestFocus();
        waitForSnackbar(form, "Please select a valid case from the list.");
        form.findViewById(R.id.btnCreateTask).performClick();
        pickCase(form, "wp 101");
        // Each submit fills one more field, so the messages arrive in order: name, description,
        // then people.
        submitExpecting(form, "Please enter task name.");
        ((EditText) form.findViewById(R.id.edtTaskName)).setText("Inspect records");
        submitExpecting(form, "Please enter task description.");
        ((EditText) form.findViewById(R.id.edtTaskDescription)).setText("At the registry");
        submitExpecting(form, "Please choose atleast one user or group.");
        // Choosing everyone on the case meets the people rule without naming users. The stored row
        // therefore has IsAllMember 1 and an empty TaggedUserIds.
        form.findViewById(R.id.switchAllinCase).performClick();
        submitExpecting(form, "Task added successfully.");
        waitFor(tasksStored(1));
        Cursor c = app.getContentResolver().query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(TblTask.Task.IsAllMember));
        assertEquals("", c.getString(TblTask.Task.TaggedUserIds));
        c.close();

        CaseDetailListingActivity kase = openCase(home);
        kase.mTabLayout.getTabAt(4).select();
        listed(kase, 1);
        // The add button lives in the fragment the pager currently shows; for the admin it is
        // visible.
        View fab = kase.getSupportFragmentManager().findFragmentById(R.id.pager).getView().findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Intent start = waitForStart(kase, AddNewTaskActivity.class);
        // Started from a case tab (17), the form arrives with that case filled in and the field
        // disabled.
        assertEquals(17, start.getIntExtra("com.klozer.intent.extra.extra_from", 0));
        AutoCompleteTextView locked = (AutoCompleteTextView) launch(AddNewTaskActivity.class, start).findViewById(R.id.autoEditCaseName);
        assertEquals("WP 101/2024", locked.getText().toString());
        assertFalse(locked.isEnabled());
    }

    @Test
    public void aMemberWhoIsNotResponsibleSeesTasksButCannotChangeThem() throws Exception {
        // Members 3 and 4 are put on the case as not responsible, and member 3 signs in. The task
        // is assigned to member 3 but posted by member 1.
        Intent main = paidCase("neha.singh@mehra-associates.example", "Neha@2024", false);
        post("AddTask", task(caseId, "Draft affidavit", 2, "3"));
        MainActivity home = startMainAndSync(main, "WP 101/2024");
        TaskDetailActivity detail = openTask(home, 1, 0);
        shadowOf(detail).clickMenuItem(R.id.action_menu);
        detail.findViewById(R.id.txtEditTask).performClick();
        waitForSnackbar(detail, "Only the task owner can edit or delete this task.");
        detail.findViewById(R.id.txtDeleteTask).performClick();
        waitForSnackbar(detail, "Only owner of task can delete task.");
        CheckBox done = (CheckBox) detail.findViewById(R.id.checkbox);
        done.performClick();
        waitForSnackbar(detail, "Only the task owner can change whether this task is complete.");
        // The refused tap must leave the box unchecked and the stored status at 0.
        assertFalse(done.isChecked());
        assertEquals(0, status("Draft affidavit"));

        home.floatMenu.findViewById(1).performClick();
        AddNewTaskActivity form = launch(AddNewTaskActivity.class, waitForStart(home, AddNewTaskActivity.class));
        pickCase(form, "wp 101");
        // Picking a case this member is not responsible for is refused, and the create button is
        // disabled. The case tab's add button must be GONE.
        waitForSnackbar(form, "You are not authorised to add tasks to this case.");
        assertFalse(form.findViewById(R.id.btnCreateTask).isEnabled());
        CaseDetailListingActivity kase = openCase(home);
        kase.mTabLayout.getTabAt(4).select();
        listed(kase, 1);
        assertEquals(View.GONE, kase.getSupportFragmentManager().findFragmentById(R.id.pager).getView().findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void lostConnectionAndServerRefusalsShowTheirMessage() throws Exception {
        Intent main = paidAdminWithCase();
        int taskId = post("AddTask", task(caseId, "Draft affidavit", 2, "1")).get("TaskId").getAsInt();
        TaskDetailActivity detail = openTask(startMainAndSync(main, "WP 101/2024"), 1, 0);
        detail.findViewById(R.id.imgSubmit).performClick();
        // An empty comment is refused locally before any request is sent.
        waitForSnackbar(detail, "Please enter comment.");
        ((EditText) detail.findViewById(R.id.edtTaskComment)).setText("Filed");
        // With the backend stopped the comment cannot be sent, and the connection error shows.
        backend.stop();
        detail.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(detail, "Could not reach the server. Please try again later.");

        // A new backend on the same port knows none of the records posted before, so each change
        // names the missing task id.
        backend = StandInBackend.start(Uri.parse(PrefUtils.getServiceUrl(app)).getPort()); // a server that lost its records
        detail.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(detail, "Record " + taskId + " not found.");
        // Four seconds of idle time let the message time out, so the next refusal is seen fresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(snackbar(detail));
        ((CheckBox) detail.findViewById(R.id.checkbox)).performClick();
        waitForSnackbar(detail, "Record " + taskId + " not found.");
        shadowOf(detail).clickMenuItem(R.id.action_menu);
        detail.findViewById(R.id.txtEditTask).performClick();
        AddNewTaskActivity form = launch(AddNewTaskActivity.class, waitForStart(detail, AddNewTaskActivity.class));
        // The edit form's save is refused because the new backend has no case either, and the form
        // stays open.
        submitExpecting(form, "Case not found.");
        assertFalse(form.isFinishing());
    }

    @Test
    public void aTaskReplysFileOpensFromTheTaskFolderBeforeAndAfterItsDownload() throws Exception {
        Intent main = paidAdminWithCase();
        JsonObject comment = new JsonObject();
        // A plain comment with no file is seeded through the service, its text passed through
        // Config.encodeString.
        comment.addProperty("Comment", Config.encodeString("Filed in the registry"));
        comment.addProperty("DBCon", DB_CON);
        comment.add("Id", post("AddTask", task(caseId, "Draft affidavit", 2, "1")).get("TaskId"));
        comment.addProperty("IsActivity", false);
        comment.addProperty("Location", "");
        comment.addProperty("FileName", "");
        comment.addProperty("FileType", "");
        comment.addProperty("UserId", 1);
        post("AddComment", comment);
        TaskDetailActivity detail = openTask(startMainAndSync(main, "WP 101/2024"), 1, 0);
        shown((RecyclerView) detail.findViewById(R.id.recyclerSubTasksComments), 1, 0).findViewById(R.id.layoutReply).performClick();
        ReplyCommentActivity replies = launch(ReplyCommentActivity.class, waitForStart(detail, ReplyCommentActivity.class));
        attachPdf(replies);
        replies.findViewById(R.id.imgSubmit).performClick();
        waitForSnackbar(replies, "Comment posted.");
        Cursor c = app.getContentResolver().query(TblTaskSubComment.BASE_CONTENT_URI, null, null, null, null);
        assertTrue(c.moveToFirst());
        final String name = c.getString(c.getColumnIndex("FileName"));
        c.close();
        Uri url = Uri.parse(PrefUtils.getHostUrl(app) + PrefUtils.getCode(app) + "/Task/" + name);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(url, "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        // Registering a resolver for this exact intent lets the icon's start succeed. The first
        // tap opens the file's host URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);

        View icon = shown((RecyclerView) replies.findViewById(R.id.recyclerCommentReply), 1, 0).findViewById(R.id.imgPdfSymbol);
        icon.performClick();
        assertEquals(url, shadowOf(replies).getNextStartedActivity().getData());
        // The same tap saves the file; it is polled for until Config.isFileExist reports it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Config.isFileExist(name);
            }
        });
        // Once the file is saved, the same tap must open the copy through the file provider's
        // content URI instead.
        Uri local = Uri.parse("content://com.jalrilio.fileprovider/jalrilio/JalrilioDocuments/" + name);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(local, "application/pdf"), viewer);
        icon.performClick();
        assertEquals(local, shadowOf(replies).getNextStartedActivity().getData()); // the copy on the device, so offline too
    }

    // ------------------------------------------------------------------ helpers

    /** Attaches a PDF through the screen's insert dialog and the file chooser's answer. */
    private void attachPdf(Activity screen) throws Exception {
        screen.findViewById(R.id.txtInsert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgFile).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // These bytes are what the server must later return unchanged, and the chooser is answered
        // with the file's Uri.
        File pdf = new File(app.getFilesDir(), "affidavit.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 affidavit".getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
    }

    /**
     * Taps the create button and waits for the given message, whether success or refusal.
     */
    private void submitExpecting(Activity form, String message) throws Exception {
        form.findViewById(R.id.btnCreateTask).performClick();
        waitForSnackbar(form, message);
    }

    /**
     * Returns the current time shifted by the given days, with hour 12 and minute 0; seconds and
     * milliseconds keep their current values. Example: noon(-1) called at 09:15:30 gives yesterday
     * at 12:00:30.
     */
    private static Calendar noon(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    private static JsonObject dueAt(JsonObject task, Calendar due) {
        // Overwrites the due date set by task(). The English pattern renders a noon time part as
        // 12:00PM.
        task.addProperty("DueDate", new SimpleDateFormat("MMM dd yyyy h:mma", Locale.ENGLISH).format(due.getTime()));
        return task;
    }

    /**
     * Counts every stored task, active or not, and matches only the exact number.
     */
    private Callable<Boolean> tasksStored(final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Cursor c = app.getContentResolver().query(TblTask.BASE_CONTENT_URI, null, null, null, null);
                int count = c.getCount();
                c.close();
                return count == n;
            }
        };
    }

    private Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /**
     * Fails if no task has this name. It returns the TaskStatus column, which the tests read as 1
     * for complete and 0 for open.
     */
    private int status(String name) {
        Cursor c = app.getContentResolver().query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "Name=?", new String[]{name}, null);
        assertTrue(c.moveToFirst());
        int status = c.getInt(TblTask.Task.TaskStatus);
        c.close();
        return status;
    }

    /** Row i of a list once it holds n rows. */
    private View shown(final RecyclerView list, final int n, int i) throws Exception {
        // Waits for exactly n rows, so a list holding more keeps the poll running.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
            }
        });
        return row(list, i);
    }

    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        // The \\A delimiter makes the whole stream one token, so an empty body throws
        // NoSuchElementException.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return body;
    }

    /** Main's Tasks tab once it lists n tasks, then a tap on row i opens its detail. */
    private TaskDetailActivity openTask(MainActivity home, int n, int i) throws Exception {
        // Tab 2 is Tasks. The tap opens the detail, whose start intent is taken and launched.
        MainActivity.mTabLayout.getTabAt(2).select();
        row(listed(home, n), i).performClick();
        return launch(TaskDetailActivity.class, waitForStart(home, TaskDetailActivity.class));
    }

    /** Types into the case field and picks the first suggestion. */
    private void pickCase(final AddNewTaskActivity form, String typed) throws Exception {
        final AutoCompleteTextView auto = (AutoCompleteTextView) form.findViewById(R.id.autoEditCaseName);
        // Waits for the form's case list to load before typing, then for the filter to offer a
        // suggestion.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.adapter.getItemCount() > 0;
            }
        });
        auto.setText(typed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return auto.getAdapter().getCount() > 0;
            }
        });
        auto.showDropDown();
        // The drop-down popup is a private field of the view, read by reflection. Its list is laid
        // out so row 0 exists to click.
        ListPopupWindow popup = ReflectionHelpers.getField(auto, "mPopup");
        layout(popup.getListView());
        popup.performItemClick(0);
    }

    /** Opens the users or groups picker from the form, ticks the named rows, returns them to the form and gives the picker's intent. */
    private Intent pick(Activity form, int icon, String... names) throws Exception {
        form.findViewById(icon).performClick();
        Intent in = waitForStart(form, AddUserGroupsActivity.class);
        AddUserGroupsActivity picker = launch(AddUserGroupsActivity.class, in);
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerAddUser_Groups);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // Each name is matched against every row's text and its box ticked. A name with no
        // matching row is skipped without failing.
        for (String name : names)
            for (int i = 0; i < list.getAdapter().getItemCount(); i++)
                if (name.equals(text(row(list, i), R.id.txtName))) row(list, i).findViewById(R.id.chkAddUser).performClick();
        picker.findViewById(R.id.txtOk).performClick();
        // The picker's result goes back to the form with its start intent. That intent is also
        // returned, so callers can read what the picker was given.
        shadowOf(form).receiveResult(in, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return in;
    }

    private Intent paidAdminWithCase() throws Exception {
        return paidCase(ADMIN, ADMIN_PASSWORD, true);
    }

    /**
     * Marks the account paid, signs the user in, and has the admin (1) create a case as
     * AddNewCaseActivity posts it, with Neha (3) and Vikram (4) on it.
     */
    private Intent paidCase(String email, String password, boolean membersResponsible) throws Exception {
        // The account is marked paid before sign-in. The case is then posted directly to the
        // service, so Main must sync before it shows.
        backend.markPaid(DB_CON);
        Intent main = signIn(email, password);
        JsonObject c = new JsonObject();
        c.addProperty("CaseNo", "WP 101/2024");
        c.addProperty("CaseTypeId", 1);
        c.addProperty("Category", "Service");
        // CreatedBy is 1 whichever account signs in, so member 1 owns the case.
        c.addProperty("CreatedBy", 1);
        c.addProperty("DairyNumber", "D-77");
        c.addProperty("DBCon", DB_CON);
        c.addProperty("District", "New Delhi");
        c.addProperty("ListTypeId", 1);
        c.addProperty("MainCase", "");
        c.addProperty("PetitionerOrRespondent", "Petition");
        // Kept in the field for task() bodies and later checks.
        caseId = post("AddCase", c).get("CaseId").getAsInt();
        JsonObject a = new JsonObject();
        a.addProperty("CaseId", caseId);
        a.addProperty("DBCon", DB_CON);
        a.addProperty("TeamMemberIds", "3,4");
        // With false, the tests expect members 3 and 4 to be refused changes to the case's tasks.
        a.addProperty("IsResponsible", membersResponsible);
        post("AllocateCase", a);
        return main;
    }

    /** An AddTask body as AddNewTaskActivity posts it, due an hour past the given number of days. */
    private JsonObject task(int caseId, String name, int days, String userIds) {
        // With days 2 the due time is two days and one hour from now. Name and Details go through
        // Config.encodeString, and TaskId -1 asks for a new task.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, days);
        due.add(Calendar.HOUR_OF_DAY, 1);
        JsonObject t = new JsonObject();
        t.addProperty("CaseId", (long) caseId);
        t.addProperty("DBCon", DB_CON);
        t.addProperty("Details", Config.encodeString(name + " details"));
        t.addProperty("DueDate", new SimpleDateFormat("MMM dd yyyy h:mma", Locale.ENGLISH).format(due.getTime()));
        t.addProperty("GroupIds", "");
        t.addProperty("IsAllMember", "false");
        t.addProperty("Location", "");
        t.addProperty("Name", Config.encodeString(name));
        t.addProperty("ParentTask", -1);
        t.addProperty("TaskId", -1L);
        t.addProperty("TaskStatus", "false");
        t.addProperty("UserIds", userIds);
        t.addProperty("Userid", 1);
        t.addProperty("CommentCount", "");
        return t;
    }

    /** Posts to the tenant service named in the login reply, as ApiUtils.postData does. */
    private JsonObject post(String op, JsonObject body) throws Exception {
        // Needs signIn() to have run first. The whole reply is read, parsed and required to report
        // Success, with the reply text as the failure message.
        HttpURLConnection c = (HttpURLConnection) new URL(Config.getServiceUrl(app, op)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        JsonObject r = new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        in.close();
        assertEquals(r.toString(), "Success", r.get("Status").getAsString());
        return r;
    }

    private MainActivity startMainAndSync(Intent main, final String caseNo) throws Exception {
        MainActivity home = launch(MainActivity.class, main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the posted case number is in the local case table, the sign that
                // Main's sync has stored it.
                return caseId(caseNo) != 0;
            }
        });
        return home;
    }

    /** Main's Case tab, then a tap on the first case. */
    private CaseDetailListingActivity openCase(MainActivity home) throws Exception {
        // Tab 1 is Cases. With one case listed, row 0 is the one paidCase posted.
        MainActivity.mTabLayout.getTabAt(1).select();
        row(listed(home, 1), 0).performClick();
        return launch(CaseDetailListingActivity.class, waitForStart(home, CaseDetailListingActivity.class));
    }

    private int caseId(String caseNo) {
        android.database.Cursor c = app.getContentResolver().query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseNumber=?", new String[]{caseNo}, null);
        // Reads the first projected column of the first match. No match gives 0, which the sync
        // wait treats as not yet stored.
        int id = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return id;
    }

    /** Waits until the list fragment shown in the activity's pager holds n rows, and returns its list. */
    private RecyclerView listed(final android.support.v4.app.FragmentActivity a, final int n) throws Exception {
        // A one-element array lets the polling callback hand the found list back.
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The fragment is looked up afresh on each poll, so a list shown after a tab
                // switch is found. A missing fragment, view or adapter counts as zero rows.
                Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.pager);
                list[0] = f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler_view);
                int count = list[0] == null || list[0].getAdapter() == null ? 0 : list[0].getAdapter().getItemCount();
                return list[0] != null && count == n;
            }
        });
        return list[0];
    }

    private static View row(RecyclerView list, int i) {
        // Lays the list out before the lookup; a row that is not laid out has no holder and fails
        // with a NullPointerException.
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void layout(View v) {
        // Exact 1080 by 1920 measure and layout give the list a fixed area for its rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static String day(long millis) {
        // Formats the day only, so times on the same day compare equal.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(millis);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
