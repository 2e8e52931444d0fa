package com.galteno.app.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable 
{


	private static final long serialVersionUID = 1L;
	
	/**
	 * Maps a service ID to an icon resource. Unknown IDs, including 17, fall back to the default
	 * icon.
	 */
	public static int iconResFor(int serviceId) 
	{
		int iconRes = 2130837889;
		switch (serviceId) 
		{
			case 1: // 自助加油 - 97
				iconRes = 2130837881;
				break;
			case 2: // 信用卡支付
				iconRes = 2130837892;
				break;
			case 3: // 加油卡
				iconRes = 2130837898;
				break;
			case 4: // 便利店
				iconRes = 2130837899;
				break;
			case 5: // 洗车服务
				iconRes = 2130837900;
				break;
			case 6: // 自助加油 - 93
				iconRes = 2130837901;
				break;
			case 7: // 换油服务
				iconRes = 2130837902;
				break;
			case 8: // 自助加油 - 0
				iconRes = 2130837903;
				break;
			case 9: // 银行ATM机
				iconRes = 2130837904;
				break;
			case 10:// 换胎服务
				iconRes = 2130837882;
				break;
			case 11:// 维修保养
				iconRes = 2130837883;
				break;
			case 12:// 自助加油 - 92
				iconRes = 2130837884;
				break;
			case 13:// 自助加油 - 95
				iconRes = 2130837885;
				break;
			case 14:// 发卡充值网点
				iconRes = 2130837886;
				break;
			case 15:// 汽车充气
				iconRes = 2130837887;
				break;
			case 16:// 住宿
				iconRes = 2130837888;
				break;
			case 18:// 银联卡充值
				iconRes = 2130837890;
				break;
			case 19:// 移动二维码业务
				iconRes = 2130837891;
				break;
			case 20:// 会员卡服务
				iconRes = 2130837893;
				break;
			case 21:// 公交卡充值
				iconRes = 2130837894;
				break;
			case 22:// 出租车数据采集
				iconRes = 2130837895;
				break;
			case 23:// 银联卡
				iconRes = 2130837896;
				break;
			case 24:// 洗手间
				iconRes = 2130837897;
				break;
		}
		return iconRes;
	}
	
    /**
     * Compares against fixed Chinese labels; three toilet synonyms all map to 24. No match leaves
     * serviceId unchanged and returns its current value.
     */
    public final int parseServiceId(String service)
    {
    	// Uses "".endsWith(service), which is false for any non-empty string, so only the empty
    	// string is skipped.
    	if(service!=null&&!"".endsWith(service))
    	{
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
    		// 17 is assigned here, but iconResFor has no case for 17.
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
    		// ATM is checked late but still maps to 9; the order of checks does not matter because
    		// the labels are distinct.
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
    		if("洗手间".equalsIgnoreCase(service)
    				||"厕所".equalsIgnoreCase(service)
    				||"卫生间".equalsIgnoreCase(service)) {
    			serviceId = 24;
    		}
    	}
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
