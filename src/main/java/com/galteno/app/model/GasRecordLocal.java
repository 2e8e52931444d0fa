/*
 * Holds one local fuel-up record: amount, money, unit price, mileage, date and fuel consumption,
 * all as strings, plus flags for deletion, grouping and sync state and a link to its Car. Two
 * records count as equal when mileage, fuel id and date match, so hash sets treat such copies as
 * one. The sum type is kept as a small code paired with the previousRecorded flag: setSumTypeCode
 * splits an incoming code into the two, and getAdjustedSumType joins them back.
 */
package com.galteno.app.model;

import java.io.Serializable;
import java.util.Objects;

public class GasRecordLocal implements Serializable
{

	private static final long serialVersionUID = 1L;
	public final void setCar(Car car)
	{
		this.car = car;
	}
	public final void setGasMount(String gasMount)
	{
		this.gasMount = gasMount;
	}
	public final void setShouldBeDelete(boolean shouldBeDelete)
	{
		this.shouldBeDelete = shouldBeDelete;
	}
	public final boolean isShouldBeDelete()
	{
		return shouldBeDelete;
	}
	public final void setCurGasWear(String curGasWear)
	{
		this.curGasWear = curGasWear;
	}
	public final void setPreviousRecorded(boolean previousRecorded)
	{
		this.previousRecorded = previousRecorded;
	}
	public final boolean isPreviousRecorded()
	{
		return previousRecorded;
	}
	public final String getGasMount()
	{
		return gasMount;
	}
	public final void setDriveMileage(String driveMileage)
	{
		this.driveMileage = driveMileage;
	}
	public final String getCurGasWear()
	{
		return curGasWear;
	}
	public final void setGasRecordId(String gasRecordId)
	{
		GasRecordId = gasRecordId;
	}
	public final String getDriveMileage()
	{
		return driveMileage;
	}
	public final void setGasBrandName(String gasBrandName)
	{
		GasBrandName = gasBrandName;
	}
	/**
	 * Equality uses Mileage, GasId and InsertGasData only; unset fields equal only unset fields, and
	 * any other kind of object is unequal. hashCode uses the same three fields.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof GasRecordLocal))
		{
			return false;
		}
		GasRecordLocal local = (GasRecordLocal) o;
		return Objects.equals(local.Mileage, Mileage) && Objects.equals(local.GasId, GasId)
				&& Objects.equals(local.InsertGasData, InsertGasData);
	}
	@Override
	public int hashCode()
	{
		return Objects.hash(Mileage, GasId, InsertGasData);
	}
	public final String getGasRecordId()
	{
		return GasRecordId;
	}
	public final void setInsertGasData(String insertGasData)
	{
		InsertGasData = insertGasData;
	}
	public final String getInsertGasData()
	{
		return InsertGasData;
	}
	public final void setGasMoney(String gasMoney)
	{
		GasMoney = gasMoney;
	}
	public final String getGasMoney()
	{
		return GasMoney;
	}
	public final void setUnitPrice(String unitPrice)
	{
		UnitPrice = unitPrice;
	}
	public final String getUnitPrice()
	{
		return UnitPrice;
	}
	public final void setMileage(String mileage)
	{
		Mileage = mileage;
	}
	public final String getMileage()
	{
		return Mileage;
	}
	public final void setAvgGasWear(String avgGasWear)
	{
		this.avgGasWear = avgGasWear;
	}
	public final String getGasId()
	{
		return GasId;
	}
	public final void setGasId(String gasId)
	{
		GasId = gasId;
	}
	public final String getSumType()
	{
		return sumType;
	}
	public final void setSeriesId(String seriesId)
	{
		this.seriesId = seriesId;
	}
	/**
	 * Rebuilds the combined code by adding 16 when previousRecorded is false. For example, after
	 * setSumTypeCode("17"), sumType is "1" and the flag is false, giving 1 + 16 = "17"; a code of
	 * "3" gives back "3". A null sumType counts as 0, and a non-numeric one makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public final String getAdjustedSumType() {
		int i = 0;
		if (sumType != null) {
			i = Integer.parseInt(sumType);
		}
		if (!this.previousRecorded) {
			i += 16;
		}
		return String.valueOf(i);
	}
	public final void setSpecId(String specId)
	{
		this.specId = specId;
	}
	public final String getSyncFlag()
	{
		return syncFlag;
	}
	/**
	 * Null or empty input leaves both fields unchanged. Codes "17" and "18" become "1" and "2"
	 * with previousRecorded false. Any other code is stored as is with previousRecorded true, so
	 * getAdjustedSumType returns it unchanged.
	 */
	public final void setSumTypeCode(String sumType)
	{
		if (sumType != null && !"".equals(sumType)) 
		{
			if ("17".equals(sumType)) 
			{
				this.sumType = "1";
				this.previousRecorded = false;
		     }
			else if ("18".equals(sumType))
			{
				this.sumType = "2";
				this.previousRecorded = false;
			} 
			else 
			{
				this.sumType = sumType;
				this.previousRecorded = true;
			}
		}
	}
	/**
	 * Unlike setSumTypeCode, this sets sumType alone and leaves previousRecorded as it was.
	 */
	public final void setSumType(String sumType)
	{
		this.sumType = sumType;
	}
	public final void setSyncFlag(String syncFlag)
	{
		this.syncFlag = syncFlag;
	}
	public final void setGroupHead(boolean groupHead)
	{
		this.groupHead = groupHead;
	}
	public final boolean isGroupHead()
	{
		return groupHead;
	}
	public final boolean isDeleteHidden()
	{
		return deleteHidden;
	}
	private String GasRecordId; //油量记录表ID
	private String GasId; //加油表ID
	private String GasBrandName; //汽油品牌名称
	private String InsertGasData; //加油时间
	private String GasMoney; //加油油费
	private String UnitPrice; //油价
	private String Mileage; //累计行驶里程
	private String avgGasWear; 
	private String sumType;
	private String seriesId;
	private String specId;
	private String gasMount; //加油量
	/**
	 * previousRecorded starts true, so a fresh record adds nothing in getAdjustedSumType until a
	 * code of 17 or 18 clears the flag.
	 */
	private boolean previousRecorded = true;
	private String syncFlag = "0"; // 同步标记，默认是"0"
	private String curGasWear; //当前油耗
	private String driveMileage; //行驶里程
	/**
	 * car holds a Car object, so serializing a record also serializes its car.
	 */
	private Car car;
	private boolean shouldBeDelete=false; //是否应删除
	private boolean groupHead=false; //是否为分组中的首条
	private boolean deleteHidden=false; //是否隐藏删除按钮
	
}
