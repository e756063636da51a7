/*
 * Runs a payment flow as three requests through doNetRun: creating an order from a JSON string,
 * fetching an Alipay signature for that order, and checking the payment result. Each request
 * builds its parameters on top of getBaseParam(). The second lambda passed to doNetRun receives
 * the typed result and stores it in the matching LiveData. The third lambda receives an error
 * message and stores it in promptMessageLiveData. The pay type read in createPaymentOrder is
 * attached to the returned PaymentOrderInfo, and getAliPaySignatureInfo later reads it back as
 * pay_type.
 */
package com.fenrania.and.libapp.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.renlenor.fcore.repository.FBaseViewModel
import com.fenrania.and.libapp.extensions.getBaseParam
import com.fenrania.and.libapp.repository.entity.AliPaySignatureInfo
import com.fenrania.and.libapp.repository.entity.PaymentOrderInfo
import com.fenrania.and.libapp.repository.entity.PaymentResultInfo
import com.fenrania.and.libapp.repository.repo.RepoPayment
import org.json.JSONObject

class ViewModelPayment : FBaseViewModel() {
    private val repoPayment: RepoPayment by lazy {
        RepoPayment()
    }

    val paymentOrderInfoLiveData: MutableLiveData<PaymentOrderInfo> by lazy {
        return@lazy MutableLiveData<PaymentOrderInfo>()
    }

    val aliPaySignatureInfoLiveData: MutableLiveData<AliPaySignatureInfo> by lazy {
        return@lazy MutableLiveData<AliPaySignatureInfo>()
    }

    val paymentResultInfoLiveData: MutableLiveData<PaymentResultInfo> by lazy {
        return@lazy MutableLiveData<PaymentResultInfo>()
    }

    val promptMessageLiveData: MutableLiveData<String> by lazy {
        return@lazy MutableLiveData<String>()
    }

    fun createPaymentOrder(orderInfo: String?, fromModule: String?) {
        // A null or empty orderInfo posts a fixed prompt and returns without sending any request.
        if (orderInfo.isNullOrEmpty()) {
            promptMessageLiveData.postValue("支付异常")
            return
        }
        // Both lambdas capture this variable, so the pay_type read while building params can be
        // attached to the result; it stays null if the JSON lacks pay_type or fails to parse.
        var payType: String? = null
        doNetRun({
            val params = getBaseParam()
            try {
                val data = JSONObject(orderInfo)
                val keys = data.keys()
                var key: String
                var value: Any?
                while (keys.hasNext()) {
                    key = keys.next()
                    // JSON nulls are turned into Kotlin null and skipped, so only non-null fields
                    // are copied; for example {"pay_type":"1","coupon":null} adds only pay_type =
                    // "1".
                    value = if (data.isNull(key)) null else data.opt(key)
                    value ?: continue
                    if ("pay_type" == key) {
                        payType = value.toString()
                    }
                    params[key] = value
                }
            } catch (ex: Exception) {
                // If the JSON is malformed, the request still goes out with the base params plus
                // any keys copied before the failure.
                ex.printStackTrace()
            }
            if (!fromModule.isNullOrEmpty()) {
                // This is set after the loop, so it overrides any from_module key that came from
                // orderInfo.
                params["from_module"] = fromModule
            }
            return@doNetRun repoPayment.createPaymentOrder(params)
        }, { result: PaymentOrderInfo?, _: Int, _: String? ->
            result!!.payType = payType
            paymentOrderInfoLiveData.value = result
        }, { _: Int, message: String ->
            promptMessageLiveData.value = message
        })
    }

    fun getAliPaySignatureInfo(paymentOrderInfo: PaymentOrderInfo) {
        doNetRun({
            val params = getBaseParam()
            // pay_again is always 0; pay_type and order_id are added only when they are non-null.
            params["pay_again"] = 0
            paymentOrderInfo.payType?.let {
                params["pay_type"] = it
            }
            paymentOrderInfo.orderId?.let {
                params["order_id"] = it
            }
            return@doNetRun repoPayment.getAliPaySignatureInfo(params)
        }, { result: AliPaySignatureInfo?, _: Int, _: String? ->
            aliPaySignatureInfoLiveData.value = result
        }, { _: Int, message: String ->
            promptMessageLiveData.value = message
        })
    }

    fun checkPaymentResult(orderId: Int?) {
        doNetRun({
            val params = getBaseParam()
            orderId?.let {
                params["order_id"] = it
            }
            return@doNetRun repoPayment.checkPaymentResult(params)
        }, { result: PaymentResultInfo?, _: Int, _: String? ->
            result!!.orderId = orderId
            paymentResultInfoLiveData.value = result
        }, { _: Int, message: String ->
            promptMessageLiveData.value = message
            // On error, a result with payStatus "0" is still posted for this orderId, so
            // paymentResultInfoLiveData observers get a value even when the check fails.
            val result = PaymentResultInfo()
            result.payStatus = "0"
            result.orderId = orderId
            paymentResultInfoLiveData.value = result
        })
    }


}
