/*
 * Mutable bean describing a strategy through integer codes and counts (strategyType,
 * behaviorCategory, number, rewardCategory, rewardNumber, target), tied to aid and pid, with a
 * trimmed describes text. The related TrainingProduct and Activity objects sit in separate slots.
 * No setter fills these slots from the ids, so ids and objects can disagree unless the caller sets
 * both.
 */
package com.lanretro.vstar.entity;

public class ActivityStrategyType {
    private Long id;

    private Long aid;

    private Integer strategyType;

    private Integer behaviorCategory;

    /**
     * pid is a Long here, while ActivityPromotionPrice stores its pid as an Integer.
     */
    private Long pid;

    private Integer number;

    private Integer rewardCategory;

    private Integer rewardNumber;

    private Integer target;

    private String describes;

    private TrainingProduct pidTarget;

    private Activity aidTarget;

    /**
     * The bean property for this pair is "PIdTarget", and for getPId and setPId it is "PId",
     * because two leading capitals keep the JavaBeans name unchanged.
     */
    public TrainingProduct getPIdTarget() {
        return pidTarget;
    }

    public void setPIdTarget(TrainingProduct pidTarget) {
        this.pidTarget = pidTarget;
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

    public Long getAId() {
        return aid;
    }

    public void setAId(Long aid) {
        this.aid = aid;
    }

    public Integer getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public Integer getBehaviorCategory() {
        return behaviorCategory;
    }

    public void setBehaviorCategory(Integer behaviorCategory) {
        this.behaviorCategory = behaviorCategory;
    }

    public Long getPId() {
        return pid;
    }

    public void setPId(Long pid) {
        this.pid = pid;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getRewardCategory() {
        return rewardCategory;
    }

    public void setRewardCategory(Integer rewardCategory) {
        this.rewardCategory = rewardCategory;
    }

    public Integer getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(Integer rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public String getDescribes() {
        return describes;
    }

    /**
     * Whitespace is trimmed, so " x " becomes "x"; null is kept as null.
     */
    public void setDescribes(String describes) {
        this.describes = describes == null ? null : describes.trim();
    }
}
