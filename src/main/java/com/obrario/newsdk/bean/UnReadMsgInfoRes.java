/*
 * Reply holding a result code, a list of UnReadMsgInfo entries and an error message. The getter
 * returns the list itself, not a copy.
 */
package com.obrario.newsdk.bean;

import java.util.List;

public class UnReadMsgInfoRes {
    private int result;
    private List<UnReadMsgInfo> list;
    private String error;

    public int getResult() {
        return result;
    }

    public List<UnReadMsgInfo> getList() {
        return list;
    }

    public String getError() {
        return error;
    }
}
