/*
 * The signed-in user, read from the server, with phone, nickname, plate and password settable on
 * the client. Setting the password also sets the isSetPassword flag, and clone gives a shallow
 * copy.
 */
package com.cloud.api.bean;

/**
 * The signed-in user.
 */
public class UserInfo extends BaseBean implements Cloneable {
    private Long userId;
    private String phone;
    private String nickName;
    private String userName;
    private String birthday;
    private Integer gender;
    private String roleTypes;
    /**
     * A clone shares this PlateInfo object with the original, so changing the plate through one
     * changes it for both.
     */
    private PlateInfo plateInfo;
    /**
     * Marked transient, so Java serialization leaves it out.
     */
    private transient String password;
    private boolean isSetPassword;

    public Long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public String getRoleTypes() {
        return roleTypes;
    }

    public PlateInfo getPlateInfo() {
        return plateInfo;
    }

    public void setPlateInfo(PlateInfo plateInfo) {
        this.plateInfo = plateInfo;
    }

    public void setPassword(String password) {
        this.password = password;
        // The flag follows from the value: null or "" gives false, "abc" gives true. Setting the
        // password is the only way the flag changes here.
        this.isSetPassword = password != null && !password.isEmpty();
    }

    public boolean isSetPassword() {
        return isSetPassword;
    }

    @Override
    public UserInfo clone() throws CloneNotSupportedException {
        return (UserInfo) super.clone();
    }
}
