/*
 * Runs a camera scanner on the library's CaptureActivity with its own layout. Decoding is limited
 * to QR codes inside a centred area whose ratio is 0.8. Successful scans vibrate and zoom in
 * automatically, and results go unchanged to the base callback.
 */
package com.veldara.cloudphone.mhome.ui

import com.google.zxing.Result
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.veldara.cloudphone.mhome.R

class ActQRCode : CaptureActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_home_qrcode
    }

    override fun initCameraScan() {
        // The base setup runs first, and the analyzer set below then applies this decode config to
        // cameraScan.
        super.initCameraScan()
        val config = DecodeConfig()
        config.setHints(DecodeFormatManager.QR_CODE_HINTS) // 只识别二维码
            .setFullAreaScan(false) // 不进行全区域识别
            .setAreaRectRatio(0.8f) // 识别区域比例
            .setAreaRectVerticalOffset(0) // 识别区域垂直方向偏移量，0 表示居中
            .setAreaRectHorizontalOffset(0) // 识别区域水平方向偏移量，0 表示居中
        cameraScan.setVibrate(true) // 识别成功时震动
            .setNeedAutoZoom(true) // 二维码太远自动缩放
            .setAnalyzer(MultiFormatAnalyzer(config))
    }

    /**
     * This returns the base result without change, so a decoded code is handled the way
     * CaptureActivity does it.
     */
    override fun onScanResultCallback(result: Result): Boolean {
        return super.onScanResultCallback(result)
    }

}
