/*
 * Holds only public static final String values and never computes anything. The values are a
 * preference file name, key names for stored SDK settings and account data, and the key names of
 * request parameters. Changing a value changes the literal key that every user of that constant
 * reads or writes. Data saved under the old key is no longer found under the new one.
 */
package com.brabevio.heitong.common;

/**
 * Has no instance state and no methods, so it is never meant to be instantiated for behaviour. Its
 * members are read as plain class constants.
 */
public class SPKeyConstants {

    /**
     * sharedPrefences存储图灵SDK配置信息的文件名
     */
    public static final String TR_SDK_CONFIG_FILE_NAME = "turing_config.ini";
    /**
     * 图灵sdk的配置参数
     */
    public static final String TR_SDK_CONFIG = "tr_sdk_config";
    /**
     * Key names inside the SDK configuration group. They are plain lowercase strings, not prefixed
     * with "tr_" like the group keys above.
     */
    public static final String TR_SDK_DEBUG_SWITCH = "debug_switch";
    public static final String TR_SDK_FACEBOOK_LOGIN_SWITCH = "facebook_login";




    /**
     * 图灵sdk微端登录的用户信息
     */
    public static final String TR_SDK_ACCOUNT_LIST = "tr_sdk_account_list";
    /**
     * Keys for login type and the last account, stored next to the account list and user info.
     */
    public static final String TR_SDK_LOGIN_TYPE = "login_type";
    public static final String TR_SDK_LATE_ACCOUNT = "late_account";
    public static final String TR_SDK_USER_INFO = "tr_sdk_user_info";
    /**
     * Floating ball X and Y are separate keys, so each coordinate is saved and read on its own.
     */
    public static final String TR_FLOAT_BALL_X = "tr_float_ball_x";
    public static final String TR_FLOAT_BALL_Y = "tr_float_ball_y";

    /**
     * The key is the bare string "device_id", without the "tr_" prefix used by the neighbouring
     * stored keys.
     */
    public static final String TR_DEVICE_ID = "device_id";
    // 全局请求参数
    public static final String PARAM_KEY_SIGN = "sign";
    /**
     * Keys shared by requests; each value is the exact parameter name as written.
     */
    public static final String PARAM_KEY_URL = "url";
    public static final String PARAM_KEY_TOKEN = "token";
    public static final String PARAM_KEY_TIMESTAMP = "timestamp";
    public static final String PARAM_KEY_VER = "mobile_ver";
    public static final String PARAM_KEY_AID = "mobile_aid";
    public static final String PARAM_KEY_SYS = "mobile_sys";
    public static final String PARAM_KEY_SYS_VER = "mobile_sys_ver";
    public static final String PARAM_KEY_MODEL = "mobile_model";
    public static final String PARAM_KEY_GAME_VERSION = "game_version";
    public static final String PARAM_KEY_CHANNEL_MARK = "channel_mark";
    public static final String PARAM_KEY_IMEI = "mobile_imei";
    public static final String PARAM_KEY_LANG = "lang";
    public static final String PARAM_KEY_CHANNEL = "channel";
    /**
     * The keys "pId" here and "p_id" further down are distinct strings, so they name two different
     * parameters.
     */
    public static final String PARAM_KEY_PID = "pId";
    public static final String PARAM_KEY_S_ID = "s_id";


    /**
     * The value is capitalised, so it differs from PARAM_KEY_SIGN ("sign") and the two must not be
     * swapped.
     */
    public static final String PARAM_KEY_SIGNATURE = "Signature";// 签名标签

    public static final String PARAM_KEY_SIGNATURE_DATA = "signatureData";// 签名数据,以json形式写入到请求消息体重去

    /**
     * The user id travels under the one-letter key "u".
     */
    public static final String PARAM_KEY_UID = "u";// 用户唯一id

    /**
     * Both "acc" here and "account" below are commented as account; they are different keys and
     * cannot be used in place of each other.
     */
    public static final String PARAM_KEY_ACC = "acc";// 账号

    public static final String PARAM_KEY_NEW_PWD = "new_pwd";// 新密码

    public static final String PARAM_KEY_CONFIRM_PWD = "confirm_pwd";// 确认密码

    public static final String PARAM_KEY_GENDER = "gender";// 性别

    public static final String PARAM_KEY_BIRTHDAY = "birthday";// 生日

    public static final String PARAM_KEY_EMAIL = "email";// 邮箱

    public static final String PARAM_KEY_REMARK = "remark";// 备注

    public static final String PARAM_KEY_TEL = "tel";// 联系电话

    public static final String PARAM_KEY_ADDRESS = "address";// 地址

    public static final String PARAM_KEY_PWD = "pwd";// 密码

    public static final String PARAM_KEY_ACCOUNT = "account";// 账号
    /**
     * Per its comment, this key carries 1 for normal login and 2 for quick login.
     */
    public static final String PARAM_KEY_TYPE = "type";// 请求的类型 普通(1)或者快速登录（2）
    public static final String PARAM_KEY_ACT = "act";// 注册后拿渠道分配的唯一id冲你账号信息
    public static final String PARAM_KEY_RET = "ret";
    public static final String PARAM_KEY_NEW_ACT = "new_act";


    /**
     * The constant is named with GG_ORDER_ID, but the key string it sends is "payorderId";
     * PARAM_KEY_ORDER_ID below is the separate key "orderId".
     */
    public static final String PARAM_KEY_GG_ORDER_ID = "payorderId";
    public static final String PARAM_KEY_CURRENCY = "currency";
    public static final String PARAM_KEY_COST = "cost";
    public static final String PARAM_KEY_ORDER = "order";
    public static final String PARAM_KEY_CREA_NUM = "crea_num";
    public static final String PARAM_KEY_PRODUCT_ID = "productId";
    public static final String PARAM_KEY_THIRD_NAME = "third_name";
    public static final String PARAM_KEY_ROLE_ID = "role_id";
    public static final String PARAM_KEY_EQUIPMENT_ID = "equipmentId";
    public static final String PARAM_KEY_ORDER_ID = "orderId";
    /**
     * The key string is exactly "verfiy", and matching must use this constant's value as written.
     */
    public static final String PARAM_KEY_VERIFY = "verfiy";// 校验
    public static final String PARAM_KEY_INDEX = "index";// 序号
    public static final String PARAM_KEY_P_ID = "p_id";// 渠道
    public static final String PARAM_KEY_NAME = "name";// 名字
    public static final String PARAM_KEY_CODE = "code";// 邮编
    public static final String PARAM_KEY_AREA = "area";// 所在地区
    public static final String PARAM_KEY_COMMUNICATION_TYPE = "communication_type";// 电信运营商代码
}
