package com.galteno.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galteno.app.R;
import com.galteno.app.activity.BaseActivity;
import com.galteno.app.model.CarIdentity;
import com.galteno.app.model.ContactInfo;
import com.galteno.app.model.CountedLabel;
import com.galteno.app.model.FuelPrice;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.GasStation;
import com.galteno.app.model.StationInfo;
import com.galteno.app.model.StationSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
		BaseActivity.currentContext = context;
	}

	private static JSONObject json(String s) throws Exception {
		return new JSONObject(s.replace('\'', '"'));
	}

	@Test
	public void loginAndProfileFillTheUserBean() throws Exception {
		StationSummary user = GasJsonParser.parseUserInfo(json(
				"{'resFlag':true,'Auth':'tok','UserInfo':{'UserId':123,'UserName':'tester','UserPic':'p.jpg'}}"));
		assertEquals("123", user.getTitle());
		assertEquals("tester", user.getSubtitle());
		assertEquals("p.jpg", user.getNote());
		assertEquals("tok", user.getSummary());
		assertNull(GasJsonParser.parseUserInfo(json("{'resFlag':true}")));

		StationSummary profile = GasJsonParser.parseUserProfile(json(
				"{'result':{'UserId':'123','NickName':'nick','Birthday':'1990-01-01','Sex':2,'HeadImage':'h.jpg'}}"));
		assertEquals("nick", profile.getSubtitle());
		assertEquals("1990-01-01", profile.getSummary());
		assertEquals(2, profile.getLevel());
		assertEquals("h.jpg", profile.getExtra());
	}

	@Test
	public void stationsCommentsPricesAndWeather() throws Exception {
		ArrayList stations = GasJsonParser.parseGasStations(json("{'GasStationInfo':[{'GasStationId':'1001',"
				+ "'GasStationName':'S1','CompanyName':'中石化','Address':'A1','Lng':116.48,'Lat':39.91,"
				+ "'GasPriceInfoList':[{'GasPriceInfoId':'5001','UnitPrice':7.2,'GasTypeId':2,'GasTypeName':'93',"
				+ "'InsertDate':'2014-05-01 10:00:00','Evaluate':4}],"
				+ "'OfferServiceList':[{'ServiceId':4,'ServiceName':'便利店'}],"
				+ "'CompanyLogo':'l.png','Discount':true,'Distance':850}]}"));
		GasStation station = (GasStation) stations.get(0);
		assertEquals("1001", station.getStationId());
		assertEquals("S1", station.getName());
		assertEquals("中石化", station.getBrand());
		assertEquals(39.91, station.getLat(), 1e-9);
		assertEquals(850, station.getCount());
		assertEquals(1, station.getServices().size());
		Gas gas = (Gas) station.getImageUrls().get(0);
		assertEquals("7.20", gas.getGasPrice());
		assertEquals("93", gas.getGasTypeName());
		assertEquals(4, gas.getGasEvalute());
		assertEquals("2014-05-01 10:00:00", gas.getUpdateTime());

		List comments = GasJsonParser.parseComments(json("{'GetComment':[{'RMemberName':'tester',"
				+ "'RreplyDate':'2014-05-01 10:00','RContent':'不错',"
				+ "'Rjson':'{\\'Evaluate\\':5,\\'GasPriceInfoId\\':\\'5001\\',\\'GasNameAll\\':\\'93\\'}'}]}"));
		FuelPrice comment = (FuelPrice) comments.get(0);
		assertEquals("tester", comment.getLabel());
		assertEquals("不错", comment.getUnit());
		assertEquals("2014-05-01 10:00", comment.getDate());
		assertEquals(5f, comment.getPrice(), 0f);
		assertEquals("93#", comment.getUpdated());
		assertEquals("5001", comment.getSource());

		Gas cityPrice = (Gas) GasJsonParser.parseCityPrices(json("{'CityPrice':[{'GasTypeId':1,'GasTypeName':'90',"
				+ "'GasBrandName':'中石化','UnitPrice':'6.98'}]}")).get(0);
		assertEquals("6.98", cityPrice.getGasPrice());
		assertEquals(1, cityPrice.getGasTypeId());

		ContactInfo weather = GasJsonParser.parseWeather(json("{'WeatherInfo':{'City':'北京','CityName':'北京',"
				+ "'Date':'d','Week':'w','Cityid':'101010100','CityID':'110100','Weather1':'晴','Temp1':'t',"
				+ "'ImgTitle1':'a','ImgTitle2':'b','Index':'','IndexDescription':'','Index48':'',"
				+ "'Index48Description':'','IndexXC':''}}"));
		assertEquals("110100", weather.getFax());
	}

	@Test
	public void carCatalogueShapes() throws Exception {
		List brands = GasJsonParser.parseBrands(json("{'body':{'brandlist':[{'Letter':'A','Item':["
				+ "{'Id':'33','Name':'奥迪','ImgUrl':'a.png'},{'Id':'34','Name':'阿尔法','ImgUrl':'b.png'}]}]}}"));
		assertEquals(2, brands.size());
		CarIdentity brand = (CarIdentity) brands.get(0);
		assertEquals("33", brand.getBrandId());
		assertEquals("奥迪", brand.getSeriesId());
		assertEquals("A", brand.getDeviceId());

		List series = GasJsonParser.parseSeriesList(json("{'body':{'SmallPicPrefix':'s_','BrandId':'33',"
				+ "'FctItems':[{'FctName':'一汽','SeriesItems':[{'Id':'18','Name':'A4L','LogoPath':'http://h/i/a.png',"
				+ "'MinPrice':'1','MaxPrice':'2'},{'Id':'19','Name':'A6L','LogoPath':'http://h/i/b.png'}]}]}}"));
		StationInfo first = (StationInfo) series.get(0);
		assertEquals("A4L", first.getAddress());
		assertEquals("一汽", first.getUpdateTime());
		assertEquals("http://h/i/s_a.png", first.getPhone());
		assertTrue(first.isEnabled());
		assertTrue(!((StationInfo) series.get(1)).isEnabled());

		assertEquals(1, GasJsonParser.parseSpecs(json("{'body':{'SpecItems':[{'Id':'1','Name':'2.0T','LogoPath':'x'}]}}")).size());
	}

	@Test
	public void syncResponseMergesErrorsAndPutsCurrentCarFirst() throws Exception {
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
		assertEquals(2, cars.size());
		assertEquals("c2", ((GasRecordCar) cars.get(1)).getGasRecordCarId());
		GasRecordCar one = (GasRecordCar) cars.get(0);
		assertEquals("one", one.getGasRecordCarName());
		ArrayList records = one.getGasRecordList();
		assertEquals(3, records.size());
		GasRecordLocal newest = (GasRecordLocal) records.get(0);
		assertEquals("r2", newest.getGasRecordId());
		assertEquals("1", newest.getSyncFlag());
		assertEquals("e1", ((GasRecordLocal) records.get(1)).getGasRecordId());
		assertEquals("0", ((GasRecordLocal) records.get(1)).getSyncFlag());
		GasRecordLocal oldest = (GasRecordLocal) records.get(2);
		assertEquals("200", oldest.getGasMoney());
		assertEquals("27.5", oldest.getGasMount());
		assertEquals("2014-05-01", oldest.getInsertGasData());
		assertEquals("17", oldest.getAdjustedSumType());

		// the upload form carries the same values back under the server's names
		JSONObject uploaded = new org.json.JSONArray(GasJsonParser.toCarJson(cars)).getJSONObject(0);
		JSONObject rec = uploaded.getJSONArray("GasRecordList").getJSONObject(2);
		assertEquals("c1", uploaded.getString("NameId"));
		assertEquals("17", rec.getString("Mode"));
		assertEquals("2", rec.getString("GasTypeId"));
		assertEquals("2014-05-01", rec.getString("AddDate"));
	}

	@Test
	public void requestParamsCarryEachValueUnderItsName() {
		Map comment = GasJsonParser.buildCommentPageParams(context, "YOUR_ACCESS_TOKEN", "1001", 2, "tok");
		assertEquals("1001", comment.get("objId"));
		assertEquals("YOUR_ACCESS_TOKEN", comment.get("ACCESS_TOKEN"));
		assertEquals("tok", comment.get("Auth"));

		Map login = GasJsonParser.buildAuthParams("KEY", "user", "secret", "aaa", "dev");
		assertEquals("user", login.get("user"));
		assertEquals("5ebe2294ecd0e0f08eab7690d2a6ee69", login.get("pwd"));

		Map register = GasJsonParser.buildLoginParams("13800000000", "user", "secret", "b", "s", "t", "x");
		assertEquals("13800000000", register.get("mobile"));
		assertEquals("user", register.get("userName"));
		assertEquals(login.get("pwd"), register.get("passWord"));
	}

	@Test
	public void errorInfoFollowsBackAndErrorCode() throws Exception {
		CountedLabel offline = GasJsonParser.buildErrorInfo(new JSONObject(), HttpUtil.Back.CONNECTION_ERROR, "getComment");
		assertEquals(1000, offline.getCount());
		assertEquals(context.getString(R.string.connection_error), offline.getLabel());
		assertEquals(1001, GasJsonParser.buildErrorInfo(new JSONObject(), HttpUtil.Back.CONNECT_TIMEOUT_ERROR, "x").getCount());
		assertEquals(404, GasJsonParser.buildErrorInfo(new JSONObject(), HttpUtil.Back.SERVER_ERROR, "x").getCount());

		JSONObject wrongPassword = json("{'error_code':40109}");
		CountedLabel login = GasJsonParser.buildErrorInfo(wrongPassword, HttpUtil.Back.SERVER_SUCCESS_ERROR, "userLogin");
		assertEquals(40109, login.getCount());
		assertEquals(context.getString(R.string.check_passwd_err), login.getLabel());
		CountedLabel duplicate = GasJsonParser.buildErrorInfo(json("{'error_code':20111}"),
				HttpUtil.Back.SERVER_SUCCESS_ERROR, "addComment");
		assertEquals(404, duplicate.getCount());
		assertEquals(context.getString(R.string.comment_no_insert), duplicate.getLabel());
		assertEquals(1002, GasJsonParser.buildErrorInfo(new JSONObject(), HttpUtil.Back.SERVER_SUCCESS_ERROR, "x").getCount());
	}
}
