/*
 * Applies a list of named system parameters from a server and stores them through SPUtils under
 * the same key names. setSysParams walks the list and hands each known name to a setter. Each
 * setter normalises or parses its value, falls back to a default when the value is empty, and
 * persists it. The getters read the stored value back with the same default. The API address is
 * also copied into UrlConstants.CACHEBASE_URL so that it takes effect in memory straight away.
 */
package com.syrirex.ro.utils;

import android.text.TextUtils;
import android.util.Log;

import com.syrirex.ro.entity.SysParamData;
import com.syrirex.ro.utils.constant.UrlConstants;

import java.util.List;

/**
 * 系统参数工具类
 */
public class SysParamsUtils {
    //api服务地址
    private static final String API_SERVICE_ADDRESS = "api_service_address";
    //nfc服务地址
    private static final String NFC_SERVICE_ADDRESS = "nfc_service_address";
    //是否启用活体检测
    private static final String ALIVE_SWITCH = "alive_switch_m321";
    //活体检测阈值
    private static final String ALIVE_THRESHOLD_11 = "alive_threshold_11_m321";
    //是否开启语音
    private static final String VOICE_SWITCH_11_M321 = "voice_switch_11_m321";
    //心跳间隔
    private static final String HEARTBEAT_INTERVAL = "heartbeat_interval";

    /**
     * 设置参数
     */
    public static void setSysParams(List<SysParamData> mList) {
        // A null or empty list changes nothing, but the current base URL is still logged below.
        if (mList != null && mList.size()>0) {
            String paraName;
            String paraval;

            for (int i = 0; i < mList.size(); i++) {
                paraName = mList.get(i).getParaName();
                paraval = mList.get(i).getParaval();

                // Entries without a name are skipped, because switch on a null String would throw.
                if(TextUtils.isEmpty(paraName)){
                    continue;
                }

                // If a name appears more than once in the list, later entries overwrite earlier
                // ones, since each case stores straight away.
                switch (paraName){
                    case API_SERVICE_ADDRESS:
                        Log.d("setSysParams", paraName+"   "+paraval);
                        setServerApiUrl(paraval);
                        break;
                    case NFC_SERVICE_ADDRESS:
                        Log.d("setSysParams", paraName+"   "+paraval);
                        setNFCApiUrl(paraval);
                        break;
                    case ALIVE_SWITCH:
                        Log.d("setSysParams", paraName+"   "+paraval);
                        setAliveSwitch(paraval);
                        break;
                    case ALIVE_THRESHOLD_11:
                        Log.d("setSysParams", paraName+"   "+paraval);
                        setAliveThreshold(paraval);
                        break;
                    case HEARTBEAT_INTERVAL:
                        Log.d("setSysParams", paraName+"   "+paraval);
                        setHeartbeatInterval(paraval);
                        break;

                    // Unknown names are ignored. The voice-switch key has no case here, so
                    // setVoiceSwitch is only reached when called directly.
                    default:
                        break;
                }
            }
        }

        // Logs the in-memory base URL after processing, whether or not the list carried an API
        // address.
        LogUtils.d(API_SERVICE_ADDRESS+":"+ UrlConstants.CACHEBASE_URL);

    }

    /**
     * 设置api服务地址
     */
    public static void setServerApiUrl(String newApiUrl){
        try {
            if (!TextUtils.isEmpty(newApiUrl) && !newApiUrl.endsWith("/")) {
                newApiUrl = newApiUrl + "/";
            }
            // Updates the in-memory base URL before persisting it. If the put below throws, memory
            // and storage can differ.
            UrlConstants.CACHEBASE_URL = newApiUrl;
            SPUtils.getInstance().put(API_SERVICE_ADDRESS, newApiUrl, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取api服务地址
     */
    public static String getServerApiUrl(){
        // Reads from storage, not from UrlConstants.CACHEBASE_URL.
        return SPUtils.getInstance().getString(API_SERVICE_ADDRESS);
    }

    /**
     * 设置nfc服务地址
     * @param newApiUrl
     */
    public static void setNFCApiUrl(String newApiUrl){
        try {
            // Same trailing-slash rule as the API address, but only the stored copy is updated.
            if (!TextUtils.isEmpty(newApiUrl) && !newApiUrl.endsWith("/")) {
                newApiUrl = newApiUrl + "/";
            }
            SPUtils.getInstance().put(NFC_SERVICE_ADDRESS, newApiUrl, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取nfc服务地址
     * @return
     */
    public static String getNFCApiUrl(){
        return SPUtils.getInstance().getString(NFC_SERVICE_ADDRESS);
    }

    /**
     * 设置活体检测阈值
     * @param alive_threshold
     */
    public static void setAliveThreshold(String alive_threshold){
        try {
            // An empty value stores the default 0.5. Input such as "0.8" stores 0.8f. A value that
            // cannot be parsed throws, is caught, and leaves the previous stored value in place.
            float threshold = 0.5f;
            if (!TextUtils.isEmpty(alive_threshold)) {
                threshold = Float.parseFloat(alive_threshold);
            }
            SPUtils.getInstance().put(ALIVE_THRESHOLD_11, threshold);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取活体检测阈值
     * @return
     */
    public static float getAliveThreshold(){
        // Returns 0.5 when nothing has been stored yet.
        return SPUtils.getInstance().getFloat(ALIVE_THRESHOLD_11, 0.5f);
    }

    /**
     * 设置心跳间隔
     * @param heartbeat_interval
     */
    public static void setHeartbeatInterval(String heartbeat_interval){
        try {
            // The default is 60 when the value is empty. Text that is not an integer, such as
            // "30s", leaves the stored value unchanged.
            int interval = 60;
            if (!TextUtils.isEmpty(heartbeat_interval)) {
                interval = Integer.parseInt(heartbeat_interval);
            }
            SPUtils.getInstance().put(HEARTBEAT_INTERVAL, interval);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取心跳间隔
     * @return
     */
    public static int getHeartbeatInterval(){
        // Returns 60 until a heartbeat interval has been stored.
        return SPUtils.getInstance().getInt(HEARTBEAT_INTERVAL, 60);
    }

    /**
     * 设置是否启用活体检测
     * @param alive_switch
     */
    public static void setAliveSwitch(String alive_switch){
        try {
            boolean aliveSwitch = true;
            // Only the exact string "0" turns the switch off. "1", "false", null and empty all
            // store true.
            if (!TextUtils.isEmpty(alive_switch) && "0".equals(alive_switch)) {
                aliveSwitch = false;
            }
            SPUtils.getInstance().put(ALIVE_SWITCH, aliveSwitch);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取是否启动活体检测
     * @return
     */
    public static boolean getAliveSwitch(){
        // Defaults to enabled when nothing is stored.
        return SPUtils.getInstance().getBoolean(ALIVE_SWITCH, true);
    }

    /**
     * 设置是否开启语音
     * @param voice_switch_11_m321
     */
    public static void setVoiceSwitch(String voice_switch_11_m321){
        try {
            int voiceSwitch = 0;
            if (!TextUtils.isEmpty(voice_switch_11_m321)) {
                // Any integer text is stored as it is, for example "2" gives 2. The default is 0,
                // and an unparsable value keeps the old setting.
                voiceSwitch = Integer.parseInt(voice_switch_11_m321);
            }
            SPUtils.getInstance().put(VOICE_SWITCH_11_M321, voiceSwitch);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取是否开启语音
     * @return
     */
    public static int getVoiceSwitch(){
        // Returns 0 until a voice setting has been stored.
        return SPUtils.getInstance().getInt(VOICE_SWITCH_11_M321, 0);
    }
}
