/*
 * Holds a response made of an int result code, an error string, a count kept as a string, a list
 * of GameGiftInfo entries and two further strings. It only has getters and setters and no
 * constructor of its own.
 */
package com.obrario.newsdk.bean;

import java.util.List;

/**
 * @ClassName: GameGiftInfoRes
 */
public class GameGiftInfoRes {
    private String count;
    /**
     * The list stays null until setData is called, so code that iterates getData must handle a
     * null value.
     */
    private List<GameGiftInfo> data;
    private String error;
    /**
     * Reads as 0 until setResult is called.
     */
    private int result;
    private String sthumb;
    private String url;

    public String getCount() {
        return count;
    }

    public List<GameGiftInfo> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public int getResult() {
        return result;
    }

    public String getSthumb() {
        return sthumb;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setData(List<GameGiftInfo> data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSthumb(String sthumb) {
        this.sthumb = sthumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
