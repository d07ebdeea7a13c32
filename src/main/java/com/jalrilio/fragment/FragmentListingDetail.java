/*
 * Shows the listing items of one case in a pull-to-refresh list and opens their documents.
 * onCreateView reads the case id and responsibility flag, binds views, builds the adapter and
 * starts loader 2 on the activity's LoaderManager. The loader callbacks clear the adapter, then
 * either fill the list or show the no-record panel. An account check runs on creation and on each
 * swipe, and only a passing check restarts loader 2. The add button and each row's edit icon open
 * the editor with request code 9, and a successful result restarts the same loader.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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
import com.jalrilio.adapter.CaseListingAdapter;
import com.jalrilio.dataLoader.CaseListingLoader;
import com.jalrilio.objects.ListingItem;
import com.jalrilio.ui.AddNewListingActivity;
import com.jalrilio.ui.WebViewActivityNew;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentListingDetail extends Fragment implements View.OnClickListener
{

    public static String FRAG_TAG = "Fragment_Listing_Detail";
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
    private Bundle args;
    /**
     * Stays zero when no arguments were given; it is used for the loader query and passed to the
     * editor as the case id.
     */
    private int caseId;
    /**
     * Decides both whether the add button is shown and how the adapter is built; it stays false
     * without arguments.
     */
    private boolean isResponsible;
    /**
     * Created once per onCreateView and reused across reloads; the loader callbacks clear it and
     * refill it.
     */
    private CaseListingAdapter adapter;

    /**
     * Routes clicks from inside adapter rows by view id, and ignores any other id. The data is
     * cast to ListingItem, so the adapter must pass the row's item.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener()
    {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object data)
        {
            switch (view.getId()) {
                case R.id.imgEdit:
                    Intent i = new Intent(getActivity(), AddNewListingActivity.class);
                    i.putExtra("com.klozer.intent.extra.CaseId", caseId);
                    ListingItem item = (ListingItem) data;
                    // The item id is narrowed to int for the extra. The editor also gets the case
                    // id and the current document name, and request code 9 ties its result to
                    // onActivityResult.
                    i.putExtra("com.klozer.intent.extra.Id", (int) item.getmId());
                    i.putExtra("com.klozer.intent.extra.DocumentName", item.getmDocument());
                    startActivityForResult(i, 9);
                    break;
                case R.id.btnView:
                    String path = PrefUtils.getHostUrl(getActivity()) + PrefUtils.getCode(getActivity()) +
                            "/CaseListDocument/";
                    viewDoc(path, ((ListingItem) data).getmDocument());
                    break;
            }
        }
    };
    /**
     * Callbacks for loader id 2. onCreateLoader reads caseId when the loader is created or
     * restarted, so a changed caseId takes effect only on a restart.
     */
    private LoaderManager.LoaderCallbacks<List<ListingItem>> mLoaderListing =
            new LoaderManager.LoaderCallbacks<List<ListingItem>>()
            {
                @Override
                public void onLoaderReset(Loader<List<ListingItem>> loader)
                {
                    adapter.clear(true);
                }

                @Override
                public void onLoadFinished(Loader<List<ListingItem>> loader, List<ListingItem> data)
                {
                    // Clearing first keeps a reload from appending to the previous rows. A null or
                    // empty result leaves the list empty and shows the no-record panel instead.
                    adapter.clear(true);
                    if (data == null || data.size() == 0) {
                        mRelativeNoRecord.setVisibility(View.VISIBLE);
                    } else {
                        setupRecyclerListingDetail((ArrayList<ListingItem>) data);
                        mRelativeNoRecord.setVisibility(View.GONE);
                    }

                }

                @Override
                public Loader<List<ListingItem>> onCreateLoader(int id, Bundle args)
                {
                    return new CaseListingLoader(getActivity(), caseId);
                }
            };

    /**
     * Chooses a viewer by an extension found anywhere in path + name. Example: name "deed.pdf"
     * gives ".../CaseListDocument/deed.pdf", which takes the external-viewer branch. ".jpeg" and
     * ".png" go to the image slider, and anything else goes to the web view.
     */
    public void viewDoc(String path, String name)
    {
        String url = path + name;
        if (url.contains(".pdf") || url.contains(".doc") || url.contains(".docx")) {

            // A file not yet stored locally is passed to DownloadImage with its URL, name and
            // type. The remote URL is then opened at once, without waiting for the download.
            if (!Config.isFileExist(name)) {
                Bundle b = new Bundle();
                b.putString("com.klozer.intent.extra.extra_url", url);
                b.putString("com.klozer.intent.extra.extra_images", name);
                b.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                new DownloadImage(getActivity()).DownloadFile(b);
                Intent intent = new Intent(Intent.ACTION_VIEW);

                if ((url.contains(".doc")) || (url.contains(".docx"))) {
// Word document
                    intent.setDataAndType(Uri.parse(url), "application/msword");
                } else if (url.contains(".pdf")) {
// PDF file
                    if (url.contains("%20")) {
                        // A PDF URL holding an encoded space (%20) goes through an online viewer
                        // page as text/html instead of being handed over as a PDF.
                        intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" +
                                url), "text/html");
                    } else {
                        intent.setDataAndType(Uri.parse(url), "application/pdf");
                    }
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                PackageManager pm = getActivity().getPackageManager();
                // Checking for a handling app first avoids the ActivityNotFoundException that
                // startActivity would throw. When no app is found, a short Snackbar is shown on
                // mTxtEmpty instead.
                List<ResolveInfo> appsList = pm.queryIntentActivities(intent, 0);
                if (appsList.size() > 0) {
                    startActivity(intent);
                } else {
                    Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                // When the file already exists locally, Word and plain PDF files open from the
                // local URI given by Config. A %20 PDF still goes to the online viewer with the
                // remote URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);

                if ((url.contains(".doc")) || (url.contains(".docx"))) {
// Word document
                    intent.setDataAndType(Config.getLocalFileUri(getActivity(), name), "application/msword");
                } else if (url.contains(".pdf")) {
// PDF file
                    if (url.contains("%20")) {
                        intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" +
                                url), "text/html");
                    } else {
                        intent.setDataAndType(Config.getLocalFileUri(getActivity(), name), "application/pdf");
                    }
                }
                // The read-grant flag lets the receiving app open the local file URI carried in
                // the intent's data.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> appsList = pm.queryIntentActivities(intent, 0);
                if (appsList.size() > 0) {
                    startActivity(intent);
                } else {
                    Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                }
            }
        } else if (url.contains(".jpeg") || url.contains(".png")) {
            ArrayList<String> images = new ArrayList<>();
            images.add(url);

            Intent intentImage = new Intent(getActivity(), ImageSlideActivtiy.class);
            intentImage.putStringArrayListExtra("com.klozer.intent.extra.extra_images", images);
            startActivity(intentImage);
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivityNew.class);
            intent.putExtra("com.klozer.intent.extra.extra_url", url);
            startActivity(intent);

        }
    }

    /**
     * Fetches account status. Only an active, unblocked user with status "Success" reloads the
     * listing. An inactive user or a blocked organisation gets a non-cancelable dialog that closes
     * the host activity.
     */
    public void getAllData()
    {
        new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success()
        {
            @Override
            public void isSuccess(boolean isSuccess, String status, boolean isActive, boolean
                    isBlocked, String msg)
            {
                // The spinner is stopped before any check, so a failed or ignored result still
                // ends a swipe refresh.
                mSwipeRefresh.setRefreshing(false);
                // isAdded guards the later calls to getActivity and getString, which need the
                // fragment to be attached when the callback arrives.
                if (isSuccess && isAdded()) {
                    if (!isBlocked) {
                        if (isActive) {
                            if (status.equalsIgnoreCase("Success")) {
                                // Restarting, rather than initializing, always builds a new
                                // CaseListingLoader for the current caseId, even when loader 2
                                // already holds data.
                                getActivity().getLoaderManager().restartLoader(2, new Bundle(),
                                        mLoaderListing);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            dialog.cancel();
                                            getActivity().finish();
                                        }
                                    });
                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.org_blocked).setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        dialog.cancel();
                                        getActivity().finish();
                                    }
                                });
                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Binding must come before any access to the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this, v);
        args = getArguments();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
        }
        mFloatingBtn.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }

        if (isResponsible) {
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }

        // Without a network the first account check is skipped, but the loader set up below still
        // starts.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getAllData();
        }
        adapter = new CaseListingAdapter(getActivity(), isResponsible);
        adapter.setOnItemClickedListener(clickedListener);

        // A swipe repeats the account check. When offline, it stops the spinner at once and shows
        // a no-network Snackbar.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    getAllData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();

                }
            }
        });

        // initLoader reuses an existing loader 2, and its last data, if the activity's
        // LoaderManager still holds one, so recreating the view does not force a reload.
        getActivity().getLoaderManager().initLoader(2, new Bundle(), mLoaderListing);
        return v;
    }

    /**
     * Runs on every non-empty load and reapplies the layout manager and adapter before adding the
     * rows. The adapter was cleared in onLoadFinished, so rows are not duplicated.
     */
    private void setupRecyclerListingDetail(ArrayList<ListingItem> data)
    {

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setVerticalScrollBarEnabled(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mRecyclerView.setAdapter(adapter);
        adapter.addAll(data);
    }

    /**
     * Only the add button is handled here. It opens the editor with the case id but no item id,
     * using the same request code 9 as editing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {

            case R.id.fab:
                Intent i = new Intent(getActivity(), AddNewListingActivity.class);
                i.putExtra("com.klozer.intent.extra.CaseId", caseId);
                startActivityForResult(i, 9);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only for an OK result of request 9 whose IsSuccess extra equals "True"
        // in any letter case; any other result leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                if (data != null) {
                    args = new Bundle();
                    if (data.getStringExtra("com.klozer.intent.extra.IsSuccess").equalsIgnoreCase("True")) {

                        getActivity().getLoaderManager().restartLoader(2, args, mLoaderListing);
                    }
                }
            }
        }

    }


}
