// Stand-in for the shared com.xiaomi.ad.common library's diagnosis record of a failed step.
package com.xiaomi.ad.common.diagnosis;

public class DiagnosisInfo {
    public final String step;

    private DiagnosisInfo(String step) {
        this.step = step;
    }

    public static DiagnosisInfo of(String step) {
        return new DiagnosisInfo(step);
    }
}
