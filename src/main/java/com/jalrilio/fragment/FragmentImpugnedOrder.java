/*
 * Shows the impugned-order records of one case in a list and lets responsible users add or edit
 * them in AddImpugnOrderActivity. The case id and the responsibility flag come from the fragment
 * arguments. The list is read through loader id 8 on the activity's loader manager, whose
 * callbacks refill the adapter and toggle the no-record panel. That loader is reloaded from three
 * places: a server sync in getAllData, which runs on create and on swipe-to-refresh when a network
 * is present; an OK result with request code 14 from the add/edit screen; and content changes
 * under TblCaseImpugnedOrder's URI, which the DataObserver reports only between onResume and
 * onPause.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.jalrilio.adapter.ImpugnedAdapter;
import com.jalrilio.dataLoader.ImpugnedLoader;
import com.jalrilio.db.TblCaseImpugnedOrder;
import com.jalrilio.objects.ImpugnOrderItem;
import com.jalrilio.ui.AddImpugnOrderActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentImpugnedOrder extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Impugned_Order";

    /**
     * ButterKnife fills these package-private view fields inside onCreateView through
     * FragmentImpugnedOrder_ViewBinding, which assigns them from the same package. None of them
     * can be used before ButterKnife.bind runs, or after the bindings are cleared.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;


    /**
     * A new adapter is built on each onCreateView call, from whatever isResponsible holds at that
     * moment.
     */
    ImpugnedAdapter adapter;

    /**
     * This first holds the fragment arguments. onActivityResult later replaces it with an empty
     * bundle, which restartLoader then receives.
     */
    private Bundle args;
    private DataObserver mObserver;
    /**
     * Bundle.getInt returns 0 when the key is missing, so without arguments the loader and the
     * intents get case id 0.
     */
    private int caseId;
    /**
     * This stays false unless the arguments carry the IsResponsible key. It decides the add
     * button's visibility and is handed to the adapter.
     */
    private boolean isResponsible;

    /**
     * Only taps on the imgEdit view react; any other view id is ignored. The item is cast to
     * ImpugnOrderItem and its id narrowed to int. Adding the Id extra is what separates editing
     * from the add path in onClick. Both paths use request code 14, so onActivityResult handles
     * them the same way.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            if(view.getId() == R.id.imgEdit){
                Intent mIntent = new Intent(getActivity(), AddImpugnOrderActivity.class);
                mIntent.putExtra("com.klozer.intent.extra.CaseId",caseId);
                mIntent.putExtra("com.klozer.intent.extra.Id",(int)((ImpugnOrderItem) item).getmId());
                startActivityForResult(mIntent, 14);
            }
        }
    };

    /**
     * onCreateLoader ignores its Bundle and builds an ImpugnedLoader from the current caseId. A
     * changed caseId therefore only takes effect after a restartLoader.
     */
    private LoaderManager.LoaderCallbacks<List<ImpugnOrderItem>> mLoaderImpugned = new LoaderManager.LoaderCallbacks<List<ImpugnOrderItem>>() {
        @Override
        public Loader<List<ImpugnOrderItem>> onCreateLoader(int id, Bundle args) {
            return new ImpugnedLoader(getActivity(), caseId);
        }

        @Override
        public void onLoadFinished(Loader<List<ImpugnOrderItem>> loader, List<ImpugnOrderItem> data) {
            // Clearing first makes each load replace the list instead of appending to it. For
            // example, if 3 rows are shown and a reload returns 2, the screen ends with 2 rows,
            // not 5.
            adapter.clear(true);
            // A null or empty result leaves the adapter empty and shows the no-record panel
            // instead.
            if (data != null && data.size() != 0) {
                // The cast relies on the loader delivering an ArrayList.
                setupRecyclerImpugnOrder((ArrayList<ImpugnOrderItem>) data);
                mRelativeNoRecord.setVisibility(View.GONE);
            } else {
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ImpugnOrderItem>> loader) {
            // On reset the adapter drops its items, so it no longer holds the loader's old data.
            adapter.clear(true);
        }
    };

    public FragmentImpugnedOrder() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // The binding has to happen first, because every view field used below is filled by this
        // call.
        ButterKnife.bind(this, view);
        args = getArguments();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if(args.containsKey("com.klozer.intent.extra.IsResponsible")) {
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }
        }
        // The Handler is bound to the thread that runs onCreateView. The observer is only
        // registered later, in onResume.
        mObserver = new DataObserver(new Handler(), mListener);

        // The adapter is created after the arguments are read, so it gets the final isResponsible
        // value.
        adapter = new ImpugnedAdapter(getActivity(), isResponsible);
        adapter.setOnItemClickedListener(clickedListener);
        mFloatingBtn.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        else
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));

        // Only responsible users see the add button.
        if(isResponsible){
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }

        // The initial server sync runs only when a network is available. The loader started below
        // still shows local data when offline.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            getAllData();
        }
        // When offline, the spinner is stopped at once and a snackbar explains why. When online,
        // the spinner is stopped inside the getAllData callback.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(NetworkUtils.isNetworkAvailable(getActivity())){
                    getAllData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty,R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }

            }
        });
        // Loaders live on the activity's manager, so id 8 must not clash with other fragments on
        // the same activity; the judgement fragment uses 9. If loader 8 already exists, initLoader
        // reuses it and delivers its last result.
        getActivity().getLoaderManager().initLoader(8, new Bundle(), mLoaderImpugned);

        return view;
    }

    /**
     * This runs on every non-empty load. It sets the layout manager and the adapter again, then
     * adds the items to the adapter that was cleared just before.
     */
    private void setupRecyclerImpugnOrder(ArrayList<ImpugnOrderItem> arrItems) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(arrItems);
    }

    /**
     * The add button sends only the case id, with no Id extra, and uses the same request code 14
     * as the edit path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                Intent mIntent = new Intent(getActivity(), AddImpugnOrderActivity.class);
                mIntent.putExtra("com.klozer.intent.extra.CaseId",caseId);
                startActivityForResult(mIntent, 14);
                break;
        }
    }

    /**
     * Asks GetAllData for the case's miscellaneous data. The callback stops the spinner, then
     * either reloads or closes the screen, depending on the flags it receives.
     */
    public void getAllData() {
        GetAllData mAlldata = new GetAllData(getActivity());
        mAlldata.GetCaseMiscData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isOrgBlocked,String stageCovered) {
                // The callback may arrive after the fragment has been detached or its view
                // destroyed. In that case the activity and the view fields can no longer be used.
                if (getActivity() == null || getView() == null) return;
                // The spinner is stopped on every result that reaches this point, whether the sync
                // succeeded or failed.
                mSwipeRefresh.setRefreshing(false);
                if (isSuccess) {

                    // A blocked organisation is checked before the user's active state, so it wins
                    // when both flags apply.
                    if (!isOrgBlocked) {
                        if (isUserActive) {
                            // The message is compared ignoring case. Any message other than
                            // "Update" leaves the list as it is.
                            if (message.equalsIgnoreCase("Update")) {
                                getActivity().getLoaderManager().initLoader(8, new Bundle(), mLoaderImpugned);
                            }
                        } else {
                            // For an inactive user, a dialog that cannot be cancelled has a single
                            // button, and that button finishes the host activity.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.msg_user_deleted))
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                            getActivity().finish();
                                        }

                                    });
                            builder.create().show();
                        }
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.org_blocked)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                        getActivity().finish();
                                    }

                                });
                        builder.create().show();
                    }
                }

            }
        });
    }

    /**
     * The list reloads only when all of these hold: RESULT_OK, request code 14, non-null data, and
     * an IsSuccess extra equal to "True" ignoring case. restartLoader discards loader 8 and builds
     * a new one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 14) {
                if (data != null) {
                    args = new Bundle();
                    String isSave = data.getStringExtra("com.klozer.intent.extra.IsSuccess");
                    if (isSave.equalsIgnoreCase("True")) {
                        getActivity().getLoaderManager().restartLoader(8, args, mLoaderImpugned);
                    }
                }
            }
        }
    }

    /**
     * Any change reported under the observed URI restarts loader 8. The null check covers changes
     * that arrive after the fragment has left its activity.
     */
    private DataObserver.OnDataChangedListener mListener = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {
            if (getActivity() != null)
                getActivity().getLoaderManager().restartLoader(8, new Bundle(), mLoaderImpugned);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Passing true for notifyForDescendants also reports changes on URIs beneath the base URI.
        // Registering here and unregistering in onPause means changes are seen only while the
        // fragment is resumed.
        if (mObserver != null)
            getActivity().getContentResolver().registerContentObserver(TblCaseImpugnedOrder.BASE_CONTENT_URI, true, mObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mObserver is only set in onCreateView; the null check skips unregistering when it was
        // never created.
        if (mObserver != null)
            getActivity().getContentResolver().unregisterContentObserver(mObserver);
    }
}
