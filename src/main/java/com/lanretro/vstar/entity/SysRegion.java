/*
 * Serializable region entry with an id and a name.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 行政区域 */
public class SysRegion implements Serializable {
    private static final long serialVersionUID = 6826122820173220737L;
    //主键
    private Long id;
    //区域名称
    private String regionName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns null until a name has been set.
     */
    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
