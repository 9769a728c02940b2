/*
 * Holds one remembered login: the account, the time it happened and which account system it was
 * for. Equality and hashing use only the account and the type, so two records for the same account
 * and type count as the same entry in hash-based collections whatever their loginTime.
 */
package com.ali.user.mobile.login.history;

public class LoginHistory {

    public static final String TYPE_TAOBAO = "taobao";
    public static final String TYPE_ALIPAY = "alipay";

    public String loginAccount; // 登录账号
    public long loginTime; // 登录时间
    public String loginType; // 登录类型[taobao,alipay]

    public LoginHistory() {}

    public LoginHistory(String loginAccount, long loginTime, String loginType) {
        super();
        this.loginAccount = loginAccount;
        this.loginTime = loginTime;
        this.loginType = loginType;
    }

    /**
     * Combines account then type with factor 31, counting null fields as 0; loginTime is left out
     * so the hash stays consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((loginAccount == null) ? 0 : loginAccount.hashCode());
        result = prime * result + ((loginType == null) ? 0 : loginType.hashCode());
        return result;
    }

    /**
     * Requires the exact same runtime class, then compares account and type, treating two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LoginHistory other = (LoginHistory) obj;
        if (loginAccount == null) {
            if (other.loginAccount != null) {
                return false;
            }
        } else if (!loginAccount.equals(other.loginAccount)) {
            return false;
        }
        if (loginType == null) {
            if (other.loginType != null) {
                return false;
            }
        } else if (!loginType.equals(other.loginType)) {
            return false;
        }
        return true;
    }

    /**
     * Returns only the account, which may be null, so string conversion shows neither type nor
     * time.
     */
    @Override
    public String toString() {
        return loginAccount;
    }
}
