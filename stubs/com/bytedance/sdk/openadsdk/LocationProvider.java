// Stand-in for the Bytedance ad SDK's location provider, which the app hands to the SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
