/*
 * Keeps cloud-storage purchase state in two observable holders of a process-wide singleton and
 * decides from it whether a device should show cloud info. setData and setSubsData publish whole
 * values through postValue. deleteByUUID and needShowCloudInfo read the map currently held in
 * liveCloudPurchases, so they find nothing until a value has been set. clearInstance only drops
 * the singleton reference, and a new instance gets new holders, so observers attached to the old
 * ones get nothing set through it.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sqlite.util.LogUtil;

import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.SubsCloudEventModel;
import com.pw.sdk.core.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Map;

/**
 * 数据资源：云存储购买信息
 */
public class DataRepoCloudPurchases {

    private static volatile DataRepoCloudPurchases sInstance;

    /**
     * @apiNote <b>members: </b><br>
     * key(String): device mac <br>
     * value(CloudPurchase): cloud purchase info
     */
    public LiveDataSetDirect<Map<String, CloudPurchase>> liveCloudPurchases = new LiveDataSetDirect<>();

    public LiveDataSetDirect<SubsCloudEventModel> liveSubCloudDialogInfo = new LiveDataSetDirect<>();

    public static void clearInstance() {
        LogUtil.log("clearInstance");
        if (sInstance != null) {
            synchronized (DataRepoCloudPurchases.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoCloudPurchases getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCloudPurchases.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCloudPurchases();
                }
            }
        }
        return sInstance;
    }

    private DataRepoCloudPurchases() {
    }

    /**
     * Removes the entry from the map held right now, in place, instead of setting a new map.
     * Returns true only when a non-null entry existed under the key; it returns false when no map
     * is set.
     */
    public boolean deleteByUUID(String uuid) {
        final Map<String, CloudPurchase> _cloudPurchaseMap = liveCloudPurchases.getValue();

        if (_cloudPurchaseMap == null) return false;
        final CloudPurchase _cp = _cloudPurchaseMap.get(uuid);
        if (_cp == null) {
            return false;
        }
        _cloudPurchaseMap.remove(uuid);
        return true;
    }

    /**
     * Returns true only for an online, unshared device whose purchase entry has a cloud part with
     * result code 0 and style 1 or 3, and whose function is "R", or "B" while getIsCloudOk() is
     * not 1.
     */
    public boolean needShowCloudInfo(@Nullable PwDevice pwDevice) {
        boolean isCloudInfoShow = false;

        if (pwDevice == null) {
            return isCloudInfoShow;
        }
        // Offline or shared devices never show the info, whatever the purchase data says.
        if (!pwDevice.isOnline() || pwDevice.isShared()) {
            return isCloudInfoShow;
        }
        final Map<String, CloudPurchase> _values = liveCloudPurchases.getValue();
        if (_values == null) {
            return isCloudInfoShow;
        }
        if (_values.isEmpty()) {
            return isCloudInfoShow;
        }
        final CloudPurchase _cp = _values.get(pwDevice.getMac());
        if (_cp == null) {
            return isCloudInfoShow;
        }

        if (_cp.getCloud() == null) {
            return isCloudInfoShow;
        }
        if (_cp.getCloud().getResult_code() != 0) {
            return isCloudInfoShow;
        }
        // Styles 2 and 4 return false at once. Only 1 and 3 go on to the function check, and every
        // other style falls through to false.
        final int _style = _cp.getCloud().getStyle();
        if (_style == 4) {
            return isCloudInfoShow;
        }
        if (_style == 2) {
            return isCloudInfoShow;
        }
        if (_style == 3 || _style == 1) {
            final String _function = _cp.getCloud().getFunction();
            // The function is compared ignoring case. With "b" and getIsCloudOk() 0 the result is
            // true, with 1 it is false. "R" always gives true, and any other function gives false.
            if (_function.equalsIgnoreCase("B")) {
                isCloudInfoShow = pwDevice.getIsCloudOk() != 1;
                return isCloudInfoShow;
            } else if (_function.equalsIgnoreCase("R")) {
                isCloudInfoShow = true;
                return isCloudInfoShow;
            }
        }

        return isCloudInfoShow;
    }

    /**
     * Replaces the whole map, so callers pass the complete map keyed as the apiNote describes.
     */
    public void setData(Map<String, CloudPurchase> value) {
        liveCloudPurchases.postValue(value);
    }

    public void setSubsData(SubsCloudEventModel value) {
        liveSubCloudDialogInfo.postValue(value);
    }
}
