/*
 * Feeds hand-written JSON to the static GasJsonParser methods and checks the model objects they
 * build. Besides the user, car catalogue and error-info shapes, most tests cover parseCarList,
 * which merges a sync answer's CarList with its CarErrorList, drops removed records and sorts the
 * records. parseCarList also reads the current car id from SharedPreferences, so two tests store
 * c1 there before parsing.
 */
package com.galteno.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galteno.app.activity.BaseActivity;
import com.galteno.app.model.CarBrand;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.CarSeries;
import com.galteno.app.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GasJsonParserTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Reset per test, since each Robolectric test has a new application.
		BaseActivity.currentContext = context;
	}

	private static JSONObject json(String s) throws Exception {
		// Lets the JSON literals use single quotes; no value in them may therefore contain an
		// apostrophe.
		return new JSONObject(s.replace('\'', '"'));
	}

	@Test
	public void loginWithoutUserGivesNoneAndProfileFillsTheBean() throws Exception {
		// A successful answer without user fields gives null, not an empty UserInfo.
		assertNull(GasJsonParser.parseUserInfo(json("{'resFlag':true}")));

		UserInfo profile = GasJsonParser.parseUserProfile(json(
				"{'result':{'UserId':'123','NickName':'nick','Birthday':'1990-01-01','Sex':2,'HeadImage':'h.jpg'}}"));
		assertEquals("nick", profile.getUserName());
		// The profile parser puts Birthday into the summary, the field that holds the token after
		// login in the client test.
		assertEquals("1990-01-01", profile.getSummary());
		assertEquals(2, profile.getSex());
		assertEquals("h.jpg", profile.getHeadImage());
	}

	@Test
	public void carCatalogueShapes() throws Exception {
		// Brands arrive in letter groups; the parser flattens them into one list and copies the
		// group's Letter onto each brand, so one group of two items gives two brands.
		List brands = GasJsonParser.parseBrands(json("{'body':{'brandlist':[{'Letter':'A','Item':["
				+ "{'Id':'33','Name':'奥迪','ImgUrl':'a.png'},{'Id':'34','Name':'阿尔法','ImgUrl':'b.png'}]}]}}"));
		assertEquals(2, brands.size());
		CarBrand brand = (CarBrand) brands.get(0);
		assertEquals("33", brand.getBrandId());
		assertEquals("奥迪", brand.getBrandName());
		assertEquals("A", brand.getLetter());

		List series = GasJsonParser.parseSeriesList(json("{'body':{'SmallPicPrefix':'s_','BrandId':'33',"
				+ "'FctItems':[{'FctName':'一汽','SeriesItems':[{'Id':'18','Name':'A4L','LogoPath':'http://h/i/a.png',"
				+ "'MinPrice':'1','MaxPrice':'2'},{'Id':'19','Name':'A6L','LogoPath':'http://h/i/b.png'}]}]}}"));
		CarSeries first = (CarSeries) series.get(0);
		assertEquals("A4L", first.getSeriesName());
		assertEquals("一汽", first.getMakerName());
		assertEquals("http://h/i/s_a.png", first.getLogoUrl());
		// Only the first series of each maker group is marked; the second lacks MinPrice and
		// MaxPrice and still parses.
		assertTrue(first.isFirstOfMaker());
		assertTrue(!((CarSeries) series.get(1)).isFirstOfMaker());

		assertEquals(1, GasJsonParser.parseSpecs(json("{'body':{'SpecItems':[{'Id':'1','Name':'2.0T','LogoPath':'x'}]}}")).size());
	}

	@Test
	public void syncResponseMergesErrorsAndPutsCurrentCarFirst() throws Exception {
		// commit writes the current car id synchronously, so parseCarList finds it when it runs.
		context.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE).edit()
				.putString(AppConstants.keyCurCarId, "c1").commit();
		ArrayList cars = GasJsonParser.parseCarList(json("{'ReturnCode':0,'Result':{"
				+ "'CarList':[{'NameId':'c1','NickName':'one','GasRecordList':["
				+ "{'GasRecordId':'r1','GasTypeId':'2','AddDate':'2014-05-01','TotalPrice':'200','UnitPrice':'7.25',"
				+ "'Mileage':'1000','GasQuantity':'27.5','Mode':'17'},"
				+ "{'GasRecordId':'r2','GasTypeId':'2','AddDate':'2014-06-01','TotalPrice':'100','UnitPrice':'7.25',"
				+ "'Mileage':'1500','GasQuantity':'13.7','Mode':'1'}]}],"
				+ "'CarErrorList':[{'NameId':'c1','GasRecordList':["
				+ "{'GasRecordId':'e1','Mileage':'1200','Mode':'2','SyncFlag':'0'},"
				+ "{'GasRecordId':'e2','Mileage':'1300','Mode':'2','SyncFlag':'-1'}]},"
				+ "{'NameId':'c2','NickName':'two','GasRecordList':[]}]}}"), context);
		// Worked through: c1 merges r1 (1000), r2 (1500) and error e1 (1200), while e2 with
		// SyncFlag -1 is dropped; sorting by mileage, highest first, gives r2, e1, r1. c2 appears
		// only in the error list and is still kept.
		assertEquals(2, cars.size());
		assertEquals("c2", ((GasRecordCar) cars.get(1)).getGasRecordCarId());
		GasRecordCar one = (GasRecordCar) cars.get(0);
		assertEquals("one", one.getGasRecordCarName());
		ArrayList records = one.getGasRecordList();
		assertEquals(3, records.size());
		GasRecordLocal newest = (GasRecordLocal) records.get(0);
		assertEquals("r2", newest.getGasRecordId());
		// Records from CarList come back with sync flag 1, while error records keep the flag they
		// were sent with.
		assertEquals("1", newest.getSyncFlag());
		assertEquals("e1", ((GasRecordLocal) records.get(1)).getGasRecordId());
		assertEquals("0", ((GasRecordLocal) records.get(1)).getSyncFlag());
		assertEquals("r1", ((GasRecordLocal) records.get(2)).getGasRecordId());
	}

	@Test
	public void eachListedCarGetsItsOwnErrorRecordsOnce() throws Exception {
		context.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE).edit()
				.putString(AppConstants.keyCurCarId, "c1").commit();
		ArrayList cars = GasJsonParser.parseCarList(json("{'ReturnCode':0,'Result':{"
				+ "'CarList':[{'NameId':'c1','GasRecordList':[{'GasRecordId':'r1','Mileage':'1000'}]},"
				+ "{'NameId':'c2','GasRecordList':[{'GasRecordId':'r2','Mileage':'2000'}]}],"
				+ "'CarErrorList':[{'NameId':'c1','GasRecordList':[{'GasRecordId':'e1','Mileage':'1100','SyncFlag':'0'}]},"
				+ "{'NameId':'c2','GasRecordList':[{'GasRecordId':'e2','Mileage':'2100','SyncFlag':'0'}]}]}}"), context);
		// Error cars are matched by NameId: c2 gets e2 only, ahead of r2 since 2100 exceeds 2000,
		// and c1's error is not copied to it.
		assertEquals(2, cars.size());
		GasRecordCar two = (GasRecordCar) cars.get(1);
		assertEquals("c2", two.getGasRecordCarId());
		assertEquals("e2", ((GasRecordLocal) two.getGasRecordList().get(0)).getGasRecordId());
		assertEquals(2, two.getGasRecordList().size());
	}

	@Test
	public void carsWithoutRecordListsKeepTheirIdsAndTheLaterErrorCars() throws Exception {
		// No current car is stored in this test.
		ArrayList cars = GasJsonParser.parseCarList(json("{'ReturnCode':0,'Result':{"
				+ "'CarList':[{'NameId':'c1','NickName':'one'}],"
				+ "'CarErrorList':[{'NameId':'c3'},{'NameId':'c1','GasRecordList':[{'GasRecordId':'e1','SyncFlag':'0'}]}]}}"),
				context);
		// c1 has no record list of its own yet still takes e1, and c3, with no list at all, is
		// kept as a car; the expected order puts c3 before c1.
		assertEquals(2, cars.size());
		GasRecordCar one = (GasRecordCar) cars.get(1);
		assertEquals("c1", one.getGasRecordCarId());
		assertEquals(1, one.getGasRecordList().size());
		assertEquals("c3", ((GasRecordCar) cars.get(0)).getGasRecordCarId());

		// With no CarList at all, both error cars are kept in the order given.
		cars = GasJsonParser.parseCarList(json("{'ReturnCode':0,'Result':{'CarErrorList':["
				+ "{'NameId':'c2','NickName':'two'},{'NameId':'c3','GasRecordList':[{'GasRecordId':'e3','SyncFlag':'0'}]}]}}"),
				context);
		assertEquals(2, cars.size());
		assertEquals("c2", ((GasRecordCar) cars.get(0)).getGasRecordCarId());
		assertEquals("c3", ((GasRecordCar) cars.get(1)).getGasRecordCarId());
	}

	@Test
	public void errorInfoFollowsBackAndErrorCode() throws Exception {
		// An empty JSON object leaves only the Back value to choose the code: connect timeout
		// 1001, server error 404, server success error 1002.
		assertEquals(1001, GasJsonParser.buildErrorInfo(new JSONObject(), HttpUtil.Back.CONNECT_TIMEOUT_ERROR, "x").getCode());
		assertEquals(404, GasJsonParser.buildErrorInfo(new JSONObject(), HttpUtil.Back.SERVER_ERROR, "x").getCode());
		assertEquals(1002, GasJsonParser.buildErrorInfo(new JSONObject(), HttpUtil.Back.SERVER_SUCCESS_ERROR, "x").getCode());
	}
}
