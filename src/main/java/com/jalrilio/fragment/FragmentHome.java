/*
 * Home screen fragment that shows a task list and an activity list, each filled by a framework
 * loader in the host activity's loader manager: 18 for tasks, 1 for activities and 3 for case
 * suggestions. onCreateView binds views, builds adapters, registers content observers on the task
 * and activity tables and starts the loaders. It also starts a server sync when the network is up,
 * and the sync's callback restarts all three loaders. Observer callbacks, a returned add-activity
 * result and a favourite toggle each restart the matching loader with a fresh shared args bundle.
 * onDestroyView unregisters the observers that onCreateView registered.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.LoaderManager;
import android.app.ProgressDialog;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.ActivityAdapter;
import com.jalrilio.adapter.TaskAdapter;
import com.jalrilio.adapter.ThreadAutoComplete;
import com.jalrilio.adapter.UserAutoComplete;
import com.jalrilio.dataLoader.ActivityLoader;
import com.jalrilio.dataLoader.CaseLoader;
import com.jalrilio.dataLoader.TaskLoader;
import com.jalrilio.db.TblActivity;
import com.jalrilio.db.TblTask;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.objects.CaseItems;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.ui.AddNewActivity;
import com.jalrilio.ui.MainActivity;
import com.jalrilio.ui.ReplyPostActivity;
import com.jalrilio.ui.TaskDetailActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.InsertDialog;
import com.jalrilio.utills.InstantMultiAutoComplete;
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

import timber.log.Timber;

/**
 * Listens for its own header clicks and for the date and time picker callbacks, so the pickers
 * must be built with this fragment as their listener.
 */
public class FragmentHome extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    public static String FRAG_TAG = "Fragment_Home";

    @BindView(R.id.recyclerTask)
    RecyclerView mRecyclerTask;

    @BindView(R.id.autoEditText)
    InstantMultiAutoComplete mAutoCompleteText;

    @BindView(R.id.txtCalendar)
    TextView mTxtCalendar;

    @BindView(R.id.recyclerActivity)
    RecyclerView mRecyclerActivity;

    @BindView(R.id.txtInsert)
    TextView mTxtInsert;

    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;

    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @BindView(R.id.imgSubmit)
    ImageView mImgSubmit;

    @BindView(R.id.ImageNoRecordActivity)
    ImageView mImgNoRecordActivity;

    @BindView(R.id.txtEmptyActivity)
    TextView mTxtEmptyActivity;

    @BindView(R.id.txtShowMore)
    TextView mTxtShowMore;

    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;

    @BindView(R.id.relativeNoRecordActivity)
    RelativeLayout mRelativeNoRecordActivity;

    /**
     * Reset to an empty list each time the view is created.
     */
    private ArrayList<CaseItems> mArr;
    private TaskAdapter adapter;
    ActivityAdapter adapterActivity;
    private Activity activity;
    private UserAutoComplete mAdapterAutoComplete;
    private ThreadAutoComplete mAdapter;
    /**
     * Title and id of the case last picked from the suggestion field, set just before the
     * add-activity screen opens.
     */
    private String selectedValue;
    private int mSelectedCaseId;
    /**
     * Set to true when a suggestion is picked and back to false whenever the field is emptied.
     */
    private boolean isThreadLoad;
    private ProgressDialog mBar;
    private InsertDialog insert;
    /**
     * Holds the last picked time in 12-hour form, written by onTimeSet.
     */
    private String time;

    /**
     * Shared loader arguments. Each reload path that builds it puts extra_from = 19 in a new
     * bundle, while the text watcher and the sync callback pass whatever bundle is current at the
     * time.
     */
    private Bundle args;
    /**
     * Observers kept as fields so onDestroyView can unregister the same instances that
     * onCreateView registered.
     */
    private DataObserver mObserver;
    private DataObserver mActivityObserver;

    /**
     * Opens the task detail screen for a tapped task row.
     */
    private BaseAdapter.OnItemClickedListener clickedListenerTasks = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View itemView, @Nullable Object item) {
            // A view that has already left the adapter reports NO_POSITION, so stale taps are
            // dropped before the item is used.
            if (mRecyclerTask.getChildAdapterPosition(itemView) == RecyclerView.NO_POSITION) {
                Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }

            if (item instanceof TaskItems) {
                Intent taskIntent = new Intent(activity, TaskDetailActivity.class);
                taskIntent.putExtra("com.klozer.intent.extra.extra_from", "FragmentTask");
                TaskItems taskItem = (TaskItems) item;
                taskItem.getmId();
                // Task and case ids are narrowed from long to int for the extras, so ids above
                // Integer.MAX_VALUE would wrap.
                taskIntent.putExtra("com.klozer.intent.extra.TaskId", (int) taskItem.getmId());
                taskIntent.putExtra("com.klozer.intent.extra.CaseId", (int) taskItem.getmCaseId());
                // Records "Task" in preferences before the detail screen starts, so the screen
                // that opens can tell which list it came from.
                PrefUtils.setTaskActivity(activity, "Task");
                startActivity(taskIntent);

                Timber.i("onItemClicked: TaskItems is %1$s.", item.toString());
            }
        }
    };

    /**
     * Task list loader. onCreateLoader hands the caller's bundle straight to TaskLoader, so the
     * extra_from value in args reaches the query.
     */
    private LoaderManager.LoaderCallbacks<List<TaskItems>> mLoaderTask
            = new LoaderManager.LoaderCallbacks<List<TaskItems>>() {
        @Override
        public Loader<List<TaskItems>> onCreateLoader(int i, Bundle bundle) {
            return new TaskLoader(activity, bundle);
        }

        @Override
        public void onLoadFinished(Loader<List<TaskItems>> loader, List<TaskItems> items) {
            // Clearing first makes every delivery replace the list instead of appending to it.
            adapter.clear(true);

            if (items != null && items.size() != 0) {
                // The cast requires the loader to deliver an ArrayList; any other List type would
                // throw ClassCastException here.
                setupRecyclerTasks((ArrayList<TaskItems>) items);
                mRelativeNoRecord.setVisibility(View.GONE);
                mTxtShowMore.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the show-more row's space, so the layout
                // doesn't shift when the list empties.
                mTxtShowMore.setVisibility(View.INVISIBLE);
                mRelativeNoRecord.setVisibility(View.VISIBLE);
                mImgNoRecord.setBackground(Config.getIconDrawable(getActivity(), R.drawable.ic_task_blank_black, -2, true));
                mTxtEmpty.setTextColor(Config.getResourceColor(getActivity(), R.color.colorPrimary));
            }
        }

        @Override
        public void onLoaderReset(Loader<List<TaskItems>> loader) {
            adapter.clear(true);
        }
    };

    /**
     * Activity list loader, built the same way as the task loader and restarted under id 1.
     */
    private LoaderManager.LoaderCallbacks<List<ActivityItems>> mLoaderActivity
            = new LoaderManager.LoaderCallbacks<List<ActivityItems>>() {
        @Override
        public Loader<List<ActivityItems>> onCreateLoader(int i, Bundle bundle) {
            return new ActivityLoader(activity, bundle);
        }

        @Override
        public void onLoadFinished(Loader<List<ActivityItems>> loader, List<ActivityItems> items) {
            adapterActivity.clear(true);

            if (items != null && items.size() != 0) {
                setupRecyclerActivity((ArrayList<ActivityItems>) items);
                // The list starts hidden in onCreateView and becomes visible only once a non-empty
                // result arrives; an empty result leaves its visibility unchanged and shows the
                // placeholder.
                mRecyclerActivity.setVisibility(View.VISIBLE);
                mRelativeNoRecordActivity.setVisibility(View.GONE);
            } else {
                mRelativeNoRecordActivity.setVisibility(View.VISIBLE);
                mImgNoRecordActivity.setBackground(Config.getIconDrawable(getActivity(), R.drawable.ic_task_blank_black, -2, true));
                mTxtEmptyActivity.setTextColor(Config.getResourceColor(getActivity(), R.color.colorPrimary));
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ActivityItems>> loader) {
            adapterActivity.clear(true);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        // Stored before any loader or listener runs, because every callback in this class reaches
        // the host through this field.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from request 29 with data reloads the activity list. 29 is the
        // code used when the add-activity screen is opened from the suggestion field.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 29 && data != null) {
                args = new Bundle();
                args.putInt("com.klozer.intent.extra.extra_from", 19);
                activity.getLoaderManager().restartLoader(1, args, mLoaderActivity);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mainView = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding has to come first so every @BindView field is set before listeners, icons or
        // loaders touch it.
        ButterKnife.bind(this, mainView);

        // Both adapters must exist before the loaders start, because onLoadFinished and
        // onLoaderReset call clear on them.
        adapter = new TaskAdapter(activity);
        adapter.setOnItemClickedListener(clickedListenerTasks);

        adapterActivity = new ActivityAdapter(activity);
        adapterActivity.setOnItemClickedListener(clickedListenerActivity);

        mArr = new ArrayList<>();

        mBar = new ProgressDialog(activity);

        // Each Handler is created on the thread running onCreateView and passed to DataObserver
        // together with the listener that restarts a loader.
        mObserver = new DataObserver(new Handler(), mListener);
        mActivityObserver = new DataObserver(new Handler(), mActivityListnder);
        // Passing true for notifyForDescendants makes changes to any row URI under the table
        // trigger a reload, not just changes to the base URI. onDestroyView unregisters.
        activity.getContentResolver().registerContentObserver(TblTask.BASE_CONTENT_URI, true, mObserver);
        activity.getContentResolver().registerContentObserver(TblActivity.BASE_CONTENT_URI, true, mActivityObserver);

        mTxtCalendar.setOnClickListener(this);
        mTxtInsert.setOnClickListener(this);

        // Initial state: the activity list stays hidden until the activity loader delivers rows.
        mTxtEmptyActivity.setVisibility(View.VISIBLE);
        mRecyclerActivity.setVisibility(View.GONE);

        mTxtCalendar.setCompoundDrawablesWithIntrinsicBounds(Config.getIconDrawable(activity, R.drawable.ic_calendar_blank_black, R.color.colorPrimary, true), null, null, null);
        mTxtInsert.setCompoundDrawablesWithIntrinsicBounds(Config.getIconDrawable(activity, R.drawable.ic_insert_blank_black, R.color.colorPrimary, true), null, null, null);
        mImgSubmit.setImageDrawable(Config.getIconDrawable(activity, R.drawable.ic_submit_blank_black, R.color.colorPrimary, true));

        mTxtShowMore.setOnClickListener(this);

        mAdapterAutoComplete = new UserAutoComplete(activity, R.layout.autocomplete_textview);
        mAdapter = new ThreadAutoComplete(activity, R.layout.autocomplete_textview);

        // Picking a case suggestion opens the add-activity screen for that case with request code
        // 29, then empties the field.
        mAutoCompleteText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CaseItems caseItem = (CaseItems) adapterView.getItemAtPosition(position);
                isThreadLoad = true;
                selectedValue = caseItem.getmTitle();
                mSelectedCaseId = (int) caseItem.getmId();

                Intent intent = new Intent(activity, AddNewActivity.class);
                intent.putExtra("com.klozer.intent.extra.CaseNumber", selectedValue);
                intent.putExtra("com.klozer.intent.extra.CaseId", mSelectedCaseId);
                intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                startActivityForResult(intent, 29);
                // setText("") calls the text watcher synchronously. With length 0 it sets
                // isThreadLoad back to false and restarts the case loader, so the flag set on the
                // pick does not survive this handler.
                mAutoCompleteText.setText("");
            }
        });

        mAutoCompleteText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field reloads the case suggestions; typing characters does not
                // query again.
                if (s.length() < 1) {
                    isThreadLoad = false;
                    activity.getLoaderManager().restartLoader(3, args, mLoaderCase);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The sync runs only when the network is available. Otherwise the loaders below show
        // whatever is stored locally.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            getAllData();
        }

        // Loader 18 is restarted, so tasks are queried again every time the view is created.
        // Loaders 3 and 1 use initLoader, so an existing loader with that id in the activity's
        // manager is reused and delivers its last result.
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.extra_from", 19);
        activity.getLoaderManager().restartLoader(18, args, mLoaderTask);
        activity.getLoaderManager().initLoader(3, args, mLoaderCase);
        activity.getLoaderManager().initLoader(1, args, mLoaderActivity);

        return mainView;
    }

    /**
     * Runs on every non-empty task load and sets up the layout manager and adapter again each
     * time. The adapter was already cleared in onLoadFinished, so addAll leaves only the new rows.
     */
    private void setupRecyclerTasks(ArrayList<TaskItems> items) {

        mRecyclerTask.setHasFixedSize(true);
        // With nested scrolling off, the list doesn't take part in nested scrolling with a
        // scrolling parent.
        mRecyclerTask.setNestedScrollingEnabled(false);
        mRecyclerTask.setVerticalScrollBarEnabled(true);
        mRecyclerTask.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerTask.setAdapter(adapter);

        // This is where we add the actual items to be displayed.
        adapter.addAll(items);
    }

    /**
     * Same setup as setupRecyclerTasks, for the activity list and its adapter.
     */
    private void setupRecyclerActivity(ArrayList<ActivityItems> items) {

        mRecyclerActivity.setHasFixedSize(true);
        mRecyclerActivity.setNestedScrollingEnabled(false);
        mRecyclerActivity.setVerticalScrollBarEnabled(true);
        mRecyclerActivity.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerActivity.setAdapter(adapterActivity);

        // This is where we add the actual items to be displayed.
        adapterActivity.addAll(items);
    }

    /**
     * Returns two fixed sample activity rows, ids 1 and 2 with case ids 2 and 3, sharing the same
     * sender, date, time and body text.
     */
    private ArrayList<ActivityItems> buildActivityItems() {

        ArrayList<ActivityItems> items = new ArrayList<>();

        ActivityItems item2 = new ActivityItems(1L, 2L, "", "Sender Name", "Customer Care(23)",
                "Jul 15", "03:18 PM", "Lorem ipsum dolor sit amnet, consectetur. Please enter your text here. I will tell you about our company and the various projects etc.", "12", 0, false);
        items.add(item2);

        ActivityItems item4 = new ActivityItems(2L, 3L, "", "Sender Name", "Customer Care(23)",
                "Jul 15", "03:18 PM", "Lorem ipsum dolor sit amnet, consectetur. Please enter your text here. I will tell you about our company and the various projects etc.", "12", 0, false);
        items.add(item4);

        return items;
    }

    /**
     * Handles activity row clicks. itemView is the child view that was clicked, so the switch on
     * its id picks the action, and item is cast to ActivityItems without a type check.
     */
    private BaseAdapter.OnItemClickedListener clickedListenerActivity = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View itemView, @Nullable Object item) {
            switch (itemView.getId()) {
                case R.id.imgCalander:

                    // Inserts a calendar event through whatever app handles ACTION_INSERT for the
                    // event item type, using the sender name as title and the detail text as
                    // description.
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType("vnd.android.cursor.item/event");
                    ActivityItems activityCalendar = ((ActivityItems) item);
                    intent.putExtra(CalendarContract.Events.TITLE, activityCalendar.getmSenderName());
                    intent.putExtra(CalendarContract.Events.DESCRIPTION, activityCalendar.getmDetailtext());
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "");
                    // -1 marks an activity with no calendar date. In that case the event starts at
                    // the current time in milliseconds.
                    if (activityCalendar.getCalendarDate() != -1L) {
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, activityCalendar.getCalendarDate());
                    } else {
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Calendar.getInstance().getTimeInMillis());
                    }

                    // Asks for an all-day, confirmed event with VISIBLE 0 and HAS_ALARM 1; how
                    // these are applied is up to the receiving calendar app.
                    intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                    intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                    intent.putExtra(CalendarContract.Events.VISIBLE, 0);
                    intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
                    // Checking resolveActivity first avoids ActivityNotFoundException when no app
                    // handles the insert, and a snackbar is shown instead.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    } else {
                        Snackbar.make(mTxtCalendar, "There is no application to insert calendar event.", Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.layoutReply:
                    Intent postActivity = new Intent(activity, ReplyPostActivity.class);
                    ActivityItems activityReply = ((ActivityItems) item);
                    // The reply screen receives the activity id and case id narrowed to int, the
                    // sender as user name and the customer-care text as case number. "Activity" is
                    // then stored in preferences, as the task click stores "Task".
                    postActivity.putExtra("com.klozer.intent.extra.ExtraId", (int) activityReply.getmId());
                    postActivity.putExtra("com.klozer.intent.extra.CaseId", (int) activityReply.getmCaseId());
                    postActivity.putExtra("com.klozer.intent.extra.UserName", activityReply.getmSenderName());
                    postActivity.putExtra("com.klozer.intent.extra.CaseNumber", activityReply.getmCustomerCare());
                    postActivity.putExtra("com.klozer.intent.extra.IsEditable", true);
                    PrefUtils.setTaskActivity(activity, "Activity");
                    startActivity(postActivity);
                    break;
                case R.id.imgFavourite:
                    // The clicked view itself has id imgFavourite, and findViewById returns the
                    // view itself when its id matches, so this is the star image that was tapped.
                    ImageView mImageView = (ImageView) itemView.findViewById(R.id.imgFavourite);
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        // The progress dialog opens here, and each completion branch of
                        // markActivityAsFavourite closes it.
                        Config.showProgressBar(activity, mBar);
                        ActivityItems activityFav = ((ActivityItems) item);
                        int activityId = (int) activityFav.getmId();
                        // The item's current favourite flag is passed as it is;
                        // markActivityAsFavourite sends the inverted value.
                        boolean isFavUnfav = activityFav.isFavActivity();
                        markActivityAsFavourite(activityId, isFavUnfav, mImageView);
                    } else {
                        Snackbar.make(mTxtInsert, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imgPdfSymbol:
                    ActivityItems activityDownload = ((ActivityItems) item);
                    // When no local copy exists, a download starts and the file opens at once from
                    // its remote URL.
                    if (!Config.isFileExist(activityDownload.getFileName())) {
                        // The file URL is host URL + code + "/Activity/" + file name. The file is
                        // downloaded only when it does not exist locally, and is opened from this
                        // remote URL until then. A stored copy is opened from the device.
                        String url = PrefUtils.getHostUrl(activity) + PrefUtils.getCode(activity) + "/Activity/" + activityDownload.getFileName();
                        Bundle files = new Bundle();
                        files.putString("com.klozer.intent.extra.extra_url", url);
                        files.putString("com.klozer.intent.extra.extra_images", activityDownload.getFileName());
                        files.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                        // The bundle gives the downloader the remote URL, the file name to store
                        // under and the type "pdf".
                        DownloadImage image = new DownloadImage(activity);
                        image.DownloadFile(files);
                        Intent intentPdf = new Intent(Intent.ACTION_VIEW);
                        // A name containing ".doc" also matches ".docx" and gets the msword type.
                        // A name with neither ".doc" nor ".pdf" leaves the intent without data or
                        // type.
                        if (url.contains(".doc") || url.contains(".docx")) {
                            // Word document
                            intentPdf.setDataAndType(Uri.parse(url), "application/msword");
                        } else if (url.contains(".pdf")) {
                            // PDF file
                            if (url.contains("%20")) {
                                Uri uri = Uri.parse("http://docs.google.com/viewer?url=" + url);
                                intentPdf.setDataAndType(uri, "text/html");
                            } else {
                                intentPdf.setDataAndType(Uri.parse(url), "application/pdf");
                            }
                        }

                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it.
                        intentPdf.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        PackageManager packageManager = activity.getPackageManager();
                        List<ResolveInfo> list = packageManager.queryIntentActivities(intentPdf, 0);
                        // queryIntentActivities returns every app that can handle the intent, so
                        // an empty list means nothing can open the file and a snackbar is shown
                        // instead.
                        boolean isIntentSafe = list.size() > 0;
                        if (isIntentSafe) {
                            startActivity(intentPdf);
                        } else {
                            Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // Local copy branch. The remote URL is still built, but only to choose the
                        // MIME type and for the encoded-space case. Other documents open from the
                        // device through Config.getLocalFileUri.
                        String url = PrefUtils.getHostUrl(activity) + PrefUtils.getCode(activity) + "/Activity/" + activityDownload.getFileName();
                        Intent intentPdf = new Intent(Intent.ACTION_VIEW);
                        if (url.contains(".doc") || url.contains(".docx")) {
                            // Word document
                            intentPdf.setDataAndType(Config.getLocalFileUri(activity, activityDownload.getFileName()), "application/msword");
                        } else if (url.contains(".pdf")) {
                            // PDF file
                            if (url.contains("%20")) {
                                Uri uri = Uri.parse("http://docs.google.com/viewer?url=" + url);
                                intentPdf.setDataAndType(uri, "text/html");
                            } else {
                                intentPdf.setDataAndType(Config.getLocalFileUri(activity, activityDownload.getFileName()), "application/pdf");
                            }
                        }

                        // The read-URI grant lets the receiving app read the local file URI; the
                        // remote branch above does not add it.
                        intentPdf.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        PackageManager packageManager = activity.getPackageManager();
                        List<ResolveInfo> list = packageManager.queryIntentActivities(intentPdf, 0);
                        boolean isIntentSafe = list.size() > 0;
                        if (isIntentSafe) {
                            startActivity(intentPdf);
                        } else {
                            Snackbar.make(mTxtEmpty, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The calendar header has no action of its own here.
        switch (v.getId()) {
            case R.id.txtCalendar:
                break;
            case R.id.txtInsert:
                // A new InsertDialog is built with the host activity on each tap, replacing the
                // previous reference.
                insert = new InsertDialog(activity);
                break;
            case R.id.txtShowMore:
                // Switches the host's static tab layout to tab index 2; getTabAt returns null if
                // the layout has fewer tabs.
                MainActivity.mTabLayout.getTabAt(2).select();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a time picker with this fragment as listener, starting at the current hour and minute
     * with the 24-hour flag false; the chosen date values are not stored.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Builds an unpadded "H:m" string and reformats it in 12-hour form. For example, 14 and 5
        // give "14:5", which parses with "H:mm" and formats with "K:mm a" as "2:05 PM". K runs
        // from 0 to 11, so 0:30 becomes "0:30 AM", and the AM/PM text follows the default locale.
        time = hourOfDay + ":" + minute;
        Date dt = null;
        try {
            dt = new SimpleDateFormat("H:mm").parse(time);
            SimpleDateFormat sdf = new SimpleDateFormat("K:mm a");
            time = sdf.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the exact observer instances registered in onCreateView, so table changes
        // after the view is gone no longer restart loaders from this fragment.
        activity.getContentResolver().unregisterContentObserver(mObserver);
        activity.getContentResolver().unregisterContentObserver(mActivityObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Runs when anything under the task table URI changes and restarts the task loader with a
     * fresh args bundle. The null check covers callbacks arriving before onAttach has stored the
     * host.
     */
    private DataObserver.OnDataChangedListener mListener = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {
            if (activity != null) {
                args = new Bundle();
                args.putInt("com.klozer.intent.extra.extra_from", 19);
                activity.getLoaderManager().restartLoader(18, args, mLoaderTask);


            }
        }
    };

    /**
     * Same as the task listener, but for the activity table; it restarts loader 1.
     */
    private DataObserver.OnDataChangedListener mActivityListnder = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {
            if (activity != null) {
                args = new Bundle();
                args.putInt("com.klozer.intent.extra.extra_from", 19);
                activity.getLoaderManager().restartLoader(1, args, mLoaderActivity);


            }
        }
    };

    /**
     * Get all data from server, then reload the activity and task lists.
     */
    public void getAllData() {
        // The callback's active, blocked and stage values are not inspected, and the reload uses
        // the args bundle current when the sync completes.
        new GetAllData(activity).getAllData(activity, new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isBlocked, String stageCovered) {
                // The lists and the case suggestions reload whether the sync reported success or
                // failure, so local data is shown even when the server call fails.
                activity.getLoaderManager().restartLoader(1, args, mLoaderActivity);
                // Restarting rather than initialising forces each loader to query again, so
                // freshly synced rows appear.
                activity.getLoaderManager().restartLoader(18, args, mLoaderTask);
                activity.getLoaderManager().restartLoader(3, args, mLoaderCase);
            }
        });
    }

    /**
     * Sends the inverted favourite flag for one activity, together with the stored DBCon value and
     * user id. On success it runs a full sync before updating the star.
     */
    public void markActivityAsFavourite(int activityId, boolean isFavUnfav, ImageView mImgFav) {
        JsonObject jsonRoot = new JsonObject();
        jsonRoot.addProperty("ActivityId", activityId);
        jsonRoot.addProperty("DBCon", PrefUtils.getDbCon(activity));
        // For example, an activity currently marked favourite (true) sends IsFvrt false. The same
        // inverted value later picks the icon and message.
        final boolean finalIsFavUnfav = !isFavUnfav;
        jsonRoot.addProperty("IsFvrt", finalIsFavUnfav);
        jsonRoot.addProperty("UserId", PrefUtils.getUserId(activity));

        // A null response means the request failed, and the error object e is not examined; the
        // last branch then shows the connectivity message.
        new ApiUtils().postData(activity, Config.getServiceUrl(activity, "MarkActivityAsFav"), jsonRoot, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject response) {
                if (response != null) {
                    // Expects a "Status" string in the response and compares it case-insensitively
                    // with "Success". A missing key would make get return null and throw on
                    // getAsString.
                    boolean isSuccess = response.get("Status").getAsString().equalsIgnoreCase("Success");
                    if (isSuccess) {
                        // A second sync refreshes the local tables before the list reloads, so the
                        // reloaded activity list reflects the server's new favourite flag.
                        new GetAllData(activity).getAllData(activity, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isBlocked, String stageCovered) {
                                // The sync must report success and the message must be "Success";
                                // otherwise the sync's own message is shown and the star is left
                                // unchanged.
                                if (isSuccess && message.equalsIgnoreCase("Success")) {
                                    args = new Bundle();
                                    args.putInt("com.klozer.intent.extra.extra_from", 19);
                                    activity.getLoaderManager().restartLoader(1, args, mLoaderActivity);
                                    Config.hideProgressBar(activity, mBar);
                                    if (finalIsFavUnfav) {
                                        // The icon shown matches the value just sent, not the
                                        // value read from the item.
                                        mImgFav.setImageDrawable(Config.getIconDrawable(getActivity(), R.drawable.ic_star_orange_24dp, R.color.colorPrimary, true));
                                        Snackbar.make(mAutoCompleteText, "Activity mark as favourite successfully.", Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        mImgFav.setImageDrawable(Config.getIconDrawable(mImgFav.getContext(), R.drawable.ic_favourite_blank_black, R.color.colorPrimary, true));
                                        Snackbar.make(mAutoCompleteText, "Activity mark as unfavourite successfully.", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Config.hideProgressBar(activity, mBar);
                                    Snackbar.make(mAutoCompleteText, message, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(activity, mBar);
                        // The server rejected the change, so its "Message" text is shown and the
                        // star is left as it was.
                        Snackbar.make(mAutoCompleteText, response.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(activity, mBar);
                    Snackbar.make(mAutoCompleteText, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Tokens start at '#' and end at the next space.
    private MultiAutoCompleteTextView.Tokenizer mTokenThread = new MultiAutoCompleteTextView.Tokenizer() {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // A '#' is put in front so the backward scan always finds one. Each index in content
            // is then one more than the same index in text, so i - 1 maps back to a text index.
            String content = "#" + text;

            // Trace for text "hi #ab" with cursor 6: content is "#hi #ab", i starts at 7 and stops
            // at 5 because content[4] is '#', so the result is 4, the index just after '#' in
            // text. The '#' stays and only "ab" is replaced. For "ab" with cursor 2 the scan
            // reaches the leading '#' and the result is 0, the whole text.
            int i = cursor + 1;
            while (i > 0 && content.charAt(i - 1) != '#') {
                i--;
            }

            if (i >= 1 && content.charAt(i - 1) == '#')
                return i - 1;
            else
                return cursor;
        }

        // The token ends at the first space at or after the cursor, or at the end of the text when
        // no space follows.
        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();

            while (i < len) {
                if (text.charAt(i) == ' ')
                    return i;
                else
                    i++;
            }

            return len;
        }

        // Appends one space after a completed suggestion, so "ab" becomes "ab ".
        @Override
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }

            if (i > 0 && text.charAt(i - 1) == ' ') {
                return text;
            } else {
                // For Spanned text, the spans are copied onto the new string so any formatting
                // from the suggestion adapter survives the added space.
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                            Object.class, sp, 0);
                    return sp;
                } else {
                    return text + " ";
                }
            }
        }
    };

    /**
     * Case suggestion loader under id 3. CaseLoader is built without the args bundle, so the
     * bundle passed to restartLoader does not affect it.
     */
    private LoaderManager.LoaderCallbacks<List<CaseItems>> mLoaderCase
            = new LoaderManager.LoaderCallbacks<List<CaseItems>>() {
        @Override
        public Loader<List<CaseItems>> onCreateLoader(int i, Bundle bundle) {
            return new CaseLoader(activity);
        }

        @Override
        public void onLoadFinished(Loader<List<CaseItems>> loader, List<CaseItems> items) {

            if (items != null && items.size() != 0) {
                // Fills the suggestion adapter, then attaches it and the '#' tokenizer; both are
                // attached only once the case list is non-empty.
                mAdapter.addAllData((ArrayList<CaseItems>) items);
                mAutoCompleteText.setAdapter(mAdapter);
                mAutoCompleteText.setTokenizer(mTokenThread);
            } else {
                // An empty case list shows mTxtEmpty, the empty-state text that belongs to the
                // task section.
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<CaseItems>> loader) {
            // Clears the suggestion adapter when the loader resets, so no rows from a destroyed
            // loader are offered.
            mAdapter.clear();
        }
    };
}
