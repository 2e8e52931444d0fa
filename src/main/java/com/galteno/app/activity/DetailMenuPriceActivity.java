/*
 * Lets the user edit each fuel price of one station and submit only the changed ones. onCreate
 * reads the count, the station id and each Gas object from the launching intent, then buildGasRows
 * draws one editable row per fuel and records the starting prices as a comma-joined string. On
 * submit, onClick compares each row with that string and with the price pattern, and sorts the
 * result into a PriceState. It then either starts DetailMenuPriceSubmitTask with the changed ids
 * and prices held in fields, or shows a toast. gasList, priceInputs and the original-price string
 * are read by the same index i, so they must stay aligned.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.Gas;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 加油价格报价界面
 */
public class DetailMenuPriceActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;// 标题视图
	private Button submitButton, backButton;// 提交按钮,返回按钮
	private TextView gasLabel;
	private LinearLayout container;
	private ArrayList<Gas> gasList;
	/**
	 * Holds each row's EditText in gasList order, so index i in both lists refers to the same
	 * fuel.
	 */
	private ArrayList priceInputs;
	Intent launchIntent;
	private int gasCount;
	ResultInfo submitResult;
	String gasStationId;
	SharedPreferences prefs;
	/**
	 * Comma-terminated lists such as "3,5," and "7.5,8.1,", cleared at the start of each submit so
	 * earlier presses do not pile up.
	 */
	String modifiedGasIds="";
	String modifiedPrices="";
	/**
	 * Each row's starting text followed by a comma, e.g. "7.5,8.1,"; onClick splits it on commas
	 * and reads entry i to spot unchanged rows.
	 */
	private String originalPrices="";
	/**
	 * One or more digits, an optional dot, then at most two decimals: "8", "8." and "8.25" match,
	 * while ".5" and "8.255" do not.
	 */
	String pricePattern="^[0-9]+\\.{0,1}[0-9]{0,2}$";
	private static enum PriceState{NO_MOD,SUCCESS_MOD,ERROR_MOD,CHAR_ERROR_MOD};
	String tag="";
	private PriceState state;
	/**
	 * Called once from onCreate after gasList and gasCount are set, because both loops read them;
	 * originalPrices is appended to, not reset.
	 */
	private void buildGasRows() {

		container = (LinearLayout) findViewById(R.id.container);// 配置加油项容器
		priceInputs = new ArrayList<EditText>();// 初始化加油项列表
		for (int i = 0; i < gasList.size(); i++) {

			Gas gas = gasList.get(i);// 获取加油项
			RelativeLayout layout = new RelativeLayout(this);// 创建父视图
			// 创建布局参数
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(
					(int) (14.0 * CommonUtils.getScreenDensity()),
					(int) (16.0 * CommonUtils.getScreenDensity()),
					(int) (14.0 * CommonUtils.getScreenDensity()), 0);

			layout.setGravity(Gravity.CENTER_VERTICAL);

			// 配置加油项名称
			gasLabel = new TextView(this);// 创建加油项标签视图
			gasLabel.setText(gas.getGasTypeName() + "#");// 设置加油项名称
			gasLabel.setTextAppearance(this,
					R.style.actionbar_primary_button_text);// 设置文本外观
			gasLabel.setTextColor(currentContext.getResources().getColor(
					R.color.Grey_darker));
			// Horizontal sizes here scale against a 480 px-wide screen, so on a 720 px screen this
			// padding is 720*24/480 = 36 px.
			gasLabel.setPadding(
					CommonUtils.getScreenWidth() * 24 / 480, 0, 0, 0);

			// 配置元/升
			TextView priceUnit = new TextView(this);
			LayoutParams priceUnitParam = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			priceUnit.setText(Html
					.fromHtml("<font size=5 color=#FC9501>元/升</font>"));
			priceUnit.setGravity(Gravity.RIGHT);
			priceUnit.setPadding(
					0,
					(CommonUtils.getScreenWidth() * 10 / 480),
					(int) (20.0 * CommonUtils
							.getScreenDensity()), 0);

			// 配置加油项价格
			EditText priceText = new EditText(this);
			LayoutParams priceTextParam = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			InputFilter[] filters = { new DetailMenuPriceInputFilter(this) };
			priceText.setFilters(filters);
			priceText.setText(gas.getGasPrice() + "");// 设置文本内容
			priceText.setTextAppearance(this,
					(R.style.actionbar_primary_button_text_large));// 设置文本外观
			priceText.setBackgroundColor(Color.TRANSPARENT);

			// The three views sit in one RelativeLayout with no position rules and overlap, so
			// these paddings keep the price text clear of the label on the left and of the unit on
			// the right.
			priceText.setPadding(CommonUtils.getScreenWidth() * 140 / 480, 0, (CommonUtils.getScreenWidth() * 88 / 480), 0);// 设置内容Padding
			priceText.setSingleLine(true);//设置单行文本
			priceText.setGravity(Gravity.RIGHT);//设置文本靠右展示
			priceText.setSelection(priceText.getText().toString().length());//设置光标位置
			
			// The watcher is attached after setText, so filling in the initial price does not
			// trigger it.
			priceText
					.addTextChangedListener(new DetailMenuPriceTextWatcher(this,priceText));
		
			priceInputs.add(priceText);

			layout.setLayoutParams(layoutParams);
			layout.setBackgroundResource(R.drawable.abc_list_item_bg);

			layout.addView(gasLabel);
			layout.addView(priceText, priceTextParam);// 加入加油项价格视图
			layout.addView(priceUnit, priceUnitParam);// 加入加油项单位视图

			container.addView(layout);// 把父视图加入容器中
		}
		// 将原始价格写入originalPrice，方便比较
				for (int i = 0; i < gasCount; i++)
				{
					// Reads back the trimmed text the rows now show, so the comparison on submit
					// uses exactly the same string form.
					originalPrices += ((EditText)priceInputs.get(i)).getText().toString().trim() +",";
					LogUtil.logDebug(DetailMenuPriceActivity.class, originalPrices);
				}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			DetailMenuPriceActivity.this.finish();
			overridePendingTransition(0, R.anim.scale_out_to_bottom);// 屏幕底部页面放大透明
		}
		// An empty row counts as both unchanged and erroneous. A row that matches the pattern and
		// equals its original counts as unchanged. A row that fails the pattern or is zero is
		// counted nowhere, and any other row is added to the submit lists.
		if (v.getId() == R.id.submitBtn) {
			modifiedPrices="";
			modifiedGasIds="";
			int modifiedCount=0;
			int noModCount=0;
			int errorModCount=0;
			for (int i = 0; i < gasCount; i++)
			{
				int gasId=gasList.get(i).getGasTypeId();
				String price=((EditText)priceInputs.get(i)).getText().toString().trim();
				
				if (price==null||"".equals(price)||price.length()==0)
				{
					noModCount++;
					errorModCount++;
					continue;
				}
				else if (Pattern.matches(pricePattern, price)&&price.equals(originalPrices.split(",")[i]))
				{
					noModCount++;
					continue;
				}
				else if (!Pattern.matches(pricePattern, price)||Float.valueOf(price)==0)
				{
					// 格式不符或价格为零的项不计入修改
				}else{
					modifiedGasIds+=gasId+",";
					modifiedPrices+=price+",";
					modifiedCount++;
				}
				
				
			}
			
			// The order of the checks matters: rows that are all empty give ERROR_MOD, even though
			// they also count as unchanged. Example with three rows (one empty, one unchanged, one
			// changed from "7.50" to "7.55"): error 1, unchanged 2, modified 1, so SUCCESS_MOD. If
			// the third row were "0", modified would stay 0 and the result would be
			// CHAR_ERROR_MOD.
			if (errorModCount==gasCount)
			{
				state=PriceState.ERROR_MOD;
			}else if(noModCount==gasCount)
			{
				state=PriceState.NO_MOD;
			
			}else if(modifiedCount!=0)
			{
				state=PriceState.SUCCESS_MOD;
			}else {
				
				state=PriceState.CHAR_ERROR_MOD;
			}
			LogUtil.logDebug(DetailMenuPriceActivity.class, modifiedPrices);
			if (state==PriceState.SUCCESS_MOD)

			{
				if (modifiedGasIds.length()-1>0&&modifiedPrices.length()-1>0)
				{
				// Passes each list's length minus one, which is its length without the trailing
				// comma; "3,5," gives 3.
				new DetailMenuPriceSubmitTask(this).execute(new Integer[]{modifiedGasIds.length()-1,modifiedPrices.length()-1});
				}
			}else if (state == PriceState.NO_MOD) {
				ToastUtil.show(currentContext, getString(R.string.no_mod_tips), R.drawable.icon_remind);
			}else if (state==PriceState.ERROR_MOD) {
				ToastUtil.show(currentContext, getString(R.string.error_mod_tips), R.drawable.icon_remind);
				
			}else if (state==PriceState.CHAR_ERROR_MOD) {
				
				ToastUtil.show(currentContext, getString(R.string.char_error_tips), R.drawable.icon_remind);
			}
				
			}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_menu_price);

		titleView = (TextView) findViewById(R.id.titleText);// 标题视图
		submitButton = (Button) findViewById(R.id.submitBtn);// 提交按钮
		backButton = (Button) findViewById(R.id.backBtn);// 返回按钮

		titleView.setText(getString(R.string.report_price));//设置标题文本
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		int i;

		gasList = new ArrayList<Gas>();// 初始化加油项
		launchIntent = getIntent();
		gasCount = launchIntent.getIntExtra("num", 0);
		gasStationId = launchIntent.getStringExtra("gasStationId");
		for (i = 0; i < gasCount; i++) {
			gasList.add((Gas) launchIntent.getSerializableExtra("list" + i));
		}
		// buildGasRows()方法完成了两个职责：设置界面上各加油项的样式和把加油项价格放入一个字符串中
		buildGasRows();
		prefs = getSharedPreferences(AppConstants.keyGasStation, MODE_PRIVATE);
		a_2.a();

		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 如果按下返回键
			DetailMenuPriceActivity.this.finish();
			overridePendingTransition(0, R.anim.scale_out_to_bottom);// 屏幕底部页面放大透明
		}
		// Returns true for every key, so no key reaches the superclass; Back closes the screen
		// with the same exit animation as the back button.
		return true;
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
	}
}
