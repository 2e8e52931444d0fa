/*
 * Lists the stations held by MapState in a ListView and lets the user re-sort them by fuel,
 * distance or price. onCreate sorts by distance and builds a GasStationAdapter; when there are no
 * stations it shows the empty text and hides the sort button instead. The sort button, the panel's
 * close button and the three radio buttons are wired to StationSortClickListener. onClick here
 * handles back and the three sort ids, and each sort case reorders the shared stations list in
 * place before setting a new adapter. Tapping a row opens GasStationDetailActivity with that
 * station and its position.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.GasStationAdapter;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.GasStationComparator;
import com.galteno.app.util.MapState;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;

public class ListStationActivity extends BaseActivity implements OnClickListener,
                                                                 OnItemClickListener {
    private Button backButton;
    TextView sortLabel;
    ListView stationList;
    ArrayList stations = null;
    ImageView closeButton;
    LinearLayout slidePanel;

    /**
     * Sort mode codes passed to GasStationComparator. They are plain instance fields, and
     * defaultSortMode below reads sortByDistance as 1 only because that field is initialised
     * first.
     */
    int sortByFuel = 0;
    int sortByDistance = 1;
    int sortByPrice = 2;
    RadioButton fuelSortButton;
    RadioButton distanceSortButton;
    RadioButton priceSortButton;
    /**设置listview中为空的提示view*/
    private TextView emptyText;

    private Button actionButton;

    private int defaultSortMode = sortByDistance;
    int sortMode = defaultSortMode;
    boolean sortReversed = false;
    Context context;
    GasStationComparator sorter;
    boolean panelHidden = false;
    Animation panelAnimation = null;
    GasStationAdapter stationAdapter;
    /**布局view*/
    private View rootView;
    View.OnClickListener sortClickListener = new StationSortClickListener(this);

    /**
     * Builds a vertical slide measured in multiples of the view's own height; for example, 0 to -1
     * moves the view up by exactly its height. Duration and listener are left to the caller.
     */
    static TranslateAnimation createSlideAnimation(float startY, float endY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, startY,
                Animation.RELATIVE_TO_SELF, endY
        );
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    public final void hidePanel() {
        TranslateAnimation animation = createSlideAnimation(0F, -1F);
        animation.setDuration(200);
        // The panel and close button are set to GONE before the 200 ms upward slide starts;
        // StationPanelAnimListener receives the animation's events.
        slidePanel.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        animation.setAnimationListener(new StationPanelAnimListener(this));
        slidePanel.startAnimation(animation);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = this;
        context = this;
        sorter = new GasStationComparator(sortMode);
        rootView = LayoutInflater.from(currentContext).inflate(R.layout.activity_nearby_list, null);
        setContentView(rootView);

        // Places the right title button against the parent's right edge at wrap_content size.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backButton = (Button) rootView.findViewById(R.id.left_return_btn);
        sortLabel = (TextView) rootView.findViewById(R.id.title_tv);
        actionButton = (Button) rootView.findViewById(R.id.right_edit_button);
        backButton.setOnClickListener(this);
        sortLabel.setText("按距离排列");
        actionButton.setBackgroundResource(R.drawable.title_btn_pre_small);
        actionButton.setText("排序");
        actionButton.setLayoutParams(rlParams);
        emptyText = (TextView) rootView.findViewById(R.id.stationlist_empty);
        RelativeLayout sortLayout = (RelativeLayout) rootView.findViewById(R.id.sort_layout);
        stationList = (ListView) rootView.findViewById(R.id.stationList);
        stations = MapState.getStationsAll();
        //没有加油站时，返回空提示及设置筛选按钮不可见
        if ((stations != null && stations.size() == 0) || stations == null) {
            stationList.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            sortLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            stationList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            sortMode = defaultSortMode;
            // sorter was built with sortMode 1, and the list is sorted in place by distance before
            // the first adapter is created.
            sorter.sortStations(stations, sortMode);
            stationList.setOnItemClickListener(this);
            stationAdapter = new GasStationAdapter(context, stations);
            stationAdapter.notifyDataSetChanged();
            stationList.setAdapter(stationAdapter);
        }

        rootView.invalidate();
        slidePanel = (LinearLayout) rootView.findViewById(R.id.sort_panel);
        closeButton = (ImageView) rootView.findViewById(R.id.close_sort_panel_button);

        // The sort button, the close button and the radio buttons below share sortClickListener;
        // only the back button is registered with this activity's onClick.
        actionButton.setOnClickListener(sortClickListener);
        closeButton.setOnClickListener(sortClickListener);
        fuelSortButton = (RadioButton) rootView.findViewById(R.id.radio_fuel);
        distanceSortButton = (RadioButton) rootView.findViewById(R.id.radio_dist);
        priceSortButton = (RadioButton) rootView.findViewById(R.id.radio_price);
        fuelSortButton.setOnClickListener(sortClickListener);
        distanceSortButton.setOnClickListener(sortClickListener);
        priceSortButton.setOnClickListener(sortClickListener);

    }

    @Override public void onClick(View v) {
        switch (v.getId()){
        	case R.id.left_return_btn: {
		        finish();
		        overridePendingTransition(0, R.anim.fade_out_slide_down);
	        }
	        break;
	        //按距离排列
        	case R.id.radio_dist: {
		        a_2.a(context, AppConstants.homeListDistanceEvent);
		        // Each sort case checks exactly one of the three radio buttons by hand, stores
		        // sortMode, sorts in place and sets the title text to match.
		        fuelSortButton.setChecked(false);
		        priceSortButton.setChecked(false);
		        distanceSortButton.setChecked(true);

		        sortMode = sortByDistance;
		        // Distance sorting needs a start point. Without one the list keeps its order and a
		        // location-failed toast appears, but only when there are stations to show.
		        if (MapState.getStartPoint() == null || stations == null || stations.size() == 0) {
                    if (stations != null && stations.size() != 0) {
			            ToastUtil.show(context, context.getString(R.string.msg_loc_failed), R.drawable.warn);
		            }
                } else {
                    sorter.sortStations(stations, sortMode);
                }
                if (stationAdapter != null) {
                    stationAdapter.notifyDataSetChanged();
                }
                // Each sort case sets a fresh adapter over the same, now reordered, stations list.
                stationAdapter = new GasStationAdapter(context, stations);
                stationList.setAdapter(stationAdapter);
                sortLabel.setText("按距离排列");
            }
            break;
            //按价格排序
        	case R.id.radio_price: {
		        a_2.a(context, AppConstants.homeListPriceEvent);
		        fuelSortButton.setChecked(false);
		        distanceSortButton.setChecked(false);
		        priceSortButton.setChecked(true);

		        sortMode = sortByPrice;
		        // Price sorting needs no start point, so it runs whenever this case is reached.
		        sorter.sortStations(stations, sortMode);
                if (stationAdapter != null) {
                    stationAdapter.notifyDataSetChanged();
                }
                stationAdapter = new GasStationAdapter(context, stations);
                stationList.setAdapter(stationAdapter);
                sortLabel.setText("按价格排列");
            }
            break;
            //按油品排列
        	case R.id.radio_fuel: {
		        a_2.a(context, AppConstants.homeListOilEvent);
		        distanceSortButton.setChecked(false);
		        priceSortButton.setChecked(false);
		        fuelSortButton.setChecked(true);

		        sortMode = sortByFuel;
		        sorter.sortStations(stations, sortMode);
                if (stationAdapter != null) {
                    stationAdapter.notifyDataSetChanged();
                }
                stationAdapter = new GasStationAdapter(context, stations);
                stationList.setAdapter(stationAdapter);
                sortLabel.setText("按油品排列");
            }
            break;
	        default: break;
        }

    }

    @Override public void onItemClick(AdapterView adapter, View view, int pos, long id) {
        Intent intent = new Intent(context, GasStationDetailActivity.class);
        intent.setAction("list_detail");
        intent.putExtra("position", pos);
        // pos is used directly as an index into stations, matching the adapter built over that
        // same list. The element is cast to Parcelable so it can travel in the intent.
        intent.putExtra("selStation", (Parcelable) stations.get(pos));
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
