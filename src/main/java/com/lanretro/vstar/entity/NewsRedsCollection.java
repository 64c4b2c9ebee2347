/*
 * Mutable bean linking a newsRedsId and a user id with creation and cancel time strings and a
 * stutas code, plus slots for a SysNewsReds and a UserInfo.
 */
package com.lanretro.vstar.entity;

public class NewsRedsCollection {
    private Long id;

    private Long newsRedsId;

    private Long userId;

    private String cdateTime;

    private Integer stutas;

    /**
     * A String here, whereas ArticleCollection holds its cancel time as a Date, so code copying
     * between the two must convert.
     */
    private String cancelDatetime;

    private UserInfo userIdTarget;

    private SysNewsReds newsRedsIdTarget;

    /**
     * Filled only through this setter; setting newsRedsId neither loads nor clears it, so the two
     * can differ.
     */
    public SysNewsReds getNewsRedsIdTarget() {
        return newsRedsIdTarget;
    }

    public void setNewsRedsIdTarget(SysNewsReds newsRedsIdTarget) {
        this.newsRedsIdTarget = newsRedsIdTarget;
    }

    public UserInfo getUserIdTarget() {
        return userIdTarget;
    }

    public void setUserIdTarget(UserInfo userIdTarget) {
        this.userIdTarget = userIdTarget;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNewsRedsId() {
        return newsRedsId;
    }

    public void setNewsRedsId(Long newsRedsId) {
        this.newsRedsId = newsRedsId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The lower-case d in getCdateTime gives the bean property "cdateTime", not the "CDateTime"
     * used by ArticleCollection.
     */
    public String getCdateTime() {
        return cdateTime;
    }

    public void setCdateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public Integer getStutas() {
        return stutas;
    }

    public void setStutas(Integer stutas) {
        this.stutas = stutas;
    }

    public String getCancelDatetime() {
        return cancelDatetime;
    }

    public void setCancelDatetime(String cancelDatetime) {
        this.cancelDatetime = cancelDatetime;
    }
}
