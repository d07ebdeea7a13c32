/*
 * Shows one case from the local case table in a form that starts read-only, with case type, list
 * type and status spinners filled by three loaders. When the fragment is marked responsible, an
 * edit action in the menu makes the form editable. Save validates the form, posts it to the
 * EditCaseDetails service and, when the reply's Status is "Success", writes the same values into
 * the local row and finishes the activity. The spinner selections can only be applied once their
 * adapters hold items, so the case is read again each time a loader delivers its list. caseId, the
 * reused cursor field and the three selected ids are shared state across these steps.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.SpinnerAdapter;
import com.jalrilio.dataLoader.TypeLoader;
import com.jalrilio.dataLoader.Status_Adv_Ord_CourtLoader;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseType;
import com.jalrilio.db.TblListType;
import com.jalrilio.db.TblStatus;
import com.jalrilio.objects.SpinnerItem;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the Save and Cancel texts in the form's save layout.
 */
public class FragmentCaseDetail extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onAttach, before onCreateView runs, and used as the Context for the content
     * resolver, the loaders, the progress dialog and the service call.
     */
    private Activity activity;

    @BindView(R.id.edtCaseNo)
    EditText mEdtCaseNo;
    @BindView(R.id.edtCaseType)
    EditText mEdtCaseType;
    @BindView(R.id.edtDiaryNo)
    EditText mEdtDiaryNo;
    @BindView(R.id.edtDistrictName)
    EditText mEdtDistrictName;
    @BindView(R.id.edtStatus)
    EditText mEdtStatus;
    @BindView(R.id.edtMainCase)
    EditText mEdtMainCase;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;

    @BindView(R.id.spinnerCaseType)
    Spinner mSpinnerCaseType;
    @BindView(R.id.spinnerListTypeId)
    Spinner mSpinnerListTypeId;
    @BindView(R.id.spinnerStatus)
    Spinner mSpinnerStatus;
    @BindView(R.id.btnPetition)
    RadioButton mBtnPedition;
    @BindView(R.id.btnRespondent)
    RadioButton mBtnRespondent;
    @BindView(R.id.btnUser)
    RadioButton mBtnUser;
    @BindView(R.id.btnGroup)
    RadioButton mBtnGroup;
    @BindView(R.id.layout_save)
    RelativeLayout mLayoutSave;
    @BindView(R.id.edtCategory)
    EditText mEdtCategory;

    /**
     * values is filled only in the save reply and cleared after the local update, so each save
     * starts from an empty set.
     */
    private ContentResolver cr;
    private ContentValues values;
    /**
     * Read from the arguments; it decides only whether the edit menu action is visible.
     */
    private boolean isResponsible;
    public static String FRAG_TAG = "Fragment_Case_Detail";
    private Bundle args;
    /**
     * Stays 0 when the arguments carry no case id, and every case query then filters on CaseId 0.
     */
    int caseId;
    /**
     * Updated by the spinner selection listeners; these are the ids editCaseDetail posts and
     * stores.
     */
    private int caseTypeId, listTypeId, statusId;

    /**
     * True while the form is in edit mode; the edit button, Cancel, setupEditTextEnabled and the
     * background refresh all read it.
     */
    private boolean isMenuClick = false;
    private ProgressDialog mBar;

    private SpinnerAdapter adapterCase, adapterStatus, adapterList;

    /**
     * One cursor field shared by every query method; each one assigns it, closes it in finally and
     * sets it back to null.
     */
    private Cursor c = null;
    /**
     * Last items reported by the spinner listeners; they stay null until a spinner first reports a
     * selection.
     */
    private SpinnerItem caseItem, listItem, statusItem;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case_detail, container, false);
        ButterKnife.bind(this, view);

        // Needs activity, so onAttach must already have run.
        cr = activity.getContentResolver();
        values = new ContentValues();

        args = getArguments();
        if (args != null) {
            // Both values are optional; a missing key leaves the field at its default, 0 or false.
            if (args.containsKey("com.klozer.intent.extra.CaseId")) {
                caseId = args.getInt("com.klozer.intent.extra.CaseId");
            }
            if (args.containsKey("com.klozer.intent.extra.IsResponsible")) {
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }
        }

        // Shown when a save starts and hidden when the service call completes, whether or not it
        // returns a result.
        mBar = new ProgressDialog(activity);

        // Without this the fragment's onCreateOptionsMenu is not called, and no edit action
        // appears.
        setHasOptionsMenu(true);

        // isMenuClick is still false here, so the form opens read-only with the save layout
        // hidden.
        setupEditTextEnabled(activity, isMenuClick);

        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        // The server refresh runs only with a connection. When it reports "Success", the form is
        // read again from the local table unless it is being edited.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            getAllData();
        }

        // The adapters must exist before initLoader, because the loader callbacks clear and fill
        // them.
        adapterCase = new SpinnerAdapter(activity, R.layout.spinner_rows);
        adapterCase.setDropDownViewResource(R.layout.spinner_rows);
        adapterList = new SpinnerAdapter(activity, R.layout.spinner_rows);
        adapterList.setDropDownViewResource(R.layout.spinner_rows);
        adapterStatus = new SpinnerAdapter(activity, R.layout.spinner_rows);
        adapterStatus.setDropDownViewResource(R.layout.spinner_rows);

        // Setting an adapter with items, or calling setSelection, triggers this listener, which
        // copies the chosen item's id into caseTypeId.
        mSpinnerCaseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                caseItem = (SpinnerItem) parent.getSelectedItem();
                caseTypeId = (int) caseItem.getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerListTypeId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listItem = (SpinnerItem) parent.getSelectedItem();
                listTypeId = (int) listItem.getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                statusItem = (SpinnerItem) parent.getSelectedItem();
                statusId = (int) statusItem.getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The ids 4, 10 and 15 are registered on the activity's LoaderManager, so they must differ
        // from any other loader ids started on the same activity; initLoader reuses an existing
        // loader with the same id.
        activity.getLoaderManager().initLoader(4, new Bundle(), mLoaderCaseType);
        activity.getLoaderManager().initLoader(10, new Bundle(), mLoaderListType);
        activity.getLoaderManager().initLoader(15, new Bundle(), mLoaderStatus);

        // The adapters are still empty at this point, so this pass fills the text fields and radio
        // buttons while the spinner matching loops find no items; each loader's setup method runs
        // it again once items arrive.
        getCaseData(caseId);

        return view;
    }


    /**
     * Uses only the first row matching caseId; if no row matches, the form is left as it is.
     */
    public void getCaseData(int caseId) {

        try {
            c = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId=?",
                    new String[]{String.valueOf(caseId)}, null);
            if (c.moveToNext()) {
                mEdtCaseNo.setText(c.getString(TblCase.Case.CaseNumber));
                mEdtCaseType.setText(c.getString(TblCase.Case.CaseType));
                mEdtDiaryNo.setText(c.getString(TblCase.Case.DiaryNumber));
                mEdtDistrictName.setText(c.getString(TblCase.Case.District));
                mEdtCategory.setText(c.getString(TblCase.Case.Category));
                mEdtMainCase.setText(c.getString(TblCase.Case.MainCase));

                // A null in either column selects Group or Respondent, and the spinner selections
                // below still run.
                String pesonOfUser = c.getString(TblCase.Case.Type);
                String pesonOfRespondent = c.getString(TblCase.Case.PetitionRespondent);

                if ("User".equalsIgnoreCase(pesonOfUser)) {
                    mBtnUser.setChecked(true);
                } else {
                    mBtnGroup.setChecked(true);
                }

                if ("Petition".equalsIgnoreCase(pesonOfRespondent)) {
                    mBtnPedition.setChecked(true);
                } else {
                    mBtnRespondent.setChecked(true);
                }

                // The three ids are read before the cursor is closed, because the setters below
                // need them after c has been reused.
                int statusId = c.getInt(TblCase.Case.StatusId);
                int listTypeId = c.getInt(TblCase.Case.ListTypeId);


                int caseTypeId = c.getInt(TblCase.Case.CaseType);
                // Closed here because setCaseType, setStatus and setListType each reassign c;
                // without this the cursor would be overwritten and never closed, and the finally
                // below would then find c already null.
                c.close();
                setCaseType(caseTypeId);
                setStatus(statusId);
                setListType(listTypeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            c = null;
        }
    }

    /**
     * First checks that the status exists in the status table, then walks the adapter for an item
     * with the same id and selects its position. With adapter ids 3, 7, 9 and statusId 7, position
     * 1 is selected. If the row is missing or the adapter is empty, the selection stays unchanged.
     */
    public void setStatus(int statusId) {
        try {
            c = cr.query(TblStatus.BASE_CONTENT_URI, TblStatus.Status.PROJECTION, "StatusId=?",
                    new String[]{String.valueOf(statusId)}, null);

            if (c.moveToNext()) {
                for (int i = 0; i < adapterStatus.getCount(); i++) {
                    if (statusId == adapterStatus.getItem(i).getmId()) {
                        mSpinnerStatus.setSelection(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            c = null;
        }
    }


    /**
     * Same matching as setStatus, against the case type table (TypeId) and the case type adapter.
     */
    public void setCaseType(int caseTypeId) {
        try {
            c = cr.query(TblCaseType.BASE_CONTENT_URI, TblCaseType.CaseType.PROJECTION, "TypeId=?",
                    new String[]{String.valueOf(caseTypeId)}, null);

            if (c.moveToNext()) {
                for (int i = 0; i < adapterCase.getCount(); i++) {
                    if (caseTypeId == adapterCase.getItem(i).getmId()) {
                        mSpinnerCaseType.setSelection(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            c = null;
        }
    }

    /**
     * Same matching as setStatus, against the list type table (ListTypeId) and the list type
     * adapter.
     */
    public void setListType(int listTypeId) {
        try {
            c = cr.query(TblListType.BASE_CONTENT_URI, TblListType.ListType.PROJECTION, "ListTypeId=?",
                    new String[]{String.valueOf(listTypeId)}, null);

            if (c.moveToNext()) {
                for (int i = 0; i < adapterList.getCount(); i++) {
                    if (listTypeId == adapterList.getItem(i).getmId()) {
                        mSpinnerListTypeId.setSelection(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            c = null;
        }
    }


    /**
     * The read-only branch disables the text fields and spinners and makes the radio buttons
     * non-clickable without disabling them; the editable branch reverses this and shows the save
     * layout.
     */
    private void setupEditTextEnabled(Context context, boolean isMenuClick) {
        if (!isMenuClick) {
            mLayoutSave.setVisibility(View.GONE);
            mEdtCaseNo.setEnabled(false);
            mEdtCaseType.setEnabled(false);
            mEdtDiaryNo.setEnabled(false);
            mEdtDistrictName.setEnabled(false);
            mEdtStatus.setEnabled(false);
            mEdtMainCase.setEnabled(false);
            mSpinnerCaseType.setEnabled(false);
            mSpinnerListTypeId.setEnabled(false);
            mSpinnerStatus.setEnabled(false);
            mEdtCategory.setEnabled(false);
            mBtnPedition.setClickable(false);
            mBtnRespondent.setClickable(false);
            mBtnUser.setClickable(false);
            mBtnGroup.setClickable(false);

        } else {
            mLayoutSave.setVisibility(View.VISIBLE);
            mEdtCaseNo.setEnabled(true);
            mEdtCaseType.setEnabled(true);
            mEdtDiaryNo.setEnabled(true);
            mEdtDistrictName.setEnabled(true);
            mEdtStatus.setEnabled(true);
            mEdtMainCase.setEnabled(true);
            mSpinnerCaseType.setEnabled(true);
            mSpinnerListTypeId.setEnabled(true);
            mEdtCategory.setEnabled(true);
            mBtnPedition.setEnabled(true);
            mBtnPedition.setClickable(true);
            mBtnRespondent.setClickable(true);
            mBtnUser.setClickable(true);
            mBtnGroup.setClickable(true);
            mSpinnerStatus.setEnabled(true);

        }
    }

    /**
     * The items are appended, so onLoadFinished clears the adapter first. The case is then re-read
     * so the stored case type id can be matched against the items that now exist.
     */
    private void setupSpinnerCaseType(ArrayList<SpinnerItem> caseTypeArrayList) {
        adapterCase.addAll(caseTypeArrayList);
        mSpinnerCaseType.setAdapter(adapterCase);

        // getCaseData reapplies all three selections each time, so whichever loader finishes last
        // gets its spinner matched as well.
        getCaseData(caseId);
    }

    /**
     * Fills the list type spinner, then re-reads the case as setupSpinnerCaseType does.
     */
    private void setupSpinnerListTypeId(ArrayList<SpinnerItem> listTypeArrayList) {
        adapterList.addAll(listTypeArrayList);
        mSpinnerListTypeId.setAdapter(adapterList);

        getCaseData(caseId);
    }

    /**
     * Fills the status spinner, then re-reads the case as setupSpinnerCaseType does.
     */
    private void setupSpinnerStatus(ArrayList<SpinnerItem> StatusArrayList) {
        adapterStatus.addAll(StatusArrayList);
        mSpinnerStatus.setAdapter(adapterStatus);

        getCaseData(caseId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept before super so the reference is set as soon as the fragment is attached.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_menu_edit, menu);

        MenuItem actionMenu = menu.findItem(R.id.action_edit);
        if (isResponsible) {
            actionMenu.setVisible(true);
        } else {
            actionMenu.setVisible(false);
        }

        // The action view is set first, so getActionView returns the inflated custom layout, whose
        // root must be a RelativeLayout for the cast.
        MenuItemCompat.setActionView(actionMenu, R.layout.custom_edit_button);
        RelativeLayout ll = (RelativeLayout) MenuItemCompat.getActionView(actionMenu);

        final TextView txtEdit = (TextView) ll.findViewById(R.id.edit);

        // This is the same action_edit item, so editButton is the same view that txtEdit refers
        // to.
        MenuItem editedItem = menu.findItem(R.id.action_edit);

        View anyView = MenuItemCompat.getActionView(editedItem);
        View editButton = anyView.findViewById(R.id.edit);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMenuClick is cleared by Cancel, so a tap switches to edit mode and highlights
                // the button only while the form is read-only.
                if (!isMenuClick) {
                    isMenuClick = true;

                    mEdtCaseNo.requestFocus();

                    setupEditTextEnabled(activity, isMenuClick);
                    // The colour change marks edit mode on the button itself; Cancel does not
                    // reset it.
                    txtEdit.setTextColor(Config.getResourceColor(getActivity(), android.R.color.white));
                    txtEdit.setBackgroundColor(Config.getResourceColor(getActivity(), R.color.colorPrimary));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        item.getItemId();
        return true;
    }

    /**
     * Loader for case type spinner items
     */
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderCaseType = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {
        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            adapterCase.clear();
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> caseTypeList) {

            // Cleared before filling because setupSpinnerCaseType appends, so a second delivery
            // would otherwise double the items.
            adapterCase.clear();

            // On an empty or null list the adapter stays empty and the case is not read again.
            if (caseTypeList == null || caseTypeList.size() == 0)
                return;

            // The cast requires the loader to deliver an ArrayList; any other List type throws
            // ClassCastException here.
            setupSpinnerCaseType((ArrayList<SpinnerItem>) caseTypeList);


        }

        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            return new TypeLoader(activity, "CaseType");
        }
    };

    /**
     * Loader for list type spinner items
     */
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderListType = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {
        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            adapterList.clear();
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> listTypeList) {

            adapterList.clear();

            if (listTypeList == null || listTypeList.size() == 0)
                return;

            setupSpinnerListTypeId((ArrayList<SpinnerItem>) listTypeList);


        }

        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            return new TypeLoader(activity, "ListType");
        }
    };

    /**
     * Loader for status spinner items
     */
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderStatus = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {
        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            adapterStatus.clear();
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> statusList) {

            adapterStatus.clear();

            if (statusList == null || statusList.size() == 0)
                return;

            setupSpinnerStatus((ArrayList<SpinnerItem>) statusList);


        }

        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            return new Status_Adv_Ord_CourtLoader(activity, "Status");
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSave:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    if (checkValidation()) {
                        Config.showProgressBar(activity, mBar);
                        editCaseDetail();
                    }
                } else {
                    Snackbar.make(mEdtCaseNo, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }

                break;
            case R.id.txtCancel:
                isMenuClick = false;
                setupEditTextEnabled(activity, false);
                break;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a snackbar before false
     * is returned. With case number "12" and an empty diary number, for example, the user sees
     * "Please enter diary number." caseItem and listItem must already have been set by the spinner
     * listeners.
     */
    public boolean checkValidation() {
        if (!TextUtils.isEmpty(mEdtCaseNo.getText().toString())) {
            if (!TextUtils.isEmpty(String.valueOf(caseItem.getmId()))) {
                if (!TextUtils.isEmpty(String.valueOf(listItem.getmId()))) {
                    if (!TextUtils.isEmpty(mEdtDiaryNo.getText().toString())) {
                        if (!TextUtils.isEmpty(mEdtDistrictName.getText().toString())) {
                            if (!TextUtils.isEmpty(mEdtCategory.getText().toString())) {
                                return true;
                            } else {
                                Snackbar.make(mEdtCaseNo, "Please enter category.", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(mEdtCaseNo, "Please enter district name.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mEdtCaseNo, "Please enter diary number.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mEdtCaseNo, "Please choose list type.", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(mEdtCaseNo, "Please choose case type.", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(mEdtCaseNo, "Please enter case number.", Snackbar.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Builds the request from the form and the three selected ids. Several keys differ from the
     * local column names: DairyNo for DiaryNumber, Status for StatusId, PetitionOrRespondent for
     * PetitionRespondent. DBCon and UserId come from the stored preferences.
     */
    public void editCaseDetail() {
        JsonObject postOdjParam = new JsonObject();
        postOdjParam.addProperty("CaseId", caseId);
        postOdjParam.addProperty("CaseNumber", mEdtCaseNo.getText().toString());
        postOdjParam.addProperty("CaseType", String.valueOf(caseTypeId));
        postOdjParam.addProperty("Category", mEdtCategory.getText().toString());
        postOdjParam.addProperty("DBCon", PrefUtils.getDbCon(activity));
        postOdjParam.addProperty("DairyNo", mEdtDiaryNo.getText().toString());
        postOdjParam.addProperty("District", mEdtDistrictName.getText().toString());
        postOdjParam.addProperty("ListTypeId", listTypeId);
        postOdjParam.addProperty("MainCase", mEdtMainCase.getText().toString());
        // Respondent is sent whenever the Petition button is not checked.
        postOdjParam.addProperty("PetitionOrRespondent", mBtnPedition.isChecked() ? "Petition" : "Respondent");
        postOdjParam.addProperty("Status", statusId);
        postOdjParam.addProperty("Type", "");
        postOdjParam.addProperty("UserId", PrefUtils.getUserId(activity));

        new ApiUtils().postData(activity, Config.getServiceUrl(activity, "EditCaseDetails"), postOdjParam, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result hides the progress dialog and shows the connectivity message; the
                // exception argument is not inspected.
                if (result != null) {

                    Config.hideProgressBar(activity, mBar);

                    // The reply must carry a Status string; on anything other than "Success" its
                    // Message string is shown and the form stays editable.
                    String successResponse = result.get("Status").getAsString();
                    if (successResponse.equalsIgnoreCase("Success")) {

                        // The stored values are read from the form when the reply arrives, not
                        // when the request was sent.
                        values.put("CaseId", caseId);
                        values.put("CaseNumber", mEdtCaseNo.getText().toString());
                        values.put("CaseType", String.valueOf(caseTypeId));
                        values.put("Category", mEdtCategory.getText().toString());
                        values.put("DiaryNumber", mEdtDiaryNo.getText().toString());
                        values.put("District", mEdtDistrictName.getText().toString());
                        values.put("ListTypeId", listTypeId);
                        values.put("MainCase", mEdtMainCase.getText().toString());
                        values.put("PetitionRespondent", mBtnPedition.isChecked() ? "Petition" : "Respondent");
                        values.put("StatusId", statusId);
                        // Unlike the request, the local row stores Type from the User and Group
                        // radio buttons.
                        values.put("Type", mBtnUser.isChecked() ? "User" : "Group");
                        // Each successful edit records the current user and the local time as
                        // CreatedBy and DateCreated.
                        values.put("CreatedBy", PrefUtils.getUserId(activity));
                        values.put("DateCreated", TimeUtils.getCurrentDateTimeLocal());


                        try {
                            // The local row is updated only if a row with this CaseId already
                            // exists; no row is inserted.
                            c = cr.query(TblCase.BASE_CONTENT_URI, new String[]{"_id"},
                                    "CaseId=?", new String[]{String.valueOf(caseId)}, null);
                            if (c.moveToFirst()) {
                                cr.update(TblCase.BASE_CONTENT_URI, values, "CaseId=?", new String[]{String.valueOf(caseId)});
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            if (c != null && !c.isClosed()) {
                                c.close();
                            }
                        }

                        // Cleared so the next save starts from an empty set, and c is reset as the
                        // other query methods do.
                        values.clear();
                        c = null;

                        // The form goes read-only and the activity finishes only after the
                        // snackbar is dismissed, whether by timeout or by the user.
                        Snackbar.make(mEdtCaseNo, "Case updated successfully.", Snackbar.LENGTH_LONG).setCallback(new Snackbar.Callback(){
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                setupEditTextEnabled(activity, false);
                                activity.finish();
                            }
                        }).show();
                    } else {
                        Snackbar.make(mEdtCaseNo, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(activity, mBar);
                    Snackbar.make(mEdtCaseNo, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts the shared GetAllData refresh; only the message argument is checked, and the
     * user-active, blocked and stage values are ignored here.
     */
    public void getAllData(){
        new GetAllData(activity).getAllData(activity, new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isBlocked, String stageCovered) {
                if(message.equalsIgnoreCase("Success") && !isMenuClick){
                    // Re-reading the case puts server-side changes into the read-only form. Not
                    // while it is edited: that would drop the edits, and a save in flight would
                    // store the re-read values locally, as it stores what the form holds on reply.
                    getCaseData(caseId);
                }
            }
        });
    }
}
