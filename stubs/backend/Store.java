// Replacement for the app's backend: in-memory accounts, stations, comments, cars, records and feedback.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Every API call as a synchronized method taking lower-cased parameters and returning the JSON body. */
final class Store {

	/** Fuel grade names by GasTypeId (the app's FuelGradeMapper codes; 19 = 92, 20 = 89). */
	static final String[] GRADES = { "", "90", "93", "97", "0", "E93", "E97", "95", "98", "10", "-10",
			"-20", "-35", "-50", "20", "30", "5", "E90", "E95", "92", "89" };
	/** Service names by ServiceId, as the app picks service icons by name. */
	static final String[] SERVICES = { "", "97#自助加油", "信用卡支付", "加油卡", "便利店", "洗车服务", "93#自助加油", "换油服务",
			"0#自助加油", "银行ATM机", "换胎服务", "维修保养", "92#自助加油", "95#自助加油", "发卡充值网点", "汽车充气", "住宿", "餐饮",
			"银联卡充值", "移动二维码业务", "会员卡服务", "公交卡充值", "出租车数据采集", "银联卡", "洗手间" };
	private static final String[][] LOGOS = { { "中石化", "sinopec" }, { "中石油", "petrochina" },
			{ "中海油", "cnooc" }, { "社会民营", "private" } };
	/** A station is no longer listed once this many different users reported it as not existing. */
	static final int NOT_EXIST_LIMIT = 3;
	private static final long CODE_TTL = 10 * 60 * 1000L;
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

	static final class User {
		int id;
		String name, mobile, pwd, birthday = "", provinceId = "0", cityId = "0", countyId = "0";
		int sex;
		byte[] avatar;
		final Map<String, Map<String, Object>> cars = new LinkedHashMap<String, Map<String, Object>>();
	}

	static final class Price {
		String id, date;
		int type;
		double price;
		long evaluate;
	}

	static final class Comment {
		int userId;
		String user, date, content, json, priceId;
		double evaluate;
	}

	static final class Station {
		String id, name, brand, city, address;
		double lat, lng;
		boolean discount;
		List<Object> services;
		final List<Price> prices = new ArrayList<Price>();
		final List<Comment> comments = new ArrayList<Comment>();
		final Set<Integer> reporters = new HashSet<Integer>();
	}

	private final List<Station> stations = new ArrayList<Station>();
	private final List<Map<String, Object>> cities;
	private final List<Map<String, Object>> cars;
	private final Map<String, Object> update;
	private final List<User> users = new ArrayList<User>();
	private final Map<String, User> tokens = new HashMap<String, User>();
	private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	private final Map<String, List<Map<String, Object>>> feedback = new HashMap<String, List<Map<String, Object>>>();
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Long> shareUids = new HashMap<String, Long>();
	private int recordSeq = 1;

	@SuppressWarnings("unchecked")
	Store(Path dir) throws IOException {
		cities = (List<Map<String, Object>>) load(dir, "cities.json");
		cars = (List<Map<String, Object>>) load(dir, "cars.json");
		update = (Map<String, Object>) load(dir, "update.json");
		for (Object o : (List<Object>) load(dir, "stations.json")) {
			Map<String, Object> m = (Map<String, Object>) o;
			Station s = new Station();
			s.id = str(m.get("id"));
			s.name = str(m.get("name"));
			s.brand = str(m.get("brand"));
			s.city = str(m.get("city"));
			s.address = str(m.get("address"));
			s.lat = num(m.get("lat"));
			s.lng = num(m.get("lng"));
			s.discount = Boolean.TRUE.equals(m.get("discount"));
			s.services = (List<Object>) m.get("services");
			for (Object po : (List<Object>) m.get("prices")) {
				Map<String, Object> pm = (Map<String, Object>) po;
				Price p = new Price();
				p.id = str(pm.get("id"));
				p.type = (int) num(pm.get("type"));
				p.price = num(pm.get("price"));
				p.evaluate = (long) num(pm.get("evaluate"));
				p.date = str(pm.get("date"));
				s.prices.add(p);
			}
			if (m.get("comments") != null) {
				for (Object co : (List<Object>) m.get("comments")) {
					Map<String, Object> cm = (Map<String, Object>) co;
					Map<String, Object> rj = (Map<String, Object>) cm.get("rjson");
					s.comments.add(comment(0, str(cm.get("user")), str(cm.get("date")), str(cm.get("content")),
							Json.write(rj), rj));
				}
			}
			stations.add(s);
		}
		for (Object o : (List<Object>) load(dir, "users.json")) {
			Map<String, Object> m = (Map<String, Object>) o;
			User u = newUser(str(m.get("userName")), str(m.get("mobile")), str(m.get("password")));
			u.sex = (int) num(m.get("sex"));
			u.birthday = str(m.get("birthday"));
			u.provinceId = str(m.get("provinceId"));
			u.cityId = str(m.get("cityId"));
		}
	}

	private static Object load(Path dir, String name) throws IOException {
		return Json.parse(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
	}

	// ---- helpers ----

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = obj("resFlag", true);
		m.putAll(obj(kv));
		return m;
	}

	static Map<String, Object> err(int code, String description) {
		return obj("resFlag", false, "error_code", code, "error_description", description);
	}

	/** Register family: the outcome is always in error_code (200 = ok). */
	private static Map<String, Object> reg(int code, String description) {
		return obj("resFlag", code == 200, "error_code", code, "error_description", description);
	}

	private static Map<String, Object> unauthorized() {
		return err(401, "登录已过期，请重新登录");
	}

	/** A parameter value, or null when missing, blank or the text "null". */
	static String arg(Map<String, String> p, String name) {
		String v = p.get(name.toLowerCase());
		if (v == null || v.trim().isEmpty() || v.trim().equals("null")) {
			return null;
		}
		return v.trim();
	}

	private static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	private static double num(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o));
	}

	private static Double parseDouble(String s) {
		try {
			return s == null ? null : Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String now(String pattern) {
		return ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern(pattern));
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private User newUser(String name, String mobile, String pwd) {
		User u = new User();
		u.id = 10001 + users.size();
		u.name = name;
		u.mobile = mobile;
		u.pwd = pwd.toLowerCase();
		users.add(u);
		return u;
	}

	private User userByName(String name) {
		for (User u : users) {
			if (u.name.equalsIgnoreCase(name) || u.mobile.equals(name)) {
				return u;
			}
		}
		return null;
	}

	private User auth(Map<String, String> p) {
		String t = arg(p, "auth");
		return t == null ? null : tokens.get(t);
	}

	private Station station(String id) {
		for (Station s : stations) {
			if (s.id.equals(id)) {
				return s;
			}
		}
		return null;
	}

	private static String avatarUrl(User u, String base) {
		return u.avatar == null ? "" : base + "/avatar/" + u.id + ".jpg";
	}

	private static Comment comment(int userId, String user, String date, String content, String json,
			Map<String, Object> rj) {
		Comment c = new Comment();
		c.userId = userId;
		c.user = user;
		c.date = date;
		c.content = content;
		c.json = json;
		c.evaluate = rj.get("Evaluate") instanceof Number ? ((Number) rj.get("Evaluate")).doubleValue() : 0;
		c.priceId = str(rj.get("GasPriceInfoId"));
		return c;
	}

	// ---- accounts ----

	synchronized Map<String, Object> login(Map<String, String> p, String base) {
		String name = arg(p, "user"), pwd = arg(p, "pwd");
		User u = name == null ? null : userByName(name);
		if (u == null) {
			return err(40002, "用户不存在");
		}
		if (pwd == null || !pwd.equalsIgnoreCase(u.pwd)) {
			return err(40109, "密码错误");
		}
		String token = new java.math.BigInteger(128, random).toString(16);
		tokens.put(token, u);
		return ok("Auth", token, "UserInfo", obj("UserId", u.id, "UserName", u.name, "UserPic", avatarUrl(u, base)));
	}

	private static boolean validName(String n) {
		return n != null && n.matches("^[a-zA-Z0-9\u4e00-\u9fa5_]{4,25}$");
	}

	private static boolean validMobile(String m) {
		return m != null && m.matches("^1\\d{10}$");
	}

	synchronized Map<String, Object> checkUserName(Map<String, String> p) {
		String n = arg(p, "userName");
		if (!validName(n)) {
			return reg(2010601, "用户名须为4-25位字母、数字、汉字或下划线");
		}
		return userByName(n) != null ? reg(2010600, "用户名已存在") : reg(200, "用户名可以使用");
	}

	synchronized Map<String, Object> checkPhone(Map<String, String> p) {
		String m = arg(p, "mobile");
		if (!validMobile(m)) {
			return reg(2010602, "手机号码格式不正确");
		}
		return userByName(m) != null ? reg(2010600, "该手机号已注册") : reg(200, "手机号可以使用");
	}

	synchronized Map<String, Object> createMobileCode(Map<String, String> p) {
		Map<String, Object> check = checkPhone(p);
		if (!Integer.valueOf(200).equals(check.get("error_code"))) {
			return check;
		}
		String m = arg(p, "mobile");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(m, new String[] { code, String.valueOf(System.currentTimeMillis() + CODE_TTL) });
		System.out.println("[sms] " + m + " code " + code);
		// No SMS gateway here: the code is shown in the toast text instead.
		return reg(200, "验证码已发送，验证码：" + code);
	}

	synchronized Map<String, Object> register(Map<String, String> p) {
		String name = arg(p, "userName"), mobile = arg(p, "mobile"), pwd = arg(p, "passWord");
		Map<String, Object> r = checkUserName(p);
		if (!Integer.valueOf(200).equals(r.get("error_code"))) {
			return r;
		}
		r = checkPhone(p);
		if (!Integer.valueOf(200).equals(r.get("error_code"))) {
			return r;
		}
		if (pwd == null || !pwd.matches("^[0-9a-fA-F]{32}$")) {
			return reg(2010604, "密码格式不正确");
		}
		String[] sent = smsCodes.get(mobile);
		if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
			return reg(2010605, "请先获取短信验证码");
		}
		if (!sent[0].equals(arg(p, "registerCode"))) {
			return reg(2010603, "短信验证码错误");
		}
		smsCodes.remove(mobile);
		newUser(name, mobile, pwd);
		return reg(200, "注册成功");
	}

	synchronized Map<String, Object> getUserInfo(Map<String, String> p, String base) {
		User u = auth(p);
		if (u == null) {
			return unauthorized();
		}
		return ok("message", "获取用户信息成功", "result", obj("UserId", String.valueOf(u.id), "NickName", u.name,
				"Birthday", u.birthday, "ProvinceId", u.provinceId, "CityId", u.cityId, "CountyId", u.countyId,
				"Sex", u.sex, "HeadImage", avatarUrl(u, base)));
	}

	synchronized Map<String, Object> updateUserInfo(Map<String, String> p) {
		User u = auth(p);
		if (u == null) {
			return unauthorized();
		}
		String sex = arg(p, "sex"), birthday = arg(p, "brithDay");
		String[] area = { arg(p, "provinceId"), arg(p, "cityId"), arg(p, "countyId") };
		if (sex != null && !sex.matches("[012]")) {
			return err(400, "性别参数错误");
		}
		if (birthday != null && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			return err(400, "生日格式错误");
		}
		for (String a : area) {
			if (a != null && !a.matches("\\d{1,9}")) {
				return err(400, "地区参数错误");
			}
		}
		if (sex != null) {
			u.sex = Integer.parseInt(sex);
		}
		if (birthday != null) {
			u.birthday = birthday;
		}
		u.provinceId = area[0] != null ? area[0] : u.provinceId;
		u.cityId = area[1] != null ? area[1] : u.cityId;
		u.countyId = area[2] != null ? area[2] : u.countyId;
		return ok("message", "修改成功");
	}

	/** Raw image bytes as the body; answers in the error_code/returncode style the upload task reads. */
	synchronized Map<String, Object> updateUserHeader(Map<String, String> p, byte[] body, String base) {
		User u = auth(p);
		if (u == null) {
			return unauthorized();
		}
		if (body.length == 0) {
			return obj("resFlag", false, "returncode", 1, "message", "图片为空");
		}
		if (imageType(body) == null) {
			return err(400, "不是JPEG/PNG图片");
		}
		u.avatar = body;
		return obj("resFlag", true, "returncode", 0, "HeadImage", avatarUrl(u, base));
	}

	static String imageType(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
			return "image/jpeg";
		}
		if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
			return "image/png";
		}
		return null;
	}

	synchronized byte[] avatar(String userId) {
		for (User u : users) {
			if (String.valueOf(u.id).equals(userId)) {
				return u.avatar;
			}
		}
		return null;
	}

	// ---- stations, prices, comments ----

	private long rating(Station s, Price pr) {
		double sum = 0;
		int n = 0;
		for (Comment c : s.comments) {
			if (c.priceId.equals(pr.id) && c.evaluate > 0) {
				sum += c.evaluate;
				n++;
			}
		}
		return n == 0 ? pr.evaluate : Math.round(sum / n);
	}

	synchronized Map<String, Object> getGasStation(Map<String, String> p, String base) {
		Double lat = parseDouble(arg(p, "lat")), lng = parseDouble(arg(p, "lng"));
		Double r = arg(p, "r") == null ? Double.valueOf(10000) : parseDouble(arg(p, "r"));
		Double ulat = parseDouble(arg(p, "ulat")), ulng = parseDouble(arg(p, "ulng"));
		String type = arg(p, "gasTypeId");
		if (lat == null || lng == null || r == null || r <= 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
			return err(400, "参数错误");
		}
		List<Object[]> found = new ArrayList<Object[]>();
		for (Station s : stations) {
			double d = distance(lat, lng, s.lat, s.lng);
			if (d > Math.min(r, 50000) || s.reporters.size() >= NOT_EXIST_LIMIT) {
				continue;
			}
			List<Object> prices = new ArrayList<Object>();
			boolean hasType = type == null;
			for (Price pr : s.prices) {
				hasType |= String.valueOf(pr.type).equals(type);
				prices.add(obj("GasPriceInfoId", pr.id, "UnitPrice", pr.price, "GasTypeId", pr.type, "GasTypeName",
						GRADES[pr.type], "InsertDate", pr.date, "Evaluate", rating(s, pr)));
			}
			if (!hasType) {
				continue;
			}
			List<Object> services = new ArrayList<Object>();
			for (Object id : s.services) {
				services.add(obj("ServiceId", id, "ServiceName", SERVICES[((Number) id).intValue()]));
			}
			String logo = "private";
			for (String[] l : LOGOS) {
				logo = l[0].equals(s.brand) ? l[1] : logo;
			}
			double from = ulat != null && ulng != null ? distance(ulat, ulng, s.lat, s.lng) : d;
			found.add(new Object[] { from, obj("GasStationId", s.id, "GasStationName", s.name, "CompanyName", s.brand,
					"Address", s.address, "Lng", s.lng, "Lat", s.lat, "GasPriceInfoList", prices, "OfferServiceList",
					services, "CompanyLogo", base + "/img/logo/" + logo + ".png", "Discount", s.discount, "Distance",
					Math.round(from)) });
		}
		if (found.isEmpty()) {
			return err(404, "附近没有加油站");
		}
		found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
		List<Object> list = new ArrayList<Object>();
		for (Object[] f : found) {
			list.add(f[1]);
		}
		return ok("GasStationInfo", list);
	}

	synchronized Map<String, Object> getComment(Map<String, String> p) {
		// The app's page builder swaps the station id into ACCESS_TOKEN; accept it from either.
		Station s = station(str(arg(p, "objId")));
		if (s == null) {
			s = station(str(arg(p, "ACCESS_TOKEN")));
		}
		if (s == null) {
			return err(404, "加油站不存在");
		}
		int page, size;
		try {
			page = arg(p, "PageIndex") == null ? 1 : Integer.parseInt(arg(p, "PageIndex"));
			size = arg(p, "PageSize") == null ? 5 : Integer.parseInt(arg(p, "PageSize"));
		} catch (NumberFormatException e) {
			return err(400, "分页参数错误");
		}
		if (page < 1 || size < 1 || size > 50) {
			return err(400, "分页参数错误");
		}
		List<Object> list = new ArrayList<Object>();
		for (int k = s.comments.size() - 1 - (page - 1) * size, n = 0; k >= 0 && n < size; k--, n++) {
			Comment c = s.comments.get(k);
			list.add(obj("RMemberName", c.user, "RreplyDate", c.date, "RContent", c.content, "Rjson", c.json));
		}
		return ok("GetComment", list);
	}

	@SuppressWarnings("unchecked")
	synchronized Map<String, Object> insertComment(Map<String, String> p) {
		User u = auth(p);
		if (u == null) {
			return unauthorized();
		}
		Station s = station(str(arg(p, "GasStationId") != null ? arg(p, "GasStationId") : arg(p, "objId")));
		if (s == null) {
			return err(404, "加油站不存在");
		}
		String content = arg(p, "Content"), json = arg(p, "json");
		Object rj;
		try {
			rj = json == null ? null : Json.parse(json);
		} catch (IllegalArgumentException e) {
			rj = null;
		}
		if (content == null || !(rj instanceof Map)) {
			return err(400, "评论内容不完整");
		}
		Object ev = ((Map<String, Object>) rj).get("Evaluate");
		if (!(ev instanceof Number) || ((Number) ev).doubleValue() < 1 || ((Number) ev).doubleValue() > 5) {
			return err(400, "评分须为1-5");
		}
		for (Comment c : s.comments) {
			if (c.userId == u.id && c.content.equals(content)) {
				return err(20111, "请勿重复评论");
			}
		}
		s.comments.add(comment(u.id, u.name, now("yyyy-MM-dd HH:mm"), content, json, (Map<String, Object>) rj));
		return ok();
	}

	synchronized Map<String, Object> updateGasPrice(Map<String, String> p) {
		User u = auth(p);
		if (u == null) {
			return unauthorized();
		}
		Station s = station(str(arg(p, "GasStationId")));
		if (s == null) {
			return err(404, "加油站不存在");
		}
		String types = arg(p, "GasTypeId"), prices = arg(p, "NewPrice");
		String[] t = types == null ? new String[0] : types.split(","), v = prices == null ? new String[0] : prices.split(",");
		if (t.length == 0 || t.length != v.length) {
			return err(400, "油品与价格不对应");
		}
		Price[] rows = new Price[t.length];
		for (int k = 0; k < t.length; k++) {
			for (Price pr : s.prices) {
				rows[k] = String.valueOf(pr.type).equals(t[k].trim()) ? pr : rows[k];
			}
			if (rows[k] == null || !v[k].trim().matches("^[0-9]+\\.?[0-9]{0,2}$") || Double.parseDouble(v[k].trim()) <= 0) {
				return err(400, "油价格式错误");
			}
		}
		String date = now("yyyy-MM-dd HH:mm:ss");
		for (int k = 0; k < t.length; k++) {
			rows[k].price = round2(Double.parseDouble(v[k].trim()));
			rows[k].date = date;
			setCityPrice(s.city, s.brand, rows[k].type, rows[k].price);
		}
		return ok();
	}

	@SuppressWarnings("unchecked")
	private void setCityPrice(String cityId, String brand, int type, double price) {
		for (Map<String, Object> c : cities) {
			if (!cityId.equals(c.get("id"))) {
				continue;
			}
			List<Object> rows = (List<Object>) c.get("prices");
			for (Object o : rows) {
				Map<String, Object> row = (Map<String, Object>) o;
				if (brand.equals(row.get("brand")) && num(row.get("type")) == type) {
					row.put("price", price);
					return;
				}
			}
			rows.add(obj("brand", brand, "type", (long) type, "price", price));
		}
	}

	synchronized Map<String, Object> insertNotExist(Map<String, String> p) {
		User u = auth(p);
		if (u == null) {
			return unauthorized();
		}
		Station s = station(str(arg(p, "GasStationId")));
		if (s == null) {
			return err(404, "加油站不存在");
		}
		if (!s.reporters.add(u.id)) {
			return err(20111, "您已经报告过该加油站");
		}
		return ok();
	}

	// ---- weather and city prices ----

	private Map<String, Object> city(String id) {
		for (Map<String, Object> c : cities) {
			if (id != null && (id.equals(c.get("id")) || id.equals(c.get("weatherId")))) {
				return c;
			}
		}
		return null;
	}

	synchronized Map<String, Object> getWeather(Map<String, String> p) {
		Double lat = parseDouble(arg(p, "lat")), lng = parseDouble(arg(p, "lng"));
		Map<String, Object> city = null;
		if (lat != null && lng != null) {
			double best = Double.MAX_VALUE;
			for (Map<String, Object> c : cities) {
				double d = distance(lat, lng, num(c.get("lat")), num(c.get("lng")));
				if (d < best) {
					best = d;
					city = c;
				}
			}
		} else {
			city = city(arg(p, "CityId"));
		}
		if (city == null) {
			return err(400, "缺少位置参数");
		}
		String[] week = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
		String name = str(city.get("name"));
		return ok("WeatherInfo", obj("City", name, "CityName", name, "Date", now("yyyy-MM-dd"), "Week",
				week[ZonedDateTime.now(ZONE).getDayOfWeek().getValue() - 1], "Cityid", city.get("weatherId"), "CityID",
				city.get("id"), "Weather1", city.get("weather"), "Temp1", city.get("temp"), "ImgTitle1",
				city.get("weather"), "ImgTitle2", city.get("weather"), "Index", "", "IndexDescription", "", "Index48",
				"", "Index48Description", "", "IndexXC", ""));
	}

	@SuppressWarnings("unchecked")
	synchronized Map<String, Object> getCityGasPrice(Map<String, String> p) {
		Map<String, Object> city = city(arg(p, "cityId"));
		if (city == null) {
			return err(404, "没有该城市的油价");
		}
		List<Object> list = new ArrayList<Object>();
		for (Object o : (List<Object>) city.get("prices")) {
			Map<String, Object> row = (Map<String, Object>) o;
			int type = (int) num(row.get("type"));
			list.add(obj("GasTypeId", type, "GasTypeName", GRADES[type], "GasBrandName", row.get("brand"), "UnitPrice",
					String.format("%.2f", num(row.get("price")))));
		}
		return ok("CityPrice", list);
	}

	// ---- fuel record sync ----

	private static final List<String> RECORD_KEYS = Arrays.asList("GasTypeId", "AddDate", "TotalPrice", "UnitPrice",
			"Mileage", "GasQuantity", "Mode");

	@SuppressWarnings("unchecked")
	synchronized Map<String, Object> syncGasRecords(Map<String, String> p) {
		User u = auth(p);
		if (u == null) {
			return unauthorized();
		}
		Object sent;
		try {
			sent = Json.parse(arg(p, "gasList") == null ? "[]" : arg(p, "gasList"));
		} catch (IllegalArgumentException e) {
			sent = null;
		}
		if (!(sent instanceof List)) {
			return err(400, "gasList格式错误");
		}
		for (Object co : (List<Object>) sent) {
			Map<String, Object> car = co instanceof Map ? (Map<String, Object>) co : null;
			String nameId = car == null ? "" : str(car.get("NameId")).trim();
			if (nameId.isEmpty() || nameId.equals("null")) {
				return err(400, "车辆缺少NameId");
			}
		}
		for (Object co : (List<Object>) sent) {
			Map<String, Object> car = (Map<String, Object>) co;
			String nameId = str(car.get("NameId")).trim();
			Map<String, Object> stored = u.cars.get(nameId);
			if (stored == null) {
				stored = obj("NameId", nameId, "NickName", "", "GasRecordList", new ArrayList<Object>());
				u.cars.put(nameId, stored);
			}
			if (car.get("NickName") != null) {
				stored.put("NickName", str(car.get("NickName")));
			}
			List<Object> records = (List<Object>) stored.get("GasRecordList");
			boolean deleted = false;
			if (car.get("GasRecordList") instanceof List) {
				for (Object ro : (List<Object>) car.get("GasRecordList")) {
					if (ro instanceof Map) {
						merge(records, (Map<String, Object>) ro);
						deleted |= "-1".equals(str(((Map<String, Object>) ro).get("syncFlag")));
					}
				}
			}
			// A car whose records this sync deleted, all of them, is deleted with them
			if (deleted && records.isEmpty()) {
				u.cars.remove(nameId);
			}
		}
		return ok("ReturnCode", 0, "Result", obj("CarList", new ArrayList<Object>(u.cars.values()), "CarErrorList",
				new ArrayList<Object>()));
	}

	/**
	 * Replaces the record with the same GasRecordId, or adds it under a new id unless an identical one exists;
	 * a record sent with syncFlag -1 was deleted on the phone and is removed.
	 */
	@SuppressWarnings("unchecked")
	private void merge(List<Object> records, Map<String, Object> in) {
		Map<String, Object> rec = obj("GasRecordId", "");
		for (String k : RECORD_KEYS) {
			rec.put(k, in.get(k) == null ? "" : str(in.get(k)));
		}
		String id = in.get("GasRecordId") == null ? "" : str(in.get("GasRecordId")).trim();
		boolean deleted = "-1".equals(str(in.get("syncFlag")));
		for (int k = 0; k < records.size(); k++) {
			Map<String, Object> old = (Map<String, Object>) records.get(k);
			boolean same = true;
			for (String key : RECORD_KEYS) {
				same &= old.get(key).equals(rec.get(key));
			}
			if (id.isEmpty() ? same : id.equals(old.get("GasRecordId"))) {
				rec.put("GasRecordId", old.get("GasRecordId"));
				if (deleted) {
					records.remove(k);
				} else {
					records.set(k, rec);
				}
				return;
			}
		}
		if (!deleted) {
			rec.put("GasRecordId", id.isEmpty() ? "r" + recordSeq++ : id);
			records.add(rec);
		}
	}

	// ---- car catalogue ----

	@SuppressWarnings("unchecked")
	private static boolean hasState(Map<String, Object> series, String type) {
		for (Object o : (List<Object>) series.get("specs")) {
			if (type == null || Arrays.asList(type.split(",")).contains(str(((Map<String, Object>) o).get("state")))) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	synchronized Map<String, Object> brandAll(String base) {
		Map<String, List<Object>> groups = new java.util.TreeMap<String, List<Object>>();
		for (Map<String, Object> b : cars) {
			String letter = str(b.get("letter"));
			if (!groups.containsKey(letter)) {
				groups.put(letter, new ArrayList<Object>());
			}
			groups.get(letter).add(obj("Id", b.get("id"), "Name", b.get("name"), "ImgUrl",
					base + "/img/brand/" + b.get("id") + ".png"));
		}
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
			list.add(obj("Letter", g.getKey(), "Item", g.getValue()));
		}
		return ok("body", obj("brandlist", list));
	}

	@SuppressWarnings("unchecked")
	synchronized Map<String, Object> series(Map<String, String> p, String base) {
		String brandId = arg(p, "brand"), type = arg(p, "type");
		for (Map<String, Object> b : cars) {
			if (!str(b.get("id")).equals(brandId)) {
				continue;
			}
			Map<String, List<Object>> fct = new LinkedHashMap<String, List<Object>>();
			for (Object so : (List<Object>) b.get("series")) {
				Map<String, Object> s = (Map<String, Object>) so;
				if (!hasState(s, type)) {
					continue;
				}
				double min = Double.MAX_VALUE, max = 0;
				for (Object o : (List<Object>) s.get("specs")) {
					double price = num(((Map<String, Object>) o).get("price"));
					min = Math.min(min, price);
					max = Math.max(max, price);
				}
				String f = str(s.get("fct"));
				if (!fct.containsKey(f)) {
					fct.put(f, new ArrayList<Object>());
				}
				fct.get(f).add(obj("Id", s.get("id"), "Name", s.get("name"), "LevelId", s.get("levelId"), "LevelName",
						s.get("level"), "LogoPath", base + "/img/series/" + s.get("id") + ".png", "MaxPrice",
						String.format("%.2f", max), "MinPrice", String.format("%.2f", min), "SeriesIspublic", "1"));
			}
			List<Object> items = new ArrayList<Object>();
			for (Map.Entry<String, List<Object>> e : fct.entrySet()) {
				items.add(obj("FctName", e.getKey(), "SeriesItems", e.getValue()));
			}
			return ok("body", obj("SmallPicPrefix", "s_", "BrandId", brandId, "FctItems", items));
		}
		return err(404, "品牌不存在");
	}

	@SuppressWarnings("unchecked")
	synchronized Map<String, Object> specs(Map<String, String> p, String base) {
		String seriesId = arg(p, "series"), type = arg(p, "type");
		for (Map<String, Object> b : cars) {
			for (Object so : (List<Object>) b.get("series")) {
				Map<String, Object> s = (Map<String, Object>) so;
				if (!str(s.get("id")).equals(seriesId)) {
					continue;
				}
				List<Object> items = new ArrayList<Object>();
				for (Object o : (List<Object>) s.get("specs")) {
					Map<String, Object> sp = (Map<String, Object>) o;
					String state = str(sp.get("state"));
					if (type != null && !Arrays.asList(type.split(",")).contains(state)) {
						continue;
					}
					boolean turbo = num(sp.get("flow")) == 2;
					items.add(obj("Id", sp.get("id"), "Name", sp.get("name"), "MinPrice", sp.get("price"), "MaxPrice",
							sp.get("price"), "StructName", sp.get("struct"), "Transmission", sp.get("trans"),
							"ParamIsShow", "1", "Capacity", sp.get("cap"), "FlowModeId", turbo ? "2" : "1",
							"FlowModeName", turbo ? "涡轮增压" : "自然吸气", "Power", sp.get("power"), "State", state,
							"LogoPath", base + "/img/spec/" + sp.get("id") + ".png", "Syear", sp.get("year"), "Order",
							String.valueOf(items.size() + 1), "DriveType", sp.get("drive")));
				}
				return ok("body", obj("SmallPicPrefix", "s_", "SpecItems", items));
			}
		}
		return err(404, "车系不存在");
	}

	// ---- share service sign-in (OAuth2 implicit grant) ----

	/** Fragment for the redirect: a new token, its lifetime and the app key's uid, or the error. */
	synchronized String authorize(Map<String, String> p) {
		String client = arg(p, "client_id");
		if (client == null || !"token".equals(arg(p, "response_type"))) {
			return "error=invalid_request&error_description=client_id%20or%20response_type";
		}
		if (!shareUids.containsKey(client)) {
			shareUids.put(client, 2000000001L + shareUids.size());
		}
		return "access_token=" + new java.math.BigInteger(128, random).toString(16) + "&expires_in=604800&uid="
				+ shareUids.get(client);
	}

	// ---- update check and feedback (stand-ins for the analytics vendor's services) ----

	synchronized Map<String, Object> updateCheck(Map<String, String> p, String base) {
		long latest = (long) num(update.get("versionCode"));
		long current;
		try {
			current = arg(p, "versionCode") == null ? 0 : Long.parseLong(arg(p, "versionCode"));
		} catch (NumberFormatException e) {
			return err(400, "versionCode错误");
		}
		return obj("update", current < latest, "version", update.get("version"), "log", update.get("log"),
				"downloadUrl", base + "/apk/app.apk");
	}

	@SuppressWarnings("unchecked")
	synchronized Map<String, Object> feedbackSync(Map<String, String> p) {
		String device = arg(p, "deviceId");
		Object sent;
		try {
			sent = Json.parse(arg(p, "replies") == null ? "[]" : arg(p, "replies"));
		} catch (IllegalArgumentException e) {
			sent = null;
		}
		if (device == null || !(sent instanceof List)) {
			return err(400, "参数错误");
		}
		List<Map<String, Object>> talk = feedback.get(device);
		if (talk == null) {
			talk = new ArrayList<Map<String, Object>>();
			feedback.put(device, talk);
		}
		for (Object o : (List<Object>) sent) {
			Map<String, Object> m = o instanceof Map ? (Map<String, Object>) o : null;
			if (m == null || str(m.get("content")).trim().isEmpty()) {
				continue;
			}
			long time = m.get("time") instanceof Number ? ((Number) m.get("time")).longValue() : System.currentTimeMillis();
			Map<String, Object> msg = obj("content", str(m.get("content")), "time", time, "type", "user");
			if (talk.contains(msg)) {
				continue;
			}
			talk.add(msg);
		}
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(talk);
		sorted.sort((a, b) -> Long.compare((Long) a.get("time"), (Long) b.get("time")));
		return obj("replies", sorted);
	}

	/** A developer's reply to a device's conversation; the device's next sync hands it on. */
	synchronized Map<String, Object> feedbackReply(Map<String, String> p) {
		String device = arg(p, "deviceId");
		String content = arg(p, "content");
		if (device == null || content == null) {
			return err(400, "参数错误");
		}
		feedback.computeIfAbsent(device, d -> new ArrayList<Map<String, Object>>())
				.add(obj("content", content, "time", System.currentTimeMillis(), "type", "dev"));
		return obj("result", true);
	}
}
