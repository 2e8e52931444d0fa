/*
 * Maps fuel-station services between their names, numeric ids and drawable icons. parseServiceId
 * turns a service name into an id and stores it in the object, and the static iconResFor turns an
 * id into a drawable resource. Both use the same id numbering, so a service name becomes an icon
 * by calling parseServiceId and passing its result to iconResFor.
 */
package com.galteno.app.model;

import com.galteno.app.R;

import java.io.Serializable;

public class ServiceInfo implements Serializable 
{


	private static final long serialVersionUID = 1L;
	
	public static int iconResFor(int serviceId) 
	{
		// icon_service_17 is the fallback. Ids with no case, including 17 itself and any unknown
		// id such as 0 or 99, return it.
		int iconRes = R.drawable.icon_service_17;
		switch (serviceId) 
		{
			case 1: // 自助加油 - 97
				iconRes = R.drawable.icon_service_1;
				break;
			case 2: // 信用卡支付
				iconRes = R.drawable.icon_service_2;
				break;
			case 3: // 加油卡
				iconRes = R.drawable.icon_service_3;
				break;
			case 4: // 便利店
				iconRes = R.drawable.icon_service_4;
				break;
			case 5: // 洗车服务
				iconRes = R.drawable.icon_service_5;
				break;
			case 6: // 自助加油 - 93
				iconRes = R.drawable.icon_service_6;
				break;
			case 7: // 换油服务
				iconRes = R.drawable.icon_service_7;
				break;
			case 8: // 自助加油 - 0
				iconRes = R.drawable.icon_service_8;
				break;
			case 9: // 银行ATM机
				iconRes = R.drawable.icon_service_9;
				break;
			case 10:// 换胎服务
				iconRes = R.drawable.icon_service_10;
				break;
			case 11:// 维修保养
				iconRes = R.drawable.icon_service_11;
				break;
			case 12:// 自助加油 - 92
				iconRes = R.drawable.icon_service_12;
				break;
			case 13:// 自助加油 - 95
				iconRes = R.drawable.icon_service_13;
				break;
			case 14:// 发卡充值网点
				iconRes = R.drawable.icon_service_14;
				break;
			case 15:// 汽车充气
				iconRes = R.drawable.icon_service_15;
				break;
			case 16:// 住宿
				iconRes = R.drawable.icon_service_16;
				break;
			case 18:// 银联卡充值
				iconRes = R.drawable.icon_service_18;
				break;
			case 19:// 移动二维码业务
				iconRes = R.drawable.icon_service_19;
				break;
			case 20:// 会员卡服务
				iconRes = R.drawable.icon_service_20;
				break;
			case 21:// 公交卡充值
				iconRes = R.drawable.icon_service_21;
				break;
			case 22:// 出租车数据采集
				iconRes = R.drawable.icon_service_22;
				break;
			case 23:// 银联卡
				iconRes = R.drawable.icon_service_23;
				break;
			case 24:// 洗手间
				iconRes = R.drawable.icon_service_24;
				break;
		}
		return iconRes;
	}
	
    public final int parseServiceId(String service)
    {
    	// "".endsWith(service) is true only for an empty string, so this guard admits any
    	// non-null, non-empty name. Null or empty input skips matching and returns the current
    	// serviceId.
    	if(service!=null&&!"".endsWith(service))
    	{
    		// Each name is compared with equalsIgnoreCase against every entry in turn, with no
    		// else. Because the names are distinct, at most one branch matches. A name that
    		// matches none leaves serviceId as it was, for example 0 on a fresh object.
    		if("97#自助加油".equalsIgnoreCase(service)) {
    			serviceId = 1;
    		}
    		if("信用卡支付".equalsIgnoreCase(service)) {
    			serviceId = 2;
    		}
    		if("加油卡".equalsIgnoreCase(service)) {
    			serviceId = 3;
    		}
    		if("便利店".equalsIgnoreCase(service)) {
    			serviceId = 4;
    		}
    		if("洗车服务".equalsIgnoreCase(service)) {
    			serviceId = 5;
    		}
    		if("93#自助加油".equalsIgnoreCase(service)) {
    			serviceId = 6;
    		}
    		if("换油服务".equalsIgnoreCase(service)) {
    			serviceId = 7;
    		}
    		if("0#自助加油".equalsIgnoreCase(service)) {
    			serviceId = 8;
    		}
    		if("换胎服务".equalsIgnoreCase(service)) {
    			serviceId = 10;
    		}
    		if("维修保养".equalsIgnoreCase(service)) {
    			serviceId = 11;
    		}
    		if("92#自助加油".equalsIgnoreCase(service)) {
    			serviceId = 12;
    		}
    		if("95#自助加油".equalsIgnoreCase(service)) {
    			serviceId = 13;
    		}
    		if("发卡充值网点".equalsIgnoreCase(service)) {
    			serviceId = 14;
    		}
    		if("汽车充气".equalsIgnoreCase(service)) {
    			serviceId = 15;
    		}
    		if("住宿".equalsIgnoreCase(service)) {
    			serviceId = 16;
    		}
    		if("餐饮".equalsIgnoreCase(service)) {
    			serviceId = 17;
    		}
    		if("银联卡充值".equalsIgnoreCase(service)) {
    			serviceId = 18;
    		}
    		if("移动二维码业务".equalsIgnoreCase(service)) {
    			serviceId = 19;
    		}
    		if("会员卡服务".equalsIgnoreCase(service)) {
    			serviceId = 20;
    		}
    		// The entry for id 9 sits out of numeric order, which has no effect because the names
    		// are distinct.
    		if("银行ATM机".equalsIgnoreCase(service)) {
    			serviceId = 9;
    		}
    		if("公交卡充值".equalsIgnoreCase(service)) {
    			serviceId = 21;
    		}
    		if("出租车数据采集".equalsIgnoreCase(service)) {
    			serviceId = 22;
    		}
    		if("银联卡".equalsIgnoreCase(service)) {
    			serviceId = 23;
    		}
    		// Three different names all map to id 24.
    		if("洗手间".equalsIgnoreCase(service)
    				||"厕所".equalsIgnoreCase(service)
    				||"卫生间".equalsIgnoreCase(service)) {
    			serviceId = 24;
    		}
    	}
    	// The parsed id is both stored in the field and returned, so a later setServiceId call
    	// overrides it.
    	return serviceId;
    }
	
	public final String getServiceName()
	{
		return serviceName;
	}
	public final void setServiceId(int id)
	{
		this.serviceId = id;
	}
	public final void setServiceName(String name)
	{
		this.serviceName = name;
	}
	
	private int serviceId;
	private String serviceName;
	
}
