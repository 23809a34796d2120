package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * The reward of a watched reward video.
 */
public class MMAdReward {
    /**
     * Fixed at construction; listeners read it directly.
     */
    public final boolean isValid;

    public MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }
}
