package com.fenrania.proxy.login.table

/**
 * 定义登录服务路由
 */
const val TABLE_SERVICE_LOGIN = "/login/service"

/**
 * 定义登录页面路由
 */
const val TABLE_PATH_LOGIN = "/login/act/ActLogin"

/**
 * 定义启动页面路由
 */
const val TABLE_PATH_SPLASH = "/login/act/ActSplash"
