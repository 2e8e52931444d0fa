/*
 * Holds one fuel price entry: the price info id, price, fuel type name and id, brand name, update
 * time and an integer rating field. It has plain getters and setters with no checks and is
 * Serializable.
 */
package com.galteno.app.model;

import java.io.Serializable;

public class Gas implements Serializable
{

	private static final long serialVersionUID = 1L;
	public final int getGasEvalute()
	{
		return gasEvalute;
	}
	public final void setGasEvalute(int gasEvalute)
	{
		this.gasEvalute = gasEvalute;
	}
	public final void setGasTypeName(String gasTypeName)
	{
		this.gasTypeName = gasTypeName;
	}
	public final int getGasTypeId()
	{
		return gasTypeId;
	}
	public final void setGasTypeId(int gasTypeId)
	{
		this.gasTypeId = gasTypeId;
	}
	public final void setGasBrandName(String gasBrandName)
	{
		this.gasBrandName = gasBrandName;
	}
	public final String getGasTypeName()
	{
		return gasTypeName;
	}
	public final void setGasPrice(String gasPrice)
	{
		this.gasPrice = gasPrice;
	}
	public final String getGasBrandName()
	{
		return gasBrandName;
	}
	public final void setGasPriceInfoId(String gasPriceInfoId)
	{
		this.gasPriceInfoId = gasPriceInfoId;
	}
	public final String getGasPrice()
	{
		return gasPrice;
	}
	public final void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}
	public final String getGasPriceInfoId()
	{
		return gasPriceInfoId;
	}
	public final String getUpdateTime()
	{
		return updateTime;
	}
	private String gasPriceInfoId;
	/**
	 * The price and update time are strings stored exactly as set, so any parsing as numbers or
	 * dates is left to callers.
	 */
	private String gasPrice;
	private String gasTypeName;
	private String gasBrandName;
	private int gasTypeId;
	private String updateTime;
	private int gasEvalute;
	
	
}
