/*
 * Three suspend methods create a payment order, fetch Alipay signing info and check a payment
 * result through APIPayment, each in the same way: wait 200 ms, call the endpoint with the
 * caller's parameter map, then turn the response into an FResult on Dispatchers.IO. An exception
 * on that path comes back as FResult.Error rather than being thrown to the caller.
 */
package com.fenrania.and.libapp.repository.repo

import cn.renlenor.fcore.extension.FConvertToFResult
import cn.renlenor.fcore.netService.config.NET_PARSE_ERROR_CODE
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.repository.FBaseRepository
import com.fenrania.and.libapp.repository.entity.AliPaySignatureInfo
import com.fenrania.and.libapp.repository.entity.PaymentOrderInfo
import com.fenrania.and.libapp.repository.entity.PaymentResultInfo
import com.fenrania.and.libapp.repository.remote.APIPayment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RepoPayment : FBaseRepository() {
    /*创建支付订单*/
    suspend fun createPaymentOrder(params: Map<String,Any>): FResult<PaymentOrderInfo> {
        return try{
            delay(200L)
            val api = getApi(APIPayment::class.java)
            val entity = api.createPaymentOrder(params = params)
            // Only the conversion to FResult moves to Dispatchers.IO, while the request above runs
            // in the caller's coroutine context.
            withContext(Dispatchers.IO){
                entity.FConvertToFResult()
            }
        } catch (e : Exception){
            // Failures in the delay, the request or the conversion all end up here under
            // NET_PARSE_ERROR_CODE, with a message that may be null.
            FResult.Error(e, code = NET_PARSE_ERROR_CODE, msg = e.message)
        }
    }
    /*获取支付宝付款加签信息*/
    suspend fun getAliPaySignatureInfo(params: Map<String,Any>): FResult<AliPaySignatureInfo> {
        return try{
            delay(200L)
            val api = getApi(APIPayment::class.java)
            val entity = api.getAliPaySignatureInfo(params = params)
            withContext(Dispatchers.IO){
                entity.FConvertToFResult()
            }
        } catch (e : Exception){
            // Errors are handled the same way as in createPaymentOrder.
            FResult.Error(e, code = NET_PARSE_ERROR_CODE, msg = e.message)
        }
    }
    /*检查付款结果*/
    suspend fun checkPaymentResult(params: Map<String,Any>): FResult<PaymentResultInfo> {
        return try{
            delay(200L)
            val api = getApi(APIPayment::class.java)
            val entity = api.checkPaymentResult(params = params)
            withContext(Dispatchers.IO){
                entity.FConvertToFResult()
            }
        } catch (e : Exception){
            // Errors are handled the same way as in createPaymentOrder.
            FResult.Error(e, code = NET_PARSE_ERROR_CODE, msg = e.message)
        }
    }
}
