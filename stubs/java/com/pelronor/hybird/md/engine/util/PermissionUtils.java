// Stand-in for the hybrid engine's permission helper (engine.util.PermissionUtils): hands a
// permission answer to the page of the activity as a "permission" event.
package com.pelronor.hybird.md.engine.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.pelronor.hybird.md.engine.window.MDActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionUtils {
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (!(activity instanceof MDActivity)) {
            return;
        }
        JSONObject answer = new JSONObject();
        JSONArray granted = new JSONArray();
        JSONArray denied = new JSONArray();
        for (int k = 0; k < permissions.length && k < grantResults.length; k++) {
            (grantResults[k] == PackageManager.PERMISSION_GRANTED ? granted : denied).put(permissions[k]);
        }
        try {
            answer.put("requestCode", requestCode).put("granted", granted).put("denied", denied);
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        ((MDActivity) activity).getMdFragmentManager().dispatchEvent("permission", answer.toString());
    }
}
