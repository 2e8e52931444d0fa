/*
 * Converts between the server's JSON payloads and the app's model objects, and builds the
 * parameter maps sent with requests. Parsers read fixed keys from a JSONObject, log any
 * JSONException instead of passing it on, and mostly return whatever they built before the
 * failure. Gas records read by parseCarList are flagged "1" when they come from CarList and "0"
 * when they come from CarErrorList. removeSyncedRecords later drops the "1" records and toCarJson
 * writes the rest back out, so that flag ties the three methods together. buildErrorInfo turns a
 * failed call's outcome and the server's error_code into a ResultInfo with a localized message.
 */
package com.galteno.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galteno.app.R;
import com.galteno.app.activity.BaseActivity;
import com.galteno.app.model.CarBrand;
import com.galteno.app.model.WeatherInfo;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.Comment;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.GasStation;
import com.galteno.app.model.ServiceInfo;
import com.galteno.app.model.CarSpec;
import com.galteno.app.model.CarSeries;
import com.galteno.app.model.UserInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class holds no fields of its own, so calls share state only
 * through the AppConstants.keyGasStation preferences file and AppConstants values.
 */
public class GasJsonParser {

	/**
	 * Builds the code and message for a failed request. The JSON root is read only when back is
	 * SERVER_SUCCESS_ERROR. Messages come from string resources of the context returned by
	 * BaseActivity.getCurrentContext(), which must be non-null before this is called.
	 */
	public static ResultInfo buildErrorInfo(JSONObject root,
			HttpUtil.Back back, String methodName) {
		Context context = BaseActivity.getCurrentContext();
		ResultInfo errorInfo = null;
		try {
			errorInfo = new ResultInfo();
			// Method-specific mappings are checked first. A branch that returns skips the generic
			// error_code table below, and a branch that falls through still reaches it.
			if (back.equals(HttpUtil.Back.SERVER_SUCCESS_ERROR)) {
				int errorCode = root.getInt("error_code");
				if ("addComment".equals(methodName)) {
					// For addComment, only these two server codes are rewritten, both to 404 with
					// a comment message. For example, errorCode 500 gives code 404 with
					// comment_no_insert_500, and errorCode 20111 gives 404 with comment_no_insert.
					if (errorCode == 20111) {
						errorInfo.setCode(404);
						errorInfo.setMessage(BaseActivity.getCurrentContext()
								.getString(R.string.comment_no_insert));
						return errorInfo;
					}
					if (errorCode == 500) {
						errorInfo.setCode(404);
						errorInfo.setMessage(context.getString(R.string.comment_no_insert_500));
						return errorInfo;
					}
				} else if ("submitInexistGasStation".equals(methodName)) {
					if (errorCode == 20111) {
						errorInfo.setCode(404);
						errorInfo.setMessage(context.getString(R.string.cate_no_insert));
						return errorInfo;
					}
				} else if ("userLogin".equals(methodName)) {
					// These three login codes share one message and keep the server's code in the
					// result.
					if (errorCode == 40109 || errorCode == 401
							|| errorCode == 40112) {
						errorInfo.setCode(errorCode);
						errorInfo.setMessage(context
								.getString(R.string.check_passwd_err));
						return errorInfo;
					}
					if (errorCode == 40002) {
						errorInfo.setCode(errorCode);
						errorInfo.setMessage(context.getString(R.string.no_user_err));
					}
					// userLogin always returns from its own branch. A code other than the four
					// above comes back with no code or message set, because the generic table is
					// never reached for this method.
					return errorInfo;
				} else if ("searchLocationByName".equals(methodName)) {
					if (errorCode == 20501) {
						errorInfo.setCode(errorCode);
						errorInfo.setMessage(context.getString(R.string.no_search_region));
						return errorInfo;
					}
				} else if ("checkPhone".equals(methodName)) {
					// checkPhone, checkNickname, getUserConcernCarFromClub and
					// insertGasRecordsSync pass the server's code and error_description through
					// unchanged for every code. A missing error_description throws and lands in
					// the 1002 path.
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(root.getString("error_description"));
					return errorInfo;
				} else if ("checkNickname".equals(methodName)) {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(root.getString("error_description"));
					return errorInfo;
				} else if ("getUserConcernCarFromClub".equals(methodName)) {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(root.getString("error_description"));
					return errorInfo;
				} else if ("insertGasRecordsSync".equals(methodName)) {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(root.getString("error_description"));
					return errorInfo;
				}
				// Generic table for every other method. Four codes get their own message, and any
				// other code keeps its value but reuses the 500 message. For example, errorCode
				// 40003 gives server_error_400003, and errorCode 12345 gives code 12345 with
				// server_error_500.
				if (errorCode == 500) {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(context.getString(R.string.server_error_500));
				} else if (errorCode == 502) {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(context.getString(R.string.server_error_502));
				} else if (errorCode == 40003) {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(context.getString(R.string.server_error_400003));
				} else if (errorCode == 404) {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(context.getString(R.string.server_error_404));
				} else {
					errorInfo.setCode(errorCode);
					errorInfo.setMessage(context.getString(R.string.server_error_500));
				}
			} else if (back.equals(HttpUtil.Back.CONNECTION_ERROR)) {
				// Local failures use the client codes 1000 and 1001, which the server table above
				// never assigns.
				errorInfo.setCode(1000);
				errorInfo.setMessage(context.getString(R.string.connection_error));
			} else if (back.equals(HttpUtil.Back.CONNECT_TIMEOUT_ERROR)) {
				errorInfo.setCode(1001);
				errorInfo.setMessage(context.getString(R.string.connect_time_out));
			} else {
				// Any other Back value is reported as 404 with the 404 message, whatever the root
				// holds.
				errorInfo.setCode(404);
				errorInfo.setMessage(context.getString(R.string.server_error_404));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Reached when error_code or error_description is missing or mistyped. This overwrites
			// whatever was set before the throw.
			errorInfo.setCode(1002);
			errorInfo.setMessage(context.getString(R.string.server_error_json));
		}
		return errorInfo;
	}
	/**
	 * Returns null for a null root or for any missing field. All of UserInfo.UserId, UserName,
	 * UserPic and the root-level Auth are required, and the whole root is logged first.
	 */
	public static UserInfo parseUserInfo(JSONObject root) {
		if (root != null) {
			try {
				LogUtil.logError(GasJsonParser.class, root.toString());
				JSONObject json = root.getJSONObject("UserInfo");
				UserInfo user = new UserInfo();
				user.setUserId(String.valueOf(json.getInt("UserId")));
				user.setUserName(json.getString("UserName"));
				user.setUserPic(json.getString("UserPic"));
				// The Auth token sits beside UserInfo rather than inside it, and it is stored in
				// the summary field.
				user.setSummary(root.getString("Auth"));
				return user;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Formats a price with at least one integer digit and exactly two decimals. For example, 7.5
	 * gives "7.50" and 123.456 gives "123.46". DecimalFormat rounds half-even by default, so 0.125
	 * gives "0.12". An empty string is returned only if formatting throws.
	 */
	public static String formatPrice(double price) {
		String strPrice = "";
		try {
			DecimalFormat df = new DecimalFormat("#0.00");
			strPrice = df.format(price);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strPrice;
	}

	/**
	 * Maps 1 and 2 to their own literals and every other value, including 0 and negatives, to the
	 * default literal. parseSex maps those first two literals back to 1 and 2.
	 */
	public static String sexToString(int sex) {
		String result = "保密";
		if (sex == 1) {
			result = "男";
		} else if (sex == 2) {
			result = "女";
		} else {
			result = "保密";
		}
		return result;
	}

	/**
	 * Inserts prefix before the last path segment. For example, "a/b/c.png" with prefix "s_" gives
	 * "a/b/s_c.png". With no slash, lastIndexOf returns -1, so the whole string is the file name
	 * and the result is prefix + logo. An empty logo yields just the prefix.
	 */
	private static String insertBeforeFileName(String prefix, String logo) {
		String fileName = logo.substring(logo.lastIndexOf("/") + 1);
		return logo.substring(0, logo.length() - fileName.length())
				+ prefix + fileName;
	}

	/**
	 * Serializes each car, with its records nested under GasRecordList, into a JSON array string.
	 * A car whose JSON building throws is logged and the loop moves on. A null or empty record
	 * list becomes an empty array, not a missing key.
	 */
	public static String toCarJson(List<GasRecordCar> list) {
		JSONArray array = new JSONArray();
		int length = list.size();

		for (int i = 0; i < length; i++) {
			GasRecordCar car = list.get(i);

			/**
			 * Put every car into a json object
			 */
			JSONObject infoJson = new JSONObject();
			try {
				infoJson.put("NameId", car.getGasRecordCarId());
				infoJson.put("NickName", car.getGasRecordCarName());

				List<GasRecordLocal> externalList = car.getGasRecordList();

				JSONArray externalArray = new JSONArray();
				if (externalList != null && externalList.size() != 0) {
					for (int k = 0; k < externalList.size(); k++) {
						JSONObject externalJson = new JSONObject();
						GasRecordLocal record = externalList.get(k);

						externalJson.put("GasRecordId", record.getGasRecordId());
						externalJson.put("GasTypeId", record.getGasId());
						externalJson.put("Mileage", record.getMileage());
						externalJson.put("TotalPrice", record.getGasMoney());
						externalJson.put("UnitPrice", record.getUnitPrice());
						externalJson.put("GasQuantity", record.getGasMount());
						externalJson.put("Mode", record.getAdjustedSumType());
						externalJson.put("syncFlag", record.getSyncFlag());
						externalJson.put("AddDate", record.getInsertGasData());
						// Every outgoing record carries the same fixed DataSorce value, whatever
						// its origin.
						externalJson.put("DataSorce", "11");
						externalArray.put(k, externalJson);
					}
				}
				infoJson.put("GasRecordList", externalArray);
				array.put(i, infoJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// An empty string is returned only when serializing the finished array throws.
		String carJson = "";
		try {
			carJson = array.toString(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return carJson;
	}

	/**
	 * Move the default car to the first position.
	 */
	private static ArrayList moveDefaultCarFirst(
			ArrayList localCarList, Context context) {

		// The default car's id is stored under AppConstants.keyCurCarId. Only the first match is
		// moved, by swapping it with index 0, so the other cars keep their slots. For example,
		// [A,B,C] with C as default gives [C,B,A]. With no match the list is returned unchanged.
		// The list is modified in place and also returned.
		SharedPreferences prefs = context.getSharedPreferences(
				AppConstants.keyGasStation, Context.MODE_PRIVATE);
		String curCarId = prefs.getString(AppConstants.keyCurCarId, "");

		for (int index = 0; index < localCarList.size(); index++) {
			GasRecordCar car = (GasRecordCar) localCarList.get(index);
			if (car.getGasRecordCarId().equalsIgnoreCase(curCarId) && index == 0) {
				break;
			} else if (car.getGasRecordCarId().equalsIgnoreCase(curCarId)
					&& index != 0) {
				GasRecordCar temp = (GasRecordCar) localCarList.get(0);
				localCarList.set(0, localCarList.get(index));
				localCarList.set(index, temp);
				break;
			}
		}
		return localCarList;
	}

	/**
	 * Returns null only for a null root. Cars in Result.CarList get their own records plus any
	 * CarErrorList records with the same NameId, matched ignoring case. CarErrorList cars with no
	 * CarList counterpart are added as separate cars. When CarList is null or absent, the
	 * CarErrorList cars alone are returned. The default car is moved to the front at the end.
	 */
	public static ArrayList parseCarList(JSONObject root,
			Context context) {

		ArrayList<GasRecordCar> localCarList = new ArrayList<GasRecordCar>();

		if (root == null) {
			return null;
		}

		// The whole method depends on a Result object being present. Neither branch below runs
		// when both CarList and CarErrorList are null.
		JSONObject rootJson = root.optJSONObject("Result");

		// Normal
		if (!rootJson.isNull("CarList")) {
			JSONArray carsJsonArray = rootJson.optJSONArray("CarList");
			GasRecordCar car = null;
			ArrayList<GasRecordLocal> gasRecordList = null;

			// All cars
			for (int carIndex = 0; carIndex < carsJsonArray.length(); carIndex++) {
				// A JSONException for one car skips the rest of that car's parsing. The car is
				// still sorted and added after the catch, with whatever records were collected.
				JSONObject carJson = null;
				try {
					carJson = carsJsonArray.getJSONObject(carIndex);

					car = new GasRecordCar();
					car.setGasRecordCarId(carJson.optString("NameId"));
					car.setGasRecordCarName(carJson.optString("NickName"));

					gasRecordList = new ArrayList<GasRecordLocal>();

					// optJSONArray returns null when GasRecordList is absent, which is why the
					// loop condition checks for null before reading the length.
					JSONArray records = carJson.optJSONArray("GasRecordList");

					// Current car's records
					for (int index = 0; records != null && index < records.length(); index++) {
						JSONObject recordJson = records.getJSONObject(index);
						GasRecordLocal gasRecord = new GasRecordLocal();
						gasRecord.setGasRecordId(recordJson.optString("GasRecordId"));
						gasRecord.setGasId(recordJson.optString("GasTypeId"));
						gasRecord.setInsertGasData(recordJson.optString("AddDate"));
						gasRecord.setGasMoney(recordJson.optString("TotalPrice"));
						gasRecord.setUnitPrice(recordJson.optString("UnitPrice"));
						gasRecord.setMileage(recordJson.optString("Mileage"));
						gasRecord.setGasMount(recordJson.optString("GasQuantity"));
						gasRecord.setSumTypeCode(recordJson.optString("Mode"));
						// Records from CarList are marked "1". removeSyncedRecords treats that
						// flag as already stored on the server.
						gasRecord.setSyncFlag("1");
						gasRecordList.add(gasRecord);
					}

					/**
					 * Merge the error records
					 * */
					if (!rootJson.isNull("CarErrorList")) {
						// CarErrorList is scanned again for every CarList car. Each pass either
						// merges matching records into the current car or considers adding a
						// non-matching error car on its own.
						JSONArray errorCars = rootJson
								.optJSONArray("CarErrorList");
						for (int carErrorIndex = 0; carErrorIndex < errorCars
								.length(); carErrorIndex++) {
							JSONObject carErrorJson = errorCars
									.getJSONObject(carErrorIndex);

							// A matching error car contributes its records to the current car's
							// list, so they are sorted by mileage together with the synced ones.
							if (car.getGasRecordCarId().equalsIgnoreCase(
									carErrorJson.optString("NameId"))) {
								JSONArray carErrorGasRecords = carErrorJson
										.optJSONArray("GasRecordList");
								for (int errorIndex = 0; carErrorGasRecords != null
										&& errorIndex < carErrorGasRecords.length(); errorIndex++) {
									JSONObject errorGasRecordJsonObject = carErrorGasRecords
											.getJSONObject(errorIndex);

									// getString throws when SyncFlag is missing, which ends this
									// car's parsing through the catch below. Records whose flag is
									// "-1" are left out entirely.
									String errorString = errorGasRecordJsonObject
											.getString("SyncFlag");
									if (!"-1".equals(errorString)) {
										GasRecordLocal gasRecord = new GasRecordLocal();
										gasRecord
												.setGasRecordId(errorGasRecordJsonObject
														.optString("GasRecordId"));
										gasRecord.setGasId(errorGasRecordJsonObject
												.optString("GasTypeId"));
										gasRecord
												.setInsertGasData(errorGasRecordJsonObject
														.optString("AddDate"));
										gasRecord
												.setGasMoney(errorGasRecordJsonObject
														.optString("TotalPrice"));
										gasRecord
												.setUnitPrice(errorGasRecordJsonObject
														.optString("UnitPrice"));
										gasRecord
												.setMileage(errorGasRecordJsonObject
														.optString("Mileage"));
										gasRecord
												.setGasMount(errorGasRecordJsonObject
														.optString("GasQuantity"));
										gasRecord.setSumTypeCode(errorGasRecordJsonObject
												.optString("Mode"));
										// Merged error records are marked "0", so
										// removeSyncedRecords keeps them and toCarJson sends them
										// again.
										gasRecord.setSyncFlag("0");
										gasRecordList.add(gasRecord);
									}
								}
							} else {
								/**
								 * The car data is in error.
								 */
								GasRecordCar errorCar = new GasRecordCar();
								errorCar.setGasRecordCarId(carErrorJson.optString("NameId"));
								errorCar.setGasRecordCarName(carErrorJson.optString("NickName"));

								// Because this block runs once per CarList car, the check against
								// localCarList stops the same error car from being added on every
								// pass.
								boolean isExsit = false;
								for (int i = 0; i < localCarList.size(); i++) {
									GasRecordCar tmpCar = localCarList.get(i);
									if (tmpCar.getGasRecordCarId().equalsIgnoreCase(
											errorCar.getGasRecordCarId())) {
										isExsit = true;
									}
								}
								// A car of the car list gets its error records merged in its own turn.
								for (int i = 0; i < carsJsonArray.length(); i++) {
									// An error car whose NameId appears anywhere in CarList is
									// skipped here, because that car merges the error records
									// during its own iteration.
									if (carsJsonArray.getJSONObject(i).optString("NameId")
											.equalsIgnoreCase(errorCar.getGasRecordCarId())) {
										isExsit = true;
									}
								}
								if (isExsit) {
									continue;
								}

								ArrayList<GasRecordLocal> errorCarGasRecordList = new ArrayList<GasRecordLocal>();

								JSONArray carErrorGasRecords = carErrorJson
										.optJSONArray("GasRecordList");
								for (int errorIndex = 0; carErrorGasRecords != null
										&& errorIndex < carErrorGasRecords.length(); errorIndex++) {
									JSONObject errorGasRecordJsonObject = carErrorGasRecords
											.getJSONObject(errorIndex);

									String errorString = errorGasRecordJsonObject
											.getString("SyncFlag");
									if (!"-1".equals(errorString)) {
										GasRecordLocal gasRecord = new GasRecordLocal();
										gasRecord
												.setGasRecordId(errorGasRecordJsonObject
														.optString("GasRecordId"));
										gasRecord.setGasId(errorGasRecordJsonObject
												.optString("GasTypeId"));
										gasRecord
												.setInsertGasData(errorGasRecordJsonObject
														.optString("AddDate"));
										gasRecord
												.setGasMoney(errorGasRecordJsonObject
														.optString("TotalPrice"));
										gasRecord
												.setUnitPrice(errorGasRecordJsonObject
														.optString("UnitPrice"));
										gasRecord
												.setMileage(errorGasRecordJsonObject
														.optString("Mileage"));
										gasRecord
												.setGasMount(errorGasRecordJsonObject
														.optString("GasQuantity"));
										gasRecord.setSumTypeCode(errorGasRecordJsonObject
												.optString("Mode"));
										gasRecord.setSyncFlag("0");
										errorCarGasRecordList.add(gasRecord);
									}
								}
								errorCar.setGasRecordList(errorCarGasRecordList);
								localCarList.add(errorCar);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sorting happens outside the try, so a car that failed part-way still ends up
				// sorted and in the result.
				new GasRecordComparator().sortByMileage(gasRecordList);
				car.setGasRecordList(gasRecordList);
				localCarList.add(car);
			}
		} else if (!rootJson.isNull("CarErrorList")) {
			// CarList is null or absent here, so each error car becomes a standalone entry. A
			// JSONException drops only the car being read.
			JSONArray errorCars = rootJson.optJSONArray("CarErrorList");
			for (int carErrorIndex = 0; carErrorIndex < errorCars.length(); carErrorIndex++) {
				JSONObject carErrorJson;
				try {
					carErrorJson = errorCars.getJSONObject(carErrorIndex);
					// The car data is in error.
					GasRecordCar errorCar = new GasRecordCar();
					errorCar.setGasRecordCarId(carErrorJson.optString("NameId"));
					errorCar.setGasRecordCarName(carErrorJson.optString("NickName"));
					// An error car without GasRecordList is still added, with its record list
					// never set.
					if (!carErrorJson.isNull("GasRecordList")) {
						ArrayList<GasRecordLocal> errorCarGasRecordList = new ArrayList<GasRecordLocal>();

						JSONArray carErrorGasRecords = carErrorJson
								.getJSONArray("GasRecordList");

						for (int errorIndex = 0; errorIndex < carErrorGasRecords
								.length(); errorIndex++) {
							JSONObject errorGasRecordJsonObject = carErrorGasRecords
									.getJSONObject(errorIndex);

							String errorString = errorGasRecordJsonObject
									.getString("SyncFlag");
							if (!"-1".equals(errorString)) {
								GasRecordLocal gasRecord = new GasRecordLocal();
								gasRecord.setGasRecordId(errorGasRecordJsonObject
										.optString("GasRecordId"));
								gasRecord.setGasId(errorGasRecordJsonObject
										.optString("GasTypeId"));
								gasRecord.setInsertGasData(errorGasRecordJsonObject
										.optString("AddDate"));
								gasRecord.setGasMoney(errorGasRecordJsonObject
										.optString("TotalPrice"));
								gasRecord.setUnitPrice(errorGasRecordJsonObject
										.optString("UnitPrice"));
								gasRecord.setMileage(errorGasRecordJsonObject
										.optString("Mileage"));
								gasRecord.setGasMount(errorGasRecordJsonObject
										.optString("GasQuantity"));
								gasRecord.setSumTypeCode(errorGasRecordJsonObject
										.optString("Mode"));
								gasRecord.setSyncFlag("0");
								errorCarGasRecordList.add(gasRecord);
							}
						}
						// Only error cars that carry a record list are sorted, and the "-1"
						// records have already been left out.
						new GasRecordComparator().sortByMileage(errorCarGasRecordList);
						errorCar.setGasRecordList(errorCarGasRecordList);
						localCarList.add(errorCar);
					} else {
						localCarList.add(errorCar);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Runs on both branches and on an empty list, where no swap happens.
		return moveDefaultCarFirst(
				localCarList, context);
	}

	/**
	 * Uses a raw HashMap with the fixed access_token value and the given city id.
	 */
	public static HashMap buildCityParams(String cityId) {
		HashMap params = new HashMap();
		// access_token
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		params.put("cityId", cityId);
		return params;
	}

	public static HashMap buildRegisterParams(String mobile, String userName,
			String password, String brandid, String seriesId,
			String specId, String registerCode) {
		HashMap params = new HashMap();
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		params.put("mobile", mobile);
		params.put("userName", userName);
		// The password is sent as CommonUtils.md5(password), never as the caller passed it. The
		// other values go through as given, including nulls.
		params.put("passWord", CommonUtils.md5(password));
		params.put("brandid", brandid);
		params.put("seriesId", seriesId);
		params.put("SpecId", specId);
		params.put("registerCode", registerCode);
		return params;
	}

	/**
	 * Builds one page of comment parameters with a fixed page size of 5. PageIndex is the caller's
	 * number as a string, passed through with no offset.
	 */
	public static Map buildCommentPageParams(Context context, String accessToken,
			String stationId, int pageNumber, String auth) {
		SharedPreferences prefs = context.getSharedPreferences(
				AppConstants.keyGasStation, Context.MODE_PRIVATE);
		Map params = new HashMap();
		params.put("ACCESS_TOKEN", accessToken);
		// A GasStationId saved in preferences takes priority. The stationId argument is used only
		// when that preference is absent.
		params.put("objId",
				prefs.getString("GasStationId", stationId));
		params.put("PageIndex", String.valueOf(pageNumber));
		params.put("PageSize", String.valueOf(5));
		params.put("Auth", auth);
		return params;
	}

	public static Map buildSyncParams(String deviceId, String option,
			String gasList) {
		Map params = new HashMap();
		// Auth is read from the static AppConstants.currentAuth at call time, so it must already
		// be set before a sync request is built.
		params.put("Auth", AppConstants.currentAuth);
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		params.put("deviceId", deviceId);
		params.put("option", option);
		params.put("gasList", gasList);
		return params;
	}

	public static Map buildAuthParams(String accessToken, String user,
			String password, String outtime, String imei) {
		Map params = new HashMap();
		params.put("ACCESS_TOKEN", accessToken);
		params.put("user", user);
		// As in registration, pwd carries CommonUtils.md5 of the password. The other four values
		// are passed unchanged.
		params.put("pwd", CommonUtils.md5(password));
		params.put("outtime", outtime);
		params.put("imei", imei);
		return params;
	}

	public static Map buildUserInfoParams(String auth, String sex,
			String birthday, String provinceId, String cityId, String countyId) {
		Map params = new HashMap();
		params.put("Auth", auth);
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		params.put("sex", sex);
		params.put("brithDay", birthday);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("countyId", countyId);
		return params;
	}

	/**
	 * Returns null only for a null root. Every station field is read with get methods, so one
	 * missing key stops the loop and returns the stations parsed before it. OfferServiceList is
	 * the only optional part.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList parseGasStations(JSONObject root) {
		if (root != null) {

			ArrayList gasStations = new ArrayList<GasStation>();
			try {
				JSONArray gasStationsJson = root
						.getJSONArray("GasStationInfo");
				for (int i = 0; i < gasStationsJson.length(); i++) {
					// Each element is cast directly to JSONObject, so a non-object element throws
					// ClassCastException, which the catch below does not handle.
					JSONObject gasStationJson = (JSONObject) gasStationsJson
							.get(i);
					GasStation gs = new GasStation();
					gs.setStationId(gasStationJson.getString("GasStationId"));
					gs.setName(gasStationJson.getString("GasStationName"));
					gs.setBrand(gasStationJson.getString("CompanyName"));
					gs.setAddress(gasStationJson.getString("Address"));
					gs.setLng(gasStationJson.getDouble("Lng"));
					gs.setLat(gasStationJson.getDouble("Lat"));

					JSONArray gasPriceInfo = gasStationJson
							.getJSONArray("GasPriceInfoList");
					List gasPrice = new ArrayList<Gas>();
					for (int j = 0; j < gasPriceInfo.length(); j++) {
						JSONObject priceJson = gasPriceInfo.getJSONObject(j);
						Gas gas = new Gas();
						gas.setGasPriceInfoId(priceJson.getString("GasPriceInfoId"));
						// UnitPrice is stored as text formatted by CommonUtils.formatTwoDecimals,
						// not as the raw double.
						gas.setGasPrice(CommonUtils.formatTwoDecimals(priceJson
								.getDouble("UnitPrice")));
						gas.setGasTypeId(priceJson.getInt("GasTypeId"));
						gas.setGasTypeName(priceJson.getString("GasTypeName"));
						gas.setUpdateTime(priceJson.getString("InsertDate"));
						gas.setGasEvalute(priceJson.getInt("Evaluate"));
						gasPrice.add(gas);
					}

					// parse service item info
					JSONArray serviceInfo = null;
					// setServices is called only for a present, non-empty service list, so
					// stations without services keep whatever default GasStation has.
					if (!gasStationJson.isNull("OfferServiceList")) {
						serviceInfo = gasStationJson
								.getJSONArray("OfferServiceList");
					}
					if (serviceInfo != null && serviceInfo.length() != 0) {
						ArrayList<ServiceInfo> tmpServiceList = new ArrayList<ServiceInfo>();
						for (int k = 0; k < serviceInfo.length(); k++) {
							JSONObject serverInfoJsonObject = serviceInfo
									.getJSONObject(k);
							ServiceInfo serviceinfo = new ServiceInfo();
							serviceinfo.setServiceId(serverInfoJsonObject
									.getInt("ServiceId"));
							serviceinfo.setServiceName(serverInfoJsonObject
									.getString("ServiceName"));
							tmpServiceList.add(serviceinfo);
						}
						gs.setServices(tmpServiceList);
					}

					// Gas prices are set after the service list, and CompanyLogo, Discount and
					// Distance are read last. A failure on any of these drops the whole station.
					gs.setGasList((ArrayList)gasPrice);
					gs.setLogoUrl(gasStationJson.getString("CompanyLogo"));
					gs.setDiscount(gasStationJson.getBoolean("Discount"));
					gs.setDistance(gasStationJson.getInt("Distance"));

					gasStations.add(gs);

				}
				// Both returns hand back the same list. After an exception it simply stops at the
				// failing station.
				return gasStations;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return gasStations;
		}

		return null;
	}

	/**
	 * Builds the same two entries as buildMobileVerifyParams.
	 */
	public static HashMap buildMobileParams(String mobile) {
		HashMap params = new HashMap();
		params.put("mobile", mobile);
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		return params;
	}

	/**
	 * Remove the synced records
	 */
	public static List removeSyncedRecords(List carList) {
		// Returns a new list holding the same car objects, each of whose record list is replaced
		// in place. Records flagged "1" are dropped. Records with any other flag, including null,
		// are kept. A car with a null record list ends up with an empty one.
		List result = new ArrayList<GasRecordCar>();
		for (int i = 0; i < carList.size(); i++) {
			ArrayList<GasRecordLocal> tmpList = new ArrayList<GasRecordLocal>();
			GasRecordCar gasRecordCar = (GasRecordCar) carList.get(i);
			ArrayList records = gasRecordCar.getGasRecordList();
			if (records != null) {
				for (int k = 0; k < records.size(); k++) {
					GasRecordLocal record = (GasRecordLocal) records.get(k);
					// The null check comes first, so a record with no flag is kept rather than
					// causing an exception.
					if (record.getSyncFlag() != null
							&& record.getSyncFlag().equals("1")) {
						continue;
					} else {
						tmpList.add(record);
					}
				}
			}
			// Both lists are replaced even when nothing was removed, so callers still holding the
			// old record list no longer see it through the car.
			gasRecordCar.setGasRecordList(null);
			gasRecordCar.setGasRecordList(tmpList);
			result.add(gasRecordCar);
		}
		return result;
	}

	/**
	 * Returns null for a null root or a missing WeatherInfo object. If a later field is missing,
	 * the WeatherInfo is returned with only the fields set before the failure.
	 */
	public static WeatherInfo parseWeather(JSONObject root) {
		if (root == null)
			return null;

		WeatherInfo weather = null;
		try {
			JSONObject weatherInfoJson = root.getJSONObject("WeatherInfo");
			weather = new WeatherInfo();
			weather.setCity(weatherInfoJson.getString("City"));
			weather.setCityName(weatherInfoJson.getString("CityName"));
			weather.setDate(weatherInfoJson.getString("Date"));
			weather.setWeek(weatherInfoJson.getString("Week"));
			weather.setWeatherCityId(weatherInfoJson.getString("Cityid"));
			// JSON keys are case-sensitive, so Cityid and CityID are separate fields. Only CityID
			// is optional, giving an empty string when absent.
			weather.setCityId(weatherInfoJson.optString("CityID"));
			weather.setWeather1(weatherInfoJson.getString("Weather1"));
			weather.setTemp1(weatherInfoJson.getString("Temp1"));
			weather.setImgTitle1(weatherInfoJson.getString("ImgTitle1"));
			weather.setImgTitle2(weatherInfoJson.getString("ImgTitle2"));
			weather.setIndex(weatherInfoJson.getString("Index"));
			weather
					.setIndexDescription(weatherInfoJson.getString("IndexDescription"));
			weather.setIndex48(weatherInfoJson.getString("Index48"));
			weather.setIndex48Description(weatherInfoJson
					.getString("Index48Description"));
			weather.setIndexXC(weatherInfoJson.getString("IndexXC"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return weather;
	}

	public static HashMap buildUserNameParams(String userName) {

		HashMap params = new HashMap();
		params.put("userName", userName);
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		return params;
	}

	/**
	 * Produces the same map as buildMobileParams.
	 */
	public static HashMap buildMobileVerifyParams(String mobile) {

		HashMap params = new HashMap();
		params.put("mobile", mobile);
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		return params;
	}

	/**
	 * Returns null for a null root. RMemberName, RreplyDate, RContent and Rjson are required per
	 * comment, and a missing one stops the loop, returning the comments parsed so far.
	 */
	public static List parseComments(JSONObject root) {
		List<Comment> comments = new ArrayList<Comment>();

		if (root == null)
			return null;

		try {
			JSONArray commentArry = root.getJSONArray("GetComment");

			for (int index = 0; index < commentArry.length(); index++) {
				JSONObject commentJsonObject = commentArry.getJSONObject(index);
				Comment comment = new Comment();
				comment.setMemberName(commentJsonObject.getString("RMemberName"));
				comment.setReplyDate(commentJsonObject.getString("RreplyDate"));
				comment.setContent(commentJsonObject.getString("RContent"));
				// Rjson is itself a JSON string, parsed separately by each of the three helpers. A
				// malformed Rjson gives rating 0, an empty gas name and an empty price id, but
				// does not stop the loop.
				float score = GasJsonParser.parseEvaluate(commentJsonObject
						.getString("Rjson"));
				comment.setRating(score);
				comment.setGasName(extractGasName(commentJsonObject.getString("Rjson")));
				comment.setGasPriceInfoId(parseGasPriceId(commentJsonObject.getString("Rjson")));

				comments.add(comment);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return comments;
	}

	/**
	 * Returns null for a null root, and an empty list when CityPrice is missing. The root is
	 * logged before parsing.
	 */
	public static List parseCityPrices(JSONObject root) {

		if (root == null)
			return null;

		List<Gas> result = null;
		try {
			LogUtil.logError(GasJsonParser.class, root.toString());

			result = new ArrayList<Gas>();

			JSONArray cityPriceArray = root.getJSONArray("CityPrice");

			for (int index = 0; index < cityPriceArray.length(); index++) {
				Gas gp = new Gas();
				JSONObject priceJson = cityPriceArray.getJSONObject(index);
				gp.setGasTypeId(priceJson.getInt("GasTypeId"));
				gp.setGasTypeName(priceJson.getString("GasTypeName"));
				gp.setGasBrandName(priceJson.getString("GasBrandName"));
				// UnitPrice is optional and kept as raw text, unlike station prices, which go
				// through formatTwoDecimals.
				gp.setGasPrice(priceJson.optString("UnitPrice"));
				
				result.add(gp);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static Map buildAuthTokenParams(String authString) {
		Map params = new HashMap();
		params.put("Auth", authString);
		params.put("access_token", "YOUR_ACCESS_TOKEN");
		return params;
	}

	/**
	 * Only the result object is required. Every field inside it is optional, so a missing key
	 * gives an empty string, or 0 for Sex. A failure still returns the empty UserInfo rather than
	 * null.
	 */
	public static UserInfo parseUserProfile(JSONObject root) {

		UserInfo profile = null;
		try {
			profile = new UserInfo();
			JSONObject resultJsonObject = root.getJSONObject("result");
			profile.setUserId(resultJsonObject.optString("UserId"));
			profile.setUserName(resultJsonObject.optString("NickName"));
			// The profile's Birthday goes into the summary field, the same field parseUserInfo
			// uses for Auth.
			profile.setSummary(resultJsonObject.optString("Birthday"));
			profile
					.setProvinceId(resultJsonObject.optString("ProvinceId"));
			profile.setCityId(resultJsonObject.optString("CityId"));
			profile
					.setCountyId(resultJsonObject.optString("CountyId"));
			profile.setSex(resultJsonObject.optInt("Sex"));
			profile
					.setHeadImage(resultJsonObject.optString("HeadImage"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return profile;
	}

	/**
	 * Fixed type "2" marks a brand lookup, against type "1,2,3" in buildSeriesParams.
	 */
	public static Map buildBrandParams(String brandId) {

		Map params = new HashMap();
		params.put("brand", brandId);
		params.put("type", "2");
		return params;
	}

	/**
	 * Flattens letter groups into one list. Each brand gets its group's Letter, so brands in the
	 * same group share a letter. A failure returns the brands collected so far.
	 */
	public static List parseBrands(JSONObject root) {
		List<CarBrand> brands = new ArrayList<CarBrand>();

		try {
			JSONObject body = root.getJSONObject("body");
			JSONArray brandListArray = body.getJSONArray("brandlist");

			for (int brandIndex = 0; brandIndex < brandListArray.length(); brandIndex++) {
				JSONObject brandListJsonObject = brandListArray
						.getJSONObject(brandIndex);
				String letter = brandListJsonObject.optString("Letter");
				JSONArray itemsArray = brandListJsonObject
						.getJSONArray("Item");

				for (int itemIndex = 0; itemIndex < itemsArray.length(); itemIndex++) {
					JSONObject itemJsonObject = itemsArray
							.getJSONObject(itemIndex);
					CarBrand brand = new CarBrand();
					brand.setBrandId(itemJsonObject.optString("Id"));
					brand.setBrandName(itemJsonObject.optString("Name"));
					brand.setLogoUrl(itemJsonObject.optString("ImgUrl"));
					brand.setLetter(letter);
					brands.add(brand);
				}
			}
			return brands;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return brands;
	}

	public static Map buildSeriesParams(String seriesId) {
		Map params = new HashMap();
		params.put("series", seriesId);
		params.put("type", "1,2,3");
		return params;
	}

	/**
	 * Inverse of sexToString for its two specific literals. Anything else, including null, the
	 * empty string and the explicit third literal, maps to 0.
	 */
	public static int parseSex(String sex) {
		if ("男".equals(sex)) {
			return 1;
		} else if ("女".equals(sex)) {
			return 2;
		} else if ("性别保密".equals(sex)) {
			return 0;
		}
		// No sex
		if ("".equals(sex)) {
			return 0;
		}
		return 0;
	}

	/**
	 * Flattens each FctItems maker's SeriesItems into one list. Each series carries the body's
	 * BrandId and its maker's FctName. A failure returns the series collected so far.
	 */
	public static List parseSeriesList(JSONObject root) {
		List<CarSeries> seriesList = new ArrayList<CarSeries>();

		try {
			JSONObject body = root.getJSONObject("body");
			String smallPicPrefix = body.optString("SmallPicPrefix");
			String brandId = body.optString("BrandId");
			JSONArray fctItemsArray = body.getJSONArray("FctItems");

			for (int i = 0; i < fctItemsArray.length(); i++) {
				JSONObject fctItemObject = fctItemsArray.getJSONObject(i);
				String fctName = fctItemObject.optString("FctName");
				JSONArray seriesItemsArray = fctItemObject
						.getJSONArray("SeriesItems");

				for (int j = 0; j < seriesItemsArray.length(); j++) {
					JSONObject seriesItemObject = seriesItemsArray
							.getJSONObject(j);
					CarSeries series = new CarSeries();
					// Marks only the first series of each maker group, so a new maker can be
					// detected in the flat list.
					if (j == 0) {
						series.setFirstOfMaker(true);
					} else {
						series.setFirstOfMaker(false);
					}
					series.setBrandId(brandId);
					series.setMakerName(fctName);
					series.setSeriesId(seriesItemObject.optString("Id"));
					series.setLevelId(seriesItemObject.optString("LevelId"));
					series.setLevelName(seriesItemObject.optString("LevelName"));
					// SmallPicPrefix is inserted before the logo's file name. For example,
					// "x/y/z.jpg" with prefix "s_" gives "x/y/s_z.jpg".
					series.setLogoUrl(insertBeforeFileName(smallPicPrefix,
							seriesItemObject.optString("LogoPath")));
					series.setMaxPrice(seriesItemObject.optString("MaxPrice"));
					series.setMinPrice(seriesItemObject.optString("MinPrice"));
					series.setSeriesName(seriesItemObject.optString("Name"));
					series.setSeriesIsPublic(seriesItemObject.optString("SeriesIspublic"));
					seriesList.add(series);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return seriesList;
	}

	/**
	 * Returns the GasNameAll value followed by "#". For example, "A" gives "A#", and a missing key
	 * gives "#". A parse failure gives "" with no "#".
	 */
	private static String extractGasName(String jsonString) {
		String result = "";
		try {
			JSONObject json = new JSONObject(jsonString);
			result = json.optString("GasNameAll");
			result = result + "#";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the flat SpecItems list, where every field is optional text. Only body and SpecItems
	 * are required, and the logo gets the same SmallPicPrefix treatment as series logos.
	 */
	public static List parseSpecs(JSONObject root) {
		List<CarSpec> specList = new ArrayList<CarSpec>();

		try {
			JSONObject body = root.getJSONObject("body");
			String smallPicPrefix = body.optString("SmallPicPrefix");
			JSONArray specItemsArray = body.getJSONArray("SpecItems");
			for (int i = 0; i < specItemsArray.length(); i++) {
				JSONObject specItemObject = specItemsArray.getJSONObject(i);

				CarSpec spec = new CarSpec();
				spec.setSpecId(specItemObject.optString("Id"));
				spec.setSpecName(specItemObject.optString("Name"));
				spec.setMinPrice(specItemObject.optString("MinPrice"));
				spec.setMaxPrice(specItemObject.optString("MaxPrice"));
				spec.setStructName(specItemObject.optString("StructName"));
				spec.setTransmission(specItemObject.optString("Transmission"));
				spec.setParamIsShow(specItemObject.optString("ParamIsShow"));
				spec.setCapacity(specItemObject.optString("Capacity"));
				spec.setFlowModeId(specItemObject.optString("FlowModeId"));
				spec.setFlowModeName(specItemObject.optString("FlowModeName"));
				spec.setPower(specItemObject.optString("Power"));
				spec.setState(specItemObject.optString("State"));
				spec.setLogoUrl(insertBeforeFileName(smallPicPrefix,
						specItemObject.optString("LogoPath")));
				spec.setYear(specItemObject.optString("Syear"));
				spec.setOrder(specItemObject.optString("Order"));
				spec.setDriveType(specItemObject.optString("DriveType"));
				specList.add(spec);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return specList;
	}

	/**
	 * Returns 0 only when jsonString cannot be parsed as an object.
	 */
	private static float parseEvaluate(String jsonString) {
		float result = 0f;
		try {
			JSONObject json = new JSONObject(jsonString);
			// optDouble gives NaN for a missing or non-numeric Evaluate, and the float cast keeps
			// it as NaN.
			result = (float) json.optDouble("Evaluate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns "" when parsing fails or GasPriceInfoId is absent. Values are returned as text, even
	 * when the server sends a number.
	 */
	private static String parseGasPriceId(String jsonString) {

		String result = "";
		try {
			JSONObject json = new JSONObject(jsonString);
			result = json.optString("GasPriceInfoId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
