/*
 * List of station comments with a pull-down header that starts a refresh and a footer button that
 * starts loading more. onScroll records the first visible position, and onTouchEvent uses it so a
 * pull is tracked only at the top; each move recomputes the drag distance, moves the state among
 * DONE, PULL_TO_REFRESH and RELEASE_TO_REFRESH, and sets the header's top padding, while
 * updateHeaderState redraws the arrow, tips and progress bar for the new state. A release past the
 * threshold calls RefreshListener.onRefresh, and the footer button reaches onLoadMore through
 * LoadMoreClickListener and LoadMoreRunnable. Pull handling starts only after setRefreshListener,
 * and refreshComplete returns header and footer to idle.
 */
package com.galteno.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.GasDetailAdapter;
import com.galteno.app.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GasStationCommentListView extends ListView implements AbsListView.OnScrollListener,
        ListAdapter
{

    private LayoutInflater inflater; // 加载头部和尾部布局条

    private LinearLayout headerView; // 头布局条

    /**
     * Footer inflated from refresh_listfooter_more, holding the load-more button and its progress
     * bar; setHasMore(false) hides it as a whole.
     */
    private View footerView;

    private TextView tipsView; // 提示信息栏

    private TextView lastUpdateView; // 上次更新栏

    private ImageView arrowImage; // 标志图片栏，显示上拉或下拉图标

    private ProgressBar headerProgressBar; // 加载等待进度条

    /**
     * Package-private so LoadMoreClickListener can show it during a load; refreshComplete and
     * setHasMore hide it.
     */
    ProgressBar footerProgress;

    /**
     * Measured once in initView; minus this value hides the header, and one third of the drag
     * distance is compared against it to decide when a release refreshes.
     */
    private int headerHeight; // 头部高度

    private int headerWidth; // 头部宽度

    // 状态变量，供内部调用
    private static final int RELEASE_TO_REFRESH = 0;

    private static final int PULL_TO_REFRESH = 1;

    private static final int REFRESHING = 2;

    private static final int DONE = 3;

    /**
     * Like REFRESHING, this state makes onTouchEvent ignore pulls and releases.
     */
    private static final int LOADING = 4;

    /**
     * Starts at DONE; onTouchEvent and refreshComplete change it and then call updateHeaderState
     * so the header matches.
     */
    private int state; // 当前状态

    // 按钮和启动动画
    private RotateAnimation rotateDown; // 向下旋转，用于显示箭头向下

    private RotateAnimation rotateUp; // 向上旋转，用于显示箭头向上

    /**
     * Y where the current pull began; the drag distance is the event Y minus this.
     */
    private int startY; // 属于移动时记录的当前位置

    private boolean refreshEnabled; // 是否需要刷新

    /**
     * Reset on ACTION_UP, so each gesture records its own start.
     */
    private boolean touchRecorded; // 只有第一次滑动才会记录位置

    /**
     * Copied from onScroll; 0 means the header, which addHeaderView put at position 0, is the top
     * row, so a pull may begin.
     */
    private int firstVisibleItem; // 当前屏幕上显示的第一个Item就是最上面那个Item,

    /**
     * Package-private so LoadMoreClickListener can change its text while loading or when the
     * network is down.
     */
    Button loadMoreButton;

    /**
     * When true, the next entry into PULL_TO_REFRESH plays rotateDown to turn the arrow back, then
     * the flag is cleared.
     */
    private boolean needFlip;

    /**
     * Read directly by LoadMoreRunnable; both places that call it check for null first.
     */
    RefreshListener refreshListener;

    /**
     * Set by setDataAdapter; LoadMoreClickListener posts the load-more task to it.
     */
    Handler handler;

    private boolean hasMore = true;

    public GasStationCommentListView(Context context)
    {
        super(context);
        this.initView(context);
    }

    public GasStationCommentListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * 初始化头部和尾部视图，测量头部的大小并设置箭头动画
     * 
     * @param context
     */
    private void initView(Context context)
    {
        this.inflater = LayoutInflater.from(context); // 获取上下文的布局生成器
        this.headerView = (LinearLayout)this.inflater.inflate(
                R.layout.gas_detail_listview_header, null); // 获取需要的布局文件
        // Both layouts are inflated with a null parent and only become part of the list through
        // addFooterView and addHeaderView below.
        this.footerView = this.inflater.inflate(R.layout.refresh_listfooter_more, null);
        this.loadMoreButton = (Button)this.footerView.findViewById(R.id.loadmore_button);
        // The listener keeps a reference to this list to reach its button, footer progress bar,
        // handler and refresh listener.
        this.loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        // The footer is not a child of the list until layout, so its progress bar is looked up in
        // the footer itself.
        this.addFooterView(this.footerView);
        this.footerProgress = (ProgressBar)this.footerView
                .findViewById(R.id.loadmore_progress_bar);

        // header 部分的几个元素初始化
        this.arrowImage = (ImageView)this.headerView.findViewById(R.id.head_arrowImageView);
        this.arrowImage.setMinimumWidth(70);
        this.arrowImage.setMinimumHeight(50);
        this.headerProgressBar = (ProgressBar)this.headerView
                .findViewById(R.id.head_progressBar);
        this.tipsView = (TextView)this.headerView.findViewById(R.id.head_tipsTextView);
        this.lastUpdateView = (TextView)this.headerView
                .findViewById(R.id.head_lastUpdatedTextView);
        /* 在下面调用measure函数之前，我们需要给该view的布局参数赋值 */
        ViewGroup.LayoutParams lp = this.headerView.getLayoutParams();

        // A view inflated with a null parent has no layout params, so full width and wrap-content
        // height are supplied for the measurement below.
        if (lp == null)
        {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so the width places no limit and the
        // header is measured at its content width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // Only a fixed positive height is forced; WRAP_CONTENT (-2) and FILL_PARENT (-1) fall to
        // UNSPECIFIED, so the header takes its content height.
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY); // 明确要求你必须要给定一个具体的大小值，值的大小是参数后面的int值
        }
        else
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED); // 该模式不需要给出限定。
        }
        this.headerView.measure(childWidthSpec, childHeightSpec);
        // Measuring here, before the list lays anything out, lets initView hide the header at once
        // and gives onTouchEvent its threshold.
        this.headerHeight = this.headerView.getMeasuredHeight();
        this.headerWidth = this.headerView.getMeasuredWidth();
        // A top padding of minus the full height, for example -60 for a 60 px header, pushes all
        // header content above the top so nothing shows until a pull reduces it.
        this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
        this.headerView.invalidate();
        // Added as not selectable so the header cannot be selected or clicked as a list item.
        this.addHeaderView(this.headerView, null, false);
        LogUtil.logVerbose(GasStationCommentListView.class, "width:" + this.headerWidth + " height:"
                + this.headerHeight);
        // The list listens to its own scrolling only to keep firstVisibleItem current.
        setOnScrollListener(this);

        // 动画设置
        this.rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // rotateUp turns the arrow half a turn about its centre as the pull passes the threshold,
        // and rotateDown below turns it back.
        this.rotateUp.setInterpolator(new LinearInterpolator());
        this.rotateUp.setDuration(250);
        this.rotateUp.setFillAfter(true); // 停在最后一帧上

        this.rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.rotateDown.setInterpolator(new LinearInterpolator());
        this.rotateDown.setDuration(200);
        this.rotateDown.setFillAfter(true);
        // Pull handling stays off until setRefreshListener is called.
        this.state = DONE;
        this.refreshEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // With refresh disabled every event goes straight to ListView.
        if (this.refreshEnabled)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // 最上面那一个item哦,而且没有记录下滑动位置的时候,就记录
                    if (this.firstVisibleItem == 0 && !this.touchRecorded)
                    {
                        this.touchRecorded = true;
                        this.startY = (int)event.getY(); // 按下时候的Y位置，外面这个ontouch都已经知道哪个view触发了该事件了
                        LogUtil.logVerbose(GasStationCommentListView.class,
                                "在down时候记录当前位置‘");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release during REFRESHING or LOADING changes nothing; the header stays
                    // open until refreshComplete.
                    if (this.state != REFRESHING && this.state != LOADING)
                    {
                        // A release short of the threshold collapses the header without calling
                        // the listener.
                        if (this.state == PULL_TO_REFRESH)
                        {
                            this.state = DONE;
                            updateHeaderState();
                            LogUtil.logVerbose(GasStationCommentListView.class,
                                    "由下拉刷新状态，到done状态");
                        }
                        // Releasing past the threshold starts the refresh; note this calls
                        // onRefresh, while the footer button path calls onLoadMore.
                        if (this.state == RELEASE_TO_REFRESH)
                        {
                            // REFRESHING makes updateHeaderState show the whole header with its
                            // progress bar, and it blocks further pulls until refreshComplete sets
                            // DONE.
                            this.state = REFRESHING;
                            updateHeaderState();
                            if (refreshListener != null)
                            {
                                refreshListener.onRefresh();
                            }
                            LogUtil.logVerbose(GasStationCommentListView.class,
                                    "由松开刷新状态，到done状态");
                        }
                    }
                    // Cleared so the next gesture records its own startY.
                    this.touchRecorded = false;
                    this.needFlip = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The drag distance is tempY - startY; every threshold and padding below uses
                    // one third of it, so the header moves at a third of the finger's speed.
                    int tempY = (int)event.getY();
                    // A gesture that began while the list was scrolled down starts tracking here
                    // once scrolling reaches the top, with the current Y as its start.
                    if (!this.touchRecorded && this.firstVisibleItem == 0)
                    {
                        LogUtil.logVerbose(GasStationCommentListView.class, "在move时候记录下位置");
                        this.touchRecorded = true;
                        this.startY = tempY;
                    }

                    if (this.state != REFRESHING && this.touchRecorded && this.state != LOADING)
                    {
                        // The states are tested in this order on the same event, so one move can
                        // leave RELEASE_TO_REFRESH and be tested again as PULL_TO_REFRESH, or
                        // leave DONE and get its padding at once.
                        if (this.state == RELEASE_TO_REFRESH)
                        {
                            // Keeps the list at its top so the drag moves the header instead of
                            // scrolling rows.
                            setSelection(0);
                            // Example with a 60 px header: a 150 px drag gives 50, under 60, so
                            // the state drops back to PULL_TO_REFRESH.
                            if ((tempY - this.startY) / 3 < this.headerHeight
                                    && (tempY - this.startY) > 0)
                            {
                                this.state = PULL_TO_REFRESH;
                                updateHeaderState();
                                LogUtil.logVerbose(GasStationCommentListView.class,
                                        "由松开刷新状态转变到下拉刷新状态");
                            }
                            // 一下子推到顶了
                            else if (tempY - this.startY <= 0)
                            {
                                this.state = DONE;
                                updateHeaderState();
                                LogUtil.logVerbose(GasStationCommentListView.class,
                                        "由松开刷新状态转变到done状态");
                            }
                        }
                        if (this.state == PULL_TO_REFRESH)
                        {
                            setSelection(0);
                            // 下拉到可以进入松开刷新的状态
                            if ((tempY - this.startY) / 3 >= this.headerHeight)
                            {
                                // Example with a 60 px header: a 180 px drag gives 180 / 3 = 60,
                                // which reaches the threshold; needFlip is set so the arrow turns
                                // back if the pull later falls short again.
                                this.state = RELEASE_TO_REFRESH;
                                this.needFlip = true;
                                updateHeaderState();
                                LogUtil.logVerbose(GasStationCommentListView.class,
                                        "由done或者下拉刷新状态转变到松开刷新");
                            }
                            // 上推到顶了
                            else if (tempY - this.startY <= 0)
                            {
                                this.state = DONE;
                                updateHeaderState();
                                LogUtil.logVerbose(GasStationCommentListView.class,
                                        "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }

                        // done状态下
                        if (this.state == DONE)
                        {
                            // Any downward movement from the recorded start opens the header
                            // again.
                            if (tempY - this.startY > 0)
                            {
                                this.state = PULL_TO_REFRESH;
                                updateHeaderState();
                            }
                        }

                        // 更新headview的size
                        if (this.state == PULL_TO_REFRESH)
                        {
                            // Example with a 60 px header and a 90 px drag: padding -60 + 30 =
                            // -30, so the lower half of the header shows.
                            this.headerView.setPadding(0, (-1 * this.headerHeight)
                                    + (tempY - this.startY) / 3, 0, 0);

                        }

                        // 更新headview的paddingTop
                        if (this.state == RELEASE_TO_REFRESH)
                        {
                            // Same formula as above; past the threshold it turns positive, e.g. a
                            // 240 px drag gives 80 - 60 = 20 px of gap above the header content.
                            this.headerView.setPadding(0, (tempY - this.startY) / 3
                                    - this.headerHeight, 0, 0);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event); // 本函数只是监听touch事件，并不做任何返回，事件继续分发。
    }

    /**
     * 根据当前状态更新头部的显示
     */
    private void updateHeaderState()
    {
        switch (this.state)
        {
            case DONE:
                // Restores the hiding padding set in initView.
                this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
                this.headerProgressBar.setVisibility(View.GONE);
                this.arrowImage.clearAnimation();
                this.arrowImage.setImageResource(R.drawable.pull_down_arrow);
                this.tipsView.setText("下拉刷新");
                this.lastUpdateView.setVisibility(View.VISIBLE);
                // Set so the next pull into PULL_TO_REFRESH plays the arrow-down animation.
                this.needFlip = true;
                LogUtil.logVerbose(GasStationCommentListView.class, "当前状态，done");
                break;
            case RELEASE_TO_REFRESH:
                // The arrow turns to point up and the tip changes to tell the user that releasing
                // now refreshes.
                this.arrowImage.setVisibility(View.VISIBLE);
                this.headerProgressBar.setVisibility(View.GONE);
                this.tipsView.setVisibility(View.VISIBLE);
                this.lastUpdateView.setVisibility(View.VISIBLE);
                this.arrowImage.clearAnimation();
                this.arrowImage.startAnimation(this.rotateUp);
                this.tipsView.setText("松开刷新");
                LogUtil.logVerbose(GasStationCommentListView.class, "当前状态，松开刷新");
                break;
            case PULL_TO_REFRESH:
                this.headerProgressBar.setVisibility(View.GONE);
                this.tipsView.setVisibility(View.VISIBLE);
                this.lastUpdateView.setVisibility(View.VISIBLE);
                this.arrowImage.clearAnimation();
                this.arrowImage.setVisibility(View.VISIBLE);
                // The flag is consumed here, so the turn back plays once for each entry that armed
                // it.
                if (this.needFlip)
                {
                    this.needFlip = false;
                    this.arrowImage.clearAnimation();
                    this.arrowImage.startAnimation(this.rotateDown);
                }
                this.tipsView.setText("下拉刷新");
                LogUtil.logVerbose(GasStationCommentListView.class, "当前状态，下拉刷新");
                break;
            case REFRESHING:
                this.headerView.setPadding(0, 0, 0, 0); // 当前正在刷新，
                // 让其处于最下面的位置
                this.headerProgressBar.setVisibility(View.VISIBLE);
                this.arrowImage.clearAnimation();
                // The arrow is hidden and its held rotation cleared, so the progress bar takes its
                // place while the listener works.
                this.arrowImage.setVisibility(View.GONE);
                this.tipsView.setText("正在刷新...");
                this.lastUpdateView.setVisibility(View.VISIBLE);
                LogUtil.logVerbose(GasStationCommentListView.class, "当前状态,正在刷新...");
                break;
            default:
                break;
        }
    }

    /**
     * Registered on the list itself in initView; only the first visible position is kept, for the
     * top check in onTouchEvent.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        this.firstVisibleItem = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // footer的处理 : not needed

    }

    /**
     * Hides the footer progress bar shown by a load-more, returns to DONE, stamps the last-update
     * line with the current minute and collapses the header through updateHeaderState.
     */
    public void refreshComplete()
    {
        this.footerProgress.setVisibility(View.GONE);
        this.state = DONE;
        // SimpleDateFormat built this way uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = format.format(new Date());
        this.lastUpdateView.setText("最近更新:" + currentTime);
        updateHeaderState();
    }


    /**
     * 设置数据适配器和加载更多时使用的Handler
     */
    public void setDataAdapter(GasDetailAdapter gasDetailAdapter, Handler handler)
    {
        // Must run before the footer button is pressed, since LoadMoreClickListener posts to this
        // handler.
        this.handler = handler;
        // Stamps the last-update line so the header text is filled before the first pull.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = format.format(new Date());
        this.lastUpdateView.setText("最近更新:" + currentTime);
        super.setAdapter(gasDetailAdapter);
    }

    public void setRefreshListener(RefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
        // Setting a listener is what turns on the pull handling in onTouchEvent.
        this.refreshEnabled = true;
    }

    public void setHasMore(boolean hasMoreComment)
    {
        this.hasMore = hasMoreComment;
        // The footer progress bar is hidden in both branches, and the button text set by
        // LoadMoreClickListener is replaced when more remain.
        this.footerProgress.setVisibility(View.GONE);
        if (this.hasMore)
        {
            this.footerView.setVisibility(View.VISIBLE);
            this.loadMoreButton.setVisibility(View.VISIBLE);
            this.loadMoreButton.setText("点击加载更多");
        }
        else
        {
            this.loadMoreButton.setVisibility(View.GONE);
            // With no more comments both the button and the footer are set GONE.
            this.footerView.setVisibility(View.GONE);
        }
    }

    public boolean areAllItemsEnabled()
    {
        return false;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public int getItemViewType(int position)
    {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        return null;
    }

    public int getViewTypeCount()
    {
        return 0;
    }

    public boolean hasStableIds()
    {
        return false;
    }

    public boolean isEmpty()
    {
        return false;
    }

    public void registerDataSetObserver(DataSetObserver observer)
    {

    }

    public void unregisterDataSetObserver(DataSetObserver observer)
    {

    }

    public boolean isEnabled(int position)
    {
        return false;
    }
}
