/*
 * Serializable extra data for a course: a buyer count and a list of activity promotion prices.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;
import java.util.List;

/** 课程附加信息 */
public class TrainingCourseTypeExtraVo implements Serializable {
    private static final long serialVersionUID = 6523423032583314270L;
    //购买人数
    private Integer buyNumber;
    //活动价格
    private List<ActivityPromotionPrice> activityPromotionPricelist;

    /**
     * Boxed Integer; unboxing a missing count into int throws NullPointerException.
     */
    public Integer getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(Integer buyNumber) {
        this.buyNumber = buyNumber;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<ActivityPromotionPrice> getActivityPromotionPricelist() {
        return activityPromotionPricelist;
    }

    public void setActivityPromotionPricelist(List<ActivityPromotionPrice> activityPromotionPricelist) {
        this.activityPromotionPricelist = activityPromotionPricelist;
    }
}
