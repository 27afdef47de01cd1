/*
 * Holds a reminder count and an icon URL, both as Strings, for the afinal table blogRemind; it is
 * serializable so it can travel between screens.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogRemind")
public class BlogRemindData implements Serializable {
    @Transient
    private static final long serialVersionUID = -5870623103374853088L;

    private String id;
    /**
     * Stored as a String, so callers must parse it before doing arithmetic on it.
     */
    private String remindNum;// 提醒数量
    private String remindIconUrl;// 提醒图标地址

    public String getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(String remindNum) {
        this.remindNum = remindNum;
    }

    public String getRemindIconUrl() {
        return remindIconUrl;
    }

    public void setRemindIconUrl(String remindIconUrl) {
        this.remindIconUrl = remindIconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
