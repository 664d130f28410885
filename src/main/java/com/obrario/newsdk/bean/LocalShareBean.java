/*
 * Describes one share target through a package name, an icon resource id, a share label, a
 * launcher activity name and a flag for whether sharing is allowed. The only constructor sets all
 * five fields, and each field can be changed later through a setter.
 */
package com.obrario.newsdk.bean;

/**
 * 分享参数bean
 */
public class LocalShareBean {
    private String packageName;         //包名
    private int drawableResId;          //图标
    private String shareName;           //分享名称
    private String launcherActivitysName;  //launcher名称
    private boolean canShare;                 //是否可以分享

    /**
     * The launcher activity name comes before the share name here, which is not the order the
     * fields are declared in. Both are strings, so passing them the other way round still compiles
     * but fills the wrong fields.
     */
    public LocalShareBean(String packageName,int drawableId,String launcherActivitysName,String shareName,boolean canShare){
        this.packageName = packageName;
        this.drawableResId = drawableId;
        this.launcherActivitysName = launcherActivitysName;
        this.shareName = shareName;
        this.canShare = canShare;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getLauncherActivitysName() {
        return launcherActivitysName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShareName() {
        return shareName;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setLauncherActivitysName(String launcherActivitysName) {
        this.launcherActivitysName = launcherActivitysName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
