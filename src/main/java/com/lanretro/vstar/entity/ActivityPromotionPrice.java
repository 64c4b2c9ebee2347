/*
 * Mutable bean pairing ids and a type code with price and deposit strings, plus slots for a
 * related TrainingProduct and Activity. Its setters store values exactly as given, with no
 * trimming or checks. The related objects are set apart from the ids, so the two can disagree
 * unless the caller sets both.
 */
package com.lanretro.vstar.entity;

public class ActivityPromotionPrice {
    private Long id;

    private Long aid;

    private Integer type;

    private Integer priceid;

    private String price;

    private String depositPrice;

    /**
     * pid is an Integer here, while id and aid are Long.
     */
    private Integer pid;

    private TrainingProduct trainingProductTarget;

    private Activity aidTarget;

    private String activityPromotionPriceTypeLabel;
    private String typeAndPrice;
    private String typeAndDepositPrice;

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public TrainingProduct getTrainingProductTarget() {
        return trainingProductTarget;
    }

    public void setTrainingProductTarget(TrainingProduct trainingProductTarget) {
        this.trainingProductTarget = trainingProductTarget;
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

    /**
     * Under the JavaBeans naming rule, getAId and setAId expose a property named "AId", because a
     * name whose first two letters are capitals is not decapitalised; bean-based mappers look for
     * "AId", not "aid".
     */
    public Long getAId() {
        return aid;
    }

    public void setAId(Long aid) {
        this.aid = aid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPriceid() {
        return priceid;
    }

    public void setPriceid(Integer priceid) {
        this.priceid = priceid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

}
