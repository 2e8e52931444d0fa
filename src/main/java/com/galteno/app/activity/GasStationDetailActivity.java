/*
 * Shows one station's details: brand, name, address, fuel prices, services and a paged comment
 * list, plus navigation and four action buttons. onCreate takes the station from the intent or,
 * failing that, from MapState, then buildDetailViews fills contentLayout from top to bottom with
 * the fuel section, the service section and a footer. Each onResume clears the comment views,
 * resets paging and calls loadComments, which runs CommentLoadTask on a new thread. showComments
 * attaches a fresh adapter and appends the list view after the footer. onResume uses contentLayout
 * and footerView, so it relies on onCreate having run buildDetailViews.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.GasDetailAdapter;
import com.galteno.app.api.GasStationApi;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasStation;
import com.galteno.app.model.ServiceInfo;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.MapState;
import com.galteno.app.util.NavigationUtil;
import com.galteno.app.view.GasStationCommentListView;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站查看详情界面
 */
public class GasStationDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private Button navigateButton, backButton;// 导航按钮，返回按钮
    private ImageView brandIcon;
    private TextView addressView, nameView, priceCountText, titleView;// 加油站地址、名称、价格更新时间、标题视图
    private LayoutInflater priceInflater, inflater;
    private View rootView;// 页面视图
    View priceItemView, footerView;// 价格项视图、发现问题视图
    LinearLayout contentLayout;// 内容容器，分为固定内容和滚动项视图
    GasStationApi dataStore;// 数据模型
    Intent intent;
    /**
     * Set in onCreate from the station's service list before buildDetailViews reads it; stays 0
     * when that list is null, which selects the empty-services branch.
     */
    private int serviceCount = 0;
    GasStation station;// 加油站实体类
    LinearLayout commentContainer;
    ArrayList commentItems;
    ResultInfo commentResult;
    SharedPreferences prefs = null;// 本地数据集
    /**
     * Reset to 1 in both onResume and onStop.
     */
    int pageIndex = 1;// 页码
    private final int listLimit = 5;
    private final int pageSize = 5;
    private LinearLayout loadingLayout;
    private TextView loadingText;// 加载文本框
    private List gasItems;// 加油项集合
    /**
     * Update time of the last Gas in the station's list; stays null when the list is null or
     * empty.
     */
    private String lastUpdate;
    boolean loggedIn;// 是否已登录
    private Button priceMenuButton, reportMenuButton, shareMenuButton,
            commentMenuButton;
    GasStationCommentListView commentListView;
    String currentLocationLabel = "当前位置";
    double lat = 0, lng = 0;
    String endPointLabel = "终点位置";
    double endLat = 39.9797, endLng = 39.9797;

    /**
     * 初始化内置类
     */
    View.OnClickListener priceClick = new GasStationDetailPriceClickListener(
            this);// 价格提交事件
    View.OnClickListener reportClick = new GasStationDetailNofindClickListener(
            this);// 服务提交事件
    View.OnClickListener shareClick = new GasStationDetailWxClickListener(
            this);// 微信分享事件
    View.OnClickListener commentClick = new CommentClickListener(this);// 评论提交事件

    Handler handler = new CommentLoadHandler(this);// 评论加载处理
    /**
     * Static, so it is shared by every instance of this screen; onResume replaces it with a new
     * empty list.
     */
    public static ArrayList commentList = null;
    Html.ImageGetter imageGetter = new DrawableImageGetter(
            this);// 图片获取
    GasDetailAdapter commentAdapter;

    // 根据子项高度设置ListView的高度
    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter adapter = listView.getAdapter();

        // Builds each row view through the adapter, measures it with zero specs (which means
        // unspecified), and sums the heights. A null adapter or null layout params leaves the
        // height unchanged.
        if (adapter != null) {
            // 获取Listview的高度
            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            // 获取ListView的参数
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            if (params != null) {
                // 设置高度
                if ((adapter.getCount() >= 2)&&(adapter.getCount()<=5)) {
                    // Adds 80 dp for 2 to 5 rows and 60 dp for any other count: three 100 px rows
                    // at density 2.0 give 300 + 160 = 460 px.
                    params.height = (int) (80.0 * CommonUtils
                            .getScreenDensity())
                            * 1 + totalHeight;
                } else {
                    params.height = (int) (60.0 * CommonUtils
                            .getScreenDensity())
                            * 1 + totalHeight;
                }
                // params.height最后得到整个ListView完整显示需要的高度
                listView.setLayoutParams(params);
            }

        }

    }

    /**
     * 用加载到的评论刷新评论列表
     */
    static void showComments(GasStationDetailActivity activity, List comments) {
        // A new adapter is built on every call, bound to the current station and to
        // activity.handler.
        activity.commentAdapter = new GasDetailAdapter(activity, comments,
                activity.station);
        activity.commentListView.setDataAdapter(activity.commentAdapter,
                activity.handler);
        activity.commentListView.setFocusable(false);
        activity.commentListView.setDividerHeight(0);
        activity.commentListView.setScrollbarFadingEnabled(true);
        activity.commentListView.setRefreshListener(new CommentRefreshListener(activity));
        // The list is removed before being added, because addView throws if the view already has a
        // parent; this also keeps it as the last child, after the footer. Skipped while the
        // activity is finishing.
        if (activity.contentLayout != null && !activity.isFinishing()) {
            activity.contentLayout.removeView(activity.commentListView);
            activity.contentLayout.addView(activity.commentListView);
        }
        activity.commentAdapter.notifyDataSetChanged();
        // Runs after the adapter is set, since the height is measured through that adapter.
        setListViewHeight(activity.commentListView);
    }

    /**
     * 构建详情项视图列表
     */
    private void buildDetailViews(List gasItems) {
        // Appends in a fixed order: fuel header, one row per Gas, service header, service strip,
        // then footer. Comments added later land after these. Both inflaters must already be set.
        contentLayout = (LinearLayout) rootView
                .findViewById(R.id.contentlinearLayout);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 燃油信息
        RelativeLayout fuelHeader = (RelativeLayout) inflater.inflate(
                R.layout.gas_detail_label_item, null);
        ((TextView) fuelHeader.findViewById(R.id.tv_gasstation_detail_label))
                .setText("燃油信息");
        // Kept so the update time can be written into this header once the price rows are in
        // place.
        priceCountText = (TextView) fuelHeader
                .findViewById(R.id.tv_gasstation_detail_time);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(fuelHeader, params);
        // 价格添加方法
        for (int i = 0; i < gasItems.size(); i++) {
            Gas gas = (Gas) gasItems.get(i);
            priceItemView = priceInflater.inflate(R.layout.gas_detail_item,
                    null);
            // One layoutParams object is shared by every price row and by the service header, so
            // they all get the same top margin.
            layoutParams.setMargins(0, (int) (getResources().getDimensionPixelSize(
                    R.dimen.gasstationdetail_roadinfo_margin_top) * CommonUtils
                    .getScreenDensity()), 0, 0);
            priceItemView.setLayoutParams(layoutParams);
            TextView GasLabel = (TextView) priceItemView
                    .findViewById(R.id.tv_gas_detail_label);
            GasLabel.setText(gas.getGasTypeName() + "#");
            RatingBar rating = (RatingBar) priceItemView
                    .findViewById(R.id.rb_gas_detail_info);
            rating.setRating(gas.getGasEvalute());
            TextView priceText = (TextView) priceItemView
                    .findViewById(R.id.tv_gas_detail_value);
            TextPaint tp = priceText.getPaint();
            priceText.setText("￥"+gas.getGasPrice());
            tp.setFakeBoldText(true);
            contentLayout.addView(priceItemView);
            ImageView imageView = (ImageView) priceItemView
                    .findViewById(R.id.iv_gas_detail_item_arrow_right);
            // Only the last price row hides its arrow.
            if (i == gasItems.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
        }

        // 配套服务
        RelativeLayout serviceHeader = (RelativeLayout) inflater.inflate(
                R.layout.gas_detail_label_item, null);
        ((TextView) serviceHeader.findViewById(R.id.tv_gasstation_detail_label))
                .setText("配套服务");

        contentLayout.addView(serviceHeader, layoutParams);
        RelativeLayout serviceLayout = (RelativeLayout) inflater.inflate(
                R.layout.service_layout, null);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) serviceLayout
                .findViewById(R.id.datascrollView);
        LinearLayout singleRow = (LinearLayout) serviceLayout
                .findViewById(R.id.datascrollLinearlayout);
        TextView emptyText = (TextView) serviceLayout
                .findViewById(R.id.tv_service_empty_tip);

        // 加油时间
        priceCountText.setText(CommonUtils
                .formatDateByMode(lastUpdate, 1)
                + getString(R.string.price_call));
        // 配置配套服务图标
        if ((station == null) || (serviceCount <= 0)) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {

            // For each service, the name goes through parseServiceId to a type, and iconResFor
            // turns that type into a drawable. If getServices() is null, the ImageView is added
            // without an image.
            for (int i = 0; i < serviceCount; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams serviceParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                serviceParams
                        .setMargins(
                                0,
                                0,
                                (int) (getResources().getInteger(
                                        R.integer.gasstationdetail_roadinfo_margin_top) * CommonUtils
                                        .getScreenDensity()), 0);
                imageView.setLayoutParams(serviceParams);
                if (station.getServices() != null) {
                    String serviceName = ((ServiceInfo) station.getServices().get(i)).getServiceName();
                    int serviceType = ((ServiceInfo) station.getServices().get(i))
                            .parseServiceId(serviceName);
                    station.getServices().get(i);
                    int imageId = ServiceInfo
                            .iconResFor(serviceType);
                    imageView.setImageResource(imageId);
                }
                singleRow.addView(imageView);
            }
        }

        contentLayout.addView(serviceLayout);

        footerView = this.getLayoutInflater().inflate(
                R.layout.service_footer_item, null);

        contentLayout.addView(footerView);
    }

    /**
     * 加载评论
     */
    public final void loadComments(int pageId) {
        // 新建加载评论进程
        new Thread(new CommentLoadTask(this, pageId)).start();
    }

    @Override
    public void onClick(View v) {
        // Reread from preferences on every click, so it reflects login changes made since the
        // screen opened.
        loggedIn = getSharedPreferences(
                AppConstants.keyGasStation, MODE_PRIVATE).getBoolean(
                AppConstants.keyIsLogin, false);
        switch (v.getId()) {
            case R.id.backBtn:
                finishWithBackAnimation();
                break;
            case R.id.addressText:
                a_2.a(currentContext,
                        AppConstants.gasDetailsAddressEvent);
                // The address and the navigate button both start navigation to the same station;
                // only the recorded event key differs.
                NavigationUtil.navigateToStation(station, currentContext);

                break;
            case R.id.navigateBtn:
                a_2.a(currentContext, AppConstants.gasDetailsLocationEvent);
                NavigationUtil.navigateToStation(station, currentContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = this;
        prefs = getSharedPreferences(
                AppConstants.keyGasStation, MODE_PRIVATE);
        priceInflater = LayoutInflater.from(currentContext);
        rootView = priceInflater.inflate(
                R.layout.activity_gas_station_detail, null);// 填充加油站详细界面布局
        setContentView(rootView);// 设置加油站详细界面布局
        dataStore = new GasStationApiClient(currentContext);
        commentListView = new GasStationCommentListView(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        brandIcon = (ImageView) rootView.findViewById(R.id.brandImage);// 品牌图标
        // 配置页面标题视图
        titleView = (TextView) rootView.findViewById(R.id.titleText);
        titleView.setText("加油站详情");
        addressView = (TextView) rootView.findViewById(R.id.addressText);// 地址
        addressView.getPaint().setFakeBoldText(true);// 设置地址文本加粗
        backButton = (Button) rootView.findViewById(R.id.backBtn);// 返回按钮
        Button submitButton = (Button) rootView
                .findViewById(R.id.submitBtn);
        submitButton.setVisibility(View.GONE);// 提交按钮
        navigateButton = (Button) rootView.findViewById(R.id.navigateBtn);// 导航按钮
        nameView = (TextView) rootView.findViewById(R.id.nameText);// 名称
        // 加载动画视图
        loadingLayout = (LinearLayout) inflater.inflate(
                R.layout.progress_large, null);
        loadingText = (TextView) loadingLayout
                .findViewById(R.id.msgTxt);
        loadingText.setText(getString(R.string.loading_content));

        priceMenuButton = (Button) rootView
                .findViewById(R.id.menuLayout_1);
        reportMenuButton = (Button) rootView
                .findViewById(R.id.menuLayout_2);
        shareMenuButton = (Button) rootView
                .findViewById(R.id.menuLayout_3);
        commentMenuButton = (Button) rootView
                .findViewById(R.id.menuLayout_4);

        priceMenuButton.setOnClickListener(priceClick);
        reportMenuButton.setOnClickListener(reportClick);
        shareMenuButton.setOnClickListener(shareClick);
        commentMenuButton.setOnClickListener(commentClick);

        submitButton.setOnClickListener(new OpenWearHomeListener(this));
        backButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        addressView.setOnClickListener(this);

        new View(this).setBackgroundColor(0);

        // 获取传递的加油站信息
        intent = getIntent();
        // 获取当前选择的加油站
        station = (GasStation) intent.getParcelableExtra("selStation");// 加油站实体
        // An intent extra replaces MapState's selected station; without the extra, the stored
        // selection is shown instead.
        if (station != null) {

            MapState.setSelectedStation(station);
        } else {

            station = MapState.getSelectedStation();
        }

        // 取最后一个加油项的更新时间
        gasItems = station.getGasList();
        if (gasItems != null && gasItems.size() != 0) {
            lastUpdate = ((Gas) gasItems.get(gasItems.size() - 1)).getUpdateTime();
        }

        // 其他位置设置
        nameView.setText(station.getName());// 加油站名称
        // The img src is the drawable's resource id written as a number. Html hands that string to
        // imageGetter for the icon, which is appended before the address text.
        addressView.append(Html.fromHtml("<img src=\""
                + R.drawable.icon_list_address + "\">" + station.getAddress(),
                imageGetter, null));
        if (station.getServices() != null) {
            serviceCount = station.getServices().size();// 配置服务数
        }

        // The brand is compared with three string resources; any other value gets the
        // unknown-brand image.
        if (station.getBrand().equals(getResources().getString(R.string.sinopec))) {
            brandIcon.setBackgroundResource(R.drawable.brand_sinopec);// 中石化
        } else if (station.getBrand().equals(
                getResources().getString(R.string.petrochina))) {
            brandIcon.setBackgroundResource(R.drawable.brand_petrochina);// 中石油
        } else if (station.getBrand().equals(getResources().getString(R.string.cnooc))) {
            brandIcon.setBackgroundResource(R.drawable.brand_cnooc);// 中海油
        } else {
            // 其他品牌
            brandIcon.setBackgroundResource(R.drawable.brand_unknown);
        }

        // Runs after station, lastUpdate and serviceCount are set, since it reads all three.
        buildDetailViews(gasItems);

        a_2.a();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithBackAnimation();// 执行回退结束动画
        } else {
            // 执行父类操作
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.a(currentContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentContext = this;
        a_2.b(this);
        // 获取选中加油站的评论信息
        intent = this.getIntent();
        // Removing the comment views first lets showComments add the list again without
        // duplicating it when the screen returns to the foreground.
        contentLayout.removeView(commentListView);
        contentLayout.removeView(commentContainer);

        footerView.setVisibility(View.VISIBLE);
        // Paging restarts on each resume, and the static comment list is emptied before the new
        // load starts.
        pageIndex = 1;
        commentList = new ArrayList();
        loadComments(0);
        LogUtil.logInfo(GasStationDetailActivity.class, "onResume运行了加载新评论");

    }

    @Override
    protected void onStop() {
        super.onStop();
        pageIndex = 1;
    }

}
