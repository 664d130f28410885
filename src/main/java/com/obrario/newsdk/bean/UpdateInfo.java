/*
 * Holds update details: a content text, a download URL, a special string and an int update status.
 * The toString method builds a multi-line Chinese summary of these fields.
 */
package com.obrario.newsdk.bean;

/**
 * @ClassName: UpdateInfo
 */
public class UpdateInfo {
    private String content;
    private String durl;
    private String special;
    private int ustatus;

    public String getContent() {
        return content;
    }

    public String getDurl() {
        return durl;
    }

    public String getSpecial() {
        return special;
    }

    public int getUstatus() {
        return ustatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setUstatus(int ustatus) {
        this.ustatus = ustatus;
    }

    @Override
    public String toString() {
        String type;
        // Only a status of exactly 0 is labelled as a non-forced update. Any other value, for
        // example 1 or -1, is labelled as a forced update.
        if (ustatus == 0) {
            type = "非强更";
        } else {
            type = "强更";
        }
        // Puts each field on its own line after a Chinese label, and a field that was never set
        // prints as null.
        return "UpdateInfo： 升级内容：" + content + "\n升级下载链接：" + durl
                + "\n升级游戏：" + special + "\n升级类型：" + type;
    }

}
