package com.qc.channel;

/**
 * Decides which purchase amounts are reported to the media integration.
 */
public class MediaFilter {
    /**
     * Only positive amounts are reported; a repair order whose amount could not be read comes as 0.
     */
    static boolean isReport(int money) {
        return money > 0;
    }
}
