/*
 * Plain record of one promoted game: numeric id, name, description, download address, source,
 * icon, package name and an int version. Every String getter returns "" for a null field, so
 * callers never get null from them, while toString prints the raw fields. AppUtils.openAd reads
 * the id for its click report, the package name to launch an installed game, and the download
 * address and name to fetch a missing one.
 */
package com.zenrotra.cjmgamesdk.entity;

/**
 * <p>描述：游戏的推广内容</p>
 */

public class AdEntity {
    /**
     * The long id becomes a string only in AppUtils.openAd, by concatenation with "".
     */
    private long id;//推广内容id
    private String name;//推广游戏名称
    private String desc;//推广游戏介绍
    private String down;//安卓游戏apk的地址
    private String source;//游戏来源
    private String icon;//游戏icon
    private String packageName;//游戏包名
    private int version;

    public AdEntity() {
    }

    /**
     * Stores each argument unchanged; the "" default for null strings is applied only on read.
     */
    public AdEntity(long id, String name, String desc, String down, String source, String icon, String packageName, int version) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.down = down;
        this.source = source;
        this.icon = icon;
        this.packageName = packageName;
        this.version = version;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public String getDown() {
        return down == null ? "" : down;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPackageName() {
        // An empty package name makes AppUtils.isPackageInstalled return false, so openAd takes
        // the download branch.
        return packageName == null ? "" : packageName;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public int getVersion() {
        return version;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AdEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", down='" + down + '\'' +
                ", source='" + source + '\'' +
                ", icon='" + icon + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version=" + version +
                '}';
    }
}
