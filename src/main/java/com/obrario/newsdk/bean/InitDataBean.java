/*
 * Holds two int status flags, which read as 0 until their setters are called.
 */
package com.obrario.newsdk.bean;

public class InitDataBean {

    private int debug_status;                   //debug模式参数
    /**
     * Has no behaviour of its own, only the getter and setter below.
     */
    private int dabao_status;

    public int getDabao_status() {
        return dabao_status;
    }

    public int getDebug_status() {
        return debug_status;
    }

    public void setDabao_status(int dabao_status) {
        this.dabao_status = dabao_status;
    }

    public void setDebug_status(int debug_status) {
        this.debug_status = debug_status;
    }
}
