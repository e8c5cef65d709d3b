package com.pw.sdk.android.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebUtil {
	public static Map<String, String> getParameter(String url) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		try {
			// The whole URL is decoded before splitting, so an encoded '&' or '=' inside a value
			// acts as a separator.
			url = URLDecoder.decode(url, "utf-8");
			if (url.indexOf('?') != -1) {
				final String contents = url.substring(url.indexOf('?') + 1);
				String[] str = contents.split("&");
				for (int i = 0; i < str.length; i++) {
					// A pair without '=' throws and ends parsing, but earlier pairs are kept. For
					// repeated keys, the last value wins.
					mapRequest.put(str[i].substring(0, str[i].indexOf("=")),
							str[i].substring(str[i].indexOf("=") + 1));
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
