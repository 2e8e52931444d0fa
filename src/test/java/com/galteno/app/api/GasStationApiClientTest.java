/*
 * Drives GasStationApiClient end to end: each test builds request maps, calls the client and
 * checks the ResultInfo codes and model objects it parses from the answers. Login, nearby search
 * and the grade lookup are shared helpers, so a test can chain calls, for example logging in for a
 * token before posting. AppConstants.currentAuth is global static state: setUp empties it, and
 * tests that need a signed-in user fill it from token() before calling, so login must come first.
 */
package com.galteno.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galteno.app.BackendRule;
import com.galteno.app.R;
import com.galteno.app.activity.BaseActivity;
import com.galteno.app.model.WeatherInfo;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.Comment;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.GasStation;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each call family made with the parameters its task builds, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class GasStationApiClientTest {

	/**
	 * The rule provides the server behind the client; the station ids, comment counts and user
	 * 10001 asserted below come from that backend's data.
	 */
	@Rule public BackendRule backend = new BackendRule();

	private Context context;
	private GasStationApiClient client;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Reset in every test, because Robolectric builds a new application for each test and the
		// static would otherwise keep the previous one.
		BaseActivity.currentContext = context;
		client = new GasStationApiClient(context);
		// Every test starts signed out; the sync test clears it again at its end to check the 401
		// answer.
		AppConstants.currentAuth = "";
	}

	/** As LoginRunnable logs in. */
	private Map login(String user, String password) {
		return client.login(GasJsonParser.buildAuthParams("YOUR_APP_KEY", user, password, "aaa",
				CommonUtils.getDeviceId(context)));
	}

	private String token() {
		// The token is the logged-in user's summary; the login test checks it is non-empty, and
		// other tests put it in AppConstants.currentAuth and in the Auth parameter.
		return ((UserInfo) login("tester", "123456").get("user")).getSummary();
	}

	/** As NearbyStationsTask searches around a point, the user standing at the same point. */
	private ArrayList stations(double lat, double lng) {
		Map params = new HashMap();
		params.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
		params.put("lat", lat + "");
		params.put("lng", lng + "");
		// The radius is in the same unit as the distances asserted below, metres, so 10000 is the
		// 10 km of the nearby test.
		params.put("r", 10000 + "");
		// The user position equals the search centre, so distances are measured from the searched
		// point, and searching at a station's own coordinates gives that station distance 0.
		params.put("ulat", lat + "");
		params.put("ulng", lng + "");
		params.put("gasTypeId", "");
		Map result = client.getGasStations(params);
		// Any non-200 answer fails the calling test at once, so callers can cast the list without
		// further checks.
		assertEquals(200, ((ResultInfo) result.get("result")).getCode());
		return (ArrayList) result.get("gasStationList");
	}

	/**
	 * Returns the first fuel whose type name equals the grade, or null when the station lists no
	 * such grade.
	 */
	private static Gas gas(GasStation station, String grade) {
		for (Object o : station.getGasList()) {
			if (((Gas) o).getGasTypeName().equals(grade)) {
				return (Gas) o;
			}
		}
		return null;
	}

	@Test
	public void loginAcceptsTheRightPasswordOnly() {
		Map ok = login("tester", "123456");
		assertEquals(200, ((ResultInfo) ok.get("result")).getCode());
		UserInfo user = (UserInfo) ok.get("user");
		assertEquals("10001", user.getUserId());
		assertEquals("tester", user.getUserName());
		assertTrue(user.getSummary().length() > 0);

		Map refused = login("tester", "654321");
		ResultInfo wrong = (ResultInfo) refused.get("result");
		// A known user with a wrong password gets 40109 with the localized check_passwd_err text
		// and no user object.
		assertEquals(40109, wrong.getCode());
		assertEquals(context.getString(R.string.check_passwd_err), wrong.getMessage());
		assertNull(refused.get("user"));
		// An unknown user name gets a different code, 40002, so the two failures can be told
		// apart.
		assertEquals(40002, ((ResultInfo) login("nobody", "123456").get("result")).getCode());
	}

	@Test
	public void nearbyStationsAreThoseWithinTheRadiusNearestFirst() {
		// Tiananmen: three of the five Beijing stations lie within 10 km
		ArrayList near = stations(39.9087, 116.3975);
		assertEquals(3, near.size());
		GasStation first = (GasStation) near.get(0);
		assertEquals("1005", first.getStationId());
		assertEquals("中石化北京建国门加油站", first.getName());
		assertEquals("中石化", first.getBrand());
		// The nearest station is expected between 2.5 and 3.5 km from the point.
		assertTrue(first.getDistance() > 2500 && first.getDistance() < 3500);
		// The third station being farther than the first shows the nearest-first order.
		assertTrue(((GasStation) near.get(2)).getDistance() > first.getDistance());
		// Prices come back as two-decimal strings, and each grade carries its own update time.
		assertEquals("7.40", gas(first, "92").getGasPrice());
		assertEquals("2014-05-01 08:00:00", gas(first, "92").getUpdateTime());
		assertEquals(4, first.getServices().size());

		GasStation atStation = (GasStation) stations(31.2135, 121.4235).get(0);
		assertEquals("2001", atStation.getStationId());
		// Searching exactly at station 2001 puts it first with distance 0.
		assertEquals(0, atStation.getDistance());
	}

	@Test
	public void commentsComeFiveAPageNewestFirst() {
		// as DetailMenuCommentSubmitTask posts, then CommentLoadTask pages through the station
		AppConstants.currentAuth = token();
		HashMap post = new HashMap();
		post.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
		post.put("GasStationId", "1001");
		post.put("objId", "1001");
		post.put("Content", "新评论");
		// The json field carries rating and fuel: Evaluate 4 is expected back as rating 4, and
		// GasName 95 as 95#.
		post.put("json", "{\"Evaluate\":4,\"GasPriceInfoId\":\"5002\",\"GasName\":\"95\",\"GasNameAll\":\"95\"}");
		post.put("Auth", AppConstants.currentAuth);
		assertEquals(200, client.addComment(post).getCode());
		// Sending the same post a second time is refused with 404 and the comment_no_insert text.
		ResultInfo again = client.addComment(post);
		assertEquals(404, again.getCode());
		assertEquals(context.getString(R.string.comment_no_insert), again.getMessage());

		List pages = new ArrayList();
		// Pages start at 1; pages of 5, 2 and 0 mean station 1001 holds seven comments after the
		// post, and a page past the end still answers 200 with an empty list.
		for (int page = 1; page <= 3; page++) {
			Map result = client.getComments(GasJsonParser.buildCommentPageParams(context, "YOUR_ACCESS_TOKEN",
					"1001", page, AppConstants.currentAuth));
			assertEquals(200, ((ResultInfo) result.get("Result")).getCode());
			pages.add(result.get("ListComment"));
		}
		assertEquals(5, ((List) pages.get(0)).size());
		assertEquals(2, ((List) pages.get(1)).size());
		assertEquals(0, ((List) pages.get(2)).size());
		// The comment just posted heads page 1, so paging is newest first, and its author is the
		// user behind the token.
		Comment newest = (Comment) ((List) pages.get(0)).get(0);
		assertEquals("tester", newest.getMemberName());
		assertEquals("新评论", newest.getContent());
		assertEquals(4f, newest.getRating(), 0f);
		assertEquals("5002", newest.getGasPriceInfoId());
		assertEquals("95#", newest.getGasName());
		assertEquals("老王", ((Comment) ((List) pages.get(1)).get(1)).getMemberName());
	}

	@Test
	public void reportedPriceIsWhatTheNextQueriesReturn() {
		// as DetailMenuPriceSubmitTask sends the changed rows of station 1001 (92 and 95)
		AppConstants.currentAuth = token();
		HashMap report = new HashMap();
		report.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
		report.put("GasStationId", "1001");
		// Type ids and prices are comma lists paired by position: 19 with 7.55 and 7 with 8.1,
		// which the checks below find as grades 92 and 95.
		report.put("GasTypeId", "19,7");
		report.put("UserId", "10001");
		report.put("NewPrice", "7.55,8.1");
		report.put("Auth", AppConstants.currentAuth);
		assertEquals(200, client.updateGasPrice(report).getCode());
		// The same report with an unknown token gets 401.
		report.put("Auth", "expired");
		assertEquals(401, client.updateGasPrice(report).getCode());

		// Searching at station 1001's own coordinates returns it first with the reported prices;
		// 8.1 comes back as 8.10.
		GasStation station = (GasStation) stations(39.9127, 116.46138).get(0);
		assertEquals("1001", station.getStationId());
		assertEquals("7.55", gas(station, "92").getGasPrice());
		assertEquals("8.10", gas(station, "95").getGasPrice());

		// as WeatherLoadTask finds the city id and GasListLoadTask asks for its prices
		HashMap weather = new HashMap();
		weather.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
		weather.put("Type", "1");
		weather.put("lat", "39.9127");
		weather.put("lng", "116.46138");
		// CityId 0 plus coordinates: the test expects the answer to carry the city id stored as
		// bj_num.
		weather.put("CityId", "0");
		String cityId = ((WeatherInfo) client.getWeather(weather).get("weather")).getCityId();
		assertEquals(context.getString(R.string.bj_num), cityId);
		Map prices = client.getCityGasPrice(GasJsonParser.buildCityParams(cityId));
		Gas cityPrice = null;
		// The loop keeps the last 92 entry of that brand; after the report the city price is
		// expected to be 7.55 too.
		for (Object o : (List) prices.get("listGas")) {
			if (((Gas) o).getGasTypeName().equals("92") && ((Gas) o).getGasBrandName().equals("中石化")) {
				cityPrice = (Gas) o;
			}
		}
		assertEquals(7.55, Double.parseDouble(cityPrice.getGasPrice()), 1e-9);
	}

	@Test
	public void syncKeepsEveryCarAndRecordOfTheUser() {
		AppConstants.currentAuth = token();
		GasRecordCar car = new GasRecordCar();
		car.setGasRecordCarId("car-1");
		car.setGasRecordCarName("我的车");
		GasRecordLocal record = new GasRecordLocal();
		record.setGasId("19");
		record.setMileage("12000");
		record.setGasMoney("200.00");
		record.setUnitPrice("7.40");
		record.setGasMount("27.03");
		// The sum type code is expected back unchanged as the adjusted sum type 17.
		record.setSumTypeCode("17");
		record.setInsertGasData("2014-05-01");
		ArrayList records = new ArrayList();
		records.add(record);
		car.setGasRecordList(records);
		List<GasRecordCar> cars = new ArrayList<GasRecordCar>();
		cars.add(car);
		// as CloudSyncTask sends the unsynced records of CloudSyncActivity
		Map first = client.syncGasRecords(GasJsonParser.buildSyncParams(CommonUtils.getDeviceId(context), "2",
				GasJsonParser.toCarJson(cars)));
		assertEquals(200, ((ResultInfo) first.get("Result")).getCode());
		GasRecordLocal synced = (GasRecordLocal) ((GasRecordCar) ((List) first.get("syncGasRecords")).get(0))
				.getGasRecordList().get(0);
		// The server assigns the record id and sync flag 1, while amount and date come back as
		// sent.
		assertNotNull(synced.getGasRecordId());
		assertEquals("1", synced.getSyncFlag());
		assertEquals("27.03", synced.getGasMount());
		assertEquals("2014-05-01", synced.getInsertGasData());
		assertEquals("17", synced.getAdjustedSumType());

		// the next sync sends a new car only and still gets the first car's record back
		car.setGasRecordCarId("car-2");
		car.setGasRecordList(new ArrayList());
		List back = (List) client.syncGasRecords(GasJsonParser.buildSyncParams(CommonUtils.getDeviceId(context),
				"2", GasJsonParser.toCarJson(cars))).get("syncGasRecords");
		assertEquals(2, back.size());
		GasRecordCar kept = (GasRecordCar) back.get(0);
		assertEquals("car-1", kept.getGasRecordCarId());
		assertEquals(synced.getGasRecordId(), ((GasRecordLocal) kept.getGasRecordList().get(0)).getGasRecordId());

		// With no token the sync is refused with 401, even for an empty car list.
		AppConstants.currentAuth = "";
		assertEquals(401, ((ResultInfo) client.syncGasRecords(GasJsonParser.buildSyncParams("d", "2", "[]"))
				.get("Result")).getCode());
	}

	@Test
	public void withoutServerCallsReportTheConnectionError() throws Exception {
		// Port 0 gives a free port, and closing the socket at once leaves nothing listening there,
		// so every call fails to connect.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("galteno.server", "http://localhost:" + socket.getLocalPort());
		socket.close();
		// A refused connection gives code 1000 and the connection_error text, for login and the
		// comment list alike.
		ResultInfo login = (ResultInfo) login("tester", "123456").get("result");
		assertEquals(1000, login.getCode());
		assertEquals(context.getString(R.string.connection_error), login.getMessage());
		assertEquals(1000, ((ResultInfo) client.getComments(GasJsonParser.buildCommentPageParams(context,
				"YOUR_ACCESS_TOKEN", "1001", 1, "")).get("Result")).getCode());
		// getBrands is expected to report 404 here rather than 1000.
		assertEquals(404, ((ResultInfo) client.getBrands().get("Result")).getCode());
	}
}
