/*
 * Builds the addresses the app calls: relative endpoint paths for the API, NFC and H5 services are
 * joined to base addresses, and each base is cached in a static field after its first lookup. API
 * and NFC bases come from SysParamsUtils, and the H5 address comes from SPUtils preferences. A
 * cache is only reloaded while it is empty, so a stored value that is itself empty is looked up
 * again on every call. The endpoint paths below have no leading slash, so the base must end with
 * one, as BASE_API_URL does.
 */
package com.syrirex.ro.utils.constant;

import android.text.TextUtils;
import android.util.Patterns;

import com.syrirex.ro.utils.SPUtils;
import com.syrirex.ro.utils.StringUtils;
import com.syrirex.ro.utils.SysParamsUtils;

public class UrlConstants {

    private static final boolean isTest = false;

    // 默认接口地址
    public static String BASE_API_URL = "http://192.168.1.1:8080/ims/his/outside/";

    // 获取部署的api接口
    public static String CACHEBASE_URL = "";
    public static String CACHE_NFC_URL = "";
    public static String CACHE_H5_URL = "";

    public static String BASE_NFC_URL = "http://192.168.16.147:6001/";

    /**
     * 校验url格式（file开头直接通过，http/https需符合网址格式）
     */
    public static boolean isMatchUrl(String str) {
        // Any exception from the checks below is printed and turns into false.
        try {
            if (StringUtils.isSpace(str)) {
                return false;
            }
            if (str.startsWith("file") || str.startsWith("File")) {
                return true;
            } else if (str.toLowerCase().startsWith("http://") ||
                    str.toLowerCase().startsWith("https://")) {
                return Patterns.WEB_URL.matcher(str).matches();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取接口url
     */
    public static String getLoadUrl(String url) {
        // Plain concatenation with no separator added, e.g. a base ending in "outside/" plus
        // HEARTBEAT gives ".../outside/api/scen/terminal/heartbeat".
        return getBaseUrl() + url;
    }

    /**
     * 获取接口base，GET
     */
    public static String getBaseUrl() {
        // If the stored value is also empty, the cache stays empty and the lookup repeats on the
        // next call.
        if(TextUtils.isEmpty(CACHEBASE_URL)){
            CACHEBASE_URL = SysParamsUtils.getServerApiUrl();
        }

        return CACHEBASE_URL;
    }
    /**
     *  设置base
     */
    public static void setBaseUrl(String baseUrl) {
        // Only the stored value changes; while CACHEBASE_URL is non-empty, getBaseUrl keeps
        // returning the cached base.
        SysParamsUtils.setServerApiUrl(baseUrl);
    }

    public static String getDefaultApiUrl(){
        return BASE_API_URL;
    }

    /**
     * netty接口
     */
    public static String getNettyUrl(String url) {
        return getBaseUrl() + url;
    }

    /**
     *  获取h5地址
     */
    public static String getH5Url() {

        if(TextUtils.isEmpty(CACHE_H5_URL)){
            CACHE_H5_URL = SPUtils.getInstance().getString("h5url");
        }

        return CACHE_H5_URL;
    }

    /**
     *  设置h5地址
     */
    public static void setH5Url(String h5URL) {
        // The cache and the preference are updated together, so getH5Url returns the new value at
        // once.
        CACHE_H5_URL = h5URL;
        SPUtils.getInstance().put("h5url",h5URL,true);
    }

    /**
     * nfc server
     *
     * @return
     */
    public static String getNFCUrl() {
        if(TextUtils.isEmpty(CACHE_NFC_URL)){
            CACHE_NFC_URL = SysParamsUtils.getNFCApiUrl();
        }

        return CACHE_NFC_URL;
    }
    /**
     * 文件下载地址
     *
     * @return
     */
    public static String getBaseDownloadUrl() {
        // Downloads use the same API base as the other endpoints, with a fixed path appended.
        return getBaseUrl() + "web/file/download/" ;
    }

    public static String getDefaultH5Url() {
        // Only the scheme; SettingMobileDialog prefills its H5 field with it when no H5 address is
        // stored.
        return "http://";
    }

    public static final String HEARTBEAT = "api/scen/terminal/heartbeat";  //心跳接口

    public static final String VER_DETECT = "api/scen/terminal/verDetected";  //版本检测接口

    public static final String SYSTEM_PARAM = "api/system/para/list";  //系统级参数同步接口

    public static final String COLLECT_PICTURE = "api/person/collectPicture";  //采集图片接口
    public static final String GET_MEDICAL_LIST = "api/scen/medinsSet/list";

    public static final String GET_DEPT_LIST = "v3/api/scen/deptSet/getDeptList";  //获取医院科室信息接口

    public static final String REGISTER_DEVICE = "api/scen/dev/save";  //设备注册接口

    public static final String GET_DEVICE_INFO = "v3/api/scen/dev/getDevById";  //通过设备id获取设备信息

    public static final String GET_NFC_AUTH = "api/terminal/grantCode";  //获取授权码接口

    public static final String TASK_INFO = "v3/api/scen/offline/taskInfolist";  //获取任务信息列表

    public static final String UPLOAD_CRTF_INFO = "v3/api/scen/offline/uplodCrtfInfo";  //上传认证信息

    public static final String UPLOAD_CLICK_INFO = "v3/api/scen/offline/uplodClickInfo";

    public static final String IN_HOSP_PSN_INFO = "v3/api/scen/offline/inhospPsnInfo";  //上传在院人员信息

    public static final String CARD_CREATE = "v3/api/scen/recog/addModel";  //人脸建模入库

    public static final String NETTY_DEVICE_LOGIN="medical-device/api/user/deviceLogin";  //设备登录接口

    public static final String NETTY_WORK_SHEET_DETAIL="medical-device/api/medical/worksheedetail/updateCmdStatus";  //更新工单命令状态

}
