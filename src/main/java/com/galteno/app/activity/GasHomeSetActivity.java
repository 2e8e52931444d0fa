/*
 * Shows the settings screen and opens one activity per settings row. The close button and the Back
 * key report instead to a static MainCallback supplied by the host. Every row click sets the
 * static pendingAction to ACTION_TAKEN before leaving. The feedback badge follows a
 * shared-preferences flag and is refreshed in both onResume and onActivityResult, each time right
 * after syncFeedback runs.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;
import com.umeng.fb.c_2;

/**
 * 首页设置界面，含微博绑定、离线地图、意见反馈、版本信息、关于我们等设置项
 */
public class GasHomeSetActivity extends BaseActivity implements View.OnClickListener {
	
	
	private View rootView;// 根视图
	private Button closeButton;// 关闭按钮
	private RelativeLayout weiboItem, feedbackItem, aboutItem, versionItem,
			offlineItem;// 微博绑定视图，意见反馈视图，关于我们视图,版本信息视图,离线地图
	private TextView titleView;// 标题视图
	private ImageView badgeIcon;// 更新提示图标
	ImageView feedbackBadge;// 意见反馈提示图标
	private TextView badgeText;// 更新提示文字
	SharedPreferences prefs;// 应用程序配置数据集合
	private com.umeng.fb.model.a feedbackConversation;
	private c_2 feedbackAgent;
	private Context context;
	private Intent intent;
	public static int ACTION_TAKEN = 1;// 界面操作标记
	/**
	 * Starts at -1 and is set to ACTION_TAKEN by every row click; nothing in this class resets it.
	 */
	public static int pendingAction = -1;// 准备转入的操作标记
	/**
	 * Static, so it outlives any instance; setCallback must run before the close button or Back
	 * key is used, because both call it without a null check.
	 */
	private static MainCallback callback;// 回调接口
	
	
	
	/**
	 * 设置回调接口
	 */
	public static void setCallback(MainCallback resultCallback) {
		callback = resultCallback;
	}

	/**
	 * 获取最新的意见反馈,并创建新会话监听器 刷新意见反馈气泡数字提示
	 * */
	private void syncFeedback() {
		// Creates a new agent and conversation on every call and attaches a fresh
		// GasHomeSetReplyListener, so each resume or return works with the latest conversation.
		feedbackAgent = new c_2(this);
		feedbackConversation = feedbackAgent.a();
		feedbackConversation.a(new GasHomeSetReplyListener(this));// 为会话设置监听器
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the feedback row uses startActivityForResult, so this runs on returning from that
		// screen and rechecks the badge.
		syncFeedback();
		// The badge shows only when the stored flag is true; a missing key reads as false.
		if (prefs.getBoolean(AppConstants.keyNewYouMengFeedBack, false)==true)
		{
			feedbackBadge.setVisibility(View.VISIBLE);
		}else {
			feedbackBadge.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 返回按钮
		case R.id.backBtn:
			// The close button reports confirm, while the Back key in onKeyDown reports cancel.
			callback.onConfirm();// 执行回调
			break;
		// 意见反馈按钮
		case R.id.feedbackLayout:
			pendingAction = ACTION_TAKEN;
			a_2.a(context, AppConstants.settingFeedbackBtn);
			intent = new Intent(context, ConversationActivity.class);
			// 启动意见反馈界面
			startActivityForResult(intent, 0);
			// 加入页面切换动画
			((Activity) context).overridePendingTransition(
					R.anim.lcy_fade_out, R.anim.scale_in_to_center);
			break;
		// 微薄绑定按钮
		case R.id.weiboBindLayout:
			pendingAction = ACTION_TAKEN;
			a_2.a(context, AppConstants.settingBindingBtn);
			intent = new Intent(context,SetWeiboBindActivity.class);
			// 启动微柏绑定界面
			context.startActivity(intent);
			// 加入页面切换动画
			((Activity) context).overridePendingTransition(
					R.anim.lcy_fade_out, R.anim.scale_in_to_center);
			break;
			
		case R.id.offlineLayout:
			pendingAction = ACTION_TAKEN;
			a_2.a(context, AppConstants.offlineMapBtn);
			intent = new Intent(context, OfflineDownloadActivity.class);
			// 启动离线地图预下载界面
			context.startActivity(intent);
			// 加入页面切换动画
			((Activity) context).overridePendingTransition(
					R.anim.lcy_fade_out, R.anim.scale_in_to_center);
			break;
			
		// 关于我们按钮
		case R.id.aboutLayout:
			pendingAction = ACTION_TAKEN;
			intent = new Intent(GasHomeSetActivity.this, AboutUsActivity.class);
			// 启动关于我们界面
			GasHomeSetActivity.this.startActivity(intent);
			// 加入页面切换动画
			GasHomeSetActivity.this.overridePendingTransition(
					R.anim.lcy_fade_out, R.anim.scale_in_to_center);
			break;
		// 版本信息按钮
		case R.id.versionInfoLayout:
			pendingAction = ACTION_TAKEN;
			intent = new Intent(GasHomeSetActivity.this, SetVersionInfoActivity.class);
			// 启动版本信息界面
			GasHomeSetActivity.this.startActivity(intent);
			// 加入页面切换动画
			GasHomeSetActivity.this.overridePendingTransition(
					R.anim.lcy_fade_out, R.anim.scale_in_to_center);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = GasHomeSetActivity.this;
		// 获取本地数据集合
		prefs = context.getSharedPreferences(
				AppConstants.keyGasStation, Context.MODE_PRIVATE);
		rootView = LayoutInflater.from(context).inflate(R.layout.home_set_layout, null);//填充视图
		setContentView(rootView);

		closeButton = (Button) rootView.findViewById(R.id.backBtn);// 返回按钮
		titleView = (TextView) rootView.findViewById(R.id.titleText);// 标题视图
		Button submitButton = (Button) rootView.findViewById(R.id.submitBtn);//提交按钮
		submitButton.setVisibility(View.GONE);
		weiboItem = (RelativeLayout) rootView
				.findViewById(R.id.weiboBindLayout);// 微博账号绑定视图
		feedbackItem = (RelativeLayout) rootView
				.findViewById(R.id.feedbackLayout);// 意见反馈视图
		aboutItem = (RelativeLayout) rootView.findViewById(R.id.aboutLayout);// 关于我们视图
		versionItem = (RelativeLayout) rootView.findViewById(R.id.versionInfoLayout);//版本信息试图
		offlineItem = (RelativeLayout) rootView.findViewById(R.id.offlineLayout);//离线地图

		// 配置更新提示
		badgeText = (TextView) rootView.findViewById(R.id.badgeText);// 更新文本
		badgeText.getPaint().setFakeBoldText(true);// 设置文本加粗
		badgeIcon = (ImageView) rootView.findViewById(R.id.badgeIcon);// 更新图标
		
		feedbackBadge=(ImageView) rootView.findViewById(R.id.feedbackBadge);
		// The count text is hidden in both branches; only the icon shows whether preferences flag
		// a newer version.
		if (prefs.getBoolean(AppConstants.keyHasUpdate, false)) {// 判断是否有新版本
		
			// 新版本显示图标
			badgeText.setVisibility(View.GONE);
			badgeIcon.setVisibility(View.VISIBLE);
			
		} else {//如果无新版本
			//关闭图标和数字
			badgeText.setVisibility(View.GONE);
			badgeIcon.setVisibility(View.GONE);
		}
		
		closeButton.setBackgroundResource(R.drawable.icon_all_cross);// 设置关闭按钮背景
		titleView.setText("系统设置");// 设置标题

		closeButton.setOnClickListener(this);
		weiboItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		versionItem.setOnClickListener(this);
		offlineItem.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
			// Back is consumed here and handed to the callback; every other key keeps its default
			// handling.
			callback.onCancel();// 执行回退操作
		} else {
			// 执行父类操作
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, and the badge then follows the preference on every resume,
		// including after screens opened without a result.
		syncFeedback();//刷新新消息数字提示
		if (prefs.getBoolean(AppConstants.keyNewYouMengFeedBack,false)==true)
		{
			feedbackBadge.setVisibility(View.VISIBLE);
		}else {
			feedbackBadge.setVisibility(View.GONE);
		}
		
		super.onResume();
	}

	
	
}
