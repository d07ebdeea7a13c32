package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrilio.R;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.ChooseClientActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CasePeopleJobTest extends CaseJobSupport {

    /** The names a list shows, in order. */
    private static List<String> names(RecyclerView list) {
        layout(list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            names.add(text(list, i, R.id.txtName));
        return names;
    }

    /** The names the tab lists once it lists this many rows. */
    private List<String> listed(final Fragment tab, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView.Adapter a = list(tab).getAdapter();
                return a != null && a.getItemCount() == count;
            }
        });
        return names(list(tab));
    }

    private static RecyclerView list(Fragment tab) {
        return (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
    }

    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    /** Opens ChooseClientActivity through the tab's add button. */
    private ChooseClientActivity chooseClients(CaseDetailListingActivity host, Fragment tab) {
        tab.getView().findViewById(R.id.fab).performClick();
        ChooseClientActivity chooser = launch(ChooseClientActivity.class, shadowOf(host).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    @Test
    public void clientsAreListedAddedAndRemoved() throws Exception {
        backend.markPaid(DB_CON);
        int caseId = addCaseOnServer("CS 901/2024", "Civil", "Central", 3, "201");
        CaseDetailListingActivity host = openFirstCase(main(ADMIN, ADMIN_PASSWORD, 1));
        tab(host, 1);
        Fragment tab = shown(host);
        assertEquals(Arrays.asList("Sunrise Textiles Pvt Ltd"), listed(tab, 1));

        ChooseClientActivity chooser = chooseClients(host, tab);
        assertEquals(Arrays.asList("Meera Joshi", "Arvind Kumar"), names(list(chooser)));
        list(chooser).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBoxParty).performClick();
        chooser.findViewById(R.id.addPartyTeam).performClick();
        waitForSnackbar(chooser, "Client added successfully.");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(Arrays.asList("Sunrise Textiles Pvt Ltd", "Arvind Kumar"), listed(tab, 2));
        assertEquals("201,203", serverCase(caseId, "GetCaseListingForApp").get("PartyIds").getAsString());

        list(tab).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitForSnackbar(host, "Client removed successfully.");
        assertEquals(Arrays.asList("Arvind Kumar"), listed(tab, 1));
        assertEquals("203", serverCase(caseId, "GetCaseListingForApp").get("PartyIds").getAsString());
        assertEquals(1, rows("CaseId=? AND PartyInfoIds=?", String.valueOf(caseId), "203"));

        // Back on the tab later, the case's clients are the changed ones.
        tab(host, 0);
        tab(host, 1);
        assertEquals(Arrays.asList("Sunrise Textiles Pvt Ltd", "Meera Joshi"), names(list(chooseClients(host, shown(host)))));
    }
}
