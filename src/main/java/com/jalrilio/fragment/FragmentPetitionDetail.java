/*
 * Lists the petition details of the case passed in the arguments, using loader 13 on the host
 * activity's LoaderManager and a PetitionAdapter that is told whether the user is responsible.
 * onCreateView reads the arguments, starts a server sync when online, and wires pull-to-refresh
 * and the add button. It then calls initLoader, which loads through PetitionLoader for the current
 * caseId. The list reloads in two cases: when the sync reports Success for an active user in an
 * unblocked organisation, and when the add or edit screen opened with request code 10 returns OK
 * with IsSuccess set to True.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.jalrilio.R;
import com.jalrilio.adapter.PetitionAdapter;
import com.jalrilio.dataLoader.PetitionLoader;
import com.jalrilio.objects.PetitionDetailItem;
import com.jalrilio.ui.AddNewPetitionDetailActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentPetitionDetail extends Fragment implements View.OnClickListener {

    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;

    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;

    PetitionAdapter adapter;
    public static String FRAG_TAG = "Fragment_Petition_Detail";
    /**
     * Assigned from the arguments, and later to an empty Bundle in onActivityResult. The loader
     * never reads it, because PetitionLoader is built from caseId.
     */
    private Bundle args;
    /**
     * Case whose petitions are loaded; it is 0 if no arguments were given. onCreateLoader reads
     * this field, not the loader Bundle.
     */
    private int caseId;
    /**
     * False unless the IsResponsible argument is present and true. It controls whether the add
     * button is visible and is handed to the adapter.
     */
    private boolean isResponsible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);
         args = getArguments();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if(args.containsKey("com.klozer.intent.extra.IsResponsible")){
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }


        }

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getAllData();
        }

        // Created before initLoader so that onLoadFinished finds it. The adapter gets the
        // responsibility flag once, at creation.
        adapter = new PetitionAdapter(getActivity(), isResponsible);
        adapter.setOnItemClickedListener(clickedListener);
        mFloatingBtn.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }


        if (isResponsible) {
            //show button to add new petition
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            //hide button to add new petition
            mFloatingBtn.setVisibility(View.GONE);
        }

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    getAllData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }


            }
        });
        // If loader 13 already exists in the activity's LoaderManager, initLoader reuses it and
        // delivers its last result without building a new PetitionLoader. That loader keeps the
        // caseId it was created with until restartLoader runs.
        getActivity().getLoaderManager().initLoader(13, new Bundle(), mLoaderPetition);
        return view;
    }

    /**
     * Reacts only to taps on the imgEdit view. It opens AddNewPetitionDetailActivity with the case
     * id and the petition id narrowed to int, under request code 10, so a successful edit reloads
     * the list. The item is cast to PetitionDetailItem.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            // Edit the clicked petition.
            switch (view.getId()) {

                case R.id.imgEdit:
                    Intent intent = new Intent(getActivity(), AddNewPetitionDetailActivity.class);
                    intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                    intent.putExtra("com.klozer.intent.extra.PetitionId", (int) ((PetitionDetailItem) item).getmId());
                    startActivityForResult(intent, 10);
                    break;
            }
        }
    };
    private LoaderManager.LoaderCallbacks<List<PetitionDetailItem>> mLoaderPetition
            = new LoaderManager.LoaderCallbacks<List<PetitionDetailItem>>() {
        @Override
        public Loader<List<PetitionDetailItem>> onCreateLoader(int id, Bundle args) {
            // The loader captures caseId at creation and ignores the args parameter, so the value
            // at that moment is the one it loads for.
            return new PetitionLoader(getActivity(), caseId);
        }

        @Override
        public void onLoadFinished(Loader<List<PetitionDetailItem>> loader, List<PetitionDetailItem> data) {
            // Clearing first makes each result replace the list. A non-empty result attaches the
            // adapter and adds the items; an empty or null one shows the no-record layout.
            adapter.clear(true);
            ArrayList<PetitionDetailItem> petitions = (ArrayList<PetitionDetailItem>) data;
            if (petitions != null) {
                if (petitions.size() != 0) {
                    setupRecyclerPetitionDetail(petitions);
                    mRelativeNoRecord.setVisibility(View.GONE);
                } else {
                    mRelativeNoRecord.setVisibility(View.VISIBLE);
                }
            } else {
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onLoaderReset(Loader<List<PetitionDetailItem>> loader) {
            adapter.clear(true);
        }
    };

    /**
     * Runs for each non-empty result, after the adapter has been cleared. It sets up the
     * RecyclerView and adds the items.
     */
    private void setupRecyclerPetitionDetail(ArrayList<PetitionDetailItem> petitionItems) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(petitionItems);


    }

    /**
     * Starts the server sync and handles its reply. The spinner stops in every case, and a failed
     * sync does nothing more. For an active user in an unblocked organisation, the petitions
     * reload; a blocked organisation or a removed user gets a non-cancelable dialog whose Ok
     * button finishes the host activity.
     */
    public void getAllData() {

        GetAllData allData = new GetAllData(getActivity());
        allData.getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean is_success, String message, boolean is_active_user, boolean is_blocked_org, String stageCovered) {
                mSwipeRefresh.setRefreshing(false);
                // isAdded guards the getActivity() and getString calls below, because the reply
                // can arrive after the fragment has been detached.
                if (is_success && isAdded()) {
                    if (!is_blocked_org) {
                        if (is_active_user) {
                          // The loader is touched only when the server message is "Success",
                          // compared ignoring case.
                          if(message.equalsIgnoreCase("Success")) {
                              getActivity().getLoaderManager().restartLoader(13, new Bundle(), mLoaderPetition);
                          }

                        } else {

                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            dialogBuilder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            getActivity().finish();
                                        }
                                    });
                            AlertDialog alert = dialogBuilder.create();
                            alert.show();
                        }
                    } else {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setMessage(R.string.org_blocked).setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        getActivity().finish();
                                    }
                                });
                        AlertDialog alert = dialogBuilder.create();
                        alert.show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fab:
                //open screen to add a new petition
                Intent intent = new Intent(getActivity(), AddNewPetitionDetailActivity.class);
                intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                // The edit path also uses request code 10, so onActivityResult handles additions
                // and edits the same way.
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs RESULT_OK, request code 10, non-null data and an IsSuccess extra equal to
        // True ignoring case, such as True or true. A value of False leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if (data != null) {
                args = new Bundle();
                String isSuccess = data.getStringExtra("com.klozer.intent.extra.IsSuccess");
                if(isSuccess.equalsIgnoreCase("True")){
                    getActivity().getLoaderManager().restartLoader(13, args, mLoaderPetition);
                }
            }
        }
    }
}
