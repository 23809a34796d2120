// Stand-in for the hot-fix hook's redirect: a patch that may replace the body of a numbered method.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(int methodNumber, Object target, Object[] args);

    Object accessDispatch(int methodNumber, Object target, Object[] args);
}
