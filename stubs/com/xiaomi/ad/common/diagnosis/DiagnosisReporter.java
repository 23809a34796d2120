// Stand-in for the shared com.xiaomi.ad.common library's diagnosis reporter. Its server can't be
// had here, so each report goes to the log.
package com.xiaomi.ad.common.diagnosis;

import com.xiaomi.ad.common.util.MLog;

public class DiagnosisReporter {

    public static void report(DiagnosisInfo info) {
        MLog.w("DiagnosisReporter", "diagnosis: " + info.step);
    }
}
