/*
 * Shows the activity list for one case and the actions on its entries. onCreateView reads the case
 * id, case number and responsibility flag from the arguments, starts loader 1 with the case id,
 * and binds the resulting ActivityItems into a RecyclerView through ActivityAdapter. The list
 * reloads through restartLoader in three cases: when the content observer's listener fires, when
 * the add screen returns RESULT_OK, and after a favourite toggle is confirmed. Every input control
 * opens the add screen. Row clicks open a calendar insert, post a favourite toggle, open an
 * attached file, open the reply screen or open the sender profile. The host Activity captured in
 * onAttach must be set before any of this runs, and the observer registered in onCreateView is
 * removed in onDestroyView.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.ActivityAdapter;
import com.jalrilio.dataLoader.ActivityLoader;
import com.jalrilio.db.TblActivity;
import com.jalrilio.db.TblActivityComment;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.ui.AddNewActivity;
import com.jalrilio.ui.ReplyPostActivity;
import com.jalrilio.ui.UserProfileActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.InsertDialog;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the five input controls and as the date and time picker
 * listener; all of these callbacks run on the fragment's own state.
 */
public class FragmentActivity extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    public static String FRAG_TAG = "Fragment_Activity";

    @BindView(R.id.recyclerviewActivity)
    RecyclerView mRecyclerView;

    @BindView(R.id.imgSubmit)
    ImageView mImgSubmit;
    @BindView(R.id.edtActivity)
    EditText mEdtActivity;
    @BindView(R.id.layoutSubmit)
    RelativeLayout mLayoutSubmit;
    @BindView(R.id.txtCalendar)
    TextView mTxtCalendar;
    @BindView(R.id.txtInsert)
    TextView mTxtInsert;

    /**
     * Created in onCreateView before the loader starts, because initLoader can deliver an existing
     * result at once and the callbacks touch this adapter.
     */
    private ActivityAdapter adapterActivity;
    /**
     * Host captured in onAttach; every resolver, loader, preference and network call goes through
     * it, so it must be non-null before onCreateView runs.
     */
    private Activity activity;
    /**
     * First holds the fragment arguments, then is replaced by the loader bundle; each reload
     * assigns a fresh bundle, so the original arguments are not kept past onCreateView.
     */
    private Bundle args;

    /**
     * Shown while a favourite request is in flight; every outcome of markActivityAsFavourite hides
     * it again.
     */
    private ProgressDialog mBar;
    private String time;
    private InsertDialog insert;

    /**
     * Stays 0 when the argument is absent, and is replaced by the CaseId that the add screen
     * returns.
     */
    private int mCaseId;
    private String mCaseNumber;
    private DataObserver mObserver;

    /**
     * Defaults to false, so a missing argument leaves every input control disabled.
     */
    private boolean isResponsible;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this, view);
        args = getArguments();
        mBar = new ProgressDialog(activity);

        // The Handler is created on the thread running onCreateView, which is the main thread, so
        // the listener can restart the loader and touch views.
        mObserver = new DataObserver(new Handler(), mActivityListnder);
        // Changes under either table, including descendant URIs, trigger a reload of the list, also
        // while a screen opened from here covers this one. onDestroyView unregisters.
        activity.getContentResolver().registerContentObserver(TblActivity.BASE_CONTENT_URI, true, mObserver);
        activity.getContentResolver().registerContentObserver(TblActivityComment.BASE_CONTENT_URI, true, mObserver);
        // Each key is read only when present, so a missing key keeps the default: 0 for the id,
        // null for the number, false for the flag.
        if (args != null) {
            if (args.containsKey("com.klozer.intent.extra.CaseId"))
                mCaseId = args.getInt("com.klozer.intent.extra.CaseId");
            if (args.containsKey("com.klozer.intent.extra.CaseNumber"))
                mCaseNumber = args.getString("com.klozer.intent.extra.CaseNumber");
            if (args.containsKey("com.klozer.intent.extra.IsResponsible")) {
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }
        }

        // The first server sync runs only when online; offline, the loader below still shows
        // whatever is stored locally.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            getAllData();
        }

        // Offline, the spinner is stopped at once with a message; online, getAllData stops it in
        // its callback.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(activity))
                    getAllData();
                else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // With no case number this shows an empty field.
        mEdtActivity.setText(mCaseNumber);

        // The five controls share one state: all are enabled only when isResponsible is true, and
        // otherwise none of them reacts to clicks.
        if (!isResponsible) {
            mTxtCalendar.setEnabled(false);
            mTxtInsert.setEnabled(false);
            mImgSubmit.setEnabled(false);
            mEdtActivity.setEnabled(false);
            mLayoutSubmit.setEnabled(false);
        } else {
            mTxtCalendar.setEnabled(true);
            mTxtInsert.setEnabled(true);
            mImgSubmit.setEnabled(true);
            mEdtActivity.setEnabled(true);
            mLayoutSubmit.setEnabled(true);
        }
        adapterActivity = new ActivityAdapter(activity);
        adapterActivity.setOnItemClickedListener(clickedListener);

        // Each icon is tinted with colorPrimary before it is set as the left drawable or image.
        mTxtCalendar.setCompoundDrawablesWithIntrinsicBounds(Config.getIconDrawable(activity, R.drawable.ic_calendar_blank_black, R.color.colorPrimary, true), null, null, null);
        mTxtInsert.setCompoundDrawablesWithIntrinsicBounds(Config.getIconDrawable(activity, R.drawable.ic_insert_blank_black, R.color.colorPrimary, true), null, null, null);
        mImgSubmit.setImageDrawable(Config.getIconDrawable(activity, R.drawable.ic_submit_blank_black, R.color.colorPrimary, true));
        // The hidden cursor goes with the click listener below: tapping the field opens the add
        // screen rather than editing text in place.
        mEdtActivity.setCursorVisible(false);
        mLayoutSubmit.setOnClickListener(this);
        mTxtInsert.setOnClickListener(this);
        mTxtCalendar.setOnClickListener(this);
        mImgSubmit.setOnClickListener(this);
        mEdtActivity.setOnClickListener(this);

        // Loader bundle: extra_from is 30 and CaseId is the current case id, the same two entries
        // every later reload builds.
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.extra_from", 30);
        args.putInt("com.klozer.intent.extra.CaseId", mCaseId);
        // This uses the host activity's LoaderManager, so id 1 is scoped to the activity, and
        // initLoader reuses an existing loader with that id, keeping its earlier bundle, rather
        // than creating a new one.
        activity.getLoaderManager().initLoader(1, args, mLoaderActivity);
        return view;
    }

    /**
     * Turns loader output into adapter contents; every reload in this class goes through these
     * callbacks.
     */
    private LoaderManager.LoaderCallbacks<List<ActivityItems>> mLoaderActivity = new LoaderManager.LoaderCallbacks<List<ActivityItems>>() {
        @Override
        public void onLoaderReset(Loader<List<ActivityItems>> loader) {
            // On reset the adapter drops its rows so it no longer holds data from the released
            // loader.
            adapterActivity.clear(true);

        }

        @Override
        public void onLoadFinished(Loader<List<ActivityItems>> loader, List<ActivityItems> data) {
            // A null or empty result shows the empty text; a list with at least one item is bound,
            // the recycler is made visible and the empty text hidden.
            adapterActivity.clear(true);

            if (data == null || data.size() == 0) {
                mTxtEmpty.setVisibility(View.VISIBLE);
            } else {
                adapterActivity.clear(true);
                // The cast requires the loader to deliver an ArrayList; any other List
                // implementation would throw ClassCastException here.
                setupRecyclerActivity((ArrayList<ActivityItems>) data);
                mRecyclerView.setVisibility(View.VISIBLE);
                mTxtEmpty.setVisibility(View.GONE);
            }
        }

        @Override
        public Loader<List<ActivityItems>> onCreateLoader(int id, Bundle args) {

            // The bundle is whichever one was passed to initLoader or restartLoader, carrying
            // extra_from 30 and the case id.
            return new ActivityLoader(activity, args);
        }
    };

    /**
     * Runs on every non-empty load: the layout manager and adapter are set again before the items
     * are added to the adapter that was just cleared.
     */
    private void setupRecyclerActivity(ArrayList<ActivityItems> items) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapterActivity);
        adapterActivity.addAll(items);
    }

    @Override
    public void onClick(View v) {
        // All five controls lead to the same add screen, so the switch only filters out views that
        // are not listed.
        switch (v.getId()) {
            case R.id.edtActivity:
                startActivityNew();
                break;
            case R.id.imgSubmit:
                startActivityNew();
                break;
            case R.id.layoutSubmit:
                startActivityNew();
                break;
            case R.id.txtCalendar:
                startActivityNew();
                break;
            case R.id.txtInsert:
                startActivityNew();
                break;

        }
    }

    /**
     * The request code 29 is what onActivityResult matches; the extras open the add screen as
     * non-editable and launched from the main case, for the current case id and number.
     */
    public void startActivityNew() {
        Intent intent = new Intent(activity, AddNewActivity.class);
        intent.putExtra("com.klozer.intent.extra.CaseId", mCaseId);
        intent.putExtra("com.klozer.intent.extra.IsEditable", false);
        intent.putExtra("com.klozer.intent.extra.CaseNumber", mCaseNumber);
        intent.putExtra("com.klozer.intent.extra.IsFromMainCase", true);
        startActivityForResult(intent, 29);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = "You picked the following date: " + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        Calendar now = Calendar.getInstance();

        TimePickerDialog tpd = TimePickerDialog.newInstance(FragmentActivity.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
    }

    /**
     * Only RESULT_OK with code 29 and a non-null result is handled. mCaseId then becomes the
     * returned CaseId, or 0 if the result carries none. restartLoader is used because initLoader
     * would keep the old bundle and the new case id would be ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 29) {
                if (data != null) {
                    args = new Bundle();
                    mCaseId = data.getIntExtra("com.klozer.intent.extra.CaseId", 0);
                    args.putInt("com.klozer.intent.extra.extra_from", 30);
                    args.putInt("com.klozer.intent.extra.CaseId", mCaseId);
                    activity.getLoaderManager().restartLoader(1, args, mLoaderActivity);
                }
            }
        }
    }

    /**
     * Dispatches row clicks by the id of the clicked child view; each branch casts object to
     * ActivityItems, so the adapter must pass the row item.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object object) {
            new Intent();
            switch (view.getId()) {
                case R.id.imgCalander:
                    // Builds an all-day event insert: the title is the sender name and the
                    // description is the detail text. The begin time is the item's calendar date,
                    // or the current time when that value is -1.
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType("vnd.android.cursor.item/event");
                    ActivityItems item = (ActivityItems) object;
                    intent.putExtra(CalendarContract.Events.TITLE, item.getmSenderName());
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, item.getmDetailtext());
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "");
                    if (item.getCalendarDate() != -1) {
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.getCalendarDate());
                    } else {
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Calendar.getInstance().getTimeInMillis());
                    }
                    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                    intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                    intent.putExtra(CalendarContract.Events.VISIBLE, 0);
                    intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);

                    // Checking for a handler first avoids ActivityNotFoundException on devices
                    // with no calendar app.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    } else {
                        Snackbar.make(mEdtActivity, "There is no application to insert calendar event.", Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imgFavourite:
                    // The current state is passed as is; markActivityAsFavourite sends its
                    // negation, so a favourite item becomes unfavourite.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        Config.showProgressBar(activity, mBar);
                        item = (ActivityItems) object;
                        int activityId = (int) item.getmId();
                        boolean isFavourite = item.isFavActivity();
                        markActivityAsFavourite(activityId, isFavourite);
                    } else
                        Snackbar.make(mEdtActivity, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    break;
                case R.id.imgPdfSymbol:
                    item = (ActivityItems) object;
                    String imgfile;

                    // If the file is not stored locally, a download starts, but the viewer is
                    // still given the remote address: the host URL plus the code plus
                    // "/Activity/" plus the file name. A stored copy is handed over from the device.
                    if (!Config.isFileExist(item.getFileName())) {
                        String hostUrl = PrefUtils.getHostUrl(activity) + PrefUtils.getCode(activity) + "/Activity/";
                        imgfile = item.getFileName();
                        String filedownloadUrl = hostUrl + imgfile;
                        Bundle b = new Bundle();
                        b.putString("com.klozer.intent.extra.extra_url", filedownloadUrl);
                        b.putString("com.klozer.intent.extra.extra_images", imgfile);
                        b.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                        DownloadImage di = new DownloadImage(activity);
                        di.DownloadFile(b);

                        String urlForFile = hostUrl + imgfile;
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        // The type is chosen by substring. Any name containing ".doc", which
                        // includes ".docx", opens as msword. A ".pdf" name containing "%20" opens
                        // through an online viewer address as text/html, and other pdf names open
                        // as application/pdf. For example, "/Activity/report.pdf" becomes an
                        // application/pdf view of the remote address. A name matching neither
                        // leaves the intent without data or type.
                        if (urlForFile.contains(".doc") || urlForFile.contains(".docx")) {
                            // Word document
                            intent1.setDataAndType(Uri.parse(urlForFile), "application/msword");
                        } else if (urlForFile.contains(".pdf")) {
                            // PDF file
                            if (urlForFile.contains("%20")) {
                                intent1.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + urlForFile), "text/html");
                            } else {
                                intent1.setDataAndType(Uri.parse(urlForFile), "application/pdf");
                            }
                        }
                        // NO_HISTORY keeps the viewer out of the back stack, and the handler query
                        // avoids ActivityNotFoundException.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        PackageManager pm = activity.getPackageManager();
                        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent1, 0);
                        if (resolveInfos.size() > 0) {
                            startActivity(intent1);
                        } else {
                            Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {

                        // This branch picks the type by the same substring rules, but the data is
                        // the local copy's URI. The only exception is a pdf name containing "%20",
                        // which still goes to the remote viewer address.
                        String hostUrl = PrefUtils.getHostUrl(activity) + PrefUtils.getCode(activity) + "/Activity/";
                        imgfile = item.getFileName();
                        String urlForFile = hostUrl + imgfile;
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        if (urlForFile.contains(".doc") || urlForFile.contains(".docx")) {
                            // Word document
                            intent1.setDataAndType(Config.getLocalFileUri(activity, imgfile), "application/msword");
                        } else if (urlForFile.contains(".pdf")) {
                            // PDF file
                            if (urlForFile.contains("%20")) {
                                intent1.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + urlForFile), "text/html");
                            } else {
                                intent1.setDataAndType(Config.getLocalFileUri(activity, imgfile), "application/pdf");
                            }
                        }
                        // setFlags replaces any earlier flags; the read grant lets the external
                        // viewer open the local URI handed to it.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        PackageManager pm = activity.getPackageManager();
                        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent1, 0);
                        if (resolveInfos.size() > 0) {
                            startActivity(intent1);
                        } else {
                            Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.layoutReply:
                    // The reply screen gets the item and case ids cast to int, the sender name,
                    // the customer-care value under the CaseNumber key, the picture, the favourite
                    // state and editable true.
                    Intent replyIntent = new Intent(activity, ReplyPostActivity.class);
                    item = (ActivityItems) object;
                    replyIntent.putExtra("com.klozer.intent.extra.ExtraId", (int) item.getmId());
                    replyIntent.putExtra("com.klozer.intent.extra.CaseId", (int) item.getmCaseId());
                    replyIntent.putExtra("com.klozer.intent.extra.UserName", item.getmSenderName());
                    replyIntent.putExtra("com.klozer.intent.extra.CaseNumber", item.getmCustomerCare());
                    replyIntent.putExtra("com.klozer.intent.extra.ExtraPic", item.getmImg());
                    replyIntent.putExtra("com.klozer.intent.extra.IsFavourite", item.isFavActivity());
                    replyIntent.putExtra("com.klozer.intent.extra.IsEditable", true);
                    // Records "Activity" as the task origin in preferences before the reply screen
                    // starts.
                    PrefUtils.setTaskActivity(activity, "Activity");
                    startActivity(replyIntent);
                    break;
                // The sender image and the sender name both open the same profile screen for the
                // item's creator.
                case R.id.imgSender:
                case R.id.txtSenderName:
                    Intent profileIntent = new Intent(getActivity(), UserProfileActivity.class);
                    item = (ActivityItems) object;
                    profileIntent.putExtra("com.klozer.intent.extra.USER_ID", item.getCreatedByUserId());
                    profileIntent.putExtra("com.klozer.intent.extra.USER_PIC", item.getmImg());
                    startActivity(profileIntent);
                    break;

            }
        }
    };

    /**
     * Posts ActivityId, DBCon, UserId and IsFvrt, where IsFvrt is the negation of the current
     * state. For example, isFavourite true sends IsFvrt false and ends with the "unfavourite"
     * message. On success the whole data set is synced again, and only then is the list reloaded.
     */
    public void markActivityAsFavourite(final int activityId, final boolean isFavourite) {
        JsonObject obj = new JsonObject();
        obj.addProperty("ActivityId", activityId);
        obj.addProperty("DBCon", PrefUtils.getDbCon(activity));
        final boolean finalIsFavUnfav = !isFavourite;
        obj.addProperty("IsFvrt", finalIsFavUnfav);
        obj.addProperty("UserId", PrefUtils.getUserId(activity));

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(activity, Config.getServiceUrl(activity, "MarkActivityAsFav"), obj, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result is treated as a connection failure. Otherwise the response must
                // carry Status, and a non-success response must also carry Message, or the get
                // call returns null and the chained call throws.
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The list is reloaded only after this full sync finishes, so the changed
                        // favourite flag is read from local data that is already updated.
                        new GetAllData(activity).getAllData(activity, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean status, String message, boolean isUserExists, boolean isOrgBlocked, String action) {
                                // The progress dialog is hidden first on every callback outcome.
                                // The rest runs only when the sync succeeded and the fragment is
                                // still added, so a detached fragment never touches its views or
                                // getActivity().
                                Config.hideProgressBar(activity, mBar);
                                if (status && isAdded()) {
                                    // For a blocked organisation or a deleted user, a
                                    // non-cancelable dialog is shown whose OK button finishes the
                                    // host activity.
                                    if (!isOrgBlocked) {
                                        if (isUserExists) {
                                            // Success additionally requires the message "Success"
                                            // (case-insensitive); any other message is shown as
                                            // is.
                                            if (status && message.equalsIgnoreCase("Success")) {
                                                args = new Bundle();
                                                args.putInt("com.klozer.intent.extra.extra_from", 30);
                                                args.putInt("com.klozer.intent.extra.CaseId", mCaseId);
                                                // Reloads with the current mCaseId so the toggled
                                                // flag appears in the list.
                                                activity.getLoaderManager().restartLoader(1, args, mLoaderActivity);
                                                Config.hideProgressBar(activity, mBar);
                                                if (finalIsFavUnfav) {
                                                    Snackbar.make(mEdtActivity, "Activity mark as favourite successfully.", Snackbar.LENGTH_SHORT).show();
                                                } else {
                                                    Snackbar.make(mEdtActivity, "Activity mark as unfavourite successfully.", Snackbar.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Config.hideProgressBar(activity, mBar);
                                                Snackbar.make(mEdtActivity, message, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            getActivity().finish();
                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                getActivity().finish();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(activity, mBar);
                        Snackbar.make(mEdtActivity, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(activity, mBar);
                    Snackbar.make(mEdtActivity, R.string.server_connectivity_issue,
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebuilds the loader bundle from the current mCaseId and restarts loader 1; it does nothing
     * when activity is null.
     */
    private DataObserver.OnDataChangedListener mActivityListnder = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {
            if (activity != null) {
                args = new Bundle();
                args.putInt("com.klozer.intent.extra.extra_from", 30);
                args.putInt("com.klozer.intent.extra.CaseId", mCaseId);
                activity.getLoaderManager().restartLoader(1, args, mLoaderActivity);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Both registrations use the same observer object, so one unregister call removes both.
        activity.getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroyView();
    }

    /**
     * Only the refresh spinner is stopped here. The list is not reloaded in this method; it
     * refreshes only when the observer registered in onCreateView reports a change to the activity
     * tables.
     */
    public void getAllData() {
        // On the initial call from onCreateView no spinner was started, and stopping it again has
        // no visible effect.
        new GetAllData(activity).getAllData(activity, new GetAllData.success() {
            @Override
            public void isSuccess(boolean status, String message, boolean isUserExists, boolean isOrgBlocked, String stageCovered) {
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Converts the picked 24-hour time to 12-hour text. For example, 14 and 5 give "14:5",
        // which parses as 14:05 and formats as "2:05 PM". With the K pattern, hour 12 formats as
        // "0:30 PM" for 12:30.
        time = hourOfDay + ":" + minute;
        // Locale.ENGLISH keeps both the digits and the AM/PM marker the same on every device
        // locale.
        SimpleDateFormat sdf1 = new SimpleDateFormat("H:mm",Locale.ENGLISH);
        try {
            Date dt1 = sdf1.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat("K:mm a",Locale.ENGLISH);
            time = sdf2.format(dt1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
