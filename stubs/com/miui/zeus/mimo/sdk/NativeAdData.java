// Stand-in for the Mimo ad SDK's native ad data: answers from the ad's JSON, as the ad network sent it.
package com.miui.zeus.mimo.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData {
    private final JSONObject json;

    public NativeAdData(JSONObject json) {
        this.json = json;
    }

    public int getAdStyle() {
        return json.optInt("adStyle");
    }

    public int getMaterialType() {
        return json.optInt("materialType");
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public int getAssetWidth() {
        return json.optInt("assetWidth");
    }

    public int getAssetHeight() {
        return json.optInt("assetHeight");
    }

    public String getAssetOrientation() {
        return json.optString("assetOrientation");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDesc() {
        return json.optString("desc");
    }

    public String getAdMark() {
        return json.optString("adMark");
    }

    public String getAppName() {
        return json.optString("appName");
    }

    public String getAppVersion() {
        return json.optString("appVersion");
    }

    public String getAppDeveloper() {
        return json.optString("appDeveloper");
    }

    public String getAppPrivacy() {
        return json.optString("appPrivacy");
    }

    public String getAppPermission() {
        return json.optString("appPermission");
    }

    public String getAppIntroduction() {
        return json.optString("appIntroduction");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getVideoUrl() {
        return json.optString("videoUrl");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getButtonText() {
        return json.optString("buttonText");
    }

    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        JSONArray array = json.optJSONArray("imageList");
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(array.optString(i));
        }
        return images;
    }
}
