/*
 * Runs HttpUtil.requestJson against a JDK HttpServer on a free local port that the galteno.server
 * property points to, and checks both the request sent and the JSONObject made from the reply. The
 * handler reads the reply from a shared array when the request arrives, so each step sets reply[0]
 * before calling.
 */
package com.galteno.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@After
	public void tearDown() {
		// Cleared so later tests do not reach this stopped server.
		System.clearProperty("galteno.server");
	}

	@Test
	public void postsFormParamsAndMapsTheBody() throws Exception {
		final String[] request = new String[2];
		final String[] reply = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				request[0] = exchange.getRequestMethod();
				request[1] = CommonUtils.readStreamAsUtf8(exchange.getRequestBody());
				byte[] body = reply[0].getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		try {
			System.setProperty("galteno.server", "http://localhost:" + server.getAddress().getPort());
			Map params = new HashMap();
			// The expected body shows form encoding in UTF-8: non-ASCII bytes become percent
			// escapes, a space becomes + and & becomes %26.
			params.put("user", "张三 a&b");
			reply[0] = "{\"resFlag\":true,\"Auth\":\"t\"}";
			JSONObject ok = HttpUtil.requestJson(HttpUtil.buildUrl("/Users/Login"), params);
			assertEquals("POST", request[0]);
			assertEquals("user=%E5%BC%A0%E4%B8%89+a%26b", request[1]);
			assertTrue(ok.getBoolean("resFlag"));
			assertEquals("t", ok.getString("Auth"));
			// requestJson adds a des entry to the parsed object, holding the Back outcome.
			assertEquals(HttpUtil.Back.SUCCESS, ok.get("des"));

			reply[0] = "<html>";
			// A reply that is not JSON still yields an object, with resFlag false and des
			// SERVER_ERROR; null params are accepted.
			JSONObject broken = HttpUtil.requestJson(HttpUtil.buildCarUrl("/cars/APP/BrandAll.ashx"), null);
			assertFalse(broken.getBoolean("resFlag"));
			assertEquals(HttpUtil.Back.SERVER_ERROR, broken.get("des"));
		} finally {
			server.stop(0);
		}
	}
}
