package com.xiaomi.ad.mediation.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mediation config that the config server answers, and that ApiConfigModel caches. The server
 * answers {"code":0,"md5":"...","data":{"tencentAppId":"...","bytedanceAppId":"..."}}; any other
 * code is an error answer.
 */
public class ApiConfig {
  private static final String KEY_CODE = "code";
  private static final String KEY_MD5 = "md5";
  private static final String KEY_DATA = "data";
  public String md5;
  private JSONObject data;

  private ApiConfig(String md5, JSONObject data) {
    this.md5 = md5;
    this.data = data;
  }

  /**
   * Null when the config has no Tencent app id.
   */
  public String getTencentAppId() {
    // data is never null here, because parse builds an ApiConfig only when "data" is a JSON
    // object.
    return data.optString("tencentAppId", null);
  }

  /**
   * Null when the config has no Bytedance app id.
   */
  public String getBytedanceAppId() {
    return data.optString("bytedanceAppId", null);
  }

  /**
   * Gives null for a malformed body or an error code.
   */
  public static ApiConfig parse(String response) {
    try {
      JSONObject object = new JSONObject(response);
      // getInt throws when code is missing or not numeric, and the catch turns that into null as
      // well.
      if (object.getInt(KEY_CODE) != 0) {
        return null;
      }
      // md5 is optional, but data is required: getJSONObject throws when data is absent or not an
      // object.
      return new ApiConfig(object.optString(KEY_MD5, ""), object.getJSONObject(KEY_DATA));
    } catch (JSONException e) {
      return null;
    }
  }

  /**
   * The cache holds the config in the server's own answer form.
   */
  public static ApiConfig fromCache(String content) {
    return parse(content);
  }

  public String toJson() {
    try {
      // Written in the same form that parse reads, with code 0, so fromCache(toJson()) gives back
      // the same md5 and data.
      return new JSONObject().put(KEY_CODE, 0).put(KEY_MD5, md5).put(KEY_DATA, data).toString();
    } catch (JSONException e) {
      return "";
    }
  }
}
