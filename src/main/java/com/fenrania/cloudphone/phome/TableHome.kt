package com.fenrania.cloudphone.phome

/**
 * 首页服务 Router Server
 */
const val TABLE_SERVICE_HOME = "/home/service"

/**
 * 首页
 */
const val TABLE_PATH_HOME = "/home/act/ActHome"

/**
 * 会员中心
 */
const val TABLE_PATH_MEMBER_CENTER = "/home/act/ActMemberCenter"

/**
 * 消息中心
 */
const val TABLE_HOME_PATH_MSG = "/home/act/ActMsgCenter"

/**
 * 设备中心
 */
const val TABLE_HOME_PATH_DEVICE = "/home/act/ActCloudDevices"

/**
 * 普通WebView
 */
const val TABLE_HOME_PATH_WEB = "/home/act/ActWebCommon"

/**
 * 设置中心
 */
const val TABLE_HOME_PATH_SETTING = "/home/act/ActUserSetting"

/**
 * Android系统桌面
 */
const val TABLE_HOME_PATH_CP_DESK = "/home/act/ActCloudPhoneDesk"

/**
 * 协议网页
 */
const val TABLE_HOME_PATH_PRIVACY = "/home/act/ActPrivacyWeb"

/**
 * 获取分享二维码
 */
const val TABLE_HOME_PATH_CP_QRCODE = "/home/act/ActQRCode"

/**
 * 打开地图获取地址选择
 */
const val TABLE_HOME_PATH_WEB_LOCATION = "/home/act/ActWebLocation"
