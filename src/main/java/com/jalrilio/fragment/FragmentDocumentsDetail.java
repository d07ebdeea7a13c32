/*
 * Shows one case's documents in a list, lets the user add or edit a document, and opens each
 * document in a viewer chosen by its link. onCreateView binds the views, reads the case id and the
 * responsibility flag from the arguments, syncs with the server when a network is available, and
 * starts loader 23. Four events restart that loader: a sync that reports success, a swipe refresh
 * that leads to such a sync, a successful result from the editor, and the first view creation.
 * Each time the loader finishes, onLoadFinished empties the adapter and refills it. Row clicks
 * arrive through clickedListener, and clicks on the floating button arrive through onClick; both
 * routes lead to the editor under request code 15.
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
import com.jalrilio.adapter.DocumentDetailAdapter;
import com.jalrilio.dataLoader.DocumentLoader;
import com.jalrilio.objects.DocumentsItem;
import com.jalrilio.ui.AddDocumentDetailActivity;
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

/**
 * Implements OnClickListener only for the floating button; row clicks go through clickedListener
 * instead.
 */
public class FragmentDocumentsDetail extends Fragment implements View.OnClickListener {
    public static String FRAG_TAG = "Fragment_Document_Detail";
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
     * Passed to every restartLoader call. onCreateLoader ignores its Bundle parameter, so the
     * value held here never changes what is loaded.
     */
    private Bundle args;
    /**
     * Set from the arguments; it stays 0 when there are no arguments. DocumentLoader reads this
     * field, and it is also sent to the editor as an extra.
     */
    private int caseId;
    /**
     * Decides whether the add button is shown. It is false when the arguments are missing or lack
     * the key.
     */
    private boolean isResponsible;
    /**
     * Created anew in each onCreateView. The loader callbacks clear it, and setupRecyclerDocuments
     * fills it.
     */
    private DocumentDetailAdapter adapter;
    /**
     * The adapter calls this with the clicked child view and the row's item. For both handled ids,
     * the item is cast to DocumentsItem.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View v, @Nullable Object item) {
            // Only the edit icon and the view button are handled; any other id does nothing.
            final int id = v.getId();
            switch (id) {

                case R.id.imgEdit:
                    // Opens the editor with both the case id and the document id. Request code 15
                    // is the one onActivityResult reacts to.
                    Intent openDetail = new Intent(getActivity(), AddDocumentDetailActivity.class);
                    openDetail.putExtra("com.klozer.intent.extra.CaseId", caseId);
                    openDetail.putExtra("com.klozer.intent.extra.Id", (int) ((DocumentsItem) item).getmId());
                    startActivityForResult(openDetail, 15);
                    break;
                case R.id.btnView:
                    String hostUrl = PrefUtils.getHostUrl(getActivity());
                    String code = PrefUtils.getCode(getActivity());
                    DocumentsItem doc = ((DocumentsItem) item);
                    String url = hostUrl + code + "/Document/" + doc.getmLink();

                    // contains() matches anywhere in the URL, so a link such as "a.pdf.png" takes
                    // this document branch, not the image branch.
                    if (url.contains(".pdf") || url.contains(".doc") || url.contains(".docx")) {
                        // A file already on the device is handed to the viewer from there, so it
                        // opens offline too. Otherwise the else branch starts a download first and
                        // then opens the remote URL.
                        if (Config.isFileExist(doc.getmLink())) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The Word test runs first, so a URL that contains both ".doc" and
                            // ".pdf" is opened as Word. The ".doc" test also matches ".docx".
                            if (url.contains(".doc") || url.contains(".docx")) {
                                // Word document
                                intent.setDataAndType(Config.getLocalFileUri(getActivity(), doc.getmLink()), "application/msword");
                            } else if (url.contains(".pdf")) {
                                // PDF file; paths with encoded spaces go through the online viewer
                                if (url.contains("%20")) {
                                    intent.setDataAndType(Uri
                                            .parse("http://docs.google.com/viewer?url=" + url), "text/html");
                                } else {
                                    intent.setDataAndType(Config.getLocalFileUri(getActivity(), doc.getmLink()), "application/pdf");
                                }
                            }

                            // NO_HISTORY keeps the viewer out of the back stack, and the read
                            // grant lets the viewer app open the local file URI.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            PackageManager packageManager = getActivity().getPackageManager();
                            // Checking for a handler first avoids startActivity throwing
                            // ActivityNotFoundException when no installed app accepts this type.
                            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                            if (list.size() > 0) {
                                startActivity(intent);
                            } else {
                                // The snackbar is anchored on mTxtEmpty so it can find the
                                // fragment's parent layout.
                                Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            // The download request carries the remote URL, the link as the file
                            // name, and a file type fixed to "pdf" for Word links as well.
                            Bundle bundle = new Bundle();
                            bundle.putString("com.klozer.intent.extra.extra_url", url);
                            bundle.putString("com.klozer.intent.extra.extra_images", doc.getmLink());
                            bundle.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                            // The viewer intent below is built and started right after this call
                            // returns, and it points at the remote URL, not at the downloaded
                            // copy.
                            new DownloadImage(getActivity()).DownloadFile(bundle);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (url.contains(".doc") || url.contains(".docx")) {
                                // Word document
                                intent.setDataAndType(Uri.parse(url), "application/msword");
                            } else if (url.contains(".pdf")) {
                                // PDF file; paths with encoded spaces go through the online viewer
                                if (url.contains("%20")) {
                                    intent.setDataAndType(Uri
                                            .parse("http://docs.google.com/viewer?url=" + url), "text/html");
                                } else {
                                    intent.setDataAndType(Uri.parse(url), "application/pdf");
                                }
                            }

                            // Only NO_HISTORY is set here, because the data is a remote URL rather
                            // than a local file URI.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            PackageManager packageManager = getActivity().getPackageManager();
                            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                            if (list.size() > 0) {
                                startActivity(intent);
                            } else {
                                Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                            }

                        }
                        // Leaves the switch, so document links never reach the image or web view
                        // branches.
                        break;
                    } else if (url.contains(".jpeg") || url.contains(".png")) {
                        // Only ".jpeg" and ".png" count as images; a ".jpg" link falls through to
                        // the web view branch.
                        ArrayList<String> image = new ArrayList<>();
                        image.add(url);
                        Intent in = new Intent(getActivity(), ImageSlideActivtiy.class);
                        in.putStringArrayListExtra("com.klozer.intent.extra.extra_images", image);
                        startActivity(in);

                    } else {
                        // Any other link opens in the in-app web view, with the same URL rebuilt
                        // from preferences.
                        Intent goWebview = new Intent(getActivity(), WebViewActivityNew.class);
                        goWebview.putExtra("com.klozer.intent.extra.extra_url", PrefUtils.getHostUrl(getActivity()) + PrefUtils.getCode(getActivity()) + "/Document/" + ((DocumentsItem) item).getmLink());
                        startActivity(goWebview);
                    }


                    break;
            }
        }
    };
    private LoaderManager.LoaderCallbacks<List<DocumentsItem>> mLoaderDocument = new LoaderManager.LoaderCallbacks<List<DocumentsItem>>() {
        @Override
        public Loader<List<DocumentsItem>> onCreateLoader(int id, Bundle args) {
            // The loader is built from the caseId field, so caseId must be set before
            // restartLoader runs, as onCreateView does.
            return new DocumentLoader(getActivity(), caseId);
        }

        @Override
        public void onLoadFinished(Loader<List<DocumentsItem>> loader, List<DocumentsItem> data) {
            // Clearing first stops a reload from adding the new rows after the old ones.
            adapter.clear(true);
            if (data != null && data.size() != 0) {
                // The cast requires DocumentLoader to deliver an ArrayList; any other List type
                // would throw ClassCastException.
                setupRecyclerDocuments((ArrayList<DocumentsItem>) data);
                mRelativeNoRecord.setVisibility(View.GONE);
            } else {
                // An empty list and a null result both show the no-record layout.
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onLoaderReset(Loader<List<DocumentsItem>> loader) {
            // Drops the rows when the loader is reset, so no stale data stays on screen.
            adapter.clear(true);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Fills every @BindView field, so it must run before any of the m* views are used below.
        ButterKnife.bind(this, view);
        mFloatingBtn.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }
        // The adapter must exist before the loader starts, because onLoadFinished clears it.
        adapter = new DocumentDetailAdapter(getActivity());
        adapter.setOnItemClickedListener(clickedListener);
        // The arguments are read before restartLoader at the end of this method, because
        // onCreateLoader uses caseId.
        args = getArguments();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
        }
        // When offline, only the sync is skipped; the loader below still runs and shows whatever
        // DocumentLoader returns.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getAllData();

        }
        if (isResponsible) {
            mFloatingBtn.setVisibility(View.VISIBLE);

        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }
        // When offline, the spinner stops at once and a snackbar appears; when online, it stops in
        // the getAllData callback.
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
        // restartLoader discards any earlier loader with id 23, so a fresh DocumentLoader is built
        // with the current caseId. All reloads in this class share this id.
        getActivity().getLoaderManager().restartLoader(23, args, mLoaderDocument);

        return view;
    }

    /**
     * Syncs with the server and stops the refresh spinner on every callback. The list reloads only
     * for an active, unblocked user when the mode is "Success". An inactive or blocked user gets a
     * dialog that cannot be dismissed and whose button finishes the activity. When the sync fails,
     * only the spinner stops.
     */
    public void getAllData() {
        new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isActive, boolean isBlocked, String stageCovered) {
                // The sync result can arrive after the fragment is detached or its view destroyed;
                // in that case the views and getActivity are not touched.
                if (!isAdded() || getView() == null) {
                    return;
                }
                mSwipeRefresh.setRefreshing(false);
                if (isSuccess) {
                    if (!isBlocked) {
                        if (isActive) {
                            // Any other message from a successful sync leaves the list as it is.
                            if (message.equalsIgnoreCase("Success")) {
                                getActivity().getLoaderManager().restartLoader(23, args, mLoaderDocument);
                            }
                        } else {
                            // An inactive user sees a dialog that cannot be dismissed; its only
                            // button closes the host activity.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.msg_user_deleted))
                                    .setCancelable(false)
                                    .setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    getActivity().finish();
                                                }
                                            }
                                    );
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    } else {
                        // isBlocked is checked before isActive, so a blocked user gets this
                        // message whatever isActive is.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.org_blocked)
                                .setCancelable(false)
                                .setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                getActivity().finish();
                                            }
                                        }
                                );
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                }
            }
        });
    }

    private void setupRecyclerDocuments(ArrayList<DocumentsItem> list) {
        // This runs on every non-empty load and sets the layout manager and adapter again each
        // time. onLoadFinished has already cleared the adapter, so addAll replaces the rows.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the editor with only the case id and no document id, unlike the edit path in
            // clickedListener.
            case R.id.fab:
                Intent openDetail = new Intent(getActivity(), AddDocumentDetailActivity.class);
                openDetail.putExtra("com.klozer.intent.extra.CaseId", caseId);
                startActivityForResult(openDetail, 15);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to RESULT_OK under request code 15, whichever path started the editor.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 15) {
                if (data != null) {
                    // args becomes an empty Bundle. onCreateLoader ignores it, so the reload still
                    // uses caseId.
                    args = new Bundle();
                    String result = data.getStringExtra("com.klozer.intent.extra.IsSuccess");
                    // The editor reports success as the string "True", compared without regard to
                    // case; any other value leaves the list unchanged.
                    if (result.equalsIgnoreCase("True")) {
                        getActivity().getLoaderManager().restartLoader(23, args, mLoaderDocument);
                    }
                }

            }
        }

    }
}
