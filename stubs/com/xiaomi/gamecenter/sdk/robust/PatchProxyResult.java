// Stand-in for the hot-fix hook's answer: whether a patch took the call, and its result.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
