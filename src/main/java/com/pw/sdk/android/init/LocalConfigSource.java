/*
 * Saves the server's init-config JSON into a key-value store, splitting it into one entry per
 * section, and reads those entries back for the rest of the SDK. saveConfig records the domain
 * region, parses the JSON, writes each recognised section only when present, and sets
 * PW_INIT_CONFIG_SAVED last, so isInitConfigSaved turns true only after a save that got past the
 * parse. Entries for regions and partners use a prefix plus the upper-cased name, and every reader
 * upper-cases its argument the same way, so callers may pass any letter case. Two entries are
 * derived rather than copied: a merged barrel-correction map from lens_config, and one login IP
 * per region from server_ip.
 */
package com.pw.sdk.android.init;

import base.net.util.ip.IpConverter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.un.utila.storage.KeyValueStorage;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalConfigSource implements IConfigSource {

    public static final String PW_INIT_CONFIG_SAVED = "PW_INIT_CONFIG_SAVED";

    public static final String PW_SERVER_MGR_IP = "PW_SERVER_MGR_IP";

    public static final String PW_SDK_MEDIA_MGR_IP_HEAD = "PW_SDK_MEDIA_MGR_IP_";

    public static final String PW_SERVER_DOMAIN_REGION = "svr_domain_region";
    public static final String PW_INIT_CONFIG_SERVER_CODE_HEAD = "PW_INIT_CONFIG_SERVER_CODE_";

    public static final String PW_SERVER_IP_WEB_CN = "PW_SERVER_IP_WEB_CN";
    public static final String PW_SERVER_IP_WEB_EN = "PW_SERVER_IP_WEB_EN";

    public static final String PW_SDK_LENS_CONFIG = "PW_SDK_LENS_CONFIG";
    public static final String PW_SDK_CAMERA_TYPE = "PW_SDK_CAMERA_TYPE";

    public static final String PW_SDK_BARREL_CORRECT_ALL = "PW_SDK_BARREL_CORRECT_ALL";

    public static final String PW_SDK_FUNC_DOWN_PPS = "PW_SDK_FUNC_DOWN_PPS";

    public static final String PW_SDK_SERVER_IP = "PW_SDK_SERVER_IP";

    public static final String PW_SDK_SERVER_INIT_VERSION = "PW_SDK_SERVER_INIT_VERSION";

    public static final String PW_SDK_NET_TYPE = "PW_SDK_NET_TYPE";

    public static final String PW_THREE_OPER_TYPE = "PW_THREE_OPER_TYPE";

    public static final String PW_SDK_IOT_SERVER_IP_2 = "PW_SDK_IOT_server_ip_2";

    public static final String PW_SDK_IOT_PRODUCT_LIST = "PW_SDK_IOT_PRODUCT_LIST";

    public static final String PW_SDK_SOFT_DECODER_MODEL = "PW_SDK_SOFT_DECODER_MODEL";

    public static final String PW_SDK_PING_LIST = "PW_SDK_PING_LIST";
    public static final String PW_SDK_PING_END_TIME = "PW_SDK_PING_END_TIME";
    public static final String PW_SDK_PARTNER_DENY_HEAD = "PW_SDK_PARTNER_DENY_";

    public static final String PW_SDK_TRIGGER_WEB_EVENTS = "PW_SDK_TRIGGER_WEB_EVENTS";

    public static final Object SyncSpLock = new Object();

    /**
     * Injected through the constructor, which rejects null, so no method needs a null check on it.
     */
    private KeyValueStorage iStorageSp;

    public LocalConfigSource(@NonNull KeyValueStorage storageSp) {
        Objects.requireNonNull(storageSp, "Create LocalConfigSource. iStorageSp is null.");
        this.iStorageSp = storageSp;
    }

    /**
     * 初始化参数时，请传递【对应语言的域名】</br>
     * 因为SDK内部对json结构有组织格式，所以[尽量直接透传] 请求的 response对应的json，不要修改 </br>
     *
     * @param domainRegion 域名区域，如："CN" or "US"
     * @param configJson   response返回结果对应的完整json字符串
     */
    public void saveConfig(String configJson, String domainRegion) {
        // If either argument is missing, nothing at all is written, not even the region.
        if (TextUtils.isEmpty(domainRegion) || TextUtils.isEmpty(configJson)) {
            return;
        }

        // The region is stored before parsing, so it is saved even when the JSON fails to parse
        // and the method returns without setting the saved flag.
        iStorageSp.putString(PW_SERVER_DOMAIN_REGION, domainRegion);

        JSONObject root = JSONUtil.newJSONObject(configJson);
        if (root == null) return;

        JSONArray cameraTypeArray = JSONUtil.getJSONArray(root, "camera_type");
        if (cameraTypeArray != null) {
            iStorageSp.putString(PW_SDK_CAMERA_TYPE,cameraTypeArray.toString());
        }

        JSONArray lensConfigArray = JSONUtil.getJSONArray(root, "lens_config");
        if (lensConfigArray != null) {
            iStorageSp.putString(PW_SDK_LENS_CONFIG,lensConfigArray.toString());
            // 所有镜头的【畸变校正】参数，以 PanoTypeEx 为 key 合并
            int len = lensConfigArray.length();
            // Builds PanoTypeEx → byte pairs across all lens entries; items lacking either field
            // are skipped, and a repeated PanoTypeEx keeps the later value, e.g. two items with
            // type "5" and bytes "a" then "b" give {"5":"b"}.
            JSONObject barrelObj = new JSONObject();
            for (int i = 0; i < len; i++) {
                JSONObject itemObj = lensConfigArray.optJSONObject(i);
                if (itemObj == null) continue;
                String panoType = itemObj.optString("PanoTypeEx");
                String barrel = itemObj.optString("byte");
                if (TextUtils.isEmpty(panoType) || TextUtils.isEmpty(barrel)) {
                    continue;
                }
                try {
                    barrelObj.put(panoType, barrel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // When no pair was collected, the previously stored barrel map stays untouched instead
            // of being cleared.
            if (barrelObj.length() > 0) {
                String storageBarrelJson = barrelObj.toString();
                if (!TextUtils.isEmpty(storageBarrelJson)) {
                    iStorageSp.putString(PW_SDK_BARREL_CORRECT_ALL,storageBarrelJson);
                }
            }
        }

        JSONArray funcArray = JSONUtil.getJSONArray(root, "func_down_pps");
        if (funcArray != null) {
            iStorageSp.putString(PW_SDK_FUNC_DOWN_PPS,funcArray.toString());
        }

        // The whole server_ip object is stored raw, webcn and weben also get their own keys, and
        // every other key is treated as a region, e.g. "us" is saved under PW_SDK_MEDIA_MGR_IP_US.
        JSONObject serverIpObj = JSONUtil.getJSONObject(root, "server_ip");
        if (serverIpObj != null) {
            String ipWebCn = JSONUtil.getString(serverIpObj, "webcn");
            if (!TextUtils.isEmpty(ipWebCn)) {
                iStorageSp.putString(PW_SERVER_IP_WEB_CN,ipWebCn);
            }
            String ipWebEng = JSONUtil.getString(serverIpObj, "weben");
            if (!TextUtils.isEmpty(ipWebEng)) {
                iStorageSp.putString(PW_SERVER_IP_WEB_EN,ipWebEng);
            }
            iStorageSp.putString(PW_SDK_SERVER_IP,serverIpObj.toString());

            Iterator<String> ite = serverIpObj.keys();
            while (ite.hasNext()) {
                String regionKey = ite.next();
                if ("webcn".equals(regionKey) || "weben".equals(regionKey)) {
                    continue;
                }

                // 按 region 存储 ip，key-region，value-ip
                String ip = serverIpObj.optString(regionKey);
                if (!TextUtils.isEmpty(ip)) {
                    saveLoginServerIp(regionKey, ip);
                }

            }
        }

        // The domain is filed under the region passed in, not one read from the JSON, e.g. region
        // "cn" writes PW_INIT_CONFIG_SERVER_CODE_CN.
        String domain = JSONUtil.getString(root, "domain");
        if (!TextUtils.isEmpty(domain)) {
            saveServerCode(domainRegion, domain);
        }

        String version = JSONUtil.getString(root, "version");
        if (!TextUtils.isEmpty(version)) {
            iStorageSp.putString(PW_SDK_SERVER_INIT_VERSION,version);
        }

        JSONObject netType = JSONUtil.getJSONObject(root, "net_type");
        if (netType != null) {
            iStorageSp.putString(PW_SDK_NET_TYPE,netType.toString());
        }

        JSONObject iotIp = JSONUtil.getJSONObject(root, "IOT_server_ip_2");
        if (iotIp != null) {
            iStorageSp.putString(PW_SDK_IOT_SERVER_IP_2,iotIp.toString());
        }

        JSONObject productList = JSONUtil.getJSONObject(root, "product_list");
        if (productList != null) {
            // google 纯净版 产品id
            iStorageSp.putString(PW_SDK_IOT_PRODUCT_LIST,productList.toString());
        }

        JSONArray decoderArray = JSONUtil.getJSONArray(root, "Soft_Decoder_Model");
        if (decoderArray != null) {
            iStorageSp.putString(PW_SDK_SOFT_DECODER_MODEL,decoderArray.toString());
        }

        JSONObject pingList = JSONUtil.getJSONObject(root, "ping_list");
        if (pingList != null) {
            iStorageSp.putString(PW_SDK_PING_LIST,pingList.toString());
        }

        String pingEndTime = JSONUtil.getString(root, "ping_end_time");
        // Only null is filtered here, so an empty ping_end_time is still written, unlike version
        // above, which must be non-empty.
        if (pingEndTime != null) {
            iStorageSp.putString(PW_SDK_PING_END_TIME,pingEndTime);
        }

        // Each partner name is upper-cased into its own key and its value stored as-is;
        // isPartnerDeny later compares that value to "deny".
        JSONObject partnerDeny = JSONUtil.getJSONObject(root, "partner_deny");
        if (partnerDeny != null) {
            Iterator<String> iterator = partnerDeny.keys();
            while (iterator.hasNext()) {
                final String partner = iterator.next();
                if(partner == null){
                    continue;
                }
                String strDeny = partnerDeny.optString(partner);
                iStorageSp.putString(PW_SDK_PARTNER_DENY_HEAD + partner.toUpperCase(), strDeny);
            }
        }

        JSONObject triggerWebEvents = JSONUtil.getJSONObject(root, "trigger_web_events");
        if (ObjectUtil.isNotNull(triggerWebEvents)) {
            iStorageSp.putString(PW_SDK_TRIGGER_WEB_EVENTS,triggerWebEvents.toString());
        }

        // Written last, after all sections, so it marks a save that reached the end.
        iStorageSp.putBoolean(PW_INIT_CONFIG_SAVED, true);
    }

    public boolean isInitConfigSaved() {
        return iStorageSp.getBoolean(PW_INIT_CONFIG_SAVED);
    }

    /**
     * Returns true only when the stored value equals "deny" exactly; an absent entry, any other
     * value, or a null id gives false, e.g. partner "ab" looks up PW_SDK_PARTNER_DENY_AB.
     */
    public boolean isPartnerDeny(String partnerID) {
        if (partnerID == null) {
            return false;
        }
        final String key = PW_SDK_PARTNER_DENY_HEAD + partnerID.toUpperCase();
        final String value = iStorageSp.getString(key);
        return TextUtils.equals(value, "deny");
    }

    /**
     * 设置MediaMgr ip，多个域名区域的ip可能不一样，所以存储key需要区分区域
     */
    public void saveLoginServerIp(String region, String ip) {
        // A null region is ignored; the IP itself is written as given, including null or empty.
        if (region == null) {
            return;
        }
        iStorageSp.putString(PW_SDK_MEDIA_MGR_IP_HEAD + region.toUpperCase(), ip);
    }

    public void saveServerCode(String domainRegion, String serverCode) {
        if (domainRegion == null) {
            return;
        }
        String key = PW_INIT_CONFIG_SERVER_CODE_HEAD + domainRegion.toUpperCase();
        iStorageSp.putString(key,serverCode);
    }

    /**
     * This overload stores the manager IP as an int converted by IpConverter under a single key,
     * read back by getMediaMgrIntIp; null or empty input writes nothing.
     */
    public void saveLoginServerIp(String mgrIp) {
        if (mgrIp != null && !mgrIp.isEmpty()) {
            int mgrIntIp = IpConverter.ipToInt(mgrIp);
            iStorageSp.putInt(PW_SERVER_MGR_IP,mgrIntIp);

        }
    }

    public void saveThreeOper(String threeOperType) {
        iStorageSp.putString(PW_THREE_OPER_TYPE,threeOperType);
    }

    /**
     * 返回已保存的登录ip，否则返回null
     */
    public String getLoginServerIp(String region) {
        if (region == null) {
            return null;
        }
        return iStorageSp.getString(PW_SDK_MEDIA_MGR_IP_HEAD + region.toUpperCase());
    }

    public int getMediaMgrIntIp() {
        return iStorageSp.getInt(PW_SERVER_MGR_IP);
    }

    public String getServerDomainRegion() {
        return iStorageSp.getString(PW_SERVER_DOMAIN_REGION);
    }

    public String getServerCode(String domainRegion) {
        // Upper-cases the region the same way saveServerCode does, so "cn" and "CN" read the same
        // entry.
        String key = PW_INIT_CONFIG_SERVER_CODE_HEAD + domainRegion.toUpperCase();
        return iStorageSp.getString(key);
    }

    /**
     * 返回对应区域的Web域名
     */
    public String getWebDomain(String region) {
        String webDomainCn = iStorageSp.getString(PW_SERVER_IP_WEB_CN);
        String webDomainEng = iStorageSp.getString(PW_SERVER_IP_WEB_EN);

        // A null region or any region other than "CN", compared case-insensitively, returns the
        // English web domain.
        if (region == null) {
            return webDomainEng;
        }

        if (TextUtils.equals(region.toUpperCase(), "CN")) {
            return webDomainCn;
        } else {
            return webDomainEng;
        }
    }

    /**
     * 所有镜头的【畸变校正】参数，以 PanoTypeEx 为 key
     */
    @Nullable
    public String getBarrelCorrectAll() {
        return iStorageSp.getString(PW_SDK_BARREL_CORRECT_ALL);
    }

    /**
     * 服务部署版本号 {version}
     */
    public String getServerVersion() {
        return iStorageSp.readString(PW_SDK_SERVER_INIT_VERSION);
    }

    /**
     * 网络类型配置 {net_type}
     */
    public String getConfigNetType() {
        return iStorageSp.getString(PW_SDK_NET_TYPE);
    }

    /**
     * 获取三网运营商类型
     */
    public String getThreeOper() {
        return iStorageSp.getString(PW_THREE_OPER_TYPE);
    }

    /**
     * 获取产品id
     */
    public String getGoogleProductList() {
        return iStorageSp.readString(PW_SDK_IOT_PRODUCT_LIST);
    }

    public String getTriggerWebEvents() {
        return iStorageSp.getString(PW_SDK_TRIGGER_WEB_EVENTS);
    }
}
