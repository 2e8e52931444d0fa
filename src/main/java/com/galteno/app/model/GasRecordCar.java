/*
 * Groups the fuel records of one car under an id and a name. Three flags track local editing,
 * deletion marking and whether the car has been synced. It is a Serializable bean, and the records
 * list is stored by reference without copying.
 */
package com.galteno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GasRecordCar implements Serializable
{

	private static final long serialVersionUID = 1L;
	public final void setGasRecordCarId(String gasRecordCarId)
	{
		this.gasRecordCarId = gasRecordCarId;
	}
	public final void setGasRecordList(ArrayList gasRecordList)
	{
		this.gasRecordList = gasRecordList;
	}
	public final void setEdited(boolean edited)
	{
		this.edited = edited;
	}
	public final boolean isDeleted()
	{
		return isDelete;
	}
	/**
	 * Deletion is one-way: markDeleted sets the flag and no method clears it, so an object stays
	 * marked once marked.
	 */
	public final void markDeleted()
	{
		this.isDelete = true;
	}
	public final void setGasRecordCarName(String gasRecordCarName)
	{
		this.gasRecordCarName = gasRecordCarName;
	}
	public final void setDeviceId(String deviceId)
	{
		DeviceId = deviceId;
	}
	public final boolean isEdited()
	{
		return edited;
	}
	public final String getGasRecordCarId()
	{
		return gasRecordCarId;
	}
	public final String getGasRecordCarName()
	{
		return gasRecordCarName;
	}
	public final ArrayList getGasRecordList()
	{
		return gasRecordList;
	}
	public final void setSynced(boolean synced)
	{
		this.synced = synced;
	}
	public final boolean isSynced()
	{
		return synced;
	}
	private String gasRecordCarId;
	private String gasRecordCarName;
	private String BrandId;
	private String SeriesId;
	private String SpecId;
	private String DeviceId;
	private ArrayList gasRecordList;
	private boolean edited=false;//是否已编辑
	private boolean isDelete=false;//是否已标记删除
	private boolean synced=false;//是否已同步到云端
	
}
