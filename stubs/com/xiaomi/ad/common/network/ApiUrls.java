// Stand-in for the shared com.xiaomi.ad.common library's API addresses. The server's base URL is
// read from the system property mediation.api.base.url (for example the address that the config
// server stand-in prints), and no host is named here.
package com.xiaomi.ad.common.network;

public class ApiUrls {
    public static final String BASE_URL_PROPERTY = "mediation.api.base.url";

    public static String get(String path) {
        String base = System.getProperty(BASE_URL_PROPERTY, "");
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
