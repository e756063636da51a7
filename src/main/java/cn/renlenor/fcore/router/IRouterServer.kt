/*
 * A provider type for ARouter that adds no methods of its own.
 */
package cn.renlenor.fcore.router

import com.alibaba.android.arouter.facade.template.IProvider

interface IRouterServer : IProvider
