// Stand-in data for the AMap search SDK: a small list of real places in Beijing, Shanghai, Guangzhou and Shenzhen.
package com.amap.api.search.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class Places {

	public static final class Place {
		public final String name, address, city, province;
		public final double latitude, longitude;

		Place(String name, String address, String city, String province, double latitude, double longitude) {
			this.name = name;
			this.address = address;
			this.city = city;
			this.province = province;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	/** Places farther than this from a point are not taken as its address. */
	public static final double NEAR_METERS = 30000;

	public static final List<Place> ALL = Arrays.asList(
			new Place("天安门广场", "北京市东城区东长安街", "北京市", "北京市", 39.9087, 116.3975),
			new Place("王府井", "北京市东城区王府井大街", "北京市", "北京市", 39.9147, 116.4108),
			new Place("北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "北京市", 39.9029, 116.4271),
			new Place("北京西站", "北京市丰台区莲花池东路118号", "北京市", "北京市", 39.8949, 116.3220),
			new Place("北京南站", "北京市丰台区永外大街车站路12号", "北京市", "北京市", 39.8652, 116.3786),
			new Place("国贸", "北京市朝阳区建国门外大街1号", "北京市", "北京市", 39.9087, 116.4595),
			new Place("中关村", "北京市海淀区中关村大街", "北京市", "北京市", 39.9837, 116.3164),
			new Place("颐和园", "北京市海淀区新建宫门路19号", "北京市", "北京市", 39.9999, 116.2755),
			new Place("首都国际机场", "北京市顺义区首都机场路", "北京市", "北京市", 40.0799, 116.6031),
			new Place("外滩", "上海市黄浦区中山东一路", "上海市", "上海市", 31.2400, 121.4900),
			new Place("人民广场", "上海市黄浦区人民大道", "上海市", "上海市", 31.2317, 121.4753),
			new Place("东方明珠", "上海市浦东新区世纪大道1号", "上海市", "上海市", 31.2397, 121.4998),
			new Place("上海站", "上海市静安区秣陵路303号", "上海市", "上海市", 31.2497, 121.4556),
			new Place("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "上海市", 31.1944, 121.3206),
			new Place("徐家汇", "上海市徐汇区肇嘉浜路", "上海市", "上海市", 31.1951, 121.4371),
			new Place("浦东国际机场", "上海市浦东新区启航路900号", "上海市", "上海市", 31.1443, 121.8083),
			new Place("广州站", "广州市越秀区环市西路159号", "广州市", "广东省", 23.1490, 113.2571),
			new Place("广州南站", "广州市番禺区石壁街道", "广州市", "广东省", 22.9893, 113.2693),
			new Place("广州塔", "广州市海珠区阅江西路222号", "广州市", "广东省", 23.1065, 113.3245),
			new Place("天河城", "广州市天河区天河路208号", "广州市", "广东省", 23.1322, 113.3230),
			new Place("白云国际机场", "广州市白云区机场路", "广州市", "广东省", 23.3924, 113.2988),
			new Place("深圳站", "深圳市罗湖区建设路1003号", "深圳市", "广东省", 22.5318, 114.1177),
			new Place("深圳北站", "深圳市龙华区致远中路", "深圳市", "广东省", 22.6093, 114.0293),
			new Place("市民中心", "深圳市福田区福中三路", "深圳市", "广东省", 22.5430, 114.0596),
			new Place("世界之窗", "深圳市南山区深南大道9037号", "深圳市", "广东省", 22.5363, 113.9733),
			new Place("宝安国际机场", "深圳市宝安区机场道", "深圳市", "广东省", 22.6393, 113.8107));

	private Places() {
	}

	/** Great-circle distance in meters (haversine). */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** Up to max places within NEAR_METERS of the point, nearest first. */
	public static List<Place> nearest(final double latitude, final double longitude, int max) {
		List<Place> near = new ArrayList<Place>();
		for (Place place : ALL) {
			if (distance(latitude, longitude, place.latitude, place.longitude) <= NEAR_METERS) {
				near.add(place);
			}
		}
		near.sort(Comparator.comparingDouble(p -> distance(latitude, longitude, p.latitude, p.longitude)));
		return near.subList(0, Math.max(0, Math.min(max, near.size())));
	}
}
