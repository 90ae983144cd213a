/*
 * Receives WeChat share and login responses and rebroadcasts them inside this app. onCreate reads
 * the app id from the "weiXin" third-party config, builds an IWXAPI and hands it the launching
 * intent, and the SDK then calls onResp. onResp turns share and auth results into JSON and sends
 * it as the "devicedata" extra of a "share" or "auth" broadcast. It then finishes the activity.
 */
package com.pelronor.scsyb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelronor.hybird.md.engine.util.MDModlueUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private BaseResp bresp = null;
    /**
     * Stays null when the "weiXin" config is empty or is not valid JSON, and is then passed to
     * createWXAPI as null.
     */
    private String weixinAppId = null;
    private int WXAPI_SHARE = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
    private int WXAPI_AUTH = ConstantsAPI.COMMAND_SENDAUTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String appinfo = MDModlueUtil.getThirdConfigInfo("weiXin", this);
        if (!TextUtils.isEmpty(appinfo)) {
            try {
                JSONObject jsonObject = new JSONObject(appinfo);
                weixinAppId = jsonObject.getString("apiKey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(this, weixinAppId, true);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            bresp = resp;
        }

        MDModlueUtil.log("!!!!!!!+++resp" + resp.getType() + "");
        MDModlueUtil.log("!!!!!!!+++resp" + resp.errCode + "");

        // Response types other than share and auth send nothing, and the activity only finishes.
        if (resp.getType() == WXAPI_SHARE) {
            try {
                JSONObject jsonObject = new JSONObject();
                // status is true only for ERR_OK, and code carries the raw errCode either way.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    jsonObject.put("status", true);
                } else {
                    jsonObject.put("status", false);
                }
                jsonObject.put("code", resp.errCode);
                Intent intent = new Intent("share");
                // setPackage limits this broadcast to receivers in this app's own package.
                intent.setPackage(getPackageName());
                String temData = jsonObject.toString();
                intent.putExtra("devicedata", temData);
                sendBroadcast(intent);
            } catch (Exception e) {

            }
        } else if (resp.getType() == WXAPI_AUTH) {
            try {
                JSONObject jsonObject = new JSONObject();

                // The auth code is read on every auth response but sent only on success. A failure
                // carries status false and errCode.
                String code = ((SendAuth.Resp) resp).code;
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    jsonObject.put("status", true);
                    jsonObject.put("code", code);
                } else {
                    jsonObject.put("status", false);
                }
                jsonObject.put("errCode", resp.errCode);
                Intent intent = new Intent("auth");
                intent.setPackage(getPackageName());
                String temData = jsonObject.toString();
                intent.putExtra("devicedata", temData);
                sendBroadcast(intent);

            } catch (Exception e) {

            }
        }
        finish();
    }

}
