// Stand-in for the hot-fix hook. With no redirect installed a call is not supported and the
// method's own body runs; an installed redirect is asked, and its result returned when it takes the call.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodNumber, target, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, target, args);
        }
        return result;
    }
}
