/*
 * Callbacks the queue service sends to its listener: the tick count, success, each response and
 * error text.
 */
package com.veldara.cloudphone.mhome.ui.service

import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice

interface IQueueCallBack {
    fun onTipCallBack(time: Long)
    fun onQueueSucceed()
    fun onQueueDataBack(data:RespLaunchDevice)
    fun onErrorMessage(msg: String)
}
