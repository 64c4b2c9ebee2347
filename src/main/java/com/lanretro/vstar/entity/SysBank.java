/*
 * Serializable bank entry with an id and a name.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 银行 */
public class SysBank implements Serializable {
    private static final long serialVersionUID = 673359017080059729L;
    //主键
    private Long id;
    //银行名称
    private String bankName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns null until a name has been set.
     */
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
