/*
 * Robolectric tests that drive a case's client and team tabs the way a user would: tap the add
 * button, tick rows in a chooser activity, confirm deletions in an alert dialog, then check both
 * the tab's list and the case as the server reports it. Each test marks the database connection
 * paid, creates a case on the server, signs in through the main screen, opens the first case and
 * picks a tab by index (1 for clients, 2 for team). A chooser's result only reaches the tab when
 * the test hands the chooser's result code and intent back to the host with receiveResult, so that
 * step has to come after the chooser has finished its work. The other two tests check that a
 * member allocated without responsibility gets no add, delete or edit controls, and that refused
 * changes leave the server's case unchanged.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.ChooseClientActivity;
import com.jalrilio.ui.ChooseTeamActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CasePeopleJobTest extends CaseJobSupport {

    /** The names a list shows once it shows this many rows, in order. */
    private List<String> listed(final RecyclerView list, final int count) throws Exception {
        // The wait needs the exact count, not a minimum, so a list that is still filling or
        // emptying does not pass early.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        // RecyclerView binds rows only during a measure and layout pass. The 3000-pixel height
        // gives room for the rows these tests expect, so findViewHolderForAdapterPosition and text
        // find a bound row for each index.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<String> names = new ArrayList<String>();
        // Reads the txtName view of each row in adapter order, so the result follows the adapter's
        // order and not the order of the server data.
        for (int i = 0; i < count; i++)
            names.add(text(list, i, R.id.txtName));
        return names;
    }

    /**
     * Tabs and chooser screens both use the recycler_view id, so one lookup per container type
     * covers all lists in these tests.
     */
    private static RecyclerView list(Fragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    /** Opens ChooseClientActivity through the tab's add button. */
    private ChooseClientActivity chooseClients(CaseDetailListingActivity host, Fragment tab) {
        // peekNextStartedActivity leaves the chooser's intent in the host's queue. The client test
        // later takes it with getNextStartedActivity to pass it to receiveResult.
        tab.getView().findViewById(R.id.fab).performClick();
        ChooseClientActivity chooser = launch(ChooseClientActivity.class, shadowOf(host).peekNextStartedActivity());
        // Idling the main looper lets the chooser run the work it posted at start before the
        // caller reads its list.
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    @Test
    public void clientsAreListedAddedAndRemoved() throws Exception {
        // Case created with party id 201, so the client tab starts with that one client and the
        // chooser offers the other two.
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CS 901/2024", "Civil", "Central", 3, "201");
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        tab(host, 1);
        Fragment tab = shown(host);
        assertEquals(Arrays.asList("Sunrise Textiles Pvt Ltd"), listed(list(tab), 1));

        ChooseClientActivity chooser = chooseClients(host, tab);
        assertEquals(Arrays.asList("Meera Joshi", "Arvind Kumar"), listed(list(chooser), 2));
        list(chooser).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBoxParty).performClick();
        chooser.findViewById(R.id.addPartyTeam).performClick();
        waitForSnackbar(chooser, "Client added successfully.");
        // Advances the clock four seconds so the chooser's work after the snackbar runs before its
        // result code and intent are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // This consumes the intent that chooseClients only peeked, matching the result to the
        // request the tab started.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(Arrays.asList("Sunrise Textiles Pvt Ltd", "Arvind Kumar"), listed(list(tab), 2));
        assertEquals("201,203", serverCase(caseId, "GetCaseListingForApp").get("PartyIds").getAsString());

        list(tab).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        // The neutral button is the confirming choice of this delete dialog: after it, the first
        // client is gone on screen, on the server and in the local table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForSnackbar(host, "Client removed successfully.");
        assertEquals(Arrays.asList("Arvind Kumar"), listed(list(tab), 1));
        assertEquals("203", serverCase(caseId, "GetCaseListingForApp").get("PartyIds").getAsString());
        // Exactly one local row must link the case to party 203. A stale copy or a leftover row
        // for 201 would change the count.
        assertEquals(1, rows("CaseId=? AND PartyInfoIds=?", String.valueOf(caseId), "203"));

        // Back on the tab later, the case's clients are the changed ones.
        tab(host, 0);
        tab(host, 1);
        assertEquals(Arrays.asList("Sunrise Textiles Pvt Ltd", "Meera Joshi"), listed(list(chooseClients(host, shown(host))), 2));
    }

    /** The stand-in's assignment of this member to the case. */
    private JsonObject assignment(int caseId, int memberId) throws Exception {
        // Scans CaseAssignmentInfo for the entry whose CreatedBy is the member id and returns the
        // first match. It returns null when there is none, so a caller's get then throws and fails
        // the test.
        for (JsonElement e : serverCase(caseId, "GetCaseListingForApp").getAsJsonArray("CaseAssignmentInfo"))
            if (e.getAsJsonObject().get("CreatedBy").getAsInt() == memberId) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void teamIsListedAddedAndRemoved() throws Exception {
        backend.markPaid(DB_CON);
        // Unlike the client test, no party id is passed, and the team tab starts with a single
        // member.
        int caseId = addCaseOnServer("WP(C) 3310/2024", "Service", "New Delhi", 1);
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        tab(host, 2);
        Fragment tab = shown(host);
        assertEquals(Arrays.asList("Asha Mehra"), listed(list(tab), 1));

        tab.getView().findViewById(R.id.fab).performClick();
        // getNextStartedActivity removes the intent here, so it is kept in choose and passed to
        // receiveResult later.
        Intent choose = shadowOf(host).getNextStartedActivity();
        ChooseTeamActivity chooser = launch(ChooseTeamActivity.class, choose);
        // Four team members are offered. The test ticks the one at position 1 and then checks that
        // member id 3 has an active assignment.
        assertEquals("Neha Singh", listed(list(chooser), 4).get(1));
        list(chooser).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBoxTeam).performClick();
        chooser.findViewById(R.id.addPartyTeam).performClick();
        waitForSnackbar(chooser, "Team member added successfully.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(host).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(Arrays.asList("Asha Mehra", "Neha Singh"), listed(list(tab), 2));
        assertTrue(assignment(caseId, 3).get("Active").getAsBoolean());

        list(tab).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForSnackbar(host, "Team member removed successfully.");
        assertEquals(Arrays.asList("Asha Mehra"), listed(list(tab), 1));
        // After the removal the assignment is still found, with Active false, so removing a member
        // deactivates the assignment instead of deleting it.
        assertFalse(assignment(caseId, 3).get("Active").getAsBoolean());
    }

    @Test
    public void aMemberNotResponsibleSeesTheCaseReadOnly() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CS 902/2024", "Civil", "Central", 3, "202");
        JsonObject allocate = new JsonObject();
        allocate.addProperty("CaseId", caseId);
        // Allocates member 3 to the case with IsResponsible false before that member signs in, so
        // the case list marks the case as not theirs to change.
        allocate.addProperty("TeamMemberIds", "3");
        allocate.addProperty("IsResponsible", false);
        assertEquals("Success", post("AllocateCase", allocate).get("Status").getAsString());

        CaseDetailListingActivity host = openFirstCase(main("neha.singh@mehra-associates.example", "Neha@2024", 1));
        // The default of true means this passes only when the extra is present and false.
        assertFalse(host.getIntent().getBooleanExtra("com.klozer.intent.extra.IsResponsible", true));
        assertFalse(editAction(host).isVisible());
        tab(host, 1);
        Fragment clients = shown(host);
        assertEquals(Arrays.asList("Meera Joshi"), listed(list(clients), 1));
        assertEquals(View.GONE, clients.getView().findViewById(R.id.fab).getVisibility());
        // The delete icon is hidden on each row, not just the add button, so no path to removal
        // remains in the tab.
        assertEquals(View.GONE, list(clients).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).getVisibility());
        tab(host, 2);
        Fragment team = shown(host);
        assertEquals(2, listed(list(team), 2).size());
        assertEquals(View.GONE, team.getView().findViewById(R.id.fab).getVisibility());
        // Tab 6 has its own edit action, and it must stay hidden there too.
        tab(host, 6);
        assertFalse(editAction(host).isVisible());
    }

    @Test
    public void peopleChangesRefusedOnTheirScreens() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CS 903/2024", "Civil", "Central", 3, "201");
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        tab(host, 2);
        Fragment team = shown(host);
        // Waiting for the single team row makes sure the view holder exists before its delete icon
        // is tapped.
        listed(list(team), 1);
        list(team).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        waitForSnackbar(host, "Admin cannot be remove from the case.");
        team.getView().findViewById(R.id.fab).performClick();
        ChooseTeamActivity teamChooser = launch(ChooseTeamActivity.class, shadowOf(host).getNextStartedActivity());
        listed(list(teamChooser), 4);
        // Save with no member ticked must be refused in the chooser, without a request that
        // changes the case.
        teamChooser.findViewById(R.id.addPartyTeam).performClick();
        waitForSnackbar(teamChooser, "Please select team member for the selected case.");

        tab(host, 1);
        ChooseClientActivity clientChooser = chooseClients(host, shown(host));
        listed(list(clientChooser), 2);
        clientChooser.findViewById(R.id.addPartyTeam).performClick();
        waitForSnackbar(clientChooser, "Please select client for the selected case.");
        // Reads the case back after all four refusals: party ids and the single assignment are as
        // created.
        JsonObject kept = serverCase(caseId, "GetCaseListingForApp");
        assertEquals("201", kept.get("PartyIds").getAsString());
        assertEquals(1, kept.getAsJsonArray("CaseAssignmentInfo").size());
    }
}
