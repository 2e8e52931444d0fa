/*
 * Home screen of the fuel log: each resume loads the stored cars, building a default car from old
 * draft records when none exist, shows the first car's name and fills totals, distance, cost per
 * km and litres per 100 km from local records. A drawer of cars slides in under the header; while
 * a car is being added or renamed, the drawer, input and cloud buttons first commit that edit and
 * then run their own action after the list animation, chosen by a mode number (1 input, 2 cloud, 3
 * drawer). The callback, pendingAction and locked fields are static, so they outlive any one
 * instance.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.CarListAdapter;
import com.galteno.app.api.GasStationApi;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.CarRecord;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.ListCache;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.umeng.a.a_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GasWearHomeActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout headerPanel;

	private RelativeLayout allModePanel, yearModePanel, monthModePanel,
			addPanel;

	private TextView distanceText, averageText, consumptionText;

	private TextView totalLitersText, totalCostText;

	TextView carNameText;
	private TextView updateText;

	private ImageView arrowImage;

	View rootView;

	/**
	 * Request codes stored in pendingAction to record which branch openCloudLogin took; the
	 * report, add-record and input buttons reset it to MODE_NONE.
	 */
	public static int REQUEST_LOGIN = 111;
	public static int REQUEST_CLOUD_SYNC = 112;

	public static int MODE_NONE = -1;
	public static int pendingAction = -1;

	/**
	 * When true, the header, car name, arrow, input and cloud buttons ignore clicks.
	 */
	public static boolean locked = false;

	/**
	 * Set through setCallback; openPrimaryPanel and the back key call it without a null check, so
	 * it must be set before either can run.
	 */
	static MainCallback callback;

	private Intent pendingIntent;

	InputMethodManager inputManager;

	EditText inputField;

	SharedPreferences prefs;

	private ScrollView mainScroll;

	boolean dirty = false;

	/**
	 * While true, a drawer, input or cloud click first commits the typed name as a new car through
	 * addNewCar.
	 */
	boolean addingCar = false;

	private int curMode = 0;

	private final int maxLength = 100;

	RelativeLayout drawerPanel;

	ImageView drawerHandle, inputClear;

	RelativeLayout guideOverlay;

	GasStationApi dataSource;

	/**
	 * Like addingCar, but commits a rename of the car at selectedIndex through saveEditedCar,
	 * which clears this flag.
	 */
	boolean renamingCar = false;

	int selectedIndex;

	ListView carList;

	/**
	 * Raw list of GasRecordCar reloaded each time the drawer opens; index 0 is the current car
	 * whose name the header shows.
	 */
	ArrayList cars;

	CarListAdapter carAdapter;

	Context context;

	/**
	 * Height of one car row, 55 dp in pixels, computed in expandPanel; at density 2.0 it is 110
	 * px. It is 0 until the drawer has opened once.
	 */
	int slideDistance;

	/**
	 * Offsets are fractions of the view's own height, so (-1, 0) slides the view in from one full
	 * height above and (0, -1) slides it up out of sight.
	 */
	private static TranslateAnimation createSlideAnimation(float fromY,
			float toY) {
		TranslateAnimation slideAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, fromY,
				TranslateAnimation.RELATIVE_TO_SELF, toY);
		slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		return slideAnimation;
	}

	private GasRecordCar createCar(String carName) {

		// A new car gets a random UUID as its id, this device's id and synced set to false; it has
		// no records until a list is set on it.
		GasRecordCar car = new GasRecordCar();
		car.setDeviceId(CommonUtils.getDeviceId(context));
		car.setGasRecordCarId(UUID.randomUUID().toString());
		car.setGasRecordCarName(carName);
		car.setSynced(false);

		return car;
	}

	private void collapsePanel(final int mode) {

		guideOverlay.setVisibility(View.GONE);

		// Turns the arrow from the -60 degrees set by expandPanel back to 0 and keeps it there.
		RotateAnimation anim = new RotateAnimation(-60, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		anim.setDuration(10);
		anim.setFillAfter(true);
		arrowImage.startAnimation(anim);

		final TranslateAnimation slideAnimation = createSlideAnimation(0f, -1f);
		slideAnimation.setDuration(100);
		Animation hiddenAnim = AnimationUtils.loadAnimation(context,
				R.anim.drawer_handle_slide_down);
		drawerHandle.startAnimation(hiddenAnim);
		// What runs once the 100 ms slide-up ends is decided by HomeTransitionListener from mode:
		// 0 when expandPanel toggles the drawer closed, 1 from openPrimaryPanel, 2 from openCloud.
		slideAnimation.setAnimationListener(new HomeTransitionListener(this, mode));
		drawerPanel.startAnimation(slideAnimation);
	}

	void saveEditedCar(int pos, int mode) {
		a_2.a(context, AppConstants.oilConsumptionEditCarBtn);
		// The list starts pos rows higher and slides down into place; pos 2 with a 110 px row
		// starts 220 px up.
		Animation upAnimation = new TranslateAnimation(0, 0, -slideDistance
				* pos, 0);
		upAnimation.setDuration(500);
		upAnimation.setFillAfter(true);
		carList.startAnimation(upAnimation);

		// A name over 14 GBK bytes is dropped without saving, yet the field still closes and the
		// follow-up action below still runs; an empty field also leaves the name unchanged.
		if ((mode == 1 || mode == 2 || mode == 3) && !isInputValid()) {

		} else {

			if (inputField != null && inputField.getText() != null
					&& (inputField.getText().toString().length() != 0)) {
				GasRecordCar car = (GasRecordCar) cars.get(pos);
				car.setGasRecordCarName(inputField.getText().toString());
				cars.set(pos, car);
				// The header always shows car 0, so renaming any other car leaves it as it was.
				carNameText.setText(((GasRecordCar) this.cars.get(0)).getGasRecordCarName());
				GasRecordCarRepository.saveCars(cars, context);
			}
		}
		upAnimation.setAnimationListener(new AdapterRefreshListener(this));
		inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		inputField.setVisibility(View.GONE);
		inputClear.setVisibility(View.GONE);

		renamingCar = false;

		// Mode picks the action that was waiting on the rename: 1 input panel, 2 cloud, 3 drawer
		// toggle.
		if (mode == 1) {
			openPrimaryPanel();
		} else if (mode == 2) {
			openCloud();
		} else if (mode == 3) {
			expandPanel();
		}
	}

	/**
	 * Adds a car from the input field at the front of the list, which makes it the current car.
	 * The follow-up action waits for the list animation to end, in AddCarHideAnimationListener.
	 */
	final void addNewCar(int mode) {

		a_2.a(context, AppConstants.oilConsumptionAddCarBtn);
		// The input field slides up one row while the list slides down from one row below into
		// place, both over 500 ms.
		Animation downAnimation = new TranslateAnimation(0, 0, slideDistance, 0);
		downAnimation.setDuration(500);
		downAnimation.setFillAfter(true);

		Animation upAnimation = new TranslateAnimation(0, 0, 0, -slideDistance);
		upAnimation.setDuration(500);

		inputField.startAnimation(upAnimation);
		carList.startAnimation(downAnimation);

		if ((mode == 1 || mode == 2 || mode == 3) && !isInputValid()) {

		} else {

			if (inputField != null && inputField.getText() != null
					&& (inputField.getText().toString().length() != 0)) {
				// Inserting at index 0 makes the new car the current one; the field is cleared
				// only when a car was added, so a rejected name stays for editing.
				cars.add(0, createCar(inputField.getText().toString()));
				carNameText.setText(((GasRecordCar) this.cars.get(0)).getGasRecordCarName());
				GasRecordCarRepository.saveCars(cars, context);
				inputField.setText("");
			}
		}
		downAnimation.setAnimationListener(new AddCarHideAnimationListener(this, mode));
	}

	final void loadRecords() {

		ArrayList carInfoList = (ArrayList)GasRecordCarRepository.loadActiveCars(context);
		// Runs when no active car is stored, such as on first launch: a default car with a fixed
		// name is built, any records from the old draft cache are moved onto it, and it is saved.
		if(carInfoList == null || (carInfoList!= null && carInfoList.size() == 0)){
			//旧数据合并
			
			ListCache draftCache = new ListCache("cache_draft", context);
			List<CarRecord> carRecordList = (List<CarRecord>)draftCache.get("cache_draft");
			
			carInfoList = new ArrayList();
			GasRecordCar defaultCar = createCar("我的爱车");
			
			ArrayList<GasRecordLocal> gasRecordList = new ArrayList<GasRecordLocal>();
			if(carRecordList == null || (carRecordList!= null && carRecordList.size() == 0)){
				
			}else{
				GasRecordLocal gasLocal;
				for (CarRecord carRecord : carRecordList) {
					gasLocal = new GasRecordLocal();
					// Migrated records get the previously-recorded flag, which refreshStats
					// requires on the earlier record before it counts a mileage difference, and
					// sync flag "0"; the stored average consumption becomes the fuel amount.
					gasLocal.setPreviousRecorded(true);
					gasLocal.setMileage(carRecord.getMileage());
					gasLocal.setInsertGasData(carRecord.getGasDate());
					gasLocal.setGasMount(carRecord.getAvgGasWear());
					gasLocal.setGasId(carRecord.getFuelType());
					gasLocal.setUnitPrice(carRecord.getUnitPrice());
					gasLocal.setSyncFlag("0");
					gasLocal.setGasRecordId(carRecord.getGasRecordId());
					gasLocal.setGasMoney(carRecord.getGasMoney());
					gasRecordList.add(gasLocal);
				}
				defaultCar.setGasRecordList(gasRecordList);
				
				LogUtil.logInfo(GasWearHomeActivity.class, "gasRecordList222222222=====" + gasRecordList.size());
				
				// Deletes the files of the folder the draft cache was read from.
				draftCache.clear();
			}
			
			carInfoList.add(defaultCar);
			
			GasRecordCarRepository.saveCars(carInfoList, context);

		}

		// The list is not empty here, because the branch above adds the default car when nothing
		// was stored.
		carNameText.setText(((GasRecordCar) carInfoList.get(0)).getGasRecordCarName());

		refreshStats();

	}

	final void expandPanel() {

		// Acts as a toggle: if the drawer is open it closes with mode 0.
		if (drawerPanel.isShown()) {
			collapsePanel(0);
		} else {
			a_2.a(context, AppConstants.oilConsumptionMyCarBtn);
			// The guide overlay shows on every opening until the preference
			// keyFirstInitGasWearHome reads true.
			boolean isTipOverlayed = this.prefs.getBoolean(
					AppConstants.keyFirstInitGasWearHome, false);
			if (!isTipOverlayed) {
				guideOverlay.setVisibility(View.VISIBLE);
				guideOverlay.setOnTouchListener(new TipDismissListener(this));
			}

			slideDistance = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources()
							.getDisplayMetrics());

			inputField.setVisibility(View.GONE);
			inputClear.setVisibility(View.GONE);

			RotateAnimation rotateAnim = new RotateAnimation(0, -60,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);

			rotateAnim.setDuration(10);
			rotateAnim.setFillAfter(true);
			// fillAfter keeps the arrow at -60 degrees after the 10 ms turn, until collapsePanel
			// turns it back.
			arrowImage.startAnimation(rotateAnim);

			final TranslateAnimation translateAnim = createSlideAnimation(-1f,
					0f);
			translateAnim.setDuration(100);

			drawerPanel.setVisibility(View.VISIBLE);
			translateAnim.setFillAfter(true);

			drawerHandle.setVisibility(View.VISIBLE);
			Animation visibilityAnim = AnimationUtils.loadAnimation(context,
					R.anim.drawer_handle_slide_up);
			drawerHandle.startAnimation(visibilityAnim);
			translateAnim.setAnimationListener(new AnimationFlagListener(this));
			drawerPanel.startAnimation(translateAnim);
			drawerHandle.setOnTouchListener(new ConsumeTouchListener(this));
			// Cars are reloaded and a new adapter built on every opening, so the list reflects
			// names saved by addNewCar and saveEditedCar.
			cars = (ArrayList) GasRecordCarRepository.loadActiveCars(context);

			carAdapter = new CarListAdapter(context, cars);
			carList.setAdapter(carAdapter);
			carAdapter.setListener(new RecordListCallbacks(this));
		}
	}

	final void openCloud() {

		a_2.a(context, AppConstants.oilConsumptionCloudBtn);

		if (drawerPanel.isShown()) {
			collapsePanel(2);
		} else {
			openCloudLogin();
		}
	}

	final void openPrimaryPanel() {
		if (drawerPanel.isShown()) {
			collapsePanel(1);
		} else {
			// With the drawer closed, the input action is left to the static callback.
			this.callback.onConfirm();
		}
	}

	/**
	 * Opens cloud sync directly if logged in. Otherwise it opens login, and onResume calls this
	 * again once a login from the cloud flow has run.
	 */
	final void openCloudLogin() {

		SharedPreferences prefs = getSharedPreferences(AppConstants.keyGasStation,
				Context.MODE_PRIVATE);
		// The login flag is read from the keyGasStation preferences on each call, so a login made
		// on another screen is seen here.
		if (prefs.getBoolean(AppConstants.keyIsLogin, false)) {
			// pendingAction records which branch ran; onResume calls this method again when
			// LoginActivity.loginMode is 0.
			pendingAction = REQUEST_CLOUD_SYNC;
			Intent myIntent = new Intent(context, CloudSyncActivity.class);
			context.startActivity(myIntent);
			this.overridePendingTransition(R.anim.login_present,
					R.anim.slide_left_out);
		} else {
			pendingAction = REQUEST_LOGIN;

			pendingIntent = new Intent(GasWearHomeActivity.super.currentContext,
					LoginActivity.class);
			// The "Cloud" action tells the login screen it was opened from the cloud flow.
			pendingIntent.setAction("Cloud");
			GasWearHomeActivity.super.startActivity(pendingIntent);
			this.overridePendingTransition(R.anim.login_press,
					R.anim.slide_left_out);
		}
	}

	/*
	 * 写中文统计字符串，每个汉字两个字符
	 */
	final boolean isInputValid() {
		if (inputField != null) {
			String content = inputField.getText().toString();

			try {
				// Seven Chinese characters are 14 bytes and pass, eight are 16 and fail; fourteen
				// ASCII letters also pass. If GBK is unsupported the error is printed and the
				// input is accepted.
				int length = content.getBytes("GBK").length;
				if (length > 14) {
					return false;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	private void refreshStats() {
		String lastUpdateTime = prefs.getString(
				AppConstants.keySyncUpdateTime, "0");
		// "0" is the default for a missing time and means no sync yet; any other stored time is
		// shown after a prefix.
		lastUpdateTime = "0".equals(lastUpdateTime) ? "目前没有更新" : "最后更新于"
				+ lastUpdateTime;
		updateText.setText(lastUpdateTime);

		List<GasRecordLocal> gasRecords = null;

		gasRecords = GasRecordCarRepository.loadLocals(context);

		double totalLiters = 0;
		double totalMoney = 0;
		// Example: two records, mileage 12000 with 40 L and 300 then 11500 with 35 L and 260, the
		// first flagged as previously recorded: totals are 75 L and 560; distanceSum 500, moneySum
		// 260 and fuelSum 35 give 0.52 per km and 7 litres per 100 km.
		if (gasRecords != null && gasRecords.size() > 1) {

			int distance = 0;
			double moneySum = 0; // 总金额
			int distanceSum = 0; // 总行程
			double fuelSum = 0;
			double fuelDistanceSum = 0;
			for (int i = 0; i < gasRecords.size(); i++) {

				// 油的数量
				GasRecordLocal record = gasRecords.get(i);
				// Every record's gasMount and gasMoney are parsed for the totals, so each must
				// hold a number.
				double liters = Double.valueOf(record.getGasMount());
				totalLiters += liters;
				double money = Double.valueOf(record.getGasMoney());
				totalMoney += money;

				record = gasRecords.get(i);
				if (i == 0) {
					distance = 0;
				} else {
					GasRecordLocal prev = gasRecords.get(i - 1);
					// The difference is counted only when the previous record's upload flag is
					// true. Records are assumed to be sorted with higher mileage first, so prevMileage
					// - mileage is positive.
					boolean prevRecorded = prev.isPreviousRecorded();
					if (prevRecorded == false) {
						distance = 0;
					} else {
						int prevMileage = Double.valueOf(prev.getMileage()).intValue();
						int mileage = Double.valueOf(record.getMileage()).intValue();
						// For example, mileages 12000 then 11500 give distance = 500 km, added to distanceSum
						// along with this record's money and fuel.
						distance = prevMileage - mileage;
					}
				}

				// A zero distance, from the first record, an unflagged previous record or equal
				// mileages, keeps this record's money and fuel out of the rate sums, though they
				// still count in the totals.
				if (distance == 0) {
					distanceSum += 0;
				} else {
					distanceSum += distance;
					moneySum += Double.valueOf(record.getGasMoney());
					if (record.getGasMount() != null && record.getGasMount().length() != 0) {
						fuelSum += Double.valueOf(record.getGasMount()); // 累计消耗的油量

						fuelDistanceSum += distance; // 累计的行程

					}

				}

			}

			// Totals above 999999 show a fixed message instead of the number; otherwise Math.round
			// gives whole units, so 75.6 becomes 76.
			if (totalLiters > 999999) {
				totalLitersText.setText(Html
						.fromHtml("总加油量 : <font color='#000000' >通关了!</font>"));
			} else {
				totalLitersText.setText(Html.fromHtml("总加油量 : <font color='#000000' >"
						+ Math.round(totalLiters) + "</font>升"));
			}
			if (totalMoney > 999999) {
				totalCostText.setText(Html
						.fromHtml("总加油金额 : <font color='#000000' >通关了!</font>"));
			} else {
				totalCostText.setText(Html.fromHtml("总加油金额 : <font color='#000000'>"
						+ Math.round(totalMoney) + "</font>元"));
			}

			double costPerKm = 0.0d;

			// Both rates stay 0 when no distance was counted, which avoids dividing by zero, and a
			// 0 rate is shown as "0" rather than formatted.
			if (distanceSum != 0) {
				costPerKm = moneySum / distanceSum; // 所有加油时的花费 除以 所有加油时的距离之和
			}

			double litersPer100Km = 0.0d;

			if (fuelDistanceSum != 0) {
				litersPer100Km = fuelSum / fuelDistanceSum * 100; // 累计的油量 除 累计的距离
			}

			if (distanceSum == 0) {

				distanceText.setText("0");
			} else {
				distanceText.setText((distanceSum) + "");
			}

			// 每公里花费
			if (costPerKm == 0) {
				averageText.setText("0");
			} else {
				averageText.setText(CommonUtils.formatTwoDecimals(costPerKm));
			}

			// 百公里耗油量
			if (litersPer100Km == 0) {
				consumptionText.setText("0");
			} else {
				consumptionText.setText(CommonUtils.formatTwoDecimals(litersPer100Km));
			}

		} else {

			// Fewer than two records: distance and rates show 0, totals come from the single
			// record if there is one, and a null list leaves both totals at 0.
			distanceText.setText("0");
			consumptionText.setText("0");
			averageText.setText("0");

			if (gasRecords != null && gasRecords.size() == 1) {
				totalLiters = Double.valueOf(gasRecords.get(0).getGasMount());
				totalMoney = Double.valueOf(gasRecords.get(0).getGasMoney());
			} else if (gasRecords != null && gasRecords.size() == 0) {
				totalLiters = 0;
				totalMoney = 0;
			}

			if (totalLiters > 999999) {
				totalLitersText.setText(Html
						.fromHtml("总加油量 : <font color='#000000' >通关了!</font>"));
			} else {
				totalLitersText
						.setText(Html
								.fromHtml("总加油量 : <font color='#000000'>"
										+ Math.round(totalLiters)
										+ "</b></font>升"));
			}
			if (totalMoney > 999999) {
				totalCostText.setText(Html
						.fromHtml("总加金额 : <font color='#000000' >通关了!</font>"));
			} else {
				totalCostText
						.setText(Html
								.fromHtml("总加油金额 : <font color='#000000'>"
										+ Math.round(totalMoney)
										+ "</font>元"));
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 10 from any started activity runs openCloudLogin again; the request code is
		// not checked.
		if (resultCode == 10) {
			openCloudLogin();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.go_add_btn:
			pendingAction = MODE_NONE;
			a_2.a(context, AppConstants.oilConsumptionTotalBtn);
			curMode = 0;

			pendingIntent = new Intent(context,
					GasWearShowActivity.class);
			pendingIntent.putExtra("curMode", curMode);
			context.startActivity(pendingIntent);

			((Activity) context).overridePendingTransition(R.anim.right_in,
					R.anim.slide_left_out);

			break;

		case R.id.go_year_btn:
			pendingAction = MODE_NONE;
			a_2.a(context, AppConstants.oilConsumptionYearBtn);
			curMode = 2;
			pendingIntent = new Intent(context,
					GasWearShowActivity.class);
			pendingIntent.putExtra("curMode", curMode);
			context.startActivity(pendingIntent);

			((Activity) context).overridePendingTransition(R.anim.right_in,
					R.anim.slide_left_out);

			break;

		case R.id.go_month_btn:
			pendingAction = MODE_NONE;
			a_2.a(context, AppConstants.oilConsumptionMonthBtn);
			curMode = 1;
			pendingIntent = new Intent(context,
					GasWearShowActivity.class);
			pendingIntent.putExtra("curMode", curMode);
			context.startActivity(pendingIntent);

			((Activity) context).overridePendingTransition(R.anim.right_in,
					R.anim.slide_left_out);

			break;

		case R.id.add_btn:
			pendingAction = MODE_NONE;
			a_2.a(context, AppConstants.oilConsumptionAddRecordBtn);
			pendingIntent = new Intent(context,
					GasWearAddRecordActivity.class);

			context.startActivity(pendingIntent);

			((Activity) context).overridePendingTransition(R.anim.right_in,
					R.anim.slide_left_out);

			break;

		// Header, car name and arrow share this case; while locked nothing happens, and a pending
		// add or rename is committed first with mode 3 so the drawer toggles after its animation.
		case R.id.head_main:
		case R.id.switchCar:
		case R.id.open_drawer:
			if (!locked) {
				if (addingCar) {
					addNewCar(3);
				} else if (renamingCar) {
					saveEditedCar(selectedIndex, 3);
				} else {
					expandPanel();
				}
			}
			break;

		case R.id.go_input_btn:
			// Same pattern with mode 1, and mode 2 for the cloud button below, which leaves
			// pendingAction unchanged.
			pendingAction = MODE_NONE;
			if (!locked) {
				if (addingCar) {
					addNewCar(1);
				} else if (renamingCar) {
					saveEditedCar(selectedIndex, 1);
				} else {
					openPrimaryPanel();
				}
			}
			break;

		case R.id.go_cloud_btn:
			if (!locked) {
				if (addingCar) {
					addNewCar(2);
				} else if (renamingCar) {
					saveEditedCar(selectedIndex, 2);
				} else {
					openCloud();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// context is set first because the API client, input manager and inflater below read it.
		context = this;
		super.currentContext = this;
		this.dataSource = new GasStationApiClient(context);

		inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		prefs = getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);

		LayoutInflater factory = LayoutInflater.from(context);
		// The layout is inflated by hand so lookups can go through rootView; after setContentView,
		// the activity's own findViewById used for the drawer views searches the same tree.
		rootView = factory.inflate(R.layout.activity_gaswear_home, null);

		setContentView(rootView);

		headerPanel = (RelativeLayout) rootView
				.findViewById(R.id.head_main);

		carNameText = (TextView) rootView.findViewById(R.id.switchCar);

		arrowImage = (ImageView) rootView.findViewById(R.id.open_drawer);

		carNameText.setOnClickListener(this);
		arrowImage.setOnClickListener(this);

		headerPanel.setOnClickListener(this);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// btn1
		Button cloudButton = (Button) rootView.findViewById(R.id.go_cloud_btn);
		cloudButton.setText("");
		cloudButton.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.button_cloud));
		// The cloud button's text is cleared, its background replaced and it is aligned to the
		// parent's right edge.
		cloudButton.setLayoutParams(layoutParams);
		// btn2

		Button inputButton = (Button) rootView.findViewById(R.id.go_input_btn);
		cloudButton.setOnClickListener(this);
		inputButton.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.button_input));
		inputButton.setOnClickListener(this);

		mainScroll = (ScrollView) rootView.findViewById(R.id.mainScroll);
		addPanel = (RelativeLayout) rootView.findViewById(R.id.add_btn);
		allModePanel = (RelativeLayout) rootView.findViewById(R.id.go_add_btn);
		yearModePanel = (RelativeLayout) rootView
				.findViewById(R.id.go_year_btn);
		monthModePanel = (RelativeLayout) rootView
				.findViewById(R.id.go_month_btn);
		distanceText = (TextView) rootView
				.findViewById(R.id.total_miles_value_text);
		consumptionText = (TextView) rootView
				.findViewById(R.id.hunderd_percent_value_text);

		averageText = (TextView) rootView
				.findViewById(R.id.kilometer_cost_value_text);

		totalLitersText = (TextView) rootView
				.findViewById(R.id.total_oil_amount_text);
		totalCostText = (TextView) rootView
				.findViewById(R.id.total_oil_cost_text);

		drawerPanel = (RelativeLayout) findViewById(R.id.toolbar_name);
		carList = (ListView) findViewById(R.id.car_list);
		drawerHandle = (ImageView) findViewById(R.id.refresh);
		inputClear = (ImageView) findViewById(R.id.input_clear);
		inputField = (EditText) findViewById(R.id.input_name);

		updateText = (TextView) rootView
				.findViewById(R.id.update_time_text);
		guideOverlay = (RelativeLayout) rootView
				.findViewById(R.id.not_show_galteno_new);

		String lastUpdateTime = prefs.getString(
				AppConstants.keySyncUpdateTime, "0");
		// Unlike refreshStats, this shows the stored time without the prefix; onResume calls
		// loadRecords, whose refreshStats overwrites it.
		lastUpdateTime = "0".equals(lastUpdateTime) ? "目前没有更新"
				: lastUpdateTime;
		updateText.setText(lastUpdateTime);

		addPanel.setOnClickListener(this);
		allModePanel.setOnClickListener(this);
		yearModePanel.setOnClickListener(this);
		monthModePanel.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean retValue;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			// Back is always consumed: with the drawer open nothing happens and it stays open;
			// otherwise the static callback handles it.
			if (!drawerPanel.isShown()) {
				callback.onCancel();
			}
			retValue = true;
			break;
		default:
			retValue = super.onKeyDown(keyCode, event);
			break;
		}
		return retValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mainScroll != null) {
			// Returns the scroll view to the top on every resume.
			mainScroll.scrollTo(0, 0);
		}
		super.currentContext = this;
		a_2.b(this);
		// Reloading on each resume refreshes the car name and stats after other screens change the
		// stored data.
		loadRecords();
		
		// When LoginActivity.loginMode is 0 the cloud flow continues; resetting it to -1
		// afterwards makes this run only on the first resume after it was set.
		if(LoginActivity.loginMode == 0){
			openCloudLogin();
		}
		
		LoginActivity.loginMode = -1;
	}

	public static void setCallback(MainCallback callback) {

		// Assigns the static field, so the callback applies to every instance until it is
		// replaced.
		GasWearHomeActivity.callback = callback;
	}

}
