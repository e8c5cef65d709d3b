package com.pw.sdk.android.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebUtil {
	public static Map<String, String> getParameter(String url) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		try {
			// Each key and value is decoded after splitting, so an encoded '&' or '=' stays
			// inside its value.
			if (url.indexOf('?') != -1) {
				final String contents = url.substring(url.indexOf('?') + 1);
				String[] str = contents.split("&");
				for (int i = 0; i < str.length; i++) {
					// A pair without '=' is stored with an empty value. For
					// repeated keys, the last value wins.
					int eq = str[i].indexOf("=");
					if (eq == -1) {
						mapRequest.put(URLDecoder.decode(str[i], "utf-8"), "");
						continue;
					}
					mapRequest.put(URLDecoder.decode(str[i].substring(0, eq), "utf-8"),
							URLDecoder.decode(str[i].substring(eq + 1), "utf-8"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mapRequest;
	}

	public static String getParameter1(String url) {
		try {
			url = URLDecoder.decode(url, "utf-8");
			if (url.indexOf('?') != -1) {
				// Skips '?' and the next four characters. For example, "x?url=abc" returns "abc".
				return url.substring(url.indexOf('?') + 5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
