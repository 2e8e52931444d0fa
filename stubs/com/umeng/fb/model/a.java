// Stand-in for the Umeng feedback conversation (obfuscated name): user and developer replies, synced with the app's backend.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.common.Backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class a {

	private static final String PREFS = "umeng_fb", KEY = "replies";

	private final SharedPreferences prefs;
	private final String deviceId;
	private final List<Reply> replies = new ArrayList<Reply>();

	public a(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("deviceId", id).commit();
		}
		deviceId = id;
		try {
			JSONArray saved = new JSONArray(prefs.getString(KEY, "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject o = saved.getJSONObject(i);
				replies.add(reply(o, o.optBoolean("sent", true)));
			}
		} catch (JSONException ex) {
			replies.clear();
		}
	}

	private static Reply reply(JSONObject o, boolean sent) throws JSONException {
		Date date = new Date(o.getLong("time"));
		return "dev".equals(o.optString("type")) ? new f(o.getString("content"), date)
				: new Reply(o.getString("content"), date, sent);
	}

	private static JSONObject json(Reply r) throws JSONException {
		return new JSONObject().put("content", r.content).put("time", r.date.getTime())
				.put("type", r instanceof f ? "dev" : "user").put("sent", r.sent);
	}

	private void store() {
		JSONArray all = new JSONArray();
		try {
			for (Reply r : replies) {
				all.put(json(r));
			}
		} catch (JSONException ex) {
			throw new IllegalStateException(ex);
		}
		prefs.edit().putString(KEY, all.toString()).commit();
	}

	public List a() {
		return replies;
	}

	public void a(String text) {
		replies.add(new Reply(text, new Date(), false));
		store();
	}

	/**
	 * Sends the unsent user replies and fetches the whole conversation off the main thread; on the
	 * main thread it then marks them sent, adds the replies not yet known and calls the listener.
	 * A failed sync leaves everything for the next one and calls nothing.
	 */
	public void a(final e listener) {
		final List<Reply> pending = new ArrayList<Reply>();
		JSONArray sent = new JSONArray();
		try {
			for (Reply r : replies) {
				if (!r.sent) {
					pending.add(r);
					sent.put(json(r));
				}
			}
			final String form = "deviceId=" + URLEncoder.encode(deviceId, "UTF-8") + "&replies="
					+ URLEncoder.encode(sent.toString(), "UTF-8");
			new Thread(() -> {
				try {
					JSONArray all = new JSONObject(Backend.call("/feedback/sync", form)).getJSONArray("replies");
					Backend.onMainThread(() -> merge(all, pending, listener));
				} catch (IOException | JSONException ex) {
					// offline or refused: the pending replies stay unsent
				}
			}).start();
		} catch (JSONException | IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private void merge(JSONArray all, List<Reply> pending, e listener) {
		Set<String> known = new HashSet<String>();
		for (Reply r : pending) {
			r.sent = true;
		}
		for (Reply r : replies) {
			known.add(r.key());
		}
		List<Reply> fresh = new ArrayList<Reply>();
		try {
			for (int i = 0; i < all.length(); i++) {
				Reply r = reply(all.getJSONObject(i), true);
				if (known.add(r.key())) {
					replies.add(r);
					if (r instanceof f) {
						fresh.add(r);
					}
				}
			}
		} catch (JSONException ex) {
			fresh.clear();
		}
		replies.sort((x, y) -> x.date.compareTo(y.date));
		store();
		if (listener != null) {
			listener.a();
			listener.a(fresh);
		}
	}
}
