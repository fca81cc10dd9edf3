package com.brabevio.heitong.entity;

/**
 * The signed-in user, built by LoginPresenter from the login reply and kept by UserManager. uid
 * and verify are sent with every signed request; the flags are copied from the task info.
 */
public class LoginData {
    private String account;//账号（手机号）
    private String pwd;//密码
    private String uid;//用户ID
    private String verify;//登录校验串，服务端字段名为 verfiy
    private int auth;//实名认证状态
    private boolean bindQQ;//是否绑定QQ
    private boolean bindWechat;//是否绑定微信
    private boolean sign;//今日是否已签到

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setBindQQ(boolean bindQQ) {
        this.bindQQ = bindQQ;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
