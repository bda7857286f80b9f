/*
 * Serializable holder for update settings: whether an update is needed, the target version, a
 * link, notes and whether the update is forced. String getters turn null into an empty string,
 * while toString prints the raw fields, so an unset value shows there as null.
 */
package com.zenrotra.cjmgamesdk.entity;

import java.io.Serializable;

/**
 * <p>描述：激活后的配置参数</p>
 */

public class ActivateEntity implements Serializable {
    private boolean update;//是否需要更新SDK
    private String ver;//需要更新到的版本号
    /**
     * Stored as given; getLink supplies "" when it is null.
     */
    private String link;
    private String explain;//更新说明
    private boolean must;//是否强制更新

    public ActivateEntity() {
    }

    /**
     * Stores every argument as given, nulls included; only the getters apply the empty-string
     * default.
     */
    public ActivateEntity(boolean update, String ver, String link, String explain, boolean must) {
        this.update = update;
        this.ver = ver;
        this.link = link;
        this.explain = explain;
        this.must = must;
    }

    public String getExplain() {
        return explain == null ? "" : explain;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public String getVer() {
        return ver == null ? "" : ver;
    }

    public boolean isMust() {
        return must;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "ActivateEntity{" +
                "update=" + update +
                ", ver='" + ver + '\'' +
                ", link='" + link + '\'' +
                ", explain='" + explain + '\'' +
                ", must=" + must +
                '}';
    }
}
