package com.pw.sdk.android.ext.saveloader;

import android.content.Context;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries the user can choose from, as parallel lists (the same index is the same country):
 * ISO code, name in the user's language, name in the country's own language, and the first letter
 * the list is grouped by. The countries are those the platform knows (ISO 3166), ordered by name.
 */
public class BizAssetCountryUtil {

    private static List<Locale> countries() {
        final Locale user = Locale.getDefault();
        List<Locale> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            list.add(new Locale("", code));
        }
        final Collator collator = Collator.getInstance(user);
        Collections.sort(list, new Comparator<Locale>() {
            @Override
            public int compare(Locale a, Locale b) {
                return collator.compare(a.getDisplayCountry(user), b.getDisplayCountry(user));
            }
        });
        return list;
    }

    public static List<String> getCountryCode(Context context) {
        List<String> out = new ArrayList<>();
        for (Locale country : countries()) {
            out.add(country.getCountry());
        }
        return out;
    }

    public static List<String> getCountryName(Context context) {
        Locale user = Locale.getDefault();
        List<String> out = new ArrayList<>();
        for (Locale country : countries()) {
            out.add(country.getDisplayCountry(user));
        }
        return out;
    }

    /**
     * The name in the language spoken there (the first language the platform has for the country),
     * or the English name when it has none.
     */
    public static List<String> getCountryLocalName(Context context) {
        Locale[] available = Locale.getAvailableLocales();
        List<String> out = new ArrayList<>();
        for (Locale country : countries()) {
            Locale own = null;
            for (Locale locale : available) {
                if (country.getCountry().equals(locale.getCountry()) && !locale.getLanguage().isEmpty()) {
                    own = locale;
                    break;
                }
            }
            out.add(country.getDisplayCountry(own != null ? own : Locale.ENGLISH));
        }
        return out;
    }

    /**
     * For each name its first letter, A to Z without accents, or "#" for a name that doesn't start
     * with a Latin letter.
     */
    public static List<String> getCountryFirstLetter(Context context, List<String> names) {
        List<String> out = new ArrayList<>();
        if (names == null) {
            return out;
        }
        for (String name : names) {
            String letter = "#";
            if (name != null && !name.isEmpty()) {
                String plain = Normalizer.normalize(name.substring(0, 1), Normalizer.Form.NFD);
                char c = Character.toUpperCase(plain.charAt(0));
                if (c >= 'A' && c <= 'Z') {
                    letter = String.valueOf(c);
                }
            }
            out.add(letter);
        }
        return out;
    }
}
