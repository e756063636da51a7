/*
 * Base activity that runs an Alipay checkout through ViewModelPayment and reports the outcome to
 * subclasses. createPaymentOrder asks the view model for an order. An order with payType "alipay"
 * triggers a signature request, and the signature starts PayTask. A result check then runs under a
 * loading dialog. The result LiveData closes that dialog and calls onPaymentSuccess or
 * onPaymentFail. Subclasses that override initView must call super, because the observers are
 * registered there.
 */
package com.fenrania.and.libapp.app

import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import cn.renlenor.fcore.toast.FToast

import com.alipay.sdk.app.PayTask
import com.fenrania.and.libapp.repository.entity.AliPaySignatureInfo
import com.fenrania.and.libapp.repository.entity.PaymentOrderInfo
import com.fenrania.and.libapp.repository.entity.PaymentResultInfo
import com.fenrania.and.libapp.viewmodel.ViewModelPayment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CloudBasePaymentActivity : CloudBaseActivity() {

    private val paymentViewModel: ViewModelPayment by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setupViewModel()
    }

    private fun setupViewModel() {
        paymentViewModel.paymentOrderInfoLiveData.observe(this) { createPaymentOrder ->
            handlePaymentOrderInfo(createPaymentOrder)
        }
        paymentViewModel.aliPaySignatureInfoLiveData.observe(this) { aliPaySignatureInfo ->
            startAliPay(aliPaySignatureInfo)
        }
        paymentViewModel.paymentResultInfoLiveData.observe(this) { paymentResultInfo ->
            handlePaymentResultInfo(paymentResultInfo)
        }
        paymentViewModel.promptMessageLiveData.observe(this) { promptMessage ->
            if (promptMessage == null) return@observe
            // Null messages are skipped, so FToast only receives text.
            FToast.showToast(promptMessage)
        }
    }

    private fun handlePaymentOrderInfo(paymentOrderInfo: PaymentOrderInfo) {
        // Only "alipay" is handled; an order with any other payType goes no further.
        when (paymentOrderInfo.payType) {
            "alipay" -> getAliPaySignatureInfo(paymentOrderInfo)
        }
    }

    private fun handlePaymentResultInfo(paymentResultInfo: PaymentResultInfo) {
        closeLoadingDialog()
        // Only a payStatus of "1" counts as success. Null or any other value, for example "0",
        // goes to onPaymentFail with the same orderId.
        when (paymentResultInfo.payStatus) {
            "1" -> onPaymentSuccess(paymentResultInfo.orderId)
            else -> onPaymentFail(paymentResultInfo.orderId)
        }
    }

    protected fun createPaymentOrder(paramsJson: String?, fromModule: String? = null) {
        paymentViewModel.createPaymentOrder(paramsJson, fromModule)
    }

    private fun getAliPaySignatureInfo(paymentOrderInfo: PaymentOrderInfo) {
        paymentViewModel.getAliPaySignatureInfo(paymentOrderInfo)
    }

    private fun startAliPay(aliPaySignatureInfo: AliPaySignatureInfo) {
        // payV2 runs on the IO dispatcher rather than the main thread. Its return value is not
        // read, so the later server check decides success or failure.
        lifecycleScope.launch(Dispatchers.IO) {
            val task = PayTask(this@CloudBasePaymentActivity)
            task.payV2(aliPaySignatureInfo.dataSign, true)
            withContext(Dispatchers.Main) {
                // Waits one second on the main thread and then queries the order. Because the
                // coroutine is tied to lifecycleScope, it stops if the activity is destroyed
                // first.
                delay(1000L)
                checkPaymentResult(aliPaySignatureInfo.orderId)
            }
        }
    }

    internal fun checkPaymentResult(orderId: Int?) {
        // The dialog opened here is closed by handlePaymentResultInfo when the result LiveData
        // emits.
        showLoadingDialog()
        paymentViewModel.checkPaymentResult(orderId)
    }

    private fun showLoadingDialog() {
        showLoading()
    }

    private fun closeLoadingDialog() {
        dismissLoading()
    }

    protected abstract fun onPaymentFail(orderId: Int?)

    protected abstract fun onPaymentSuccess(orderId: Int?)

}
