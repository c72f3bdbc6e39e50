/*
 * Lists machine cycle status in an expandable list whose groups are expanded and cannot be
 * collapsed by tapping. onCreate builds the adapter from statusMap and toggles between the list
 * and a not-found text. onMachineFinish receives MachineTimerEvent posts on the main thread and
 * pushes their data into any existing adapter. For tag 2 it also creates the adapter if there is
 * none and applies the same visibility toggle from the event's data.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvolin.prirozo2.adapters.MachineStatusAdapter;
import com.evvolin.prirozo2.models.MachineTimerEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CycleStatusActivity extends BaseActivity {

    private final static String TAG="robin";
    private MachineStatusAdapter mAdapter;
    @BindView(R.id.cycle_not_found)
    TextView cycleNotFound;
    @BindView(R.id.elv_cycleStatus)
    ExpandableListView elvCycleStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initFrame(R.layout.activity_cycle_status);
    ButterKnife.bind(this);
    mNavigationView.getMenu().findItem(R.id.nav_cycle).setChecked(true);
    mTitle.setText(getText(R.string.title_cycle));
    // Group order follows the iteration order of statusMap's key set; this line needs statusMap to
    // be non-null.
    ArrayList<String> parentAl = new ArrayList<>(statusMap.keySet());

    if (statusMap!=null && statusMap.size()>0){
      if (statusMap!=null && statusMap.keySet().size()>0){
        mAdapter = new MachineStatusAdapter(this, statusMap, parentAl);
        if (elvCycleStatus!=null){
          elvCycleStatus.setAdapter(mAdapter);
          try {
            // 默认展开列表
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
              elvCycleStatus.expandGroup(i);
            }
          } catch (Exception e) {
            Log.i(TAG, "onClick: " + e.getMessage());
            e.printStackTrace();
          }
        }
        // Returning true consumes each group click, so the expanded groups stay open.
        elvCycleStatus.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
          @Override
          public boolean onGroupClick(ExpandableListView expandableListView, View v, int i, long l) {
            return true;
          }
        });

        cycleNotFound.setVisibility(View.GONE);
        elvCycleStatus.setVisibility(View.VISIBLE);
      }
    }else{
      //无数据
      cycleNotFound.setVisibility(View.VISIBLE);
      elvCycleStatus.setVisibility(View.GONE);
    }
  }
  // Called on the main thread when a MachineTimerEvent is posted
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMachineFinish(final MachineTimerEvent event) {
    // Every event refreshes an existing adapter first, whatever its tag; tag 1 does nothing more.
    if (mAdapter!=null){
      mAdapter.updateAdapter(event.getDataSet(),event.getParentList());
    }
    if (event.getTag()==1){

    }
    else if (event.getTag()==2){
      // For tag 2, a non-empty data set shows the list, building and expanding a new adapter only
      // when none exists; a null or empty data set shows the not-found text instead.
      if (event.getDataSet()!=null && event.getDataSet().size()>0){
        //有数据
        if (mAdapter==null){
          mAdapter = new MachineStatusAdapter(this, event.getDataSet(), event.getParentList());
          elvCycleStatus.setAdapter(mAdapter);
          for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            elvCycleStatus.expandGroup(i);
          }
        }
        cycleNotFound.setVisibility(View.GONE);
        elvCycleStatus.setVisibility(View.VISIBLE);

      }else{
        //无数据
        cycleNotFound.setVisibility(View.VISIBLE);
        elvCycleStatus.setVisibility(View.GONE);
      }
    }




  }
  @Override
  protected void onResume() {
    super.onResume();
    mNavigationView.getMenu().findItem(R.id.nav_cycle).setChecked(true);
  }

}
