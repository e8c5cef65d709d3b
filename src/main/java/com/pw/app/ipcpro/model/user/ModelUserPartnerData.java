/*
 * Holds a user's numeric id, account string and department code as a plain serializable value, and
 * its toString prints all three fields for logging.
 */
package com.pw.app.ipcpro.model.user;

import java.io.Serializable;

public class ModelUserPartnerData implements Serializable {
    public int  userId;
    public String userAccount;
    public String deptCode;

    @Override
    public String toString() {
        return "ModelUserPartnerData{" +
                "userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", deptCode='" + deptCode + '\'' +
                '}';
    }
}
