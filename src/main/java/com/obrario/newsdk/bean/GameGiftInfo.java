/*
 * Read-only gift record: snid, name and description strings, plus two integer counts named unused
 * and amount.
 */
package com.obrario.newsdk.bean;

public class GameGiftInfo {
    private String snid;
    private String name;
    private int unused;
    private int amount;
    private String description;

    public String getSnid() {
        return snid;
    }

    public String getName() {
        return name;
    }

    public int getUnused() {
        return unused;
    }

    public int getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
