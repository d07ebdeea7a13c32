/*
 * Shows the judgement details of one case in a list read through loader id 9 on the activity's
 * loader manager. The case id and the responsibility flag come from the fragment arguments.
 * Responsible users get an add button; together with the edit icons it opens
 * AddJudgementDetailsActivity with request code 12, and a successful result restarts the loader.
 * Each item's view button builds a document URL from the stored host and code preferences. viewDoc
 * then picks how to open that URL by matching its text: PDF and Word files go to an external
 * viewer, .jpeg and .png to ImageSlideActivtiy, and anything else to WebViewActivityNew. Unlike
 * the impugned-order list, this list has no content observer; it reloads only after a sync or an
 * add/edit result.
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
import com.jalrilio.adapter.JudgementDetailAdapter;
import com.jalrilio.dataLoader.JudgementLoader;
import com.jalrilio.objects.JudgementDetailItem;
import com.jalrilio.ui.AddJudgementDetailsActivity;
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

public class FragmentJudgementDetails extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Judgement_Detail";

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

    private JudgementDetailAdapter adapter;

    private Bundle args;
    private int caseId;
    private boolean isResponsible;


    /**
     * Two views react. imgEdit opens the edit screen with the item's id narrowed to int. btnView
     * builds the base URL as host + code + "/JudgeMentDocument/"; for host "h/" and code "c" that
     * gives "h/c/JudgeMentDocument/", and the item's link is passed as the file name.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            switch (view.getId()) {
                case R.id.imgEdit:
                    Intent mIntent = new Intent(getActivity(), AddJudgementDetailsActivity.class);
                    mIntent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                    mIntent.putExtra("com.klozer.intent.extra.Id", (int) ((JudgementDetailItem) item).getmId());
                    startActivityForResult(mIntent, 12);
                    break;
                case R.id.btnView:
                    viewDoc(PrefUtils.getHostUrl(getActivity())+PrefUtils.getCode(getActivity())+"/JudgeMentDocument/",((JudgementDetailItem) item).getmJudgementLink());
                    break;
            }
        }
    };

    /**
     * onCreateLoader ignores its Bundle and builds a JudgementLoader from the current caseId, so a
     * new caseId needs restartLoader.
     */
    private LoaderManager.LoaderCallbacks<List<JudgementDetailItem>> mLoaderJudgement = new LoaderManager.LoaderCallbacks<List<JudgementDetailItem>>() {
        @Override
        public Loader<List<JudgementDetailItem>> onCreateLoader(int id, Bundle args) {
            return new JudgementLoader(getActivity(), caseId);
        }

        @Override
        public void onLoadFinished(Loader<List<JudgementDetailItem>> loader, List<JudgementDetailItem> data) {
            // Clearing first makes each load replace the list instead of appending to it.
            adapter.clear(true);
            // A null or empty result shows the no-record panel. A non-empty one is cast to
            // ArrayList and added to the adapter.
            if (data != null && data.size() != 0) {
                setupRecyclerJudgementDetails((ArrayList<JudgementDetailItem>) data);
                mRelativeNoRecord.setVisibility(View.GONE);
            } else {
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<JudgementDetailItem>> loader) {
            // On reset the adapter drops its items, so it no longer holds the loader's old data.
            adapter.clear(true);
        }
    };

    public FragmentJudgementDetails() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // The binding has to happen before any of the view fields below are used.
        ButterKnife.bind(this, view);

        args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is missing. isResponsible stays false unless
            // its key is present.
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if(args.containsKey("com.klozer.intent.extra.IsResponsible")) {
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }
        }

        // The adapter is created after the arguments are read, so it gets the final isResponsible
        // value.
        adapter = new JudgementDetailAdapter(getActivity(), isResponsible);
        adapter.setOnItemClickedListener(clickedListener);

        mFloatingBtn.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        else
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));

        // The initial sync runs only when a network is available. Offline, the loader below still
        // shows local data.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            getAllData();
        }
        // Only responsible users see the add button.
        if (isResponsible) {
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }
        if(isResponsible){
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }
        // When offline, the spinner is stopped at once and a snackbar is shown. When online, the
        // getAllData callback stops the spinner.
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
        // Id 9 keeps this loader apart from the impugned-order fragment's loader 8 on the same
        // activity manager.
        getActivity().getLoaderManager().initLoader(9, new Bundle(), mLoaderJudgement);

        return view;
    }

    /**
     * This runs on every non-empty load. It sets the layout manager and the adapter again, then
     * adds the items.
     */
    private void setupRecyclerJudgementDetails(ArrayList<JudgementDetailItem> arrItems) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(arrItems);
    }

    @Override
    public void onClick(View view) {
        // The add button sends only the case id, with no Id extra, under the same request code 12
        // as the edit path.
        if (view.getId() == R.id.fab) {
            Intent mIntent = new Intent(getActivity(), AddJudgementDetailsActivity.class);
            mIntent.putExtra("com.klozer.intent.extra.CaseId", caseId);
            startActivityForResult(mIntent, 12);
        }
    }

    /**
     * The document type is chosen by substring matches on the whole URL, not by its true
     * extension, and PDF/Word are tested before images. A name like "a.pdf.png" therefore takes
     * the PDF branch, and ".docx" already matches ".doc".
     */
    public void viewDoc(String baseUrl,String fileName){

        String mFullUrl = baseUrl+fileName;
        if (mFullUrl.contains(".pdf") || mFullUrl.contains(".doc") || mFullUrl.contains(".docx")) {
            // Config.isFileExist on the bare file name decides whether to open a local copy or the
            // remote URL.
            if (!Config.isFileExist(fileName)) {
                // The download is started with file type "pdf" even for Word files. The viewer is
                // then opened on the remote URL straight away, without waiting for the download.
                Bundle args = new Bundle();
                args.putString("com.klozer.intent.extra.extra_url", mFullUrl);
                args.putString("com.klozer.intent.extra.extra_images", fileName);
                args.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                DownloadImage mDownloadImage = new DownloadImage(getActivity());
                mDownloadImage.DownloadFile(args);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A .docx name also lands here and gets the application/msword type.
                if (mFullUrl.contains(".doc") || mFullUrl.contains(".docx")) {
                    // Word document
                    intent.setDataAndType(Uri.parse(mFullUrl), "application/msword");
                } else if (mFullUrl.contains(".pdf")) {
                    // PDF file; names with encoded spaces go through the online viewer
                    if(mFullUrl.contains("%20")){
                        intent.setDataAndType(Uri.parse("https://docs.google.com/viewer?url=" + mFullUrl), "text/html");
                    } else {
                        intent.setDataAndType(Uri.parse(mFullUrl), "application/pdf");
                    }
                }

                // Check for a handler first to avoid a crash
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                PackageManager mManager = getActivity().getPackageManager();
                List<ResolveInfo> list = mManager.queryIntentActivities(intent, 0);
                if (list.size() > 0) {
                    startActivity(intent);
                } else {
                    Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();

                }
            } else {
                // A file already on the device is handed to the viewer from there, so it opens
                // offline too. A PDF whose name holds "%20" still goes to the online viewer.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (mFullUrl.contains(".doc") || mFullUrl.contains(".docx")) {
                    // Word document
                    intent.setDataAndType(Config.getLocalFileUri(getActivity(), fileName), "application/msword");
                } else if (mFullUrl.contains(".pdf")) {
                    // PDF file; names with encoded spaces go through the online viewer
                    if(mFullUrl.contains("%20")){
                        intent.setDataAndType(Uri.parse("https://docs.google.com/viewer?url=" + mFullUrl), "text/html");
                    } else {
                        intent.setDataAndType(Config.getLocalFileUri(getActivity(), fileName), "application/pdf");
                    }
                }
                // Besides no history, the viewer gets read permission on the local file URI for
                // this intent only.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PackageManager mManager = getActivity().getPackageManager();
                List<ResolveInfo> list = mManager.queryIntentActivities(intent, 0);
                if (list.size() > 0) {
                    startActivity(intent);
                } else {
                    Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();

                }
            }

        } else if (mFullUrl.contains(".jpeg") || mFullUrl.contains(".png")) {
            // The slider gets a one-element list that holds the full URL.
            ArrayList<String> arrImages = new ArrayList<>();
            arrImages.add(mFullUrl);
            Intent intent = new Intent(getActivity(), ImageSlideActivtiy.class);
            intent.putStringArrayListExtra("com.klozer.intent.extra.extra_images", arrImages);
            startActivity(intent);
        } else {
            // Every other URL is opened inside the app's own web view activity.
            Intent intent = new Intent(getActivity(), WebViewActivityNew.class);
            intent.putExtra("com.klozer.intent.extra.extra_url", mFullUrl);
            startActivity(intent);
        }
    }

    /**
     * Syncs from the server. The callback either reloads loader 9 or closes the screen for a blocked
     * organisation or an inactive user.
     */
    public void getAllData() {
        GetAllData mAlldata = new GetAllData(getActivity());
        // This uses getAllData instead of the GetCaseMiscData call used by the impugned-order
        // screen.
        mAlldata.getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isOrgBlocked,String stageCovered) {
                // The spinner is stopped before the isAdded check. That check then ends the
                // callback once the fragment is no longer attached.
                mSwipeRefresh.setRefreshing(false);
                if (!isAdded()) {
                    return;
                }
                if (isSuccess) {
                    if (!isOrgBlocked) {
                        if (isUserActive) {
                            // Only a "Success" message, ignoring case, reloads the list.
                            // restartLoader discards loader 9 and builds a new one with the
                            // current caseId.
                            if (message.equalsIgnoreCase("Success")) {
                                getActivity().getLoaderManager().restartLoader(9, new Bundle(), mLoaderJudgement);
                            }
                        } else {
                            // For an inactive user, a dialog that cannot be cancelled offers one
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
                        // A blocked organisation is checked before the user's active state, so it
                        // wins when both flags apply.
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
     * The list reloads only when all of these hold: RESULT_OK, request code 12, non-null data, and
     * an IsSuccess extra equal to "True" ignoring case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 12) {
                if (data != null) {
                    args = new Bundle();
                    String isSave = data.getStringExtra("com.klozer.intent.extra.IsSuccess");
                    if (isSave.equalsIgnoreCase("True")) {
                        getActivity().getLoaderManager().restartLoader(9, args, mLoaderJudgement);
                    }
                }
            }
        }
    }
}
