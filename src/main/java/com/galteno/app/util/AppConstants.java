/*
 * Holds the preferences file name, preference key names, home mode values, a source code for
 * opening car selection, analytics event IDs and a few mutable static flags. Each preference key
 * and event ID is the same string as its field name, and both groups are kept in ASCII order by
 * name. The static booleans and currentAuth are shared by the whole process and return to their
 * initial values only when the class is loaded again.
 */
package com.galteno.app.util;

/**
 * 全局常量：配置文件名、配置项键名、统计事件ID及运行时状态
 */
public final class AppConstants {
	// 配置文件名
	public static final String keyGasStation = "gasstation";

	// 配置项键名
	public static final String keyAddRecordCustom = "keyAddRecordCustom";
	/**
	 * Each value is the key string itself, so changing a value rather than just the field name
	 * means data saved under the old string is no longer found through it.
	 */
	public static final String keyAuth = "keyAuth";
	public static final String keyCityId = "keyCityId";
	public static final String keyCurCarId = "keyCurCarId";
	public static final String keyCurGasNum = "keyCurGasNum";
	public static final String keyDateTime = "keyDateTime";
	public static final String keyFirstInitGasWear = "keyFirstInitGasWear";
	public static final String keyFirstInitGasWearHome = "keyFirstInitGasWearHome";
	public static final String keyFirstInitMode = "keyFirstInitMode";
	public static final String keyGasNum = "keyGasNum";
	public static final String keyGasTypeId = "keyGasTypeId";
	public static final String keyHasUpdate = "keyHasUpdate";
	public static final String keyIsLogin = "keyIsLogin";
	public static final String keyIsOfflineDownWifi = "keyIsOfflineDownWifi";
	public static final String keyMapDownMode = "keyMapDownMode";
	/**
	 * Map position and zoom are split across three keys, and this class fixes no value type for
	 * any of them, so every reader and writer must agree on one.
	 */
	public static final String keyMapLat = "keyMapLat";
	public static final String keyMapLong = "keyMapLong";
	public static final String keyMapZoom = "keyMapZoom";
	public static final String keyMoney = "keyMoney";
	public static final String keyNewYouMengFeedBack = "keyNewYouMengFeedBack";
	public static final String keyPhone = "keyPhone";
	public static final String keySelectCityName = "keySelectCityName";
	public static final String keySyncUpdateTime = "keySyncUpdateTime";
	public static final String keyUserId = "keyUserId";
	public static final String keyUserName = "keyUserName";
	public static final String keyUserPic = "keyUserPic";

	// 运行时状态
	public static boolean isLogin = false;
	/**
	 * This is a separate flag from isLogin; nothing in this class keeps the two in step, so code
	 * reading one does not see changes made to the other.
	 */
	public static boolean isLoggedIn = false;
	// 本次启动是否还需检查更新
	public static boolean isUpdateCheckPending = true;
	// 当前登录的Auth，空串表示未登录
	public static String currentAuth = "";

	// 首页模式
	public static final String mapModeValue = "map";
	/**
	 * Both mode values are Strings, so compare them with equals rather than ==.
	 */
	public static final String gasWearModeValue = "gasWear";
	// 从注册页打开选车页
	public static final int fromRegister = 2;

	// 统计事件ID
	public static final String gasDetailsAddressEvent = "gasDetailsAddressEvent";
	/**
	 * Event IDs start with a screen or feature prefix such as gasDetails, home, launch, loadTime,
	 * offlineMap, oilConsumption, setting or signup, and end in Event or Btn as part of the string
	 * itself.
	 */
	public static final String gasDetailsErrorEvent = "gasDetailsErrorEvent";
	public static final String gasDetailsLocationEvent = "gasDetailsLocationEvent";
	public static final String gasDetailsNotFoundEvent = "gasDetailsNotFoundEvent";
	public static final String gasDetailsOilEvent = "gasDetailsOilEvent";
	public static final String gasDetailsShareEvent = "gasDetailsShareEvent";
	public static final String homeListDistanceEvent = "homeListDistanceEvent";
	public static final String homeListEvent = "homeListEvent";
	public static final String homeListOilEvent = "homeListOilEvent";
	public static final String homeListPriceEvent = "homeListPriceEvent";
	public static final String homeLocationEvent = "homeLocationEvent";
	public static final String homeScreeningEvent = "homeScreeningEvent";
	public static final String homeSearchEvent = "homeSearchEvent";
	public static final String launchMobileEvent = "launchMobileEvent";
	public static final String launchProxyEvent = "launchProxyEvent";
	public static final String launchWifiEvent = "launchWifiEvent";
	public static final String loadTimeHome2gEvent = "loadTimeHome2gEvent";
	public static final String loadTimeHome3gEvent = "loadTimeHome3gEvent";
	public static final String loadTimeHomeWifiEvent = "loadTimeHomeWifiEvent";
	public static final String loginSubmitBtn = "loginSubmitBtn";
	public static final String logoutEvent = "logoutEvent";
	/**
	 * offlineMapBtn is the only offlineMap ID ending in Btn; the others end in Event.
	 */
	public static final String offlineMapBtn = "offlineMapBtn";
	public static final String offlineMapDeleteEvent = "offlineMapDeleteEvent";
	public static final String offlineMapDownEvent = "offlineMapDownEvent";
	public static final String offlineMapGoDownEvent = "offlineMapGoDownEvent";
	public static final String offlineMapSecondDownEvent = "offlineMapSecondDownEvent";
	public static final String oilConsumptionAddCarBtn = "oilConsumptionAddCarBtn";
	public static final String oilConsumptionAddRecordBtn = "oilConsumptionAddRecordBtn";
	public static final String oilConsumptionCloudBtn = "oilConsumptionCloudBtn";
	public static final String oilConsumptionCloudCloseBtn = "oilConsumptionCloudCloseBtn";
	public static final String oilConsumptionDelCarBtn = "oilConsumptionDelCarBtn";
	public static final String oilConsumptionEditCarBtn = "oilConsumptionEditCarBtn";
	public static final String oilConsumptionHistory2Event = "oilConsumptionHistory2Event";
	public static final String oilConsumptionMonthBtn = "oilConsumptionMonthBtn";
	public static final String oilConsumptionMyCarBtn = "oilConsumptionMyCarBtn";
	public static final String oilConsumptionNetRequestBtn = "oilConsumptionNetRequestBtn";
	public static final String oilConsumptionServerDownBtn = "oilConsumptionServerDownBtn";
	public static final String oilConsumptionTotalBtn = "oilConsumptionTotalBtn";
	public static final String oilConsumptionYearBtn = "oilConsumptionYearBtn";
	public static final String personalEditEvent = "personalEditEvent";
	public static final String pictureEditEvent = "pictureEditEvent";
	public static final String settingBindingBtn = "settingBindingBtn";
	public static final String settingFeedbackBtn = "settingFeedbackBtn";
	public static final String signupGoToBtn = "signupGoToBtn";
	public static final String signupSubmitBtn = "signupSubmitBtn";
	/**
	 * This is the last entry only by name order; a new ID goes wherever its name falls in that
	 * order, not at the end.
	 */
	public static final String signupVerifyCodeBtn = "signupVerifyCodeBtn";
}
