/*
 * Serializable bean for a department with a parent id, a trimmed name, a time string, a status
 * code and a parent Department object that links upward.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

public class Department implements Serializable {
    /**
     * Fixed so that compatible field changes do not break deserializing data written earlier.
     */
    private static final long serialVersionUID = 3588828895671289077L;

    private Long id;

    private Long parentId;

    private String deptName;

    private String cdateTime;

    private Integer status;

    /**
     * Serializing a department also writes this parent and its parent in turn, so the whole upward
     * chain travels with it.
     */
    private Department parentidTarget;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName == null ? null : deptName.trim();
    }

    public String getCDateTime() {
        return cdateTime;
    }

    public void setCDateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Department getParentidTarget() {
        return parentidTarget;
    }

    public void setParentidTarget(Department parentidTarget) {
        this.parentidTarget = parentidTarget;
    }

    public String getStatusBaseProp() {
        // The Integer goes through String.valueOf(Object), so 3 gives "3" and a null status gives
        // the text "null", not null.
        return String.valueOf(status);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
