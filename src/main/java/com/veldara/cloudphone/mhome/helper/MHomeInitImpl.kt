/*
 * Sets up the order SDK through the DdyOrderHelper singleton. initDDYKey stores the key under
 * ddy_key and passes key and type to the singleton. initDDYLogin requests an SDK login for a user
 * id and either logs the outcome through CloudHelper.CPLog or hands it to the caller's callback.
 */
package com.veldara.cloudphone.mhome.helper

import cn.renlenor.fmmkv.FDataStore
import com.zalrezo.ddysdk.order.DdyOrderContract
import com.zalrezo.ddysdk.order.DdyOrderHelper
import com.zalrezo.ddysdk.order.base.bean.SdkLoginRespone
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants
import com.fenrania.and.libapp.app.CloudHelper

/**
 *  针对模块服务的组件初始化服务
 */
class MHomeInitImpl {

    companion object {

        fun initDoDoYun() {
        }

        fun initDDYKey(ddyKey: String, ddyType: String) {

            FDataStore.get().putString("ddy_key", ddyKey)
            // 掉单方单例初始化key
            DdyOrderHelper.getInstance().initKey(ddyKey, ddyType)
        }

        fun initDDYLogin(uid: String) {

            // 掉单方sdk初始化
            DdyOrderHelper.getInstance()
                .requestSDKLogin(uid, object : DdyOrderContract.TCallback<SdkLoginRespone> {

                    override fun onSuccess(response: SdkLoginRespone?) {
                        // The response may be null; toString on a nullable receiver gives the text
                        // null instead of throwing.
                        CloudHelper.CPLog("d", response.toString())
                    }

                    override fun onFail(errorCode: DdyOrderErrorConstants?, message: String?) {
                        CloudHelper.CPLog("w", "$errorCode ;$message")
                    }
                })
        }


        fun initDDYLogin(uid: String, callback: DdyOrderContract.TCallback<SdkLoginRespone>) {

            // 掉单方sdk初始化
            DdyOrderHelper.getInstance().requestSDKLogin(uid, callback)
        }

    }
}
