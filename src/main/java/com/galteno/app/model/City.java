/*
 * Holds one city's record for offline download: its province, ids, name and pinyin, coordinates,
 * download size and address, a list of child paths, progress figures and the current download
 * mode. It is a plain bean of getters and setters with no logic. It is Serializable, so every
 * object stored in it, including the contents of childPathList and the OFFLINE_MODE value, must
 * itself be serializable for a City to be written out.
 */
package com.galteno.app.model;

import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;

import java.io.Serializable;
import java.util.ArrayList;

public class City implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	
	
	public final ArrayList getChildPathList()
	{
		return childPathList;
	}
	/**
	 * cityCurProgress is a float stored exactly as given, with no check against cityProgressMax or
	 * any range.
	 */
	public final void setCityCurProgress(float cityCurProgress)
	{
		this.cityCurProgress = cityCurProgress;
	}
	public final void setCityProgressMax(int cityProgressMax)
	{
		this.cityProgressMax = cityProgressMax;
	}
	public final void setDownMode(OFFLINE_MODE downMode)
	{
		this.downMode = downMode;
	}
	public final void setCityCode(String cityCode)
	{
		this.cityCode = cityCode;
	}
	public final String getCityCode()
	{
		return cityCode;
	}
	public final void setChildPathList(ArrayList childPathList)
	{
		this.childPathList = childPathList;
	}
	public final float getCityCurProgress()
	{
		return cityCurProgress;
	}
	public final void setCitySize(float citySize)
	{
		this.citySize = citySize;
	}
	public final void setCityPinYin(String cityPinYin)
	{
		this.cityPinYin = cityPinYin;
	}
	public final String getCityPinYin()
	{
		return cityPinYin;
	}
	public final void setCityUrl(String cityUrl)
	{
		this.cityUrl = cityUrl;
	}
	public final String getCityUrl()
	{
		return cityUrl;
	}
	public final void setCityId(String cityId)
	{
		this.cityId = cityId;
	}
	public final OFFLINE_MODE getDownMode()
	{
		return downMode;
	}
	public final void setCityName(String cityName)
	{
		this.cityName = cityName;
	}
	public final float getCitySize()
	{
		return citySize;
	}
	public final void setProvinceId(String provinceId)
	{
		this.provinceId = provinceId;
	}
	public final String getCityId()
	{
		return cityId;
	}
	public final void setProvinceName(String provinceName)
	{
		this.provinceName = provinceName;
	}
	public final String getCityName()
	{
		return cityName;
	}
	public final void setCityLat(String cityLat)
	{
		this.cityLat = cityLat;
	}
	public final String getProvinceId()
	{
		return provinceId;
	}
	public final void setCityLng(String cityLng)
	{
		this.cityLng = cityLng;
	}
	public final String getProvinceName()
	{
		return provinceName;
	}
	public final String getCityLat()
	{
		return cityLat;
	}
	public final String getCityLng()
	{
		return cityLng;
	}
	private String      provinceId;  // 所在省的ID
	private String      provinceName;
	private String      cityId;      // ID
	private String      cityCode;
	private String      cityName;    //城市名称
	private String      cityPinYin;
	/**
	 * Latitude and longitude are kept as strings, as received, so callers must parse them before
	 * doing any arithmetic.
	 */
	private String      cityLat;    //纬度
	private String      cityLng;    //经度
	private float       citySize;
	private String      cityUrl;
	private float 		cityCurProgress;
	private int 				cityProgressMax;
	private int cityPosition;
	/**
	 * childPathList is a raw ArrayList passed by reference through its setter and getter, so
	 * changes a caller makes to the list are seen by this City.
	 */
	private ArrayList childPathList;
	private OFFLINE_MODE downMode;
	private int cityCompleteCode;
}
