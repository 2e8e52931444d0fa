/*
 * Drives a multi-step car selection screen: a main list with a letter index, plus two sliding
 * panels whose lists each have their own item listener. onCreate binds the views, leaves all three
 * headers disabled, adds a floating letter overlay window, and starts an asynchronous load with
 * one empty string. Clicking the brand header clears every selection, cancels the series task and
 * slides both panels down. Clicking the mode header clears only the series and model choices,
 * cancels the model task and slides the model_view panel. The selection fields are
 * package-visible, so the helper listener and task classes built with this activity can reach
 * them.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.PinnedSectionAdapter;
import com.galteno.app.adapter.SimpleTextAdapter;
import com.galteno.app.api.GasStationApi;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.MyLetterListView;
import com.galteno.app.view.PinnedHeaderListView;
import com.umeng.a.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CarSelectActivity extends BaseActivity implements View.OnClickListener {

    WindowManager windowManager;

    RelativeLayout brandHeader;

    ListView mainListView;

    TextView selectedBrandText;

    MyLetterListView letterList;

    ProgressBar mainProgress;

    ListView seriesListView;

    TextView selectedSeriesText;

    RelativeLayout seriesPanel;

    RelativeLayout modelHeader;

    ProgressBar seriesProgress;

    ListView modelListView;

    ProgressBar modelProgress;

    RelativeLayout seriesHeader;

    RelativeLayout modelPanel;

    TextView emptyHint;

    PinnedHeaderListView pinnedListView;

    Intent intent;

    GasStationApi dataSource;

    SeriesLoadTask seriesTask;

    HashMap letterPositions;

    TypeLoadTask modelTask;

    PinnedSectionAdapter pinnedAdapter;

    SimpleTextAdapter modelAdapter;

    SeriesListAdapter seriesAdapter;

    BaseAdapter brandAdapter;

    String[] sectionNames;

    // 半透明的字母提示浮层
    TextView letterOverlay;

    List seriesList;

    List brandList;

    List modelList;

    Handler handler;

    HideOverlayTask hideOverlayTask;

    /**
     * A null id with an empty name means nothing is chosen at that level; both header handlers
     * reset to this state.
     */
    String selectedBrandId = null;

    String selectedBrandName = "";

    String selectedSeriesId = null;

    String selectedSeriesName = "";

    String selectedModelId = null;

    String selectedModelName = "";

    // 来源
    int fromSource = -1;

    private Button backButton;

    private Button hiddenButton;

    AdapterView.OnItemClickListener brandItemListener = new BrandClickListener(this);

    AdapterView.OnItemClickListener seriesItemListener = new SeriesClickListener(this);

    AdapterView.OnItemClickListener modelItemListener = new TypeClickListener(this);

    // 取首字符：字母返回其大写，否则返回 "#"
    static String getSectionLetter(String text) {
        // Examples: "audi" gives "A", "  bmw" gives "B" after trimming, while a non-Latin first
        // character, null or a blank string gives "#". The regex is applied to a single character
        // only.
        if (text != null && text.trim().length() != 0) {
            char first = text.trim().substring(0, 1).charAt(0);
            if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches()) {
                return String.valueOf(first).toUpperCase();
            }
        }
        return "#";
    }

    // 为主列表设置新的适配器
    static void bindBrandList(CarSelectActivity activity, List list) {
        // Each call builds a fresh adapter over the given list and replaces whatever adapter the
        // main list had.
        activity.brandAdapter = new BrandListAdapter(activity, activity, list);
        activity.mainListView.setAdapter(activity.brandAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {

        // 返回上级界面
        case R.id.back_btn:
            finishWithBackAnimation();
            break;

        // 重设
        case R.id.brand_header:
            // Full reset: brand, series and model ids and names are all cleared along with both
            // selection labels.
            selectedBrandId = null;
            selectedBrandName = "";
            selectedSeriesId = null;
            selectedSeriesName = "";
            selectedModelId = null;
            selectedModelName = "";

            selectedBrandText.setText("");
            selectedSeriesText.setText("");

            // cancel(true) also allows the task's running thread to be interrupted.
            if (seriesTask != null && seriesTask.getStatus() != null) {
                seriesTask.cancel(true);
                LogUtil.logError(CarSelectActivity.class, "取消了");
            }

            // 设置划出滑入车系、类别的控件可见
            mainListView.setVisibility(View.VISIBLE);
            letterList.setVisibility(View.VISIBLE);
            seriesListView.setVisibility(View.VISIBLE);
            modelListView.setVisibility(View.VISIBLE);

            emptyHint.setVisibility(View.GONE);

            // 启用ListView的点击事件
            mainListView.setEnabled(true);

            // 划出车系
            final TranslateAnimation t1 = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, getResources().getDimensionPixelSize(R.dimen.car_panel_slide_distance));
            // ABSOLUTE pixel values: X stays at 0 while Y moves from 0 down by
            // car_panel_slide_distance, over a duration taken from resources.
            t1.setDuration(getResources().getInteger(R.integer.car_brand_panel_duration));
            // Fill is enabled but fillAfter keeps its default of false, so the drawn offset is
            // dropped when the animation ends.
            t1.setFillEnabled(true);
            seriesPanel.setAnimation(t1);

            // 监听动画结束
            t1.setAnimationListener(new BrandPanelAnimationListener(this));

            // 划出类别
            final TranslateAnimation t2 = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, getResources().getDimensionPixelSize(R.dimen.car_panel_slide_distance));
            t2.setDuration(getResources().getInteger(R.integer.car_model_panel_duration));
            t2.setFillEnabled(true);
            modelPanel.setAnimation(t2);

            // 监听动画结束
            t2.setAnimationListener(new SeriesPanelAnimationListener(this));

            // 执行动画
            t2.startNow();
            // Both animations start back to back, the model panel first. Their durations come from
            // different resources, so each listener may fire at a different time.
            t1.startNow();

            // 不启用滑入车系、类别的控件点击
            this.modelHeader.setEnabled(false);
            // Only the two panel headers are disabled here; the brand header keeps its current
            // enabled state.
            this.seriesHeader.setEnabled(false);
            break;

        // 车型控件
        case R.id.mode_header:
            // Partial reset: the brand choice is kept, and the series and model choices are
            // cleared.
            selectedSeriesId = null;
            selectedSeriesName = "";
            selectedModelId = null;
            selectedModelName = "";
            selectedSeriesText.setText("");

            // Cancels any existing model task, with interruption allowed, before the panel slides.
            if (modelTask != null && modelTask.getStatus() != null) {
                modelTask.cancel(true);
                LogUtil.logInfo(CarSelectActivity.class, "取消了");
            }

            // 隐藏字母索引列表，显示车型列表
            letterList.setVisibility(View.GONE);
            // The letter index is hidden, while the list with id pinnedListView is shown and
            // re-enabled below.
            seriesListView.setVisibility(View.VISIBLE);

            emptyHint.setVisibility(View.GONE);

            // 启用车型列表的点击事件
            seriesListView.setEnabled(true);

            // 划出类别列表
            final TranslateAnimation t = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, getResources().getDimensionPixelSize(R.dimen.car_panel_slide_distance));
            t.setDuration(getResources().getInteger(R.integer.car_model_panel_duration));
            t.setFillEnabled(true);
            modelPanel.setAnimation(t);

            // 监听动画结束
            t.setAnimationListener(new TypePanelAnimationListener(this));
            // Only the panel under model_view slides here; the brand_view panel is not animated.
            t.startNow();
            break;

        default:
            break;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.car_select);
        currentContext = this;
        // The data client is built from currentContext, which both super.onCreate and the line
        // above set to this activity.
        dataSource = new GasStationApiClient(currentContext);

        brandHeader = (RelativeLayout) findViewById(R.id.brand_header);
        mainListView = (ListView) findViewById(R.id.brand_listview);
        selectedBrandText = (TextView) findViewById(R.id.brand_selected);
        letterList = (MyLetterListView) findViewById(R.id.brand_letterlistview);
        letterList.setOnLetterChangedListener(new LetterListener(this));
        mainProgress = (ProgressBar) findViewById(R.id.brand_progress);
        seriesListView = (ListView) findViewById(R.id.pinnedListView);
        selectedSeriesText = (TextView) findViewById(R.id.text);
        seriesPanel = (RelativeLayout) findViewById(R.id.brand_view);
        modelHeader = (RelativeLayout) findViewById(R.id.mode_header);
        seriesProgress = (ProgressBar) findViewById(R.id.model_progress);
        modelListView = (ListView) findViewById(R.id.series_listview);
        modelProgress = (ProgressBar) findViewById(R.id.series_progress);
        seriesHeader = (RelativeLayout) findViewById(R.id.series_header);
        modelPanel = (RelativeLayout) findViewById(R.id.model_view);
        emptyHint = (TextView) findViewById(R.id.empty_hint);
        mainListView.setOnItemClickListener(brandItemListener);
        seriesListView.setOnItemClickListener(seriesItemListener);
        modelListView.setOnItemClickListener(modelItemListener);
        // Disabled views ignore clicks, so the click listeners attached below stay idle until
        // something enables these headers.
        brandHeader.setEnabled(false);
        modelHeader.setEnabled(false);
        seriesHeader.setEnabled(false);
        brandHeader.setOnClickListener(this);
        modelHeader.setOnClickListener(this);
        seriesHeader.setOnClickListener(this);

        TextView title = (TextView) this.findViewById(R.id.head_title);
        title.getPaint().setFakeBoldText(true);
        title.setText(this.getResources().getString(R.string.car_select_title));

        hiddenButton = (Button) findViewById(R.id.btn_hidden);
        backButton = (Button) findViewById(R.id.back_btn);
        hiddenButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        letterPositions = new HashMap();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask(this);
        // Inflated with no parent because it becomes its own window below; it starts invisible.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        // Not focusable and not touchable, so the overlay never takes input and touches pass
        // through to the activity under it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Must be matched by removeView in onDestroy, or the window outlives the activity.
        windowManager.addView(letterOverlay, lp);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
            fromSource = extras.getInt("from");
        // Starts the load with a single empty-string argument.
        new BrandLoadTask(this).execute(new String[] {""});
        a_2.a();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addView in onCreate.
        windowManager.removeView(letterOverlay);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finishWithBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        // super.onPause runs first, which also unregisters the base class's exit receiver.
        a_2.a(this);
    }

    protected void onResume() {
        super.onResume();
        a_2.b(this);
    }
}
