/*
 * Serializable link between a product id and a teacher id that also carries the referenced Teacher
 * object.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 产品老师 */
public class TrainingProductTeacher implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 4252016628178985279L;
    //主键
    private Long id;
    //产品ID
    private Long pid;
    //老师ID
    private Long teacherId;
    private Teacher teacherIdTarget; //  被引用实体

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * teacherId and this object are set separately and neither setter updates the other, so they
     * can disagree.
     */
    public Teacher getTeacherIdTarget() {
        return teacherIdTarget;
    }

    public void setTeacherIdTarget(Teacher teacherIdTarget) {
        this.teacherIdTarget = teacherIdTarget;
    }
}
