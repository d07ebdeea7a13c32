/*
 * Shows a fixed, in-memory list of five casing entries in a vertical RecyclerView and logs taps on
 * them. onCreateView inflates the shared recycler layout and binds the views through ButterKnife.
 * It then builds the list and hides the floating button, which this screen does not use. Binding
 * must come before setupRecyclerCasing, since that method reads the bound RecyclerView field.
 */
package com.jalrilio.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.jalrilio.R;
import com.jalrilio.adapter.CasingAdapter;
import com.jalrilio.objects.CasingItems;
import com.jalrilio.ui.base.BaseAdapter;

import java.util.ArrayList;

import timber.log.Timber;

public class FragmentCasing extends Fragment {

  /** The Fragment Tag. */
  public static String FRAG_TAG = "Fragment_Casing";

  /**
   * Both view fields are filled by ButterKnife.bind in onCreateView and are null before that call.
   */
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.fab) FloatingActionButton mFloatingBtn;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
    ButterKnife.bind(this, view);

    //set recycler view
    setupRecyclerCasing();

    //hide floating button
    mFloatingBtn.setVisibility(View.GONE);

    return(view);
  }

  private void setupRecyclerCasing() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setVerticalScrollBarEnabled(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    CasingAdapter adapter = new CasingAdapter(getActivity());

    adapter.setOnItemClickedListener(clickedListener);

    mRecyclerView.setAdapter(adapter);

    // Items come only from buildCasingItems; nothing here loads them from storage or the network.
    adapter.addAll(buildCasingItems());
  }

  private ArrayList<CasingItems> buildCasingItems() {
    ArrayList<CasingItems> list = new ArrayList<>();

    // Each entry is a numeric id followed by four strings. All five share the same two dates and
    // differ only in id, the second value and the party name.
    list.add(new CasingItems(1L, "26", "Party Name 1", "10 Nov 2016", "14 Nov 2016"));

    list.add(new CasingItems(2L, "22", "Party Name 2", "10 Nov 2016", "14 Nov 2016"));

    list.add(new CasingItems(3L, "10", "Party Name 3", "10 Nov 2016", "14 Nov 2016"));

    list.add(new CasingItems(4L, "18", "Party Name 4", "10 Nov 2016", "14 Nov 2016"));

    list.add(new CasingItems(5L, "14", "Party Name 5", "10 Nov 2016", "14 Nov 2016"));

    return(list);
  }

  private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
    @Override public void onItemClicked(@NonNull View view, @Nullable Object item) {
      // A view that is being removed or not yet laid out has no adapter position; such clicks are
      // logged and ignored.
      if(mRecyclerView.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
        Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
        return;
      }

      // Only CasingItems are reported. Any other item, including null, is dropped, since
      // instanceof is false for null.
      if(item instanceof CasingItems) {
        Timber.i("onItemClicked: Dashboard is %1$s.", item.toString());
      }
    }
  };
}
