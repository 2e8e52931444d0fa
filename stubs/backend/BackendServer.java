// Replacement for the app's backend: HTTP server (JDK com.sun.net.httpserver) routing the API calls and files.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves every API path (matched case-insensitively, parameters from the query and the urlencoded
 * body, names case-insensitive) with HTTP 200 and a JSON object, plus avatars, logos, offline map
 * zips, the update package and the share service's sign-in redirect. Data comes from the folder
 * named by System property galteno.data (default stubs/backend/data).
 */
public final class BackendServer {

	interface Route {
		Map<String, Object> call(Map<String, String> params, String base);
	}

	private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]{1,64}");
	private static final long ZIP_TIME = 1398902400000L;

	private final Store store;
	private final HttpServer server;
	private final ExecutorService pool;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	private BackendServer(int port) throws IOException {
		store = new Store(Paths.get(System.getProperty("galteno.data", "stubs/backend/data")));
		routes.put("/users/login", store::login);
		routes.put("/users/getuserinfo", store::getUserInfo);
		routes.put("/users/updateuserinfo", (p, b) -> store.updateUserInfo(p));
		routes.put("/register/checkusername", (p, b) -> store.checkUserName(p));
		routes.put("/register/checkphone", (p, b) -> store.checkPhone(p));
		routes.put("/register/createmobilecode", (p, b) -> store.createMobileCode(p));
		routes.put("/register/register", (p, b) -> store.register(p));
		routes.put("/gasstation/getgasstation", store::getGasStation);
		routes.put("/comment/getcomment", (p, b) -> store.getComment(p));
		routes.put("/comment/insertcomment", (p, b) -> store.insertComment(p));
		routes.put("/gasstation/updategasprice", (p, b) -> store.updateGasPrice(p));
		routes.put("/gasstation/insertnotexisitgasstation", (p, b) -> store.insertNotExist(p));
		routes.put("/map/getweather", (p, b) -> store.getWeather(p));
		routes.put("/gasstation/getcitygasprice", (p, b) -> store.getCityGasPrice(p));
		routes.put("/fuelinfo/syncgasrecords", (p, b) -> store.syncGasRecords(p));
		routes.put("/cars/app/brandall.ashx", (p, b) -> store.brandAll(b));
		routes.put("/cars/app/seriesbybrandidnew.ashx", store::series);
		routes.put("/cars/app/getspecs.ashx", store::specs);
		routes.put("/update/check", store::updateCheck);
		routes.put("/feedback/sync", (p, b) -> store.feedbackSync(p));
		routes.put("/feedback/reply", (p, b) -> store.feedbackReply(p));
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		pool = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.start();
	}

	/** Starts a server on the given port (0 = any free port). */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend listening on http://localhost:" + s.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String lower = path.toLowerCase(Locale.ROOT);
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) {
				host = "localhost";
			}
			// The avatar upload sets a Host header without the port.
			if (!host.matches(".*:\\d+") && ex.getLocalAddress().getPort() != 80) {
				host += ":" + ex.getLocalAddress().getPort();
			}
			String base = "http://" + host;
			Map<String, String> params = new HashMap<String, String>();
			parse(params, ex.getRequestURI().getRawQuery());
			if (lower.equals("/users/updateuserheader")) {
				json(ex, store.updateUserHeader(params, ex.getRequestBody().readAllBytes(), base));
				return;
			}
			if (lower.equals("/oauth2/authorize")) {
				String redirect = Store.arg(params, "redirect_uri");
				if (redirect != null) {
					ex.getResponseHeaders().set("Location", redirect + "#" + store.authorize(params));
				}
				ex.sendResponseHeaders(redirect == null ? 400 : 302, -1);
				return;
			}
			Route route = routes.get(lower);
			if (route != null) {
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
					parse(params, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				}
				json(ex, route.call(params, base));
				return;
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			String stem = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
			byte[] body = null;
			String type = "application/octet-stream";
			if (lower.startsWith("/offline/") && lower.endsWith(".zip") && NAME.matcher(stem).matches()) {
				body = files.computeIfAbsent(lower, k -> zip(stem.toLowerCase(Locale.ROOT) + ".dat", 4096, k));
				type = "application/zip";
			} else if (lower.equals("/apk/app.apk")) {
				body = files.computeIfAbsent(lower, k -> zip("classes.dex", 2048, "app"));
				type = "application/vnd.android.package-archive";
			} else if (lower.startsWith("/avatar/") && lower.endsWith(".jpg")) {
				body = store.avatar(stem);
				type = body == null ? type : Store.imageType(body);
			} else if (lower.startsWith("/img/") && lower.endsWith(".png")) {
				body = files.computeIfAbsent(lower, BackendServer::png);
				type = "image/png";
			} else if (lower.startsWith("/users/") || lower.startsWith("/register/") || lower.startsWith("/gasstation/")
					|| lower.startsWith("/comment/") || lower.startsWith("/map/") || lower.startsWith("/fuelinfo/")
					|| lower.startsWith("/cars/")) {
				json(ex, Store.err(404, "接口不存在"));
				return;
			}
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			serve(ex, body, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			json(ex, Store.err(500, "服务器内部错误"));
		} finally {
			ex.close();
		}
	}

	private static void parse(Map<String, String> params, String query) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
					URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void json(HttpExchange ex, Map<String, Object> body) throws IOException {
		byte[] b = Json.write(body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	/** Sends the bytes with Content-Length, or the part asked for by "Range: bytes=N-[M]" with 206. */
	private static void serve(HttpExchange ex, byte[] body, String type) throws IOException {
		int start = 0, end = body.length - 1, status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range.trim());
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
			if (m.group(1).isEmpty()) {
				start = (int) Math.max(0, body.length - Math.min(Long.parseLong(m.group(2)), body.length));
			} else {
				start = (int) Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
				end = m.group(2).isEmpty() ? end : (int) Math.min(Long.parseLong(m.group(2)), end);
			}
			if (start >= body.length || start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
		}
		int length = end - start + 1;
		if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body, start, length);
		}
	}

	/** A small zip holding one file of seeded bytes, identical on every run so downloads can resume. */
	private static byte[] zip(String entry, int size, String seed) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(out)) {
				byte[] data = new byte[size];
				new Random(seed.hashCode()).nextBytes(data);
				ZipEntry e = new ZipEntry(entry);
				e.setTime(ZIP_TIME);
				z.putNextEntry(e);
				z.write(data);
				z.closeEntry();
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A plain solid square whose colour is taken from the path, so each logo looks different. */
	private static byte[] png(String path) {
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f));
			g.fillRect(0, 0, 64, 64);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
