/*
 * Serializable course option holding a type, an original price, a payment mode, a purchasable
 * flag, an activity price and deposit, and the owning activity id.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 课程类型 */
public class TrainingCourseType implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 3607457101730737672L;
    //主键
    private Long id;
    //课程类型
    private Integer type;
    //原价
    private String price;
    //付款方式 1一次性付款 2分期付款
    private Integer priceType;
    //是否能购买 1是 2否
    private Integer isBuy;
    //活动价
    private String priceOfActivity;
    //活动预付价
    private String depositPriceOfActivity;
    //所属活动ID
    private Long activityId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Prices are Strings, so any arithmetic needs parsing first; each stays null until set.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Payment mode and purchasable flag are boxed Integers, so a null value matches neither listed
     * code.
     */
    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public Integer getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(Integer isBuy) {
        this.isBuy = isBuy;
    }

    public String getPriceOfActivity() {
        return priceOfActivity;
    }

    public void setPriceOfActivity(String priceOfActivity) {
        this.priceOfActivity = priceOfActivity;
    }

    public String getDepositPriceOfActivity() {
        return depositPriceOfActivity;
    }

    public void setDepositPriceOfActivity(String depositPriceOfActivity) {
        this.depositPriceOfActivity = depositPriceOfActivity;
    }

    /**
     * Boxed Long, so a course with no activity set returns null.
     */
    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
