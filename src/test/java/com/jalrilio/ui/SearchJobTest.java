/*
 * Checks that Main's search bar finds a case by its number and a task by a word of its name, and
 * opens each one's detail screen with the right extras. Records are created by posting straight to
 * the master service. Main is launched once to sync them and again, because its search reads the
 * synced rows when it starts. pick() types text, polls the suggestion adapter until an item of the
 * wanted type appears, then opens the drop-down, clicks that item and returns the intent the click
 * started.
 */
package com.jalrilio.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.objects.Search;
import com.jalrilio.utills.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchJobTest extends JobTestBase {

    @Test
    public void searchFindsACaseAndATaskAndOpensThem() throws Exception {
        backend.markPaid(DB_CON);
        // The case is posted first because the task body needs its CaseId. Both returned ids are
        // checked against the opened screens' extras later.
        int caseId = post("AddCase", "{'DBCon':'jalrilio_demo','UserId':1,'CaseNo':'CWP 4711/2024','Category':'Civil','District':'New Delhi'}").get("CaseId").getAsInt();
        int taskId = post("AddTask", "{'DBCon':'jalrilio_demo','CaseId':" + caseId + ",'TaskId':-1,'Name':'File rejoinder','Details':'Before the hearing',"
                + "'DueDate':'Dec 30 2030 10:00AM','UserIds':'1','GroupIds':'','IsAllMember':'false','TaskStatus':'false','Userid':1}").get("TaskId").getAsInt();
        Intent start = signIn(ADMIN, ADMIN_PASSWORD);
        launch(MainActivity.class, start);
        // A non-empty case misc timestamp is taken as the sign that the first sync has finished.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PrefUtils.getCaseMiscDataTimeStamp(app).isEmpty();
            }
        });
        MainActivity main = launch(MainActivity.class, start); // the app reopened: its search reads the synced rows at start

        Intent kase = pick(main, "4711", Search.TYPE_THREAD);
        assertEquals(CaseDetailListingActivity.class.getName(), kase.getComponent().getClassName());
        assertEquals(caseId, kase.getExtras().getInt("com.klozer.intent.extra.CaseId"));
        // The extras must mark the admin, who created the case, as responsible for it.
        assertTrue(kase.getExtras().getBoolean("com.klozer.intent.extra.IsResponsible"));
        launch(CaseDetailListingActivity.class, kase);

        Intent task = pick(main, "rejoinder", Search.TYPE_TASK);
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(taskId, task.getExtras().getInt("com.klozer.intent.extra.TaskId"));
        launch(TaskDetailActivity.class, task);
    }

    /** Types the text into Main's search, picks the first suggestion of the type and returns what it opens. */
    private Intent pick(MainActivity main, String text, final int type) throws Exception {
        final AutoCompleteTextView search = main.findViewById(R.id.autoSearch);
        search.setText(text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Filtering runs after setText, so the adapter is read afresh on each poll until
                // it holds an item of the wanted type.
                return position(search.getAdapter(), type) >= 0;
            }
        });
        search.showDropDown();
        // Idling lets the popup finish showing before its ListView is taken from the latest popup
        // window.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        shadowOf(list).performItemClick(position(search.getAdapter(), type));
        return shadowOf(main).getNextStartedActivity();
    }

    private static int position(ListAdapter adapter, int type) {
        // Returns the first position whose Search item has the type, or -1. Every item is cast, so
        // an adapter holding other objects fails here.
        for (int i = 0; i < adapter.getCount(); i++) if (((Search) adapter.getItem(i)).getType() == type) return i;
        return -1;
    }

    /** Posts to the stand-in as another device of the practice would. */
    private JsonObject post(String operation, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.master_service_url) + operation).openConnection();
        c.setDoOutput(true);
        // Gson's relaxed parse accepts the single-quoted bodies above, and toString writes them
        // back as standard JSON. setDoOutput makes the connection send a POST.
        c.getOutputStream().write(new JsonParser().parse(json).toString().getBytes("UTF-8"));
        JsonObject r = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        // The whole reply is the failure message, so a refused operation shows why.
        assertEquals(r.toString(), "Success", r.get("Status").getAsString());
        return r;
    }
}
