/*
 * Shows one case as a row of fifteen tabs, each swapping a detail fragment into the R.id.pager
 * container, with a floating action menu that offers a single add action on some tabs. onCreate
 * reads the case id, case number, party ids and responsibility flag from the intent extras, builds
 * the tabs, puts the case detail fragment in place and wires up the menu and its icon animation. A
 * tab tap goes through setCurrentTabFragment, which turns the tab position into a code, to
 * replaceFragment. replaceFragment sets the toolbar title, the menu visibility and the menu
 * button, and hands the shared args bundle to the new fragment. A menu button tap starts an add
 * screen from the fragment currently in the pager, so that fragment receives the result.
 */
package com.jalrilio.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalrilio.R;
import com.jalrilio.fragment.FragmentActivity;
import com.jalrilio.fragment.FragmentCaseDetail;
import com.jalrilio.fragment.FragmentClientDetail;
import com.jalrilio.fragment.FragmentComplaintDetail;
import com.jalrilio.fragment.FragmentDocumentsDetail;
import com.jalrilio.fragment.FragmentFirDetail;
import com.jalrilio.fragment.FragmentImpugnedOrder;
import com.jalrilio.fragment.FragmentJudgementDetails;
import com.jalrilio.fragment.FragmentListingDetail;
import com.jalrilio.fragment.FragmentLowerCourtDetails;
import com.jalrilio.fragment.FragmentMiscellaneousApplication;
import com.jalrilio.fragment.FragmentMyTask;
import com.jalrilio.fragment.FragmentPetitionDetail;
import com.jalrilio.fragment.FragmentTask;
import com.jalrilio.fragment.FragmentTeam;
import com.jalrilio.objects.FloatingMenuItem;
import com.jalrilio.objects.TabsItem;
import com.jalrilio.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailListingActivity extends BaseActivity {

    /**
     * Case id from the intent extras; it stays 0 when the extra is absent, and it is put into the
     * arguments of each tab's fragment and into each add screen's intent.
     */
    private int caseId;
    /**
     * Starts as the intent extras, then initHomeFragment replaces it with a new bundle. Every
     * fragment swapped in afterwards receives that same bundle as its arguments, so keys one tab
     * puts are seen by tabs opened later.
     */
    private Bundle args;
    /**
     * Rebuilt as an empty list on each replaceFragment call; it holds at most the one add action
     * of the chosen tab.
     */
    private List<FloatingMenuItem> mMenuItems;
    private String mCaseNumber;
    /**
     * Filled by buildTabs; its order must match the positions in the switch of
     * setCurrentTabFragment.
     */
    private ArrayList<TabsItem> mArrTabs = new ArrayList<>();
    /**
     * Index of the tab selected in initTabs; 0 is Case Detail, matching the fragment
     * initHomeFragment shows.
     */
    private int position = 0;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fab)
    FloatingActionMenu floatMenu;
    @BindView(R.id.layoutFloatingMenu)
    RelativeLayout mLayoutFloat;
    /**
     * Tracks whether the floating menu is open; the toggle listener flips it on every toggle, and
     * the menu buttons read it to close the menu before leaving.
     */
    private boolean menuOpen;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    private int tabId = 0;
    /**
     * Party ids from the intent; null when the extra is absent, and put into the shared bundle
     * only by the Client Detail tab.
     */
    private String partyIds;
    /**
     * Responsibility flag from the intent, false when absent; passed to each tab's fragment.
     */
    private boolean isResponsible;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_case_detail_listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before the toolbar calls below, because it fills mToolbar and the
        // other @BindView fields.
        ButterKnife.bind(this);
        mToolbar.setTitle("Case Detail");
        setSupportActionBar(mToolbar);

        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        args = getIntent().getExtras();

        // Each extra is read only when its key is present; otherwise the field keeps its default
        // (0, null or false).
        if (args != null) {

            if (args.containsKey("com.klozer.intent.extra.CaseId"))
                caseId = args.getInt("com.klozer.intent.extra.CaseId");

            if (args.containsKey("com.klozer.intent.extra.CaseNumber"))
                mCaseNumber = args.getString("com.klozer.intent.extra.CaseNumber");

            if (args.containsKey("com.klozer.intent.extra.PartyIds"))
                partyIds = args.getString("com.klozer.intent.extra.PartyIds");

            if (args.containsKey("com.klozer.intent.extra.IsResponsible"))
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
        }

        // Order matters. initTabs selects tab 0 before attaching its listener, so no fragment is
        // swapped then. initHomeFragment then shows Case Detail and creates the args bundle that
        // replaceFragment writes into on later tab taps.
        initTabs(buildTabs());
        initHomeFragment();
        createFloatMenu();
        createCustomAnimation();
    }


    /**
     * Installs a listener that puts a clickable overlay behind the open menu and releases it when
     * the menu closes.
     */
    private void createFloatMenu() {
        floatMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // The branch is chosen by menuOpen, flipped at the end of each call, not by the
                // opened argument; menuOpen false means the menu is now opening.
                if (menuOpen) {
                    // Closing: the overlay stops taking taps and gets the R.color.transculent
                    // background.
                    mLayoutFloat.setClickable(false);
                    mLayoutFloat.setBackgroundColor(getResources().getColor(R.color.transculent));
                } else {
                    // Opening: the overlay becomes clickable and gets an empty click listener, so
                    // taps are consumed instead of reaching the tabs and fragment underneath.
                    mLayoutFloat.setClickable(true);
                    mLayoutFloat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    mLayoutFloat.setBackgroundColor(getResources().getColor(R.color.translucent));
                }
                menuOpen = !menuOpen;

            }
        });
    }

    private void replaceFirstFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FragmentCaseDetail.FRAG_TAG);
        if (fragment == null)
            fragment = new FragmentCaseDetail();
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.CaseId", caseId);
        args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.pager, fragment, FragmentCaseDetail.FRAG_TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
        floatMenu.setVisibility(View.GONE);
    }

    private List<FloatingActionMenu> menus = new ArrayList<>();

    /**
     * Builds one FloatingActionButton per item. The first item is styled MenuButtonsStyle3 and the
     * rest MenuButtonsStyle1, each takes its label and icon from the item, and its index becomes
     * its view id. The click handler uses that id and the label to choose the screen to open.
     */
    public void setFloatMenuItems(List<FloatingMenuItem> floatingMenuItems) {
        menus.clear();
        FloatingActionButton programFabs[] = new FloatingActionButton[floatingMenuItems.size()];

        for (int i = 0; i < floatingMenuItems.size(); i++) {
            final FloatingMenuItem floatingMenuItem = floatingMenuItems.get(i);
            ContextThemeWrapper contextThemeWrapper = null;
            if (i == 0)
                contextThemeWrapper = new ContextThemeWrapper(CaseDetailListingActivity.this, R.style.MenuButtonsStyle3);
            else if (i == 1)
                contextThemeWrapper = new ContextThemeWrapper(CaseDetailListingActivity.this, R.style.MenuButtonsStyle1);
            else
                contextThemeWrapper = new ContextThemeWrapper(CaseDetailListingActivity.this, R.style.MenuButtonsStyle1);

            programFabs[i] = new FloatingActionButton(contextThemeWrapper);
            programFabs[i].setLabelText(floatingMenuItem.getmTitle());
            programFabs[i].setLabelText(floatingMenuItem.getmTitle());
            programFabs[i].setImageDrawable(getResources().getDrawable(floatingMenuItem.getmIconResId()));
            // The click handler tests this id and only id 0 leads to a screen; every caller in
            // this class passes one item, so the button gets id 0.
            programFabs[i].setId(i);
            programFabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    // An open menu is closed before the add screen starts.
                    if (menuOpen)
                        floatMenu.toggle(false);
                    Intent intent = null;
                    // Each label tested below must equal, ignoring case, a title given in
                    // replaceFragment; an unmatched label leaves intent null, and the tap then
                    // does nothing.
                    if (id == 0) {
                        // The target screen is chosen by the button's label
                        if (floatingMenuItem.getmTitle().equalsIgnoreCase("Add New Listing")) {
                            intent = new Intent(CaseDetailListingActivity.this, AddNewListingActivity.class);
                        } else if (floatingMenuItem.getmTitle().equalsIgnoreCase("Add New Petition")) {
                            intent = new Intent(CaseDetailListingActivity.this, AddNewPetitionDetailActivity.class);
                        } else if (floatingMenuItem.getmTitle().equalsIgnoreCase("Miscellaneous Application")) {
                            intent = new Intent(CaseDetailListingActivity.this, AddMiscellaneousApplicationActivity.class);
                        } else if (floatingMenuItem.getmTitle().equalsIgnoreCase("Judgement Details")) {
                            intent = new Intent(CaseDetailListingActivity.this, AddJudgementDetailsActivity.class);
                        } else if (floatingMenuItem.getmTitle().equalsIgnoreCase("Lower Court Details")) {
                            intent = new Intent(CaseDetailListingActivity.this, AddLowerCourtDetailActivity.class);
                        } else if (floatingMenuItem.getmTitle().equalsIgnoreCase("Add Impugn Order")) {
                            intent = new Intent(CaseDetailListingActivity.this, AddImpugnOrderActivity.class);
                        }
                    }

                    // Both extras go to the add screen; mCaseNumber is null when the launching
                    // intent had none.
                    if (intent != null) {
                        intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                        intent.putExtra("com.klozer.intent.extra.CaseNumber", mCaseNumber);
                        // Started from the shown tab's fragment, whose onActivityResult reloads
                        // its list: its request code is the tab index plus 1 (Listing tab 8 -> 9
                        // ... Impugned Order tab 13 -> 14), as its own add button uses.
                        getSupportFragmentManager().findFragmentById(R.id.pager)
                                .startActivityForResult(intent, mTabLayout.getSelectedTabPosition() + 1);
                    }
                }
            });

            // Buttons left from the previously shown tab are removed before this one is added.
            // Because the removal runs on every pass, the menu holds one button after the loop.
            floatMenu.removeAllMenuButtons();
            floatMenu.addMenuButton(programFabs[i]);
            menus.add(floatMenu);
        }
    }

    /**
     * Replaces the menu's icon toggle animation. The icon shrinks to 20% in 50 ms, then grows back
     * to full size in 150 ms. The OvershootInterpolator with tension 2 applies to both steps, so
     * each passes its end value before settling.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        // Initial icon before any toggle, matching the closed menu.
        floatMenu.getMenuIconView().setImageResource(R.drawable.plus);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is swapped as the grow step starts, when it is at its smallest, which
                // hides the change; isOpened() picks the close icon or the plus.
                floatMenu.getMenuIconView().setImageResource(floatMenu.isOpened()
                        ? R.drawable.ic_close
                        : R.drawable.plus);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // The grow step runs after the shrink step, so one toggle takes about 50 + 150 = 200 ms.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));
        floatMenu.setIconToggleAnimatorSet(set);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The toolbar up arrow closes this screen. The base class sees every item first, and false is
     * returned for all of them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    /**
     * Appends to mArrTabs and returns it, so a second call would list each tab twice. Positions 0
     * to 14 here are the keys of the switch in setCurrentTabFragment.
     */
    private ArrayList<TabsItem> buildTabs() {
        mArrTabs.add(new TabsItem("Case Detail", 0, 1));
        mArrTabs.add(new TabsItem("Client Detail", 0, 2));
        mArrTabs.add(new TabsItem("Team", 0, 3));
        mArrTabs.add(new TabsItem("Activity", 0, 4));
        mArrTabs.add(new TabsItem("Tasks", 0, 5));
        mArrTabs.add(new TabsItem("My Tasks", 0, 6));
        mArrTabs.add(new TabsItem("FIR Detail", 0, 7));
        mArrTabs.add(new TabsItem("Complaint Detail", 0, 8));
        mArrTabs.add(new TabsItem("Listing Detail", 0, 9));
        mArrTabs.add(new TabsItem("Petition Detail", 0, 10));
        mArrTabs.add(new TabsItem("Miscellaneous Application", 0, 11));
        mArrTabs.add(new TabsItem("Judgement Details", 0, 12));
        mArrTabs.add(new TabsItem("Lower court Details", 0, 13));
        mArrTabs.add(new TabsItem("Impugned Order", 0, 14));
        mArrTabs.add(new TabsItem("Documents", 0, 15));
        return mArrTabs;
    }

    /**
     * Adds one tab per item, with a custom view that shows only its title and hides its image. It
     * then selects the tab at position and only after that attaches the listener that swaps
     * fragments.
     */
    private void initTabs(ArrayList<TabsItem> arrTabs) {
        for (int i = 0; i < arrTabs.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab());
            View tabItemview = LayoutInflater.from(this).inflate(R.layout.tablayout_custom_view, null);
            TextView txtTitle = tabItemview.findViewById(R.id.txtTab);
            txtTitle.setText(arrTabs.get(i).getmTabName());
            ImageView imgTab = tabItemview.findViewById(R.id.imgTab);
            imgTab.setVisibility(View.GONE);
            mTabLayout.getTabAt(i).setCustomView(tabItemview);
        }

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Runs before the listener is attached, so this selection swaps no fragment; the first
        // fragment comes from initHomeFragment.
        mTabLayout.getTabAt(position).select();

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a newly selected tab swaps the fragment; tapping the shown tab again does
                // nothing, because onTabReselected is empty.
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * set current tab fragment based on tab select
     *
     * @param tabPosition selected tab position
     */
    private void setCurrentTabFragment(int tabPosition) {
        // Turns a tab position into the code that replaceFragment switches on. Positions 0 to 8
        // become 1 to 9, Petition Detail at 9 becomes -1, and 10 to 14 keep their value. For
        // example, Listing Detail at 8 gives 9, while Miscellaneous Application at 10 gives 10.
        switch (tabPosition) {
            case 0:
                replaceFragment(new FragmentCaseDetail(), 1);
                break;

            case 1:
                replaceFragment(new FragmentClientDetail(), 2);
                break;

            case 2:
                replaceFragment(new FragmentTeam(), 3);
                break;

            case 3:
                replaceFragment(new FragmentActivity(), 4);
                break;

            case 4:
                replaceFragment(new FragmentTask(), 5);
                break;

            case 5:
                replaceFragment(new FragmentMyTask(), 6);
                break;

            case 6:
                replaceFragment(new FragmentFirDetail(), 7);
                break;

            case 7:
                replaceFragment(new FragmentComplaintDetail(), 8);
                break;

            case 8:
                replaceFragment(new FragmentListingDetail(), 9);
                break;

            case 9:
                replaceFragment(new FragmentPetitionDetail(), -1);
                break;

            case 10:
                replaceFragment(new FragmentMiscellaneousApplication(), 10);
                break;

            case 11:
                replaceFragment(new FragmentJudgementDetails(), 11);
                break;

            case 12:
                replaceFragment(new FragmentLowerCourtDetails(), 12);
                break;

            case 13:
                replaceFragment(new FragmentImpugnedOrder(), 13);
                break;

            case 14:
                replaceFragment(new FragmentDocumentsDetail(), 14);
                break;
            // Positions outside 0 to 14 swap nothing; buildTabs creates exactly these fifteen.
            default:
                break;
        }
    }

    /**
     * Sets the toolbar title, shows or hides the floating menu and loads the tab's add action into
     * it. It puts the case id and responsibility flag into the shared args bundle, gives that
     * bundle to fragment and replaces the pager's content. Codes 9 to 13 and -1 show the menu;
     * codes 1 to 8 and 14 hide it. Any other code swaps the fragment without arguments and leaves
     * the title and menu unchanged.
     */
    public void replaceFragment(Fragment fragment, int currentTab) {

        // A fresh list on each call, so one tab's add action never carries over to the next.
        mMenuItems = new ArrayList<>();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();

        // -1 stands for the petition detail tab
        if (currentTab != -1) {
            switch (currentTab) {

                case 1:
                    mToolbar.setTitle("Case Detail");
                    floatMenu.setVisibility(View.GONE);
                    // Every case passes the one args object, so values written here are the ones
                    // all tabs share.
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    fragment.setArguments(args);
                    break;

                case 2:
                    mToolbar.setTitle("Client Detail");
                    floatMenu.setVisibility(View.GONE);
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    // Only this tab puts PartyIds, and it stays in the shared bundle for tabs
                    // opened after it. The same holds for CaseNumber from codes 4 and 12.
                    // FragmentClientDetail writes the ids back after an add or remove, so the
                    // intent's ids are put only once.
                    if (!args.containsKey("com.klozer.intent.extra.PartyIds"))
                        args.putString("com.klozer.intent.extra.PartyIds", partyIds);
                    fragment.setArguments(args);
                    break;

                case 3:
                    mToolbar.setTitle("Team");
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    floatMenu.setVisibility(View.GONE);
                    fragment.setArguments(args);
                    break;

                case 4:
                    mToolbar.setTitle("Activity");
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putString("com.klozer.intent.extra.CaseNumber", mCaseNumber);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    floatMenu.setVisibility(View.GONE);
                    fragment.setArguments(args);
                    break;

                case 5:
                    mToolbar.setTitle("Tasks");
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    floatMenu.setVisibility(View.GONE);
                    fragment.setArguments(args);
                    break;

                case 6:
                    mToolbar.setTitle("My Tasks");
                    floatMenu.setVisibility(View.GONE);
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    fragment.setArguments(args);
                    break;

                case 7:
                    mToolbar.setTitle("FIR Detail");
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    floatMenu.setVisibility(View.GONE);
                    fragment.setArguments(args);
                    break;

                case 8:
                    mToolbar.setTitle("Complaint Detail");
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    floatMenu.setVisibility(View.GONE);
                    fragment.setArguments(args);
                    break;

                case 9:
                    mToolbar.setTitle("Listing Detail");
                    floatMenu.setVisibility(View.VISIBLE);
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    mMenuItems.clear();
                    // The label must match the text the click handler in setFloatMenuItems tests,
                    // or the button opens nothing.
                    mMenuItems.add(new FloatingMenuItem(0, R.color.white, "Add New Listing", R.drawable
                            .add_new_thread, 0));
                    setFloatMenuItems(mMenuItems);
                    fragment.setArguments(args);
                    break;

                case 10:
                    mToolbar.setTitle("Miscellaneous Application");
                    floatMenu.setVisibility(View.VISIBLE);
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    mMenuItems.clear();
                    mMenuItems.add(new FloatingMenuItem(2, R.color.white,
                            "Miscellaneous Application", R.drawable
                            .add_new_thread, 0));
                    setFloatMenuItems(mMenuItems);
                    fragment.setArguments(args);
                    break;

                case 11:
                    mToolbar.setTitle("Judgement Details");
                    floatMenu.setVisibility(View.VISIBLE);
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    mMenuItems.clear();
                    mMenuItems.add(new FloatingMenuItem(3, R.color.white, "Judgement Details", R.drawable
                            .add_new_thread, 0));
                    setFloatMenuItems(mMenuItems);
                    fragment.setArguments(args);
                    break;

                case 12:
                    mToolbar.setTitle("Lower Court Details");
                    floatMenu.setVisibility(View.VISIBLE);
                    mMenuItems.clear();
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putString("com.klozer.intent.extra.CaseNumber", mCaseNumber);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    mMenuItems.add(new FloatingMenuItem(4, R.color.white,
                            "Lower Court Details", R.drawable
                            .add_new_thread, 0));
                    setFloatMenuItems(mMenuItems);
                    fragment.setArguments(args);
                    break;

                case 13:
                    mToolbar.setTitle("Impugn Order");
                    floatMenu.setVisibility(View.VISIBLE);
                    mMenuItems.clear();
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    mMenuItems.add(new FloatingMenuItem(0, R.color.white,
                            "Add Impugn Order", R.drawable
                            .add_new_thread, 0));
                    setFloatMenuItems(mMenuItems);
                    fragment.setArguments(args);
                    break;

                case 14:
                    mToolbar.setTitle("Documents");
                    floatMenu.setVisibility(View.GONE);
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
                    fragment.setArguments(args);
                    break;

                default:
                    break;
            }
        } else {
            // Petition Detail goes through the same steps as the other tabs with an add action,
            // using an Add New Petition button.
            mToolbar.setTitle("Petition Detail");
            floatMenu.setVisibility(View.VISIBLE);
            args.putInt("com.klozer.intent.extra.CaseId", caseId);
            args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
            mMenuItems.clear();
            mMenuItems.add(new FloatingMenuItem(1, R.color.white, "Add New Petition", R.drawable
                    .add_new_thread, 0));
            setFloatMenuItems(mMenuItems);
            fragment.setArguments(args);
        }

        // No tag is given here, so FRAG_TAG finds only the fragment placed by initHomeFragment;
        // commit() schedules the swap rather than doing it before this method returns.
        transaction.replace(R.id.pager, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Puts Case Detail into the pager under FRAG_TAG, reusing a fragment with that tag if the
     * manager already holds one. It creates the args bundle that all later tabs share; the
     * intent's extras survive only through the fields read in onCreate.
     */
    private void initHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FragmentCaseDetail.FRAG_TAG);
        if (fragment == null)
            fragment = new FragmentCaseDetail();
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.CaseId", caseId);
        args.putBoolean("com.klozer.intent.extra.IsResponsible", isResponsible);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.pager, fragment, FragmentCaseDetail.FRAG_TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();

        // Keeps the soft keyboard hidden whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
