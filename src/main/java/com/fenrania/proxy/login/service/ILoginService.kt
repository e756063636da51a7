/*
 * Marker type for the login router service, and getRouterService casts to it.
 */
package com.fenrania.proxy.login.service

import cn.renlenor.fcore.router.IRouterServer

interface ILoginService : IRouterServer
