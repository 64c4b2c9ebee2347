/*
 * Carries one order and its payment as a serializable set of fields, with nothing but getters and
 * setters. Each reference (city, pid, userId, activityId, replaceOperator, cancelPerson) is a
 * plain Long paired with a Target field for the referenced object. The two are set separately, and
 * nothing here keeps them consistent. Amounts and times are Strings, so any sum, comparison or
 * date handling happens in the caller after parsing. Setters store values unchanged, with no
 * trimming, range checks or null handling.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 用户订单类 */
public class UserOrder implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 217595118630132219L;
    //支付单ID
    private Long id;
    //支付单sn
    private String sn;
    //城市ID
    private Long city;
    /**
     * Default serialization also writes every non-transient reference field, so if cityTarget or
     * any other Target object is set, its class must be Serializable too, or writing the order
     * throws NotSerializableException.
     */
    private City cityTarget; //  被引用实体
    //产品ID
    private Long pid;
    /**
     * Holds the product for pid; setPid does not clear or refresh it, so after pid changes this
     * can still point at the old product until setPidTarget is called.
     */
    private TrainingProduct pidTarget; //  被引用实体
    //标签名
    private String lableName;
    //课程
    private Integer course;
    //课程标签
    private Integer courseType;
    //资金类型
    private Integer moneyCategory;
    //下单时间
    private String orderDateTime;
    //支付用户ID
    private Long userId;
    /**
     * A null here says nothing about userId, which may still hold an id.
     */
    private UserInfo userIdTarget; //  被引用实体
    //活动场次ID
    private Long activityId;
    private Activity activityIdTarget; //  被引用实体
    // 价格所属方案
    private int priceType;
    //订单状态
    private Integer orderStutas;
    //总金额
    private String totalAmount;
    //未付金额
    private String unpaidAmount;
    //折扣金额
    private String discountAmount;
    //已付金额
    private String amountPaid;
    //折扣原因
    private String discountReason;
    //是否异常
    private Integer isAbnormal;
    //联系人
    private String contactsPerson;
    //联系手机号
    private String contactsPhone;
    //支付时间
    private String payDateTime;
    //支付类型
    private Integer payType;
    //支付状态
    private Integer payStatus;
    //所支付价格
    private String payAmount;
    //原始价格
    private String originalPrice;
    //支付流水号
    private String payId;
    //是否被删除
    private Double  isDel;
    //变更人员ID
    private Long replaceOperator;
    /**
     * replaceOperatorTarget and cancelPersonTarget are both typed as SysBusiness, so the person
     * who changed an order and the one who cancelled it are the same kind of record.
     */
    private SysBusiness replaceOperatorTarget; //  被引用实体
    //变更时间
    private String replaceDateTime;
    //是否第一次
    private Integer isFirst;
    //取消人员ID
    private Long cancelPerson;
    private SysBusiness cancelPersonTarget; //  被引用实体
    //取消时间
    private String cancelDatetime;
    //备注
    private String  remarks;

    //兑换的明星币
    private String starCoins;
    //是否兑换明星币
    private Integer isStarCoins;


    /**
     * priceType is a primitive int, unlike the other numeric codes here, so it is never null: an
     * order built without setPriceType reports 0, and unboxing a null Integer into setPriceType
     * throws NullPointerException.
     */
    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * payAmount and originalPrice, like totalAmount, unpaidAmount, discountAmount and amountPaid,
     * are text; the class never checks that they parse as numbers or that they agree with one
     * another.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getSn() {
        return sn;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }

    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public Integer getCourse() { return course; }

    public void setCourse(Integer course) { this.course = course; }

    public Integer getCourseType() {
        return courseType;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public Integer getMoneyCategory() {
        return moneyCategory;
    }

    public void setMoneyCategory(Integer moneyCategory) {
        this.moneyCategory = moneyCategory;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * orderStutas and payStatus are separate Integer codes; nothing here ties them together, so
     * changing one leaves the other as it was.
     */
    public Integer getOrderStutas() {
        return orderStutas;
    }

    public void setOrderStutas(Integer orderStutas) {
        this.orderStutas = orderStutas;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(String unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    public Integer getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(Integer isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getContactsPerson() {
        return contactsPerson;
    }

    public void setContactsPerson(String contactsPerson) {
        this.contactsPerson = contactsPerson;
    }

    public String getPayDateTime() {
        return payDateTime;
    }

    public void setPayDateTime(String payDateTime) {
        this.payDateTime = payDateTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    /**
     * isDel is a boxed Double: it reads null until set, and comparing two values with == tests
     * object identity rather than the number, so compare with equals or after unboxing.
     */
    public Double getIsDel() {
        return isDel;
    }

    public void setIsDel(Double isDel) {
        this.isDel = isDel;
    }

    public Long getReplaceOperator() {
        return replaceOperator;
    }

    public void setReplaceOperator(Long replaceOperator) {
        this.replaceOperator = replaceOperator;
    }

    public String getReplaceDateTime() {
        return replaceDateTime;
    }

    public void setReplaceDateTime(String replaceDateTime) {
        this.replaceDateTime = replaceDateTime;
    }

    /**
     * isFirst, isAbnormal and isStarCoins are Integer flags, so each can be null as well as any
     * int; the class gives no meaning to particular values.
     */
    public Integer getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(Integer isFirst) {
        this.isFirst = isFirst;
    }

    public Long getCancelPerson() {
        return cancelPerson;
    }

    public void setCancelPerson(Long cancelPerson) {
        this.cancelPerson = cancelPerson;
    }

    public String getCancelDatetime() {
        return cancelDatetime;
    }

    public void setCancelDatetime(String cancelDatetime) {
        this.cancelDatetime = cancelDatetime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }



    /**
     * starCoins is stored as text next to the isStarCoins flag; setting one does not set the
     * other.
     */
    public String getStarCoins() {
        return starCoins;
    }

    public void setStarCoins(String starCoins) {
        this.starCoins = starCoins;
    }
    public Integer getIsStarCoins() {
        return isStarCoins;
    }
    public void setIsStarCoins(Integer isStarCoins) {
        this.isStarCoins = isStarCoins;
    }

    /**
     * The Target accessors from here on only read and write their own field; none of them copies
     * an id into city, pid, userId, activityId, replaceOperator or cancelPerson.
     */
    public City getCityTarget() {
        return cityTarget;
    }

    public void setCityTarget(City cityTarget) {
        this.cityTarget = cityTarget;
    }

    public TrainingProduct getPidTarget() {
        return pidTarget;
    }

    public void setPidTarget(TrainingProduct pidTarget) {
        this.pidTarget = pidTarget;
    }

    public UserInfo getUserIdTarget() {
        return userIdTarget;
    }

    public void setUserIdTarget(UserInfo userIdTarget) {
        this.userIdTarget = userIdTarget;
    }

    public Activity getActivityIdTarget() {
        return activityIdTarget;
    }

    public void setActivityIdTarget(Activity activityIdTarget) {
        this.activityIdTarget = activityIdTarget;
    }

    public SysBusiness getReplaceOperatorTarget() {
        return replaceOperatorTarget;
    }

    public void setReplaceOperatorTarget(SysBusiness replaceOperatorTarget) {
        this.replaceOperatorTarget = replaceOperatorTarget;
    }

    public SysBusiness getCancelPersonTarget() {
        return cancelPersonTarget;
    }

    public void setCancelPersonTarget(SysBusiness cancelPersonTarget) {
        this.cancelPersonTarget = cancelPersonTarget;
    }

}
