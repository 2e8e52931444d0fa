/*
 * Runs the launch flow: a splash with cloud and leaf animations followed by horizontally scrolled
 * guide pages. onCreate builds all animations, starts a repeating 330 ms LaunchCycleTask timer and
 * a one-shot SplashTimerTask after 2 seconds, and listens to ScrollLayout page changes.
 * checkVersionAndEnter chooses between going straight to WorkSpaceActivity and staying on the
 * guide, using the VersionCode stored by IntroduceActivity2 and the intent action. The
 * set_introduce action marks an entry from settings, which shows the guide and leaves by simply
 * finishing. onPageChanged keeps lastIndex to pick the slide direction of each page image.
 */
package com.galteno.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.NavigationUtil;
import com.galteno.app.view.OnScreenChangeListener;
import com.galteno.app.view.PageControlView;
import com.galteno.app.view.ScrollLayout;
import com.umeng.a.a_2;

import java.util.Timer;

/**
 * 启动页面
 */
@SuppressLint("HandlerLeak") public class LaunchActivity extends BaseActivity implements
                                                                              OnClickListener,
                                                                              OnScreenChangeListener

{
	/**
	 * Page indices for the first two guide pages; the third and fourth pages are compared as the
	 * literals 2 and 3 in onPageChanged.
	 */
	private static final int ENTER_GUIDE_PAGE_ONE = 0;
	private static final int ENTER_GUIDE_PAGE_TWO = 1;
	Intent intent;
	private ScrollLayout scrollLayout;
	PageControlView pageControl;
	private ImageView skipButton;
	String action;
	private TranslateAnimation introAnimation;
	private Timer splashTimer;
	private Animation slideInFromRight;
	private Animation slideInFromLeft;
	Animation fadeInAnimation;

	private int animationDuration = 1500; // 启动动画持续时间 ms
	/**
	 * Page shown before the latest change; starting at -1 makes the first onPageChanged call count
	 * as a forward move.
	 */
	private int lastIndex = -1;
	ImageView leftCloud;
	ImageView rightCloud;
	ImageView leftLeaf;
	ImageView rightLeaf;
	ImageView pageOneImage;
	ImageView pageTwoImage;
	ImageView pageThreeImage;
	SharedPreferences prefs;
	int birdFrame = 1;
	int currentIndex = 0; // 当前滑动的页数
	Handler handler = new LogoFrameHandler(this);
	TranslateAnimation swipeAnimation;
	Animation slideOutAnimation;

	/**
	 * 版本未更新且非设置页面进入时直接进入主页，否则播放引导动画
	 */
	static void checkVersionAndEnter(LaunchActivity activity) {
		int versionCode = NavigationUtil.getVersionCode(activity);
		activity.prefs = activity.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
		int savedVersionCode = activity.prefs.getInt("VersionCode", -1);
		LogUtil.logInfo(LaunchActivity.class, "******* Launch spVersionCode:" + savedVersionCode);
		LogUtil.logInfo(LaunchActivity.class, "******* curVersionCode:" + versionCode);
		// The guide is skipped only when a version code was stored (-1 means none), the installed
		// version is not newer than it, and the activity was not opened from settings. For
		// example, stored 12 and current 13 shows the guide again.
		if (savedVersionCode != -1 && versionCode <= savedVersionCode && !"set_introduce".equals(activity.action)) {
			LogUtil.logDebug(LaunchActivity.class, "走else了");
			// 按网络类型统计启动事件
			String netType = CommonUtils.getNetworkType(currentContext);
			// Launch events are counted by network type; a mobile connection with a default proxy
			// host, or slower than 3G, counts as a proxy launch.
			if (netType != null && netType.equalsIgnoreCase("WIFI")) {
				a_2.b(currentContext, AppConstants.launchWifiEvent);
			} else if (netType != null && netType.equalsIgnoreCase("MOBILE")) {
				String defaultHost = Proxy.getDefaultHost();
				if (defaultHost != null && defaultHost.length() != 0 || !CommonUtils.isFastMobileNetwork(currentContext)) {
					a_2.b(currentContext, AppConstants.launchProxyEvent);
				} else {
					a_2.b(currentContext, AppConstants.launchMobileEvent);
				}
			}
			// currentContext is read without an instance, so it is a static field. onCreate set it
			// to this activity, but any activity that assigns it later changes what is used here.
			activity.intent = new Intent(currentContext, WorkSpaceActivity.class);
			activity.startActivity(activity.intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.launch_enter, R.anim.launch_exit);
		} else {
			// On the first page the two leaves slide out to the right, and setFillAfter on
			// slideOutAnimation keeps them at their end position.
			if (activity.currentIndex == 0) {
				activity.leftLeaf.startAnimation(activity.slideOutAnimation);
				activity.rightLeaf.startAnimation(activity.slideOutAnimation);
				LogUtil.logDebug(LaunchActivity.class, "走if了");
			}
			LogUtil.logDebug(LaunchActivity.class, "currentIndex   " + activity.currentIndex);
		}
	}

	/**
	 * 页面切换时更新各页面的显示与动画
	 * 
	 * @param screen 当前页索引
	 */
	@Override public final void onPageChanged(int screen)
	{
		currentIndex = screen;
		if (screen == ENTER_GUIDE_PAGE_ONE)
		{
			// 第一屏
			pageOneImage.setVisibility(View.INVISIBLE);
			leftCloud.setVisibility(View.INVISIBLE);
			fadeInAnimation.cancel();
			//滑动切换
			if (screen > lastIndex) {
				rightCloud.startAnimation(swipeAnimation);
			}
			lastIndex = screen;
		}
		else if (screen == ENTER_GUIDE_PAGE_TWO)
		{
			// 第二屏
			pageTwoImage.setVisibility(View.INVISIBLE);
			// A forward move slides the page image in from 300 dp on the right and a backward move
			// from 300 dp on the left. Both animations end at x 0 and do not keep their end state.
			if (screen > lastIndex) {
				pageOneImage.startAnimation(slideInFromRight);
			}
			else {
				pageOneImage.startAnimation(slideInFromLeft);
			}
			rightCloud.setVisibility(View.VISIBLE);
			leftLeaf.setVisibility(View.GONE);
			rightLeaf.setVisibility(View.GONE);
			// The page indicator stays invisible from onCreate until the second page is reached.
			pageControl.setVisibility(View.VISIBLE);
			leftCloud.startAnimation(fadeInAnimation);
			lastIndex = screen;
		}
		else if (screen == 2)
		{
			// 第三屏
			pageOneImage.setVisibility(View.INVISIBLE);
			pageThreeImage.setVisibility(View.INVISIBLE);
			if (screen > lastIndex) {
				pageTwoImage.startAnimation(slideInFromRight);
			}
			else {
				pageTwoImage.startAnimation(slideInFromLeft);
			}
			rightCloud.setVisibility(View.VISIBLE);
			leftCloud.setVisibility(View.INVISIBLE);
			fadeInAnimation.cancel();
			lastIndex = screen;
		}
		else if (screen == 3)
		{
			// 第四屏
			pageTwoImage.setVisibility(View.INVISIBLE);
			if (screen > lastIndex) {
				pageThreeImage.startAnimation(slideInFromRight);
			}
			else {
				pageThreeImage.startAnimation(slideInFromLeft);
			}
			rightCloud.setVisibility(View.VISIBLE);
			leftCloud.startAnimation(fadeInAnimation);
			lastIndex = screen;
		}
	}

	@Override public void onClick(View v) {
		if (v.getId() == R.id.skip_btn)
		{
			// 判断是否由设置页面进入
			if ("set_introduce".equals(action)) {
				finish();
				overridePendingTransition(0, R.anim.fade_out_slide_down);
			} else {
				startActivity(new Intent(this, IntroduceActivity2.class));
				finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		currentContext = this;
		prefs = getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);

		intent = getIntent();
		if (intent != null) {
			action = intent.getAction();
		}
		// The 1500 ms field default is replaced here by the page_animation resource before any
		// animation is built.
		animationDuration = getResources().getInteger(R.integer.page_animation);
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		pageControl = (PageControlView) findViewById(R.id.pageControl);
		skipButton = (ImageView) findViewById(R.id.skip_btn);
		skipButton.setOnClickListener(this);

		pageControl.bindScrollLayout(scrollLayout);
		pageControl.setVisibility(View.INVISIBLE);
		// 停留2秒
		Timer scrollTimer = new Timer();
		// One-shot task after 2000 ms; the timer itself is handed to the task.
		scrollTimer.schedule(new SplashTimerTask(this, scrollTimer), 2000);
		scrollLayout.setOnScreenChangeListener(this);

		// 初始化云动画
		rightCloud = (ImageView) findViewById(R.id.right_cloud);
		leftCloud = (ImageView) findViewById(R.id.left_cloud);
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		fadeInAnimation.setAnimationListener(new SplashFadeListener(this));
		// 添加树叶动画
		introAnimation = new TranslateAnimation(600F, 0F, 0F, 0F);
		introAnimation.setDuration(animationDuration);
		introAnimation.setAnimationListener(new SplashStateListener(this));
		leftLeaf = (ImageView) findViewById(R.id.settings_leaf1);
		rightLeaf = (ImageView) findViewById(R.id.settings_leaf2);
		//两片树叶向右滑出
		slideOutAnimation = new TranslateAnimation(0F,
		            getResources().getInteger(R.integer.leaf_trans_distance), 0F, 0F);
		slideOutAnimation.setFillAfter(true);
		slideOutAnimation.setDuration(animationDuration);
		slideOutAnimation.setInterpolator(new DecelerateInterpolator());
		slideOutAnimation.setAnimationListener(new LogoAnimationListener(this));
		// 转入动画
		pageOneImage = (ImageView) findViewById(R.id.page_1);
		pageTwoImage = (ImageView) findViewById(R.id.page_2);
		pageThreeImage = (ImageView) findViewById(R.id.page_3);
		// 300 dp is converted to pixels with the display metrics, so the slide covers the same
		// physical distance on any screen density.
		slideInFromRight = new TranslateAnimation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		            300, getResources().getDisplayMetrics()), 0.0F, 0.0F, 0.0F);
		slideInFromRight.setDuration(getResources().getInteger(R.integer.slogan_animation));
		slideInFromRight.setFillAfter(false);
		slideInFromRight.setAnimationListener(new SloganAnimationListener(this));
		slideInFromLeft = new TranslateAnimation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		            -300, getResources().getDisplayMetrics()), 0.0F, 0.0F, 0.0F);
		slideInFromLeft.setDuration(getResources().getInteger(R.integer.slogan_animation));
		slideInFromLeft.setFillAfter(false);
		slideInFromLeft.setAnimationListener(new LaunchPageAnimListener(this));
		//滑动
		swipeAnimation = new TranslateAnimation(-200F, 0F, 0F, 0F);
		swipeAnimation.setDuration(animationDuration);
		swipeAnimation.setAnimationListener(new LaunchSwipeAnimListener(this));

		// 开启定时动画任务
		splashTimer = new Timer();
		// Repeats every 330 ms from time 0 on a Timer thread until onDestroy cancels it.
		splashTimer.schedule(new LaunchCycleTask(this),0, 330L);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Cancels the repeating cycle timer so LaunchCycleTask stops running once the activity is
		// destroyed.
		splashTimer.cancel();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Back leaves with the slide-down animation when opened from settings and with the app
			// exit animation otherwise.
			if ("set_introduce".equals(action)) {
				overridePendingTransition(0, R.anim.fade_out_slide_down);
			} else {
				overridePendingTransition(0, R.anim.app_exit);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
