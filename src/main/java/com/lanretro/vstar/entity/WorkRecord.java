/*
 * Holds one work record as plain data. It covers contact details, type, city, category, content
 * and urgency on the recording side, then who handled it, what was done, when, and a status code.
 * The city and both operator ids each pair with a Target object that is set separately and not
 * kept in step with its id. Five text setters (sn, userPhone, userName, content, dispose) trim
 * surrounding whitespace, and every other setter stores its value as given. Unlike UserOrder, the
 * class does not implement Serializable.
 */
package com.lanretro.vstar.entity;

/** 工作记录实体 */
public class WorkRecord {
    //主键
    private Long id;
    //流水号
    private String sn;
    //电话
    private String userPhone;
    //姓名
    private String userName;
    //类型
    private Integer type;
    //城市
    private Long city;
    private City cityTarget; //  被引用实体
    //所属产品分类
    private Integer category;
    //内容描述
    private String content;
    //紧急程度
    private Integer urgency;
    //记录人
    private Long recordOperator;
    private SysBusiness recordOperatorTarget; //  被引用实体
    // 添加日期
    private String pdateTime;
    //记录时间
    private String recordDatetime;
    //处理人
    private Long disposeOperator;
    private SysBusiness disposeOperatorTarget; //  被引用实体
    //处理内容描述
    private String dispose;
    //处理时间
    private String disposeDatetime;
    //处理状态
    private Integer stutas;

    public City getCityTarget() {
        return cityTarget;
    }

    public void setCityTarget(City cityTarget) {
        this.cityTarget = cityTarget;
    }

    public SysBusiness getRecordOperatorTarget() {
        return recordOperatorTarget;
    }

    public void setRecordOperatorTarget(SysBusiness recordOperatorTarget) {
        this.recordOperatorTarget = recordOperatorTarget;
    }

    public SysBusiness getDisposeOperatorTarget() {
        return disposeOperatorTarget;
    }

    public void setDisposeOperatorTarget(SysBusiness disposeOperatorTarget) {
        this.disposeOperatorTarget = disposeOperatorTarget;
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
        // Trimming keeps null as null but turns a blank string into an empty one: "  ab12 "
        // becomes "ab12", and "   " becomes "", not null.
        this.sn = sn == null ? null : sn.trim();
    }

    /**
     * getPDateTime/setPDateTime give a JavaBeans property named PDateTime rather than pdateTime,
     * since a name whose first two letters are capitals is not lower-cased.
     */
    public String getPDateTime() {
        return pdateTime;
    }

    /**
     * Unlike the sn setter above, this stores the date text untrimmed, so leading or trailing
     * spaces survive.
     */
    public void setPDateTime(String pdateTime) {
        this.pdateTime = pdateTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone == null ? null : userPhone.trim();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? null : userName.trim();
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public Integer getUrgency() {
        return urgency;
    }

    public void setUrgency(Integer urgency) {
        this.urgency = urgency;
    }

    public Long getRecordOperator() {
        return recordOperator;
    }

    public void setRecordOperator(Long recordOperator) {
        this.recordOperator = recordOperator;
    }

    public String getRecordDatetime() {
        return recordDatetime;
    }

    public void setRecordDatetime(String recordDatetime) {
        this.recordDatetime = recordDatetime;
    }

    public Long getDisposeOperator() {
        return disposeOperator;
    }

    public void setDisposeOperator(Long disposeOperator) {
        this.disposeOperator = disposeOperator;
    }

    public String getDispose() {
        return dispose;
    }

    public void setDispose(String dispose) {
        // dispose is trimmed the same way as content, while disposeDatetime below keeps any spaces
        // it is given.
        this.dispose = dispose == null ? null : dispose.trim();
    }

    public String getDisposeDatetime() {
        return disposeDatetime;
    }

    public void setDisposeDatetime(String disposeDatetime) {
        this.disposeDatetime = disposeDatetime;
    }

    public Integer getStutas() {
        return stutas;
    }

    /**
     * stutas is an Integer with no range check; null means it was never set or was set to null.
     */
    public void setStutas(Integer stutas) {
        this.stutas = stutas;
    }

}
