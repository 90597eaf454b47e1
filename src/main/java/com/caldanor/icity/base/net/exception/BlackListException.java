/*
 * Checked exception for a blacklisted user, carrying an int type code.
 */
package com.caldanor.icity.base.net.exception;

/**
 * 当前用户被加入黑名单
 *
 */
public class BlackListException extends Exception {
    public int type;
    public BlackListException(int type) {
        super("当前用户被加入黑名单");
        this.type=type;
    }

}
