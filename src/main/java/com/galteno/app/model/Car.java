package com.galteno.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable car profile; every field nested inside must also be serializable for writes to
 * succeed.
 */
public class Car implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	private boolean online;
	private boolean selected;
	private boolean checked;
	private boolean hidden;
	private int isFavorite;
	private String imgUrl; // 车辆图片
	private String seriesName; // 车系
	private String brandName; // 品牌
	private String specName; // 车型
	private String buyDate; // 购买日期
	private String color; // 车身颜色
	private String engineNo; // 发动机号
	private String frameNo; // 车架号
	private int isVerified; // 是否认证车辆
	private int isDriving;
	/**
	 * MonthGroup must be Serializable, or serializing a Car fails.
	 */
	private MonthGroup carGasRecord;
	private ArrayList recordList;
	
}
