/*
 * Keeps at most one stored user in LitePal and turns login responses into that stored form.
 * saveUser deletes all UserDB rows before saving, so the first row findUser returns is the only
 * one. findUser returns null when no user is stored.
 */
package com.ixrevan.photoapp02.database.action;

import com.ixrevan.photoapp02.database.entity.UserDB;
import com.ixrevan.photoapp02.http.entity.Login;

import org.litepal.LitePal;

public class UserAction {


    /**
     * 存储一条数据
     *
     * @param userDB user
     */
    public static void saveUser(UserDB userDB) {
        // Clearing first is what keeps findUser returning this user rather than an older row.
        clearUser();
        userDB.save();
    }

    /**
     * 获取查找用户
     *
     * @return 用户
     */
    public static UserDB findUser() {
        return LitePal.findFirst(UserDB.class);
    }


    /**
     * 移除所有的用户
     */
    public static void clearUser() {
        LitePal.deleteAll(UserDB.class);
    }

    /**
     * Copies the login response's fields without saving anything; the response's id is stored as
     * userId.
     */
    public static UserDB userBeanToDB(Login.DataBean.UserBean userBean) {
        UserDB userDB = new UserDB();
        userDB.setAvatar(userBean.getAvatar());
        userDB.setCreateTime(userBean.getCreateTime());
        userDB.setLoginType(userBean.getLoginType());
        userDB.setOriginate(userBean.getOriginate());
        userDB.setPassWord(userBean.getPassWord());
        userDB.setQqOpenid(userBean.getQqOpenid());
        userDB.setRestTimes(userBean.getRestTimes());
        userDB.setStatus(userBean.getStatus());
        userDB.setTel(userBean.getTel());
        userDB.setUserId(userBean.getId());
        userDB.setUsername(userBean.getUsername());
        userDB.setUserType(userBean.getUserType());
        userDB.setUseTimes(userBean.getUseTimes());
        userDB.setWxOpenid(userBean.getWxOpenid());
        userDB.setWxUnionid(userBean.getWxUnionid());
        return userDB;
    }

}
