/*
 * Shows a month calendar, a horizontal strip with the seven days of the selected week, and a list
 * of tasks filtered to either the selected day or that day's whole month. Tasks come from a loader
 * started in onCreate. When it finishes, they are stored in mArrTask, the list is filtered to the
 * current month, and ApiSimulator collects each task's day so the calendar can put a dot on it.
 * The calendar, the week strip and the date picker each update the selected day, kept as English
 * "MMM dd, yyyy" text, and then call setupRecyclerTasks to rebuild the visible list from mArrTask.
 * getCaseTaskCalendar posts a request to a web service and appends the tasks it returns to the
 * same list.
 */
package com.jalrilio.ui;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.CalendarHorizontalListAdapter;
import com.jalrilio.adapter.TaskAdapter;
import com.jalrilio.dataLoader.TaskLoader;
import com.jalrilio.objects.CalendarDateItems;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class SelectCalendarDateActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        OnDateSelectedListener, OnMonthChangedListener {

    /**
     * Arguments handed to TaskLoader through onCreateLoader.
     */
    private Bundle args;
    /**
     * Selected day as English "MMM dd, yyyy" text that the task list is filtered by;
     * onMonthChanged changes it without touching dateFinal.
     */
    private String date;
    /**
     * Day the date picker opens on, kept as the same text form as date.
     */
    private String dateFinal;
    /**
     * Starts at the current moment; onDateSet overwrites only year, month and day, so the time of
     * day stays as it was when the activity was created.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Dialog passed to Config.hideProgressBar in every branch of the web-service callback.
     */
    private ProgressDialog mBar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;

    @BindView(R.id.recyclerViewList)
    RecyclerView mRecyclerTask;

    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @BindView(R.id.calendarView)
    MaterialCalendarView widget;

    @BindView(R.id.chkAll)
    CheckBox chkAll;

    /**
     * Date the week strip was last built around, or the current moment if the text did not parse.
     */
    private Date convertedDate;

    private CalendarHorizontalListAdapter adapter;

    private TaskAdapter adapterTask;

    /**
     * mArrTask holds every loaded task; mArrFilteredTask holds only those currently shown in the
     * list.
     */
    private ArrayList<TaskItems> mArrTask;
    private ArrayList<TaskItems> mArrFilteredTask;

    /**
     * Formats epoch milliseconds with the given pattern, using English month and day names and the
     * device's default time zone.
     */
    public static String getDateTime(long dateinmilli, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        Calendar calendarnew = Calendar.getInstance();
        calendarnew.setTimeInMillis(dateinmilli);
        String strDate = formatter.format(calendarnew.getTime());
        return strDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mArrTask = new ArrayList<>();
        mArrFilteredTask = new ArrayList<>();
        mBar = new ProgressDialog(this);
        // Both fields start as today's date, so the strip, the list and the picker all begin on
        // today.
        date = DateFormatter.getCurrentDateTime("MMM dd, yyyy", mCalendar.getTimeInMillis(), null, -1);
        dateFinal = DateFormatter.getCurrentDateTime("MMM dd, yyyy", mCalendar.getTimeInMillis(), null, -1);
        formatDate(SelectCalendarDateActivity.this, date);
        adapter = new CalendarHorizontalListAdapter(this);
        adapter.setOnItemClickedListener(clickedListener);

        adapterTask = new TaskAdapter(this);
        adapterTask.setOnItemClickedListener(clickedListenerTaskList);

        // restartLoader discards any earlier loader with id 18, so each onCreate builds a fresh
        // TaskLoader; its results arrive in mLoaderTask.onLoadFinished.
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.extra_from", 16);
        getLoaderManager().restartLoader(18, args, mLoaderTask);
        widget.setDynamicHeightEnabled(true);

        widget.setSelectionColor(Config.getResourceColor(this, R.color.colorPrimary));
        widget.setSelectedDate(Calendar.getInstance().getTime());
        widget.setOnDateChangedListener(this);
        widget.setOnMonthChangedListener(this);

        // Checked matches tasks by the month and year of date; unchecked matches them by the exact
        // day.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setupRecyclerTasks(mArrTask, date, true);

                } else {
                    setupRecyclerTasks(mArrTask, date, false);
                }
            }
        });


    }

    /**
     * Parses in English. If parsing fails, convertedDate keeps its preset new Date(),
     * so the strip is built around the current moment.
     */
    private void formatDate(Context context, String dateText) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        convertedDate = new Date();
        try {
            convertedDate = inputFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The strip is rebuilt even when parsing failed, in that case around the current moment.
        setUpRecyclerDate(convertedDate);
    }

    /**
     * Each call installs a new adapter and layout manager, so the strip always shows exactly the
     * seven days of the week that contains the given date, with that date as the selected one.
     */
    private void setUpRecyclerDate(Date date) {
        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setVerticalScrollBarEnabled(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(SelectCalendarDateActivity.this,
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new CalendarHorizontalListAdapter(this);
        adapter.setOnItemClickedListener(clickedListener);
        mRecyclerViewTime.setAdapter(adapter);
        adapter.addAll(buildDateTime(date));
        adapter.notifyDataSetChanged();


    }

    /**
     * Each entry carries the short weekday name, the two-digit day of the month, the given date's
     * day of the month (the same for all seven entries, so the adapter can mark the chosen one)
     * and the entry's milliseconds. The time of day is copied from the given date.
     */
    private ArrayList<CalendarDateItems> buildDateTime(Date date) {
        ArrayList<CalendarDateItems> arrDate = new ArrayList<>();
        // One entry for each day of the week containing the given date
        for (int day = 0; day <= 6; day++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Uses a fresh Calendar for every day and moves it back to the locale's first day of
            // the week before adding the offset. For example, if weeks start on Sunday and the
            // given date is a Wednesday, offset 0 is the Sunday three days earlier and offset 6 is
            // the following Saturday.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, day);
            Date resultDate = calendar.getTime();
            String dayOfTheWeek = (String) DateFormat.format("EEE", resultDate); //Thu
            String dayOfMonth = (String) DateFormat.format("dd", resultDate);
            String selectedDay = (String) DateFormat.format("dd", date);
            long milliSecond = calendar.getTimeInMillis();

            CalendarDateItems data = new CalendarDateItems(0, dayOfTheWeek, dayOfMonth, selectedDay, milliSecond);
            arrDate.add(data);


        }

        return arrDate;
    }

    /**
     * The parameter mArrTask hides the field of the same name. Each task's mTime must be epoch
     * milliseconds as text, because Long.parseLong throws otherwise. The task time and the
     * selected date are turned into the same text form and compared ignoring case. For example,
     * with checked set, a date of "Jun 14" in some year becomes "Jun" plus that year, and it
     * matches every task in that month of that year.
     */
    private void setupRecyclerTasks(final ArrayList<TaskItems> mArrTask, String date, boolean checked) {
        mRecyclerTask.setHasFixedSize(true);
        mRecyclerTask.setVerticalScrollBarEnabled(true);
        mRecyclerTask.setLayoutManager(new LinearLayoutManager(SelectCalendarDateActivity.this,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerTask.setAdapter(adapterTask);
        // Clearing first means an empty result leaves nothing from the previous filter on screen.
        adapterTask.clear(true);
        mArrFilteredTask = new ArrayList<>();

        if (mArrTask != null && mArrTask.size() > 0) {
            mArrFilteredTask = new ArrayList<>();
            for (int i = 0; i < mArrTask.size(); i++) {
                long taskTime = Long.parseLong(mArrTask.get(i).getmTime());
                String taskDate = "";
                // When checked, tasks are matched by month instead of by day
                if (checked) {
                    taskDate = TimeUtils.getDateTime(taskTime, "MMM yyyy");
                } else {
                    taskDate = TimeUtils.getDateTime(taskTime, "MMM dd, yyyy");
                }


                // If date does not parse as "MMM dd, yyyy", this gives "", which matches no task,
                // so month mode shows nothing.
                String selectedDate = checked ? formatDate("MMM dd, yyyy", date, "MMM yyyy") : date;

                if (selectedDate.equalsIgnoreCase(taskDate)) {
                    mArrFilteredTask.add(mArrTask.get(i));
                }
            }


        }

        // The adapter was already cleared above, so when nothing matches only the empty-state text
        // is visible.
        if (mArrFilteredTask.size() > 0) {
            adapterTask.clear(true);
            adapterTask.addAll(mArrFilteredTask);
            mTxtEmpty.setVisibility(View.GONE);
        } else {
            mTxtEmpty.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_calendar, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the date picker action each time the menu is prepared.
        menu.findItem(R.id.action_calendar).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including items that neither case handles.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_calendar:

                Date dateSet = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                try {
                    dateSet = simpleDateFormat.parse(dateFinal);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                Calendar c = Calendar.getInstance();
                c.setTime(dateSet);

                int setDateYear = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero. DatePickerDialog takes it in that form and
                // returns it the same way in onDateSet.
                int setDateMonth = c.get(Calendar.MONTH);
                int setDateDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        this,
                        setDateYear,
                        setDateMonth,
                        setDateDay
                );

                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case android.R.id.home:
                finish();
                break;


        }
        return true;
    }

    /**
     * The month arrives counting from zero and goes straight into Calendar.MONTH. Both date and
     * dateFinal are updated. The calendar selection moves, the list is filtered to that exact day,
     * and the strip is rebuilt around it.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);

        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);

        String myDate = DateFormatter.getCurrentDateTime("MMM dd, yyyy", mCalendar.getTimeInMillis(), null, -1);
        this.date = myDate;
        this.dateFinal = myDate;
        widget.setSelectedDate(mCalendar.getTime());
        setupRecyclerTasks(mArrTask, this.date, false);
        formatDate(SelectCalendarDateActivity.this, myDate);

    }

    /**
     * Sends DBCon and the user id, which must be numeric text for Integer.valueOf. On "Success",
     * each entry of CaseTaskCalenderData is appended to mArrTask without clearing it first, so
     * repeated calls add the same tasks again, and the list is then filtered to today's month. Any
     * other status shows the server's Message. A null result shows a connectivity message.
     */
    public void getCaseTaskCalendar() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("TeamMemberId", Integer.valueOf(PrefUtils.getUserId(this)));


        ApiUtils apiUtils = new ApiUtils();


        apiUtils.postData(this, Config.getServiceUrl(this, "CaseTaskCalender"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Config.hideProgressBar(SelectCalendarDateActivity.this, mBar);

                        JsonArray jsonArray = result.get("CaseTaskCalenderData").getAsJsonArray();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();


                                // TaskId is read as an int and widened to long; a JSON null gives
                                // 0.
                                long taskId = !jsonObject.get("TaskId").isJsonNull() ? jsonObject.get("TaskId").getAsInt() : 0;
                                String caseNo = !jsonObject.get("CaseNo").isJsonNull() ? jsonObject.get("CaseNo").getAsString() : "";
                                String dueDate = !jsonObject.get("DueDate").isJsonNull() ? jsonObject.get("DueDate").getAsString() : "";

                                // The due date is parsed with "MMM dd yyyy h:mma" and kept as
                                // milliseconds. It is stored below as text, which
                                // setupRecyclerTasks and ApiSimulator parse back.
                                long time = TimeUtils.getTimeInMillis(dueDate, "MMM dd yyyy h:mma");
                                String displayDate = TimeUtils.getDateTime(time, "MMM dd, yyyy");
                                String displayTime = !TextUtils.isEmpty(dueDate) ? Config.parseDateWithoutTextNew(time) : "";

                                // True only when IsHearing is the string "True" in any letter
                                // case.
                                boolean isHearing = !jsonObject.get("IsHearing").isJsonNull() && jsonObject.get("IsHearing").getAsString().equalsIgnoreCase("True") ? true : false;

                                String taskName = !jsonObject.get("Name").isJsonNull() ? Config.decodeString(jsonObject.get("Name").getAsString()) : "";
                                String caseDescription = !jsonObject.get("Description").isJsonNull() ? Config.decodeString(jsonObject.get("Description").getAsString()) : "";


                                mArrTask.add(new TaskItems(taskId, 0, taskName, caseDescription
                                        , displayTime, String.valueOf(time), "", displayDate, isHearing, false));
                            }

                            String todayDate = TimeUtils.getDateTime(Calendar.getInstance().getTimeInMillis(), "MMM dd, yyyy");
                            setupRecyclerTasks(mArrTask, todayDate, true);


                        }


                    } else {
                        Config.hideProgressBar(SelectCalendarDateActivity.this, mBar);

                        Snackbar.make(mTxtEmpty, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();


                    }
                } else {
                    Config.hideProgressBar(SelectCalendarDateActivity.this, mBar);

                    Snackbar.make(mTxtEmpty, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();


                }

            }


        });
    }

    /**
     * Opens TaskDetailActivity for a tapped task, marking the source as "CalendarTask". It stores
     * "Task" through PrefUtils before starting the activity. Taps on items that are not TaskItems
     * do nothing beyond the position check.
     */
    private BaseAdapter.OnItemClickedListener clickedListenerTaskList = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            int position = mRecyclerViewTime.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }

            if (item instanceof TaskItems) {
                Intent intent = new Intent(SelectCalendarDateActivity.this, TaskDetailActivity.class);
                intent.putExtra("com.klozer.intent.extra.extra_from", "CalendarTask");

                TaskItems taskItems = (TaskItems) item;
                long taskId = taskItems.getmId();
                // The id is narrowed to int, so ids outside the int range wrap around.
                intent.putExtra("com.klozer.intent.extra.TaskId", (int) taskId);

                PrefUtils.setTaskActivity(SelectCalendarDateActivity.this, "Task");
                startActivity(intent);

                Timber.i("onItemClicked: TaskItems is %1$s.", item.toString());
            }


        }
    };

    /**
     * A tap on a week-strip day sets both date fields from that day's milliseconds, filters the
     * list to that exact day, and rebuilds the strip around it so the selected marker moves. The
     * month calendar's selection and the checkbox are left as they are.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            int position = mRecyclerViewTime.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }

            if (item instanceof CalendarDateItems) {
                CalendarDateItems data = (CalendarDateItems) item;
                SelectCalendarDateActivity.this.date = getDateTime(data.getmMilliDate(), "MMM dd, yyyy");
                dateFinal = getDateTime(data.getmMilliDate(), "MMM dd, yyyy");
                setupRecyclerTasks(mArrTask, date, false);
                Date dates = new Date(data.getmMilliDate());
                setUpRecyclerDate(dates);

            }
            Timber.i("onItemClicked: TaskItems is %1$s.", item.toString());


        }
    };

    /**
     * onLoadFinished replaces mArrTask only when the loader returns a non-empty list. The list
     * must be an ArrayList, or the cast throws. The task list is then filtered to the current
     * month, and the days that have tasks are marked in the background.
     */
    private LoaderManager.LoaderCallbacks<List<TaskItems>> mLoaderTask = new LoaderManager.LoaderCallbacks<List<TaskItems>>() {
        @Override
        public Loader<List<TaskItems>> onCreateLoader(int id, Bundle args) {
            return new TaskLoader(SelectCalendarDateActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<List<TaskItems>> loader, List<TaskItems> data) {
            // Clears the week strip's adapter before the new data is handled.
            adapter.clear(true);
            if (data != null && data.size() != 0) {
                mArrTask = (ArrayList<TaskItems>) data;
                String todayDate = TimeUtils.getDateTime(Calendar.getInstance().getTimeInMillis(), "MMM dd, yyyy");
                setupRecyclerTasks(mArrTask, todayDate, true);

                // Each load marks the task days on the shared AsyncTask thread pool, off the UI
                // thread.
                new ApiSimulator().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }

        @Override
        public void onLoaderReset(Loader<List<TaskItems>> loader) {
            adapter.clear(true);

        }
    };

    /**
     * The first argument is the input pattern and the second the text to parse. The input is
     * parsed in English. The output is also in English. Text that does not parse gives "".
     */
    private String formatDate(String inputPattern, String dateText, String outputPattern) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(dateText);

        } catch (ParseException ex) {
            ex.printStackTrace();
            return "";
        }
        // Example: onMonthChanged passes "5/3/" plus a year with "dd/MM/yyyy", and this returns
        // "Mar 05," plus that year.
        return sdf.format(date);
    }

    /**
     * Month paging changes only date, not dateFinal, so the picker still opens on the last chosen
     * day. The list switches to month matching and the checkbox is locked on. setChecked fires the
     * checkbox listener only when the state actually changes, and in that case the month filter
     * runs a second time.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        String selectedDate = "";
        selectedDate += date.getDay();
        selectedDate += "/";
        // CalendarDay counts months from zero, while the MM pattern expects them from one.
        selectedDate += (date.getMonth() + 1);
        selectedDate += "/";
        selectedDate += date.getYear();

        this.date = formatDate("dd/MM/yyyy", selectedDate, "MMM dd, yyyy");
        setupRecyclerTasks(mArrTask, this.date, true);
        chkAll.setChecked(true);
        chkAll.setEnabled(false);
    }

    /**
     * Marks a fixed set of days with a dot of the given colour and radius 10. The days are copied
     * into a HashSet, so duplicates collapse and each lookup in shouldDecorate is a hash check.
     */
    public class EventDecorator implements DayViewDecorator {

        private int color;
        private HashSet<CalendarDay> dates;

        EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(10, color));
        }
    }

    // Collects the days that have tasks so the calendar can mark them with a dot
    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {

        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... voids) {
            try {
                // Waits two seconds before reading the task list on the background thread.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.MONTH, -2);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            for (int i = 0; i < mArrTask.size(); i++) {
                // Millis are turned into "MMM dd, yyyy" text and back into a Date before building
                // the CalendarDay. This drops the time of day, so tasks on the same day produce
                // equal CalendarDay values.
                CalendarDay day = CalendarDay.from(TimeUtils.getDate(TimeUtils.getDateTime(Long.parseLong(mArrTask.get(i).getmTime()), "MMM dd, yyyy"), "MMM dd, yyyy"));
                dates.add(day);
            }

            return dates;
        }

        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            // Runs on the UI thread. Each load adds another decorator, and decorators from earlier
            // loads stay on the calendar.
            super.onPostExecute(calendarDays);

            widget.addDecorator(new EventDecorator(
                    Config.getResourceColor(SelectCalendarDateActivity.this, R.color.colorPrimary), calendarDays));
        }
    }

    /**
     * Tapping a calendar day sets both date fields and filters the list to that exact day. It then
     * unchecks the checkbox and unlocks it. If the checkbox was checked, unchecking fires its
     * listener, which runs the same day filter again. The week strip is not rebuilt here.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        String selectedDate = "";
        selectedDate += date.getDay();
        selectedDate += "/";
        selectedDate += (date.getMonth() + 1);
        selectedDate += "/";
        selectedDate += date.getYear();
        this.dateFinal = formatDate("dd/MM/yyyy", selectedDate, "MMM dd, yyyy");
        this.date = formatDate("dd/MM/yyyy", selectedDate, "MMM dd, yyyy");
        setupRecyclerTasks(mArrTask, this.date, false);
        chkAll.setChecked(false);
        chkAll.setEnabled(true);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_select_calendar_date;
    }
}
