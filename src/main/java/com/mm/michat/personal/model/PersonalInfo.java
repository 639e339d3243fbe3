/*
 * Public string fields named after the account response keys; every value, sex and haveuserinfo
 * included, stays text.
 */
package com.mm.michat.personal.model;

/**
 * Account returned by registration and login.
 */
public class PersonalInfo {
    public String userid;
    public String phone;
    public String pwd;
    public String usersig;
    public String sex;
    public String usernum;
    public String umappkey;
    public String haveuserinfo;
}
