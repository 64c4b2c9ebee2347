/*
 * Mutable bean pairing aid and cid, with slots for an Activity and an ActivityContent that are set
 * separately from the ids.
 */
package com.lanretro.vstar.entity;

public class ContentActivityRelation {
    private Long id;

    private Long aid;

    private Long cid;

    private ActivityContent cidTarget;

    private Activity aidTarget;

    /**
     * The bean properties here are "CIdTarget", "AIdTarget", "CId" and "AId", because names
     * starting with two capitals are not decapitalised.
     */
    public ActivityContent getCIdTarget() {
        return cidTarget;
    }

    public void setCIdTarget(ActivityContent cidTarget) {
        this.cidTarget = cidTarget;
    }

    public Activity getAIdTarget() {
        return aidTarget;
    }

    public void setAIdTarget(Activity aidTarget) {
        this.aidTarget = aidTarget;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCId() {
        return cid;
    }

    public void setCId(Long cid) {
        this.cid = cid;
    }

    public Long getAId() {
        return aid;
    }

    public void setAId(Long aid) {
        this.aid = aid;
    }

}
