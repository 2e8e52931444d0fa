/*
 * Wraps the gas-station and car web services. Each public call sends its parameters through
 * HttpUtil.requestJson to a URL built by buildUrl or buildCarUrl, then reads the "resFlag" boolean
 * and, for most calls, the "des" field. Success becomes a ResultInfo with code 200 plus data from
 * GasJsonParser. Failure becomes an error info from buildErrorInfo labelled with the call's
 * action, or a fixed code and message. Results come back either in a map under call-specific keys
 * or as a bare ResultInfo. Every call overwrites shared instance fields such as result, success
 * and backInfo, so they only ever hold the latest call's values.
 */
package com.galteno.app.api;

import android.content.Context;

import com.galteno.app.R;
import com.galteno.app.model.WeatherInfo;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.util.HttpUtil;
import com.galteno.app.util.HttpUtil.Back;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GasStationApiClient implements GasStationApi {

	/**
	 * The context supplies localized message strings and is handed to the car-record parser during
	 * sync.
	 */
	public GasStationApiClient(Context context)
	{
		this.context = context;
	}
	private Context context=null;
	
	/**
	 * Label passed to buildErrorInfo to say which request failed; only some methods set it, and
	 * the others pass a literal instead.
	 */
	private String action="";
	
	/**
	 * Per-call scratch state: each request replaces these, so after a call they describe only that
	 * call.
	 */
	private boolean success;
	private HashMap resultMap;
	private ResultInfo result;
	private HttpUtil.Back backInfo;	
	/**
	 * Written only by login, and only when the response parses into a user.
	 */
	private UserInfo user;
	
	
	@Override
	@SuppressWarnings("rawtypes")
	public final HashMap login(Map params) {
		this.action="userLogin";
		JSONObject json=HttpUtil.requestJson(HttpUtil.buildUrl("/Users/Login"), params);
		result=new ResultInfo();
		resultMap = new HashMap();
		try {     
         success=json.getBoolean("resFlag");
         // The descriptor read here is used only by the failure branch, where buildErrorInfo turns
         // it into the error result.
         backInfo=(Back) json.get("des");       
		 } 
        catch (JSONException e) {
            e.printStackTrace();
        }   
		if(success)
		{		
			result.setCode(200);
			result.setMessage(context.getString(R.string.label_success));		
			// The user is stored only when the parser returns non-null, so a successful map may
			// hold just "result".
			user=GasJsonParser.parseUserInfo(json);
			if(user!=null)
			{
			 resultMap.put("user", user);
			}				
		}else
		{
			result=GasJsonParser.buildErrorInfo(json, backInfo, action);
		}
		resultMap.put("result", result);
		return resultMap;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final Map getBrands() {

		// The brand and series calls read no "des" field and build their own error info instead
		// of calling buildErrorInfo.
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildCarUrl("/cars/APP/BrandAll.ashx"), null);
		resultMap = new HashMap();
		List listBrand = new ArrayList();
		result = new ResultInfo();
		try {
			
			success = json.getBoolean("resFlag");
			if (success) {
				result.setCode(200);
				result.setMessage("获取车品牌成功！");
				listBrand = GasJsonParser.parseBrands(json);
				// The parsed brand list goes under "Brand", and only on success.
				resultMap.put("Brand", listBrand);
			} else {
				result.setCode(404);
				result.setMessage("获取车品牌失败！");
			}
			// The result is stored only if "resFlag" was read without an exception; otherwise the
			// returned map is empty.
			resultMap.put("Result", result);		
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}


	@SuppressWarnings({"unchecked" })
	public final Map getCityGasPrice(HashMap params) {
		this.action="getCityGasPrice";
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/GasStation/GetCityGasPrice"), params);
		resultMap = new HashMap();	
		result = new ResultInfo();
		try {
			success = json.getBoolean("resFlag");		
			backInfo=(Back) json.get("des");
			if (success) {
				result.setCode(200);
				result.setMessage("获得当前油价信息成功");
				gasList = GasJsonParser.parseCityPrices(json);	
				if(gasList!=null)
				{
				   resultMap.put("listGas", gasList);
				}
			}else
			{
				result=GasJsonParser.buildErrorInfo(json, backInfo, action);
			}		
			resultMap.put("Result", result);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}
    
    /**
     * Holds the most recent city price list; only getCityGasPrice writes it.
     */
    private List gasList;	

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map getComments(Map params) {
		this.action="getComment";
		
		List listComment = new ArrayList();
		// This local map shadows the field, so the shared resultMap keeps the previous call's
		// contents after this call.
		Map resultMap = new HashMap();
		
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/Comment/GetComment"), params);
		result = new ResultInfo();
		try {	
			success = json.getBoolean("resFlag");		
			backInfo=(Back) json.get("des");
			if (success) {
				result.setCode(200);
				result.setMessage("获得评价内容成功");
				listComment = GasJsonParser.parseComments(json);				
				if(listComment!=null)
				{
				  // The comment list is added only on success, and only when the parser returns a
				  // list.
				  resultMap.put("ListComment", listComment);
				}
				resultMap.put("Result", result);
			}else
			{
				result=GasJsonParser.buildErrorInfo(json, backInfo, action);
				resultMap.put("Result", result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return resultMap;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map getUserInfo(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/users/GetUserInfo"), params);
		resultMap = new HashMap();
		result = new ResultInfo();
		UserInfo user = null;
		try {
			backInfo=(Back) json.get("des");
			success=json.getBoolean("resFlag");
			if(success)
			{	
				result.setCode(200);
				// optString yields an empty message when "message" is absent, while the update
				// call's getString throws and returns a map with no result.
				result.setMessage(json.optString("message"));
				user=GasJsonParser.parseUserProfile(json);
			}else
			{
				// The action field is not set here, so the error label is passed as a literal.
				result=GasJsonParser.buildErrorInfo(json, backInfo,"getUserInfo");
			}
			// user stays null on failure, so a failed lookup returns a map with only "Result".
			if(user!=null)
			{
			 resultMap.put("User", user);
			}
			resultMap.put("Result", result);				
		  } 
           catch (JSONException e) {
             e.printStackTrace();
         }
		 return resultMap;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map updateUserInfo(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/users/UpdateUserInfo"), params);
		resultMap = new HashMap();
		result = new ResultInfo();
		try {
			backInfo=(Back) json.get("des");
			success=json.getBoolean("resFlag");
			if(success)
			{	
				result.setCode(200);
				result.setMessage(json.getString("message"));
			}else
			{
				result=GasJsonParser.buildErrorInfo(json, backInfo,"updateUserInfo");
			}
			resultMap.put("Result", result);	
			} 
         catch (JSONException e) {
           e.printStackTrace();
       }
		return resultMap;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map getSeries(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildCarUrl("/cars/APP/SeriesByBrandIdNew.ashx"), params);
		resultMap = new HashMap();
		List listSeries=new ArrayList();
		result=new ResultInfo();
		try {
			success = json.getBoolean("resFlag");
			if(success)
			{
				result.setCode(200);
				result.setMessage("获取车系成功！");
				listSeries = GasJsonParser.parseSeriesList(json);
				// The series list goes under the key "series".
				resultMap.put("series", listSeries);
			}else
			{
				// A failed series or spec lookup reports code -1, whereas a failed brand lookup
				// reports 404.
				result.setCode(-1);
				result.setMessage("获取车系失败！");
			}
			resultMap.put("Result", result);					
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map getSpecs(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildCarUrl("/cars/APP/GetSpecs.ashx"), params);
		resultMap = new HashMap(); 
		List listType=new ArrayList();
		result=new ResultInfo();
		try {
			success = json.getBoolean("resFlag");
			if(success)
			{
				result.setCode(200);
				result.setMessage("获取车型成功！");
				listType = GasJsonParser.parseSpecs(json);
			    // The spec list goes under the key "type".
			    resultMap.put("type", listType);
			}else
			{
				result.setCode(-1);
				result.setMessage("获取车型失败！");
			}
			resultMap.put("Result", result);				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;	
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final Map syncGasRecords(Map params) {
		this.action="syncGasRecords";
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/FuelInfo/SyncGasRecords"), params);
		// A local map is used, so the shared resultMap field is left as the previous call set it.
		Map resultMap = new HashMap(); 
		result=new ResultInfo();
		try {
			success = json.getBoolean("resFlag");
			backInfo=(Back) json.get("des");
			int resultCode;
			if(success)
			{			
				// isNull is true when "ReturnCode" is absent or null, which triggers the
				// lower-case fallback. For example, {"resFlag":true,"returncode":0} reads 0 from
				// "returncode" and gives code 200 with the parsed list. If neither key exists,
				// getInt throws and no Result is stored.
				if(json.isNull("ReturnCode"))
				{resultCode=json.getInt("returncode");
				}else 
				{
					resultCode=json.getInt("ReturnCode");
				}
				// Only code 0 counts as success; any other value is passed on as the code with an
				// empty message, for example 3 gives code 3.
				if(resultCode==0)
				{				
					result.setCode(200);
					result.setMessage("");
					// The car-record parser needs the context, which is why the constructor
					// argument must be non-null for sync.
					List syncList=GasJsonParser.parseCarList(json,context);
				    resultMap.put("syncGasRecords", syncList);
				}else 
				{
					result.setCode(resultCode);
				}
				
			}else
			{
				// The same isNull check applies: an absent or null "error_code" falls to -1, and
				// any present value is copied into the result, e.g. 5 gives code 5.
				if(json.isNull("error_code"))
				{
					 // A failure with no "error_code" is reported as code -1.
					 resultCode=-1;
				}else
				{
					 resultCode=json.getInt("error_code");
				}
				result.setCode(resultCode);
			}
			resultMap.put("Result", result);				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;	
	}

	
	/**
	 * Holds the most recent station list; only getGasStations writes it.
	 */
	private ArrayList gasStations;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final HashMap getGasStations(Map params) {	
		this.action="getGasStation";
		resultMap = new HashMap();
		result = new ResultInfo();
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/GasStation/GetGasStation"), params);
		try {						
			success = json.getBoolean("resFlag");
			backInfo=(Back) json.get("des");
		} catch (JSONException e) {
			e.printStackTrace();
			result.setCode(1002);
			result.setMessage(context.getString(R.string.label_server_malfunction));
			resultMap.put("result", result);
			return resultMap;
		} 		
		if (success) {
			result.setCode(200);
			result.setMessage("获取加油站信息成功");
			gasStations=GasJsonParser.parseGasStations(json);
			if(gasStations!=null)
			{
				// The station list is added only when the parser returns non-null.
				resultMap.put("gasStationList", gasStations);
			}			
		}else
		{
			result=GasJsonParser.buildErrorInfo(json, backInfo,action);
		}
		resultMap.put("result", result);
		return resultMap;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final ResultInfo updateGasPrice(Map params) {
		this.action="updateGasPrice";
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/GasStation/UpdateGasPrice"), params);
		result = new ResultInfo();
		try {					
			success = json.getBoolean("resFlag");
			backInfo=(Back) json.get("des");
			if (success) {
				result.setCode(200);
				result.setMessage("油价更新成功");	
			}else
			{
				result=GasJsonParser.buildErrorInfo(json, backInfo,action);
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final ResultInfo submitNonexistentGasStation(Map params) {
		// This exact string, not the method name, is what buildErrorInfo receives as the label.
		this.action="submitInexistGasStation";
		JSONObject json=HttpUtil.requestJson(HttpUtil.buildUrl("/GasStation/InsertNotExisitGasStation"), params);
		result=new ResultInfo();
		
		try {
			success=json.getBoolean("resFlag");
			backInfo=(Back) json.get("des");
			if(success)
			{				
				result.setCode(200);
				// The success message comes from the string resource, so the context must be set.
				result.setMessage(context.getString(R.string.gs_nonexistent_toast));			
				
			}else
			{
				result=GasJsonParser.buildErrorInfo(json, backInfo,action);
			}
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Holds the most recent weather; only getWeather writes it.
	 */
	private WeatherInfo  weather;
	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final HashMap getWeather(Map params) {
		this.action="getWeather";
		
		resultMap = new HashMap();
		result = new ResultInfo();
		JSONObject json=HttpUtil.requestJson(HttpUtil.buildUrl("/Map/GetWeather"), params);

		try {
			
			success = json.getBoolean("resFlag");
			backInfo=(Back) json.get("des");
		} catch (JSONException e) {			
			e.printStackTrace();
		}				
		if(success)
		{
			
			result.setCode(200);
			result.setMessage("成功获取天气信息");
			weather= GasJsonParser.parseWeather(json);		
			if(weather!=null)
			{   resultMap.put("weather", weather);
				
			}
			resultMap.put("result", result);
		}else
		{
			result=GasJsonParser.buildErrorInfo(json, backInfo,action);
			resultMap.put("result", result);
		}			
		return resultMap;
	}
	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final ResultInfo addComment(Map params) {
		this.action="addComment";
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/Comment/InsertComment"), params);
		result = new ResultInfo();
		try {					
			success = json.getBoolean("resFlag");
			backInfo=(Back) json.get("des");
			if (success) {
				result.setCode(200);
				result.setMessage(context.getString(R.string.label_comment_upload));			
			}else
			{
				result=GasJsonParser.buildErrorInfo(json, backInfo,action);
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map checkPhone(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/register/CheckPhone"), params);
		resultMap = new HashMap();
		result = new ResultInfo();
		try {					
			// The register calls take their code and message straight from "error_code" and
			// "error_description", not from "resFlag"; a missing "error_code" throws, so no result
			// is stored.
			int returncode=json.getInt("error_code");
			// optString leaves the message empty when "error_description" is missing.
			String message=json.optString("error_description");
			success = json.getBoolean("resFlag");		
			backInfo=(Back) json.get("des");
			result.setCode(returncode);
			result.setMessage(message);		
			resultMap.put("Result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map checkUserName(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/register/CheckUserName"), params);
		resultMap = new HashMap();
		result = new ResultInfo();
		try {					
			int returncode=json.getInt("error_code");
			String message=json.optString("error_description");
			success = json.getBoolean("resFlag");		
			backInfo=(Back) json.get("des");
			result.setCode(returncode);
			result.setMessage(message);		
			resultMap.put("Result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map createMobileCode(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/register/CreateMobileCode"), params);
		resultMap = new HashMap();
		result = new ResultInfo();
		try {					
			int returncode=json.getInt("error_code");
			String message=json.optString("error_description");
			success = json.getBoolean("resFlag");		
			backInfo=(Back) json.get("des");
			result.setCode(returncode);
			result.setMessage(message);		
			resultMap.put("Result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map register(Map params) {
		JSONObject json = HttpUtil.requestJson(HttpUtil.buildUrl("/register/Register"), params);
		resultMap = new HashMap();
		result = new ResultInfo();
		try {					
			int returncode=json.getInt("error_code");
			String message=json.optString("error_description");
			success = json.getBoolean("resFlag");		
			backInfo=(Back) json.get("des");
			result.setCode(returncode);
			result.setMessage(message);		
			resultMap.put("Result", result);
			backInfo=(Back) json.get("des");	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}
}
