package com.xiaomi.ad.mediation;

/**
 * An ad error: the mediation code, the DSP's own code as text, and a message.
 */
public class MMAdError {
    public final int errorCode;
    public final String dspErrorCode;
    public final String errorMessage;

    /**
     * dspErrorCode and errorMessage are null when only a code is given.
     */
    public MMAdError(int errorCode) {
        this(errorCode, null, null);
    }

    public MMAdError(int errorCode, String dspErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.dspErrorCode = dspErrorCode;
        this.errorMessage = errorMessage;
    }
}
