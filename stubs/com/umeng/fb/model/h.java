// Stand-in for the Umeng feedback user info (obfuscated name), kept in SharedPreferences.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class h {

	private static final String PREFS = "umeng_fb", KEY = "userInfo";

	private int ageGroup;
	private String gender;
	private Map<String, String> contact;

	public Map<String, String> b() {
		return contact;
	}

	public void a(int ageGroup) {
		this.ageGroup = ageGroup;
	}

	public void a(String gender) {
		this.gender = gender;
	}

	public void a(Map<String, String> contact) {
		this.contact = contact;
	}

	/** The saved user info, or null when none was saved. */
	public static h load(Context context) {
		String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
		if (saved == null) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(saved);
			h info = new h();
			info.ageGroup = o.optInt("ageGroup");
			info.gender = o.optString("gender", null);
			JSONObject c = o.optJSONObject("contact");
			if (c != null) {
				info.contact = new HashMap<String, String>();
				for (Iterator<String> keys = c.keys(); keys.hasNext();) {
					String k = keys.next();
					info.contact.put(k, c.getString(k));
				}
			}
			return info;
		} catch (JSONException ex) {
			return null;
		}
	}

	public void save(Context context) {
		try {
			JSONObject o = new JSONObject().put("ageGroup", ageGroup).put("gender", gender);
			if (contact != null) {
				o.put("contact", new JSONObject(contact));
			}
			SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			prefs.edit().putString(KEY, o.toString()).commit();
		} catch (JSONException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
