package com.fenrania.cloudphone.phome.service

import cn.renlenor.fcore.router.IRouterServer

/**
 * 首页服务
 */
interface IHomeService : IRouterServer {


}
