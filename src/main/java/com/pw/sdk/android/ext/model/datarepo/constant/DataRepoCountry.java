/*
 * Holds the country list in memory as a process-wide singleton and answers lookups over it. load
 * builds the list from four parallel asset lists read through BizAssetCountryUtil (codes, names,
 * local names and first letters), and puts the entry whose code equals the default locale's
 * country first. All lookups read mList, which stays null until load runs, so before that they
 * return an empty string, an empty list or null. clearInstance drops the whole instance, and a
 * later getInstance starts unloaded again.
 */
package com.pw.sdk.android.ext.model.datarepo.constant;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;

import com.pw.sdk.android.ext.model.base.item.CountryInfo;
import com.pw.sdk.android.ext.saveloader.BizAssetCountryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 数据资源: 国家
 */
public class DataRepoCountry {
    private static final String TAG = "DataRepoCountry";

    private static volatile DataRepoCountry sInstance;
    /**
     * Null means not loaded yet. After any load it is non-null, even when the assets were
     * unusable, and it keeps the asset order except for the locale's country, which is moved to
     * the front.
     */
    private List<CountryInfo> mList;

    /**
     * Only the static reference is dropped, so callers still holding the old instance keep using
     * its list.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCountry.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking on the class; volatile sInstance makes the instance built inside the
     * lock visible to threads that skip the lock.
     */
    public static DataRepoCountry getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCountry.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCountry();
                }
            }
        }
        return sInstance;
    }

    private DataRepoCountry() {
    }

    /**
     * 通过国别名得到国别码
     */
    public String getCountryCode(String name) {
        // The name must match exactly, case included, and the first match wins. Returns "" for a
        // null or empty name, an unloaded list or no match.
        String code = "";
        if (name == null || name.isEmpty()) return code;
        if (mList == null) {
            LogUtil.log("DataRepoCountry getCountryCode: mList is null.");
            return code;
        }
        for (CountryInfo item : mList) {
            if (name.equals(item.getCountryName())) {
                return item.getCode();
            }
        }
        return code;
    }

    /**
     * 通过国别码得到国家名称
     */
    public String getCountryName(String code) {
        // Same lookup in the other direction: exact, case-sensitive match on the code, first match
        // wins, and "" in every failing case.
        String name = "";
        if (code == null || code.isEmpty()) return name;
        if (mList == null) {
            LogUtil.log("DataRepoCountry getCountryName: mList is null.");
            return name;
        }
        for (CountryInfo item : mList) {
            if (code.equals(item.getCode())) {
                return item.getCountryName();
            }
        }
        return name;
    }

    /**
     * 国别列表
     */
    public List<CountryInfo> getData() {
        // Returns the held list itself, not a copy, so callers that change it change later lookups
        // too; null before load.
        return mList;
    }

    /**
     * 过滤匹配筛选列表<br>
     * <p>
     * 优先匹配排序：国别名或本地名以key开头的国别在前，包含key的国别在后
     */
    public List<CountryInfo> getFilterData(String key) {
        // A null or empty key returns mList unfiltered, which is null before load.
        if (key != null && !key.isEmpty()) {
            if (mList == null) {
                LogUtil.log("DataRepoCountry getFilterData: mList is null.");
                return new ArrayList<>();
            }
            List<CountryInfo> listContains = new ArrayList<>();
            List<CountryInfo> listStarts = new ArrayList<>();
            // The key and both names are lowercased, so matching ignores case. For example, key
            // "Ch": "Chad" gives posi 0 and goes to listStarts, "Czech Republic" gives posi 3 and
            // goes to listContains, and names with no "ch" in either field are dropped.
            key = key.toLowerCase();
            for (CountryInfo item : mList) {
                String name = item.getCountryName().toLowerCase();
                String localName = item.getLocalName().toLowerCase();
                final int posi = name.indexOf(key);
                final int posiLocal = localName.indexOf(key);
                if (posi == 0 || posiLocal == 0) {
                    listStarts.add(item);
                } else if (posi > 0 || posiLocal > 0) {
                    listContains.add(item);
                }
            }
            // Starts-with matches come first and contains matches after them, each group in mList
            // order.
            listStarts.addAll(listContains);
            return listStarts;
        }
        return mList;
    }

    public void load(Context context, boolean refresh) {
        // Without refresh, a list that is already held is kept; any non-null mList counts as
        // loaded.
        if (!refresh && mList != null) return;

        // mList is replaced before the checks below, so any early return leaves an empty, non-null
        // list, and a later load(context, false) keeps that empty list.
        mList = new ArrayList<>();
        List<String> cc = BizAssetCountryUtil.getCountryCode(context);
        List<String> cn = BizAssetCountryUtil.getCountryName(context);
        List<String> ln = BizAssetCountryUtil.getCountryLocalName(context);
        List<String> cl =  BizAssetCountryUtil.getCountryFirstLetter(context, cn);

        if (cc == null || cn == null || ln == null || cl == null || cc.isEmpty() || cn.isEmpty() || ln.isEmpty() || cl.isEmpty()) {
            return;
        }
        // Index i must describe the same country in all four lists, so any size mismatch loads
        // nothing.
        if (cc.size() != cn.size() || cc.size() != ln.size() || cc.size() != cl.size()) {
            return;
        }

        // For example, if the default locale's country is "FR" and cc holds "FR" at index 10, that
        // entry goes to index 0 and the others keep asset order. If several codes matched, the
        // last one added would end up first.
        String country = Locale.getDefault().getCountry();
        for (int i = 0; i < cc.size(); ++i) {
            CountryInfo item = new CountryInfo(cc.get(i), cn.get(i), ln.get(i), cl.get(i));
            if (cc.get(i).equals(country)) {
                mList.add(0, item);
            } else {
                mList.add(item);
            }
        }
    }

    /**
     * Reorders rather than filters: it returns a new list with every entry, and case-insensitive
     * code matches are moved to the front. A null or empty code returns mList itself, and an
     * unloaded list returns null.
     */
    public List<CountryInfo> getData(String code) {
        if (code == null || code.isEmpty()) return mList;

        if (mList == null) {
            LogUtil.log("DataRepoCountry getData: mList is null.");
            return mList;
        }

        List<CountryInfo> retList = new ArrayList<>();
        code = code.toLowerCase();
        for (CountryInfo item : mList) {
            if (item.getCode().toLowerCase().equals(code)) {
                retList.add(0, item);
            } else {
                retList.add(item);
            }
        }
        return retList;
    }
}
