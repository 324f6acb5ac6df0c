/*
 * Holds a credit string and a status string; getStates and setStates read and write the status
 * field.
 */
package com.oppo.store.db.entity.bean;

public class JsCreditBean {
    String credit;
    String status;

    public String getCredit() {
        return credit;
    }

    public String getStates() {
        return status;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setStates(String status) {
        this.status = status;
    }
}
