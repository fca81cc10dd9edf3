/*
 * Holds the server endpoint addresses as strings, built by concatenation when the class is first
 * loaded. The base is read from the heitong.api system property and falls back to a built-in
 * default when the property is unset. API_MOBILE_BASE appends /a/, and each endpoint appends a
 * controller and action such as User/getUserInfo or Main/getInfo. Every value is computed once, at
 * class initialization. So the property must be set before first use, and assigning a new
 * API_BASE_URL or API_MOBILE_BASE later leaves the derived endpoint strings unchanged.
 */
package com.brabevio.heitong.http;

/**
 * The fields are public, static and not final, so code can reassign any single endpoint at
 * runtime, and the change affects only that field. Each URL has the form base + /a/ + path. For
 * example, a base of B gives B/a/User/getTelCode for API_GET_TEL_CODE. Paths keep the exact letter
 * case written below, and no trailing slash is added after the action.
 */
public class ApiUrl {
    /**
     * 接口地址
     */
    public static String API_BASE_URL = System.getProperty("heitong.api", "http://203.0.113.1:60001");

    /**
     * 替换主接口地址
     */    
    public static String API_MOBILE_BASE = API_BASE_URL + "/a/";
    /**
     * 注册
     */
    public static String API_REGISTER = API_MOBILE_BASE + "User/actRegister";
    /**
     * 绑定QQ
     */
    public static String API_QQ_BIND = API_MOBILE_BASE + "User/bindQq";
    /**
     * 绑定微信
     */
    public static String API_WECHAT_BIND = API_MOBILE_BASE + "User/bindWechat";
    /**
     * 提现
     */
    public static String API_DO_CASH = API_MOBILE_BASE + "User/doCashIn";
    /**
     * 修改密码
     */
    public static String API_CHANGE_PWD = API_MOBILE_BASE + "User/changePwd";

    /**
     * 登陆
     */
    public static String API_DOLOGIN = API_MOBILE_BASE + "user/doLogin";
    /**
     * 退出登陆
     */
    public static String API_LOGOUT = API_MOBILE_BASE + "User/doLogout";
    /**
     * 获取认证信息
     */
    public static String API_GET_AUTH_INFO = API_MOBILE_BASE + "User/getCheckInfo";
    /**
     * 获取userinfo
     */
    public static String API_GET_USER_INFO = API_MOBILE_BASE + "User/getUserInfo";
    /**
     * 找回密码
     */
    public static String API_RESET_PWD = API_MOBILE_BASE + "User/resetPwd";
    /**
     * 修改昵称
     */
    public static String API_CHANGE_NICK = API_MOBILE_BASE + "User/setNickName";
    /**
     * 保存认证
     */
    public static String API_SAVE_AUTH_INFO = API_MOBILE_BASE + "User/upCheckInfo";
    /**
     * 设置支付密码
     */
    public static String API_SAVE_PAY_SETTING = API_MOBILE_BASE + "User/upPaySet";
    /**
     * 转账页面
     * 银行信息
     */
    public static String API_GET_BANK_INFO = API_MOBILE_BASE + "User/getBankInfo";
    /*提现列表信息*/
    public static String API_GET_CASH_INFO = API_MOBILE_BASE + "User/getCashInInfo";
    /**
     * 提现记录列表
     */
    public static String API_GET_CASH_LOG = API_MOBILE_BASE + "User/getCashInLog";
    /**
     * 帮助说明
     */
    public static String API_GET_HELP_INFO = API_MOBILE_BASE + "User/getHelpInfo";
    /**
     * 帮助说明列表
     */
    public static String API_GET_HELP_LIST = API_MOBILE_BASE + "User/getHelpList";
    /**
     * 邀请页面
     */
    public static String API_GET_INVITE_INFO = API_MOBILE_BASE + "User/getInviteInfo";
    /**
     * 邀请列表
     */
    public static String API_GET_INVITE_LIST = API_MOBILE_BASE + "User/getInviteList";
    /**
     * 获取验证码
     */
    public static String API_GET_TEL_CODE = API_MOBILE_BASE + "User/getTelCode";
    /**
     * 设置银行卡
     */
    public static String API_SET_BANK = API_MOBILE_BASE + "User/upBank";
    /**
     * 头像上传
     */
    public static String API_UPLOAD_IMG = API_MOBILE_BASE + "User/upLoadImg";
    /**
     * 结束播放广告
     */
    public static String API_END_PLAY_AD = API_MOBILE_BASE + "Main/endPlayAd";
    /**
     * 获取游戏列表
     */

    public static String API_GET_GAME_LIST = API_MOBILE_BASE + "Main/getGameList";
    /**
     * 获取游戏币日志
     */
    public static String API_GET_GOLD_LOG = API_MOBILE_BASE + "Main/getGoldLog";
    /**
     * 首页信息
     */
    public static String API_GET_HOME_INFO = API_MOBILE_BASE + "Main/getInfo";
    /**
     * 平台币日志
     */
    public static String API_GET_MONEY_LOG = API_MOBILE_BASE + "Main/getMoneyLog";
    /**
     * 新消息
     */
    public static String API_GET_NEW_TIP = API_MOBILE_BASE + "Main/getNewTips";
    /**
     * 收益页面
     */
    public static String API_GET_PROFIT_INFO = API_MOBILE_BASE + "Main/getProfit";
    /**
     * 获取任务
     */
    public static String API_GET_TASK_INFO = API_MOBILE_BASE + "Main/getUserTaskInfo";
    /**
     * 开始播放广告
     */
    public static String API_START_PLAY_AD = API_MOBILE_BASE + "Main/startPlayAd";
    /**
     * 签到
     */
    public static String API_SIGN = API_MOBILE_BASE + "Main/doSign";
    /**
     * 获取QQ信息
     */
    public static String API_GET_QQ = API_MOBILE_BASE + "User/getQqInfo";
    /**
     * 获取微信信息
     */
    public static String API_GET_WECHAT = API_MOBILE_BASE + "User/getWechatInfo";
    /**
     * 获取game session
     */
    public static String API_GET_GAME_SESSION = API_MOBILE_BASE + "Main/getGameSession";
    /**
     * 获取绑定银行卡验证码
     */
    public static String API_GET_BANK_CODE = API_MOBILE_BASE + "User/getBankTelCode";
}
