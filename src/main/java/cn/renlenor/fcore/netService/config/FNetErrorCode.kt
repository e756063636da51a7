package cn.renlenor.fcore.netService.config

/**
 * error code
 */
const val NET_PARSE_ERROR_CODE = 1001//解析异常
