/*
 * Sends the POST request that fetches the mediation config for one app id and turns the response
 * into an ApiConfig. requestConfig stores the app id and calls BaseRequest.execute. buildRequest
 * then adds device, app and SDK fields plus the md5 of the config the model already holds, and
 * parseResponse hands the body to ApiConfig.parse. The request reads the model through
 * getInstance, so ApiConfigModel.init must have run first.
 */
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;
import android.os.Build;

import com.xiaomi.ad.common.device.OaidHelper;
import com.xiaomi.ad.common.network.ApiUrls;
import com.xiaomi.ad.common.network.BaseRequest;
import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.TimeConstants;

public class ApiConfigRequest extends BaseRequest {
  private static final String INIT_CONFIG_PATH = "config/union/v1/initconfig";
  private static final String TAG_APP_ID = "ai";
  private static final String TAG_APP_VERSION = "apv";
  private static final String TAG_BRAND = "b";
  private static final String TAG_CONFIG_MD5 = "comd5";
  private static final String TAG_MODEL = "m";
  private static final String TAG_OAID = "oaid";
  private static final String TAG_PACKAGE_NAME = "pn";
  private static final String TAG_ROM_VERSION = "av";
  private static final String TAG_SDK_VERSION = "asv";
  /**
   * Twenty times TimeConstants.ONE_SECOND, passed to execute as the request timeout.
   */
  private static final int TIMEOUT = TimeConstants.ONE_SECOND * 20;
  private String appId;

  @Override // com.xiaomi.ad.common.network.BaseRequest
  public String getRequestTag() {
    return "UpidToAppidServer";
  }

  public ApiConfigRequest() {
    super(ApiUrls.get(INIT_CONFIG_PATH));
  }

  public void requestConfig(Context context, String appId) {
    // Stored before execute because buildRequest reads it when the request is built.
    this.appId = appId;
    execute(context, TIMEOUT);
  }

  @Override // com.xiaomi.ad.common.network.BaseRequest
  public Object parseResponse(String response) {
    return parseConfig(response);
  }

  @Override // com.xiaomi.ad.common.network.BaseRequest
  public HttpRequest buildRequest() throws Exception {
    HttpRequest request = HttpRequest.create(url, getRequestTag());
    if (request == null) {
      // A null request is passed back to BaseRequest unchanged.
      return null;
    }
    request.setMethod(HttpRequest.Method.POST);
    request.addHeader("Content-Type", "application/x-www-form-urlencoded; UTF-8");
    appendParam(request, TAG_BRAND, Build.BRAND);
    appendParam(request, TAG_MODEL, Build.MODEL);
    appendParam(request, TAG_ROM_VERSION, AndroidUtils.getRomVersion(this.context));
    appendParam(request, TAG_SDK_VERSION, "2.2.2");
    appendParam(request, TAG_APP_ID, this.appId);
    appendParam(request, TAG_PACKAGE_NAME, this.context.getPackageName());
    appendParam(request, TAG_APP_VERSION, AndroidUtils.getVersionName(this.context));
    appendParam(request, TAG_OAID, OaidHelper.getInstance().getOaid(this.context));
    // getInstance is dereferenced directly, so this throws if ApiConfigModel.init was never
    // called.
    ApiConfig config = ApiConfigModel.getInstance().getConfig();
    if (config != null) {
      request.addParam(TAG_CONFIG_MD5, config.md5);
    } else {
      // An empty md5 is sent when no cached or fetched config is held yet.
      request.addParam(TAG_CONFIG_MD5, "");
    }
    return request;
  }

  public ApiConfig parseConfig(String response) {
    return ApiConfig.parse(response);
  }
}
