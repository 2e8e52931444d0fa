/*
 * Holds one province for offline data: its id, name, pinyin, download address, size as a string
 * and the list of its cities. It is a plain Serializable bean, so the objects in the cities list
 * must be serializable too. That list is stored and returned by reference.
 */
package com.galteno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Province implements Serializable
{

	private static final long serialVersionUID = 1L;
	public final String getProvinceId()
	{
		return provinceId;
	}
	public final void setProPinYin(String proPinYin)
	{
		this.proPinYin = proPinYin;
	}
	public final void setCities(ArrayList cities)
	{
		this.cities = cities;
	}
	public final String getProvinceName()
	{
		return provinceName;
	}
	public final void setProSize(String proSize)
	{
		this.proSize = proSize;
	}
	public final ArrayList getCities()
	{
		return cities;
	}
	public final void setProUrl(String proUrl)
	{
		this.proUrl = proUrl;
	}
	public final void setProvinceId(String provinceId)
	{
		this.provinceId = provinceId;
	}
	public final void setProvinceName(String provinceName)
	{
		this.provinceName = provinceName;
	}
	
	private String provinceId;                // 本省ID
	private String provinceName;              // 省名称
	private ArrayList cities;                 // 城市数组
	private String proUrl;
	private String proPinYin;                 // 本省拼音
	private String proSize;
}
