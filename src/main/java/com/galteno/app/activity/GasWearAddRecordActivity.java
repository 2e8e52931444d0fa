/*
 * Form for adding one refuelling record, with the amount, the litres and the odometer reading
 * typed on an on-screen keypad. The date comes from a DatePickerDialog and the fuel grade from a
 * single-choice dialog. The unit price is derived as amount divided by litres whenever the amount
 * or litres field loses focus. On save the input is checked against the newest stored record (the
 * date may not be earlier and the odometer must be larger). The new GasRecordLocal is then put at
 * the front of the local record list, which is attached to the first active car before all cars
 * are saved. SharedPreferences carry the last amount, the fuel grade and the chosen record mode
 * between visits, and the mode must be set before a save is accepted.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.search.core.LatLonPoint;
import com.galteno.app.R;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.FuelGradeMapper;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.util.MapState;
import com.galteno.app.view.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 添加加油记录页面
 */
public class GasWearAddRecordActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener  {

	/**
	 * The keypad panel; it is shown with slideIn when the amount field gains focus and hidden with
	 * slideOut.
	 */
	private RelativeLayout slideContainer;	
	ImageView logoImage;
	
	private Button saveButton; // 消耗记录保存按钮
	TextView priceView; // 添加油耗记录页面本次加油的单价
	TextView dateView; // 添加油耗记录页面本次加油日期的显示框

	EditText amountEdit; // 本次花费
	EditText litresEdit; // 本次加油升
	EditText odometerEdit; // 油表总读数

	/**
	 * Pixel scroll position that brings the input rows into view, derived from a dp resource in
	 * onCreate.
	 */
	int scrollOffset;
	private LinearLayout dateRow,fuelRow ; // 日期选择行、油品选择行

	/**
	 * Stored records, newest first: index 0 is treated as the latest record, and a new record is
	 * put at index 0.
	 */
	private ArrayList records;
	private String amountText;
	private String litresText;
	private String odometerText;
	private String priceText;
	String dateText;

	// 小键盘相关变量
	Animation slideIn, slideOut;
	private RadioButton moneyRadio;
	private RadioButton fullRadio;
	RadioButton lessCheck; 
	/**
	 * Mirrors lessCheck so that a second tap can uncheck it, which a RadioButton does not do by
	 * itself.
	 */
	private boolean lessChecked = false;

	Animation.AnimationListener slideInListener = new HideViewAnimationListener(this);
	Animation.AnimationListener slideOutListener = new ShowViewAnimationListener(this);
	CompoundButton.OnCheckedChangeListener checkListener = new CheckToggleListener(this);
	View.OnTouchListener scrollTouchListener = new ScrollTouchListener(this);

	/**
	 * Fuel grade written into a new record; onCreate replaces it with the stored grade's text
	 * before the '#'.
	 */
	String defaultFuel = "90#";

	/**
	 * Whole-string match: digits, an optional single dot, then up to two digits, so "12.5" and
	 * "12." pass while "12.345" and ".5" fail.
	 */
	String decimalPattern = "^[0-9]+\\.{0,1}[0-9]{0,2}$";
	/**
	 * Used with Pattern.matches, so the whole text must be digits: "1200" passes, "1200.5" fails.
	 */
	String integerPattern = "^[0-9]+";

	/**
	 * One-based grade code; the grade dialog marks item fuelIndex - 1 as checked.
	 */
	int fuelIndex;

	TextView fuelTypeView;
	

	Context context;
	ScrollView scrollView;
	
	/**
	 * focusedEdit receives the keypad's key events; lastEdit is the field that most recently lost
	 * focus.
	 */
	private EditText focusedEdit=null,lastEdit=null;
	int scrollPosition=-1;
	/**
	 * List of Gas entries searched by lookupPrice; while it is null or empty, lookupPrice returns
	 * "".
	 */
	List gasList;

	GasStationApiClient apiClient;
	SharedPreferences prefs;

	int actionBarHeight;

	/**
	 * activity生命周期方法
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_wear_add);
		context = this;
		
		currentContext = this;
		apiClient = new GasStationApiClient(context);
		// Private preferences that hold the last amount, the date, the current grade, the record
		// mode and the first-init flag.
		prefs = getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);

		// 标题栏右侧帮助按钮的布局参数
		RelativeLayout.LayoutParams rightBtnParams = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		// Pins the help button to the right edge of the title bar.
		rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		Button backButton = (Button) findViewById(R.id.btn_back);
		final TextView  titleView= (TextView) findViewById(R.id.text_title);
		Button btnHelp = (Button) this.findViewById(R.id.btn_help);
		btnHelp.setOnClickListener(GasWearAddRecordActivity.this);
		btnHelp.setText("");
		backButton.setOnClickListener(GasWearAddRecordActivity.this);
		ArrayList cars = (ArrayList) GasRecordCarRepository.loadActiveCars(context);
		// The title shows the name of the first active car and falls back to a fixed label
		// otherwise.
		if(cars != null && cars.get(0) != null){
			titleView.setText(((GasRecordCar) cars.get(0)).getGasRecordCarName());
		} else {
			titleView.setText("我的爱车");
		}
		btnHelp.setBackgroundResource(R.drawable.base_help_icon);
		btnHelp.setLayoutParams(rightBtnParams);

		// 获取显示部分的高度和滚动部分高度
		actionBarHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(
						R.dimen.gas_addrecord_title_height),
				getResources().getDisplayMetrics());
		// The integer is treated as dp and scaled by display density, so 48 at density 2.0 gives
		// 96 px.
		scrollOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(
						R.dimen.gas_addrecord_button_height),
				getResources().getDisplayMetrics());

		// 日期文本框
		dateView = (TextView) findViewById(R.id.gas_addr_datetext);
		// 日期行（添加时间选择监控用）
		dateRow = (LinearLayout) findViewById(R.id.gas_addr_date_row);
		priceView = (TextView) findViewById(R.id.gas_addr_pricetext);
		// 默认的类型
		fuelTypeView = (TextView) findViewById(R.id.gas_addr_numtext);
		fuelRow = (LinearLayout) findViewById(R.id.gas_addr_num_row);
		
		// 本次加油升数
		litresEdit = (EditText) findViewById(R.id.gas_addr_litres);
		// 里程表读数
		odometerEdit = (EditText) findViewById(R.id.gas_addr_odometer);
		// 本次花费
		amountEdit = (EditText) findViewById(R.id.gas_addr_amount);

		scrollView = (ScrollView) findViewById(R.id.gas_addr_body_container);
		// Touches on the scroll area go to ScrollTouchListener.
		scrollView.setOnTouchListener(scrollTouchListener);

		// 记录方式开关及油量状态开关
		moneyRadio = (RadioButton) findViewById(R.id.gas_addr_amount_radio);
		fullRadio = (RadioButton) findViewById(R.id.gas_addr_full_radio);
		lessCheck = (RadioButton) findViewById(R.id.gas_addr_less_check);

		fullRadio.setOnClickListener(this);
		moneyRadio.setOnClickListener(this);
		lessCheck.setOnClickListener(this);

		// 获取保存按钮并绑定事件（保存）
		saveButton = (Button) findViewById(R.id.gas_addr_save_button);
		saveButton.setOnClickListener(this);

		// 底部的小键盘弹出动画滑动设置
		slideIn = AnimationUtils.loadAnimation(this, R.anim.keypad_slide_in);
		slideIn.setAnimationListener(slideInListener);
		slideOut = AnimationUtils
				.loadAnimation(this, R.anim.keypad_slide_out);
		slideOut.setAnimationListener(slideOutListener);

		logoImage = (ImageView) findViewById(R.id.icon_logo);
		slideContainer = (RelativeLayout) findViewById(R.id.gas_addr_slide);

		// 输入框的触摸处理
		bindTouch(amountEdit);
		// Each input field gets its own EditTextTouchListener through bindTouch.
		bindTouch(litresEdit);
		bindTouch(odometerEdit);

		// 让日期行在初期获取焦点，避免输入框获得焦点
		dateRow.requestFocus();
		
		// Focus changes drive both the keypad panel and the unit price recomputation in
		// onFocusChange.
		amountEdit.setOnFocusChangeListener(this);
		litresEdit.setOnFocusChangeListener(this);
		odometerEdit.setOnFocusChangeListener(this);
		
		dateRow.setOnClickListener(this);
		fuelRow.setOnClickListener(this);	
		
		// 本次花费输入框的数字改变事件监听
		amountEdit.addTextChangedListener(new PriceWatcher(this));
		// The litres field has its own text watcher, separate from the amount and odometer
		// watchers.
		litresEdit.addTextChangedListener(new AmountWatcher(this));
		// 里程表读数输入框的改变事件监听
		odometerEdit.addTextChangedListener(new OdometerWatcher(this));

		// 小键盘的绑定
		findViewById(R.id.gas_addr_zero_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_one_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_two_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_three_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_four_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_five_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_six_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_seven_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_eight_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_nine_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_del_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_enter_key).setOnClickListener(this);
		findViewById(R.id.gas_addr_dot_key).setOnClickListener(this);

		// 小键盘的快捷输入绑定
		findViewById(R.id.gas_addr_fifty_button).setOnClickListener(this);
		findViewById(R.id.gas_addr_hundred_button).setOnClickListener(this);
		findViewById(R.id.gas_addr_two_hundred_button).setOnClickListener(this);
		findViewById(R.id.gas_addr_three_hundred_button).setOnClickListener(this);
		findViewById(R.id.gas_addr_four_hundred_button).setOnClickListener(this);

		// 使用本地时间初始化日期显示控件
		dateView.setText(CommonUtils.formatDateWithSeparator("-", System.currentTimeMillis()));
		// 显示上次保存的花费
		amountEdit.setText(prefs.getString(AppConstants.keyMoney, ""));

		// 记住用户默认输入的油品
		String defaultNum = prefs.getString(AppConstants.keyCurGasNum, "").split("#")[0];
		if (defaultNum == null || defaultNum.length() == 0) {
			fuelTypeView.setText("90");
		} else {
			fuelTypeView.setText(defaultNum);
			defaultFuel = defaultNum;
		}
		
		// 为了至少有一个默认的油品
		fuelIndex = FuelGradeMapper.getFuelGradeCode(prefs.getString(AppConstants.keyCurGasNum, "90#"));
		// 恢复上次选择的记录方式
		if ("money".equals(prefs.getString(AppConstants.keyAddRecordCustom, ""))) {
			// "money" selects the amount radio, "full" selects the full radio, and any other value
			// leaves both unchecked, so the save button sends the user back to the top.
			fullRadio.setChecked(false);
			moneyRadio.setChecked(true);
		} else if 	("full".equals(prefs.getString(AppConstants.keyAddRecordCustom, ""))){
			fullRadio.setChecked(true);
			moneyRadio.setChecked(false);
		} else {
			fullRadio.setChecked(false);
			moneyRadio.setChecked(false);
		}
		
		// The weather task runs only when a start point exists and the first-init flag is true,
		// which is also its default when the key is absent.
		LatLonPoint startPoint = MapState.getStartPoint();
		if ((startPoint != null)
				&& prefs.getBoolean(AppConstants.keyFirstInitGasWear, true)) {
			// Coordinates are passed to the task as strings.
			new WeatherLoadTask(this).execute(new String[]{startPoint.getLatitude()+"", startPoint.getLongitude()+""});
		}
		
	}

	/**
	 * focus改变时的事件 底部的小键盘滑入滑出
	 * 
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// Only the three EditTexts register this listener, so the cast holds.
			focusedEdit = ((EditText) view);
			// Moves the caret to the end so that keypad digits append.
			focusedEdit.setSelection(focusedEdit.getText().toString().length());

			// The keypad slides in only for the amount field.
			if (focusedEdit.equals(amountEdit)) {

				if (!slideContainer.isShown()) {
					slideContainer.setVisibility(View.VISIBLE);
					slideContainer.startAnimation(slideIn);
				}
			}
		} else {
			lastEdit = (EditText) view;
			if (lastEdit.equals(amountEdit)
					||lastEdit.equals(litresEdit)){
				// The price is recomputed when either of its inputs loses focus.
				updatePrice();
			}
			if (lastEdit.equals(amountEdit)) {
				hideSlidePanel();
			}
		}
	}

	final void updatePrice() {
		String amount = amountEdit.getText().toString().trim();
		String litres = litresEdit.getText().toString().trim();

		// If either field is blank, the previously shown price is kept.
		if (amount.length() == 0 || litres.length() == 0) {
			return;

		} else {
			double money = Double.valueOf(amount);
			double volume = Double.valueOf(litres);
			double price = 0;
			// Example: amount 200 and litres 25 give 8.0, shown through
			// CommonUtils.formatTwoDecimals.
			price = money / volume;
			priceView.setText(CommonUtils.formatTwoDecimals(price));
		}
	}

	private void bindTouch(EditText editText) {
		editText.setOnTouchListener(new EditTextTouchListener(this, editText));
	}

	/**
	 * 滚动到输入区域
	 */
	final void scrollToBottom() {
		// Scrolls only downward to scrollOffset; a view already scrolled past it stays where it
		// is.
		if (scrollView.getScrollY() < scrollOffset) {
			scrollView.smoothScrollTo(0, scrollOffset);
		}
	}

	/**
	 *  隐藏滑动组件
	 */
	private void hideSlidePanel() {
		// The isShown guard keeps the slide-out from replaying; the panel is made invisible before
		// the animation starts.
		if (slideContainer.isShown()) {
			slideContainer.setVisibility(View.INVISIBLE);
			slideContainer.startAnimation(slideOut);
		}
	}

	/**
	 *动态小键盘事件 接管系统键盘事件
	 * 
	 */
	private void pressKey(int keycode) {
		// The synthetic ACTION_DOWN event makes the focused field react as if a hardware key were
		// pressed.
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keycode);
		if (keycode == KeyEvent.KEYCODE_ENTER) {
			// Enter moves focus from amount to litres and from litres to odometer; on the odometer
			// field it does nothing.
			if (focusedEdit != null && focusedEdit.equals(amountEdit)) {
				litresEdit.requestFocus();
			} else if (focusedEdit != null && focusedEdit.equals(litresEdit)) {
				odometerEdit.requestFocus();
			}

		} else {
			// Other keys are dropped while no field has had focus.
			if(focusedEdit != null){
				focusedEdit.onKeyDown(keycode, keyEvent);
			}			
		}
	}

	/**
	 * 按钮监听 触碰事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 点击-保存按钮的事件 检查输入后保存
		case R.id.gas_addr_save_button:
			// With no record mode chosen, the save is refused and the view scrolls to the top.
			if ("".equals(prefs.getString(AppConstants.keyAddRecordCustom, ""))) {
				scrollView.smoothScrollTo(0, 0);
				break;
			} else {
				// 各种条件判断（输入是否正确，填写是否完全）
				boolean isInputValid = true;
				amountText = amountEdit.getText().toString();
				litresText = litresEdit.getText().toString();
				odometerText = odometerEdit.getText().toString();
				priceText = priceView.getText().toString();
				// "2013-02-25"
				dateText = dateView.getText().toString();
				// 检查添加日期，不得早于最新一条记录的日期
				records = GasRecordCarRepository.loadLocals(context);
				
				// 若日期合理
				boolean isDateValid = true;
				// Checked only when history exists; the new date may equal the newest record's
				// date but not precede it.
				if (records != null && records.size() > 0) {
					// 取出最新记录的日期
					String compDate = ((GasRecordLocal) records.get(0)).getInsertGasData();
					// 拆分
					int lastYear = Integer.valueOf(compDate.split("-")[0]);
					int lastMonth = Integer.valueOf(compDate.split("-")[1]);
					int lastDay = Integer.valueOf(compDate.split("-")[2]);

					int newYear = Integer.valueOf(dateText.split("-")[0]);
					int newMonth = Integer.valueOf(dateText.split("-")[1]);
					int newDay = Integer.valueOf(dateText.split("-")[2]);

					// Compares year, then month, then day: in the same year and month, new day 24
					// against last day 25 fails, while an equal day passes.
					if (newYear < lastYear) {
						isDateValid = false;
					} else if (newYear == lastYear) {
						if (newMonth < lastMonth) {
							isDateValid = false;
						} else if (newMonth == lastMonth) {
							if (newDay < lastDay) {
								isDateValid = false;
							}
						}
					}

					// A date conflict shows a toast and leaves the switch without saving.
					if (!isDateValid) {
						ToastUtil
								.show(context,
										getString(R.string.gas_toast_error_date_conflict),
										R.drawable.toast_error);
						break;
					}

				} else {
					// No history yet, so the date check is skipped and an empty list is started.
					records = new ArrayList<GasRecordLocal>();
				}

				// The checks short-circuit, so parseDouble runs only after the pattern matched;
				// each field fails on blank, a lone ".", a pattern mismatch or zero.
				if (amountEdit == null || //金额
						"".equals(amountText.trim())
						|| ".".equals(amountText.trim())
						|| !Pattern.matches(decimalPattern, amountEdit.getText()
								.toString().trim())
						|| 0.0 == Double.parseDouble(amountEdit
								.getText().toString().trim())) {
					ToastUtil.show(context, getString(R.string.gas_toast_error_less_balance), R.drawable.toast_error);
					isInputValid = false;
				} else if (litresEdit == null //加油量
						|| "".equals(litresText.trim())
						|| ".".equals(litresText.trim())
						|| !Pattern.matches(decimalPattern, litresText.trim())
						|| 0.0 == Double.parseDouble(litresText
								.trim())) {
					ToastUtil.show(context, getString(R.string.gas_toast_error_less_volume), R.drawable.toast_error);
					isInputValid = false;
				} else if (priceView == null //价格为金额除以升数
						|| "".equals(priceText.trim())
						|| ".".equals(priceText.trim())
						|| !Pattern.matches(decimalPattern, priceText.trim())
						|| 0.0 == Double
								.parseDouble(priceText.trim())) {
					// The price text is what updatePrice last displayed, so it is checked with the
					// same decimal pattern.
					ToastUtil.show(context, getString(R.string.gas_toast_error_invalid_gas_price), R.drawable.toast_error);
					isInputValid = false;
				} else if (odometerEdit == null //里程表读数
						|| "".equals(odometerText.trim())
						|| ".".equals(odometerText.trim())
						|| !Pattern.matches(integerPattern,
								odometerText.trim()) //不为0
						|| (Integer.parseInt(odometerText.trim()) == 0)) {
					// The odometer must be a positive whole number.
					ToastUtil.show(context, getString(R.string.gas_toast_error_less_odometer), R.drawable.toast_error);
					isInputValid = false;
				} else if ((Double.parseDouble(amountText)
						/ Double.parseDouble(litresText) < 1.0) || (Double
						.parseDouble(amountText)
						/ Double.parseDouble(litresText) == 1.0)) {
					// A unit price of 1.0 or less is rejected: 50 over 50 gives 1.0 and fails,
					// while 50 over 40 gives 1.25 and passes.
					ToastUtil.show(context, getString(R.string.gas_toast_error_low_gas_price), R.drawable.toast_error);
					isInputValid = false;
				} else if (records != null && records.size() > 0) {//里程表读数必须大于最新记录的读数
					// The newest record's mileage is truncated to an int; the new reading must be
					// strictly greater, so 1200 against 1200 fails and 1201 passes.
					int lastOdometer = Double.valueOf(
							((GasRecordLocal) records.get(0)).getMileage()).intValue();
					if (Double.parseDouble(odometerText) < lastOdometer
							|| Double.parseDouble(odometerText) == lastOdometer) {
						ToastUtil.show(context, getResources().getString(R.string.gas_toast_error_invalid_latest_volume)
								+ lastOdometer, R.drawable.toast_error);
						isInputValid = false;
					} else {
						// On success, amount and litres are normalised to two decimals before the
						// record is built.
						amountText = CommonUtils.formatTwoDecimals(Double.parseDouble(amountText));
						litresText = CommonUtils.formatTwoDecimals(Double.parseDouble(litresText));
					}
				} else {
					// Reached only when there is no stored history, so the list starts empty.
					records = new ArrayList<GasRecordLocal>();
					amountText = CommonUtils.formatTwoDecimals(Double.parseDouble(amountText));
					litresText = CommonUtils.formatTwoDecimals(Double.parseDouble(litresText));
				}
				if (isInputValid) {
					// 保存输入的本次加油费用及日期，再次进入时读取显示
					prefs.edit().putString(AppConstants.keyMoney,amountEdit.getText().toString()).commit();
					prefs.edit().putString(AppConstants.keyDateTime, dateText).commit();

					String date = dateView.getText().toString();
					// Falls back to today's date when the date field is empty.
					if (date == null || "".equals(date.trim())) {
						date = CommonUtils.formatDateWithSeparator("-", System.currentTimeMillis());
					}
					// 新加的一条对应记录添加到历史集合中
					GasRecordLocal newLocalRecord = new GasRecordLocal();

					newLocalRecord.setGasMoney(CommonUtils.formatTwoDecimals(Double.parseDouble(amountText)));// 本次加油金额
					newLocalRecord.setGasMount(CommonUtils.formatTwoDecimals(Double.parseDouble(litresText)));// 本次加油升数
					newLocalRecord.setMileage(odometerText);// 里程表读数
					newLocalRecord.setInsertGasData(date); // 记录时间
					newLocalRecord.setGasBrandName(defaultFuel); // 默认的油品
					// The grade code is stored as a string next to the grade text.
					newLocalRecord.setGasId(FuelGradeMapper.getFuelGradeCode(defaultFuel)+""); // 默认的油品识别代码
					newLocalRecord.setUnitPrice(CommonUtils.formatTwoDecimals(Double.valueOf(priceText))); // 本次加油单价
					// The record type is "1" for the money mode and "2" for the full mode; the
					// empty-mode check earlier means one of these normally applies.
					if ("money".equals(prefs.getString(AppConstants.keyAddRecordCustom, "money"))) {
						newLocalRecord.setSumType("1");//1表示按照金额记录
					} else if ("full".equals(prefs.getString(AppConstants.keyAddRecordCustom, "money"))) {
						newLocalRecord.setSumType("2");//2表示按照加满记录
					}
					// previousRecorded is the inverse of the lessCheck state.
					newLocalRecord.setPreviousRecorded(lessCheck.isChecked() ? false : true); // 加满的状态

					// 从数据库取出车辆
					records.add(0, newLocalRecord);
					// The record was put at index 0 to keep the list newest first; the whole list
					// then replaces the first active car's records before all cars are saved.
					ArrayList cars = (ArrayList) GasRecordCarRepository.loadActiveCars(context);
					((GasRecordCar) cars.get(0)).setGasRecordList(records);
					GasRecordCarRepository.saveCars(cars, context);

					ToastUtil.show(context, context.getString(R.string.gas_toast_tip_save_success), R.drawable.toast_success);
					// A successful save closes the screen.
					finishWithBackAnimation();
				} else {
					// Invalid input keeps the screen open; the toast for the failing field has
					// already been shown.
					break;
				}
			}
			break;

		// 点击-右上角帮助
		case R.id.btn_help:
			// Opens the help screen with a slide-from-right transition.
			Intent intent = new Intent(this, GasWearHelpActivity.class);
			startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_from_right, R.anim.slide_out_to_left);

			break;

		// 切换时间按钮的监听
		case R.id.gas_addr_date_row:
			// The picker starts at the shown date; its month is reduced by 1 because Calendar
			// months count from zero, so "03" becomes 2.
			Calendar calendar;
			if (dateView == null
					|| "".equals(dateView.getText().toString())) {
				calendar = Calendar.getInstance(Locale.CHINA);
			} else {
				calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, Integer.valueOf(dateView
						.getText().toString().split("-")[0]));
				calendar.set(Calendar.MONTH, Integer.valueOf(dateView
						.getText().toString().split("-")[1]) - 1);
				calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateView
						.getText().toString().split("-")[2]));
			}
			// 显示当前选择的日期
			new DatePickerDialog(
					currentContext,
					new DateSetListener(this),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();

			// The input rows are scrolled into view behind the dialog.
			scrollToBottom();
			break;

		case R.id.gas_addr_num_row:

			// 设置默认选项以及选择列表
			if ("".equals(prefs.getString(AppConstants.keyCurGasNum, ""))) {
				// With no stored grade, index 1 selects the first item, "90#".
				fuelIndex = 1;
			} else {
				fuelIndex = FuelGradeMapper.getFuelGradeCode(prefs.getString( AppConstants.keyCurGasNum, ""));
			}
			
			// The checked item is fuelIndex - 1, so highlighting assumes grade code n corresponds
			// to items[n - 1].
			final String[] items = new String[] { "90#", "93#", "97#", "0#","E93#", "E97#","95#","98#","10#","-10#","-20#","-35#","-50#","20#","30#","5#","E90#","E95#","92#","89#" };
			AlertDialog.Builder builder = new AlertDialog.Builder(currentContext);
			builder.setTitle(currentContext.getResources().getString(R.string.gas_addrec_action_choice_fuel));
			builder.setSingleChoiceItems(items, fuelIndex - 1,new OilTypeSelectListener(this, items));
			builder.create().show();
			scrollToBottom();
			break;
		case R.id.gas_addr_amount_radio:
			
			// The two mode radios are managed by hand, and the choice is persisted for the save
			// step and the next visit.
			fullRadio.setChecked(false);
			moneyRadio.setChecked(true);
			scrollView.smoothScrollTo(0, scrollOffset);
			prefs.edit().putString(AppConstants.keyAddRecordCustom, "money").commit();

			break;
		case R.id.gas_addr_full_radio:
			moneyRadio.setChecked(false);
			fullRadio.setChecked(true);
			scrollView.smoothScrollTo(0, scrollOffset);
			prefs.edit().putString(AppConstants.keyAddRecordCustom, "full").commit();
			break;
		// Digit keys type into the focused field and then hide the keypad panel.
		case R.id.gas_addr_one_key:
			pressKey(KeyEvent.KEYCODE_1);
			hideSlidePanel();
			break;
		case R.id.gas_addr_two_key:
			pressKey(KeyEvent.KEYCODE_2);
			hideSlidePanel();
			break;
		case R.id.gas_addr_three_key:
			pressKey(KeyEvent.KEYCODE_3);
			hideSlidePanel();
			break;
		case R.id.gas_addr_four_key:
			pressKey(KeyEvent.KEYCODE_4);
			hideSlidePanel();
			hideSlidePanel();
			break;
		case R.id.gas_addr_five_key:
			pressKey(KeyEvent.KEYCODE_5);
			hideSlidePanel();
			break;
		case R.id.gas_addr_six_key:
			pressKey(KeyEvent.KEYCODE_6);
			hideSlidePanel();
			break;
		case R.id.gas_addr_seven_key:
			pressKey(KeyEvent.KEYCODE_7);
			hideSlidePanel();
			break;
		case R.id.gas_addr_eight_key:
			pressKey(KeyEvent.KEYCODE_8);
			hideSlidePanel();
			break;
		case R.id.gas_addr_nine_key:
			pressKey(KeyEvent.KEYCODE_9);
			hideSlidePanel();
			break;
		case R.id.gas_addr_zero_key:
			pressKey(KeyEvent.KEYCODE_0);
			hideSlidePanel();
			break;
		case R.id.gas_addr_enter_key:
			pressKey(KeyEvent.KEYCODE_ENTER);
			hideSlidePanel();
			break;
		case R.id.gas_addr_del_key:
			
			// Delete and dot leave the keypad open, unlike the digit keys.
			pressKey(KeyEvent.KEYCODE_DEL);
			break;
		case R.id.gas_addr_dot_key:
			
			pressKey(KeyEvent.KEYCODE_PERIOD);
			break;
		// 切换油量状态开关
		case R.id.gas_addr_less_check:
			// Toggles through lessChecked, because tapping a checked RadioButton would not clear
			// it.
			if (lessChecked) {
				lessCheck.setChecked(false);
				lessChecked = false;
				break;
			}
			if (!lessChecked) {
				lessCheck.setChecked(true);
				lessChecked = true;
			}
			break;
		case R.id.gas_addr_fifty_button:
			
			// Quick amounts replace the text rather than append, then move the caret to the end
			// and hide the keypad.
			amountEdit.setText("50");
			amountEdit.setSelection(amountEdit.getText().toString().length());
			hideSlidePanel();
			break;
		case R.id.gas_addr_hundred_button:
			
			amountEdit.setText("100");
			amountEdit.setSelection(amountEdit.getText().toString().length());
			hideSlidePanel();
			break;
		case R.id.gas_addr_two_hundred_button:
			
			amountEdit.setText("200");
			amountEdit.setSelection(amountEdit.getText().toString().length());
			hideSlidePanel();
			break;
		case R.id.gas_addr_three_hundred_button:
			
			amountEdit.setText("300");
			amountEdit.setSelection(amountEdit.getText().toString().length());
			hideSlidePanel();
			break;
		case R.id.gas_addr_four_hundred_button:
			
			amountEdit.setText("400");
			amountEdit.setSelection(amountEdit.getText().toString().length());
			hideSlidePanel();
			break;
		case R.id.btn_back:
			
			// The back button closes the screen without saving.
			finishWithBackAnimation();
			break;
		default:
			break;
		}

	}

	/**
	 * 按油品型号查询加油价格
	 */
	public final String lookupPrice(String numText) {
		// Returns "" when the list is null or empty or when no grade name matches.
		String price = "";

		if (gasList != null && gasList.size() > 0) {
			for (int i = 0; i < gasList.size(); i++) {
				// The name match ignores case, and the loop does not stop at a match, so the last
				// matching entry sets the price.
				if (((Gas)gasList.get(i)).getGasTypeName().equalsIgnoreCase(numText)) {
					price = ((Gas)gasList.get(i)).getGasPrice()+"";
					if ((price != null) && !"".equals(price)) {
						// Example: a "93#" entry priced 7.5 gives "7.5", which is then formatted
						// by GasJsonParser.formatPrice.
						price = GasJsonParser.formatPrice(Double.parseDouble(price));	
					}
				}
			}
		}
		return price;
	}
}
