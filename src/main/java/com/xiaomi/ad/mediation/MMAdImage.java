package com.xiaomi.ad.mediation;

/**
 * An image of an ad, by its URL.
 */
public class MMAdImage {
    public final String url;

    /**
     * Held as given; the constructor does not check it.
     */
    public MMAdImage(String url) {
        this.url = url;
    }
}
