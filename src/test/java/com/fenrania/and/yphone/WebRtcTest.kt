package com.fenrania.and.yphone

import com.zalrezo.ddy.media.media.listener.MediaListener
import com.zalrezo.ddy.media.media.webrtc.EchoWebRtcClient
import com.zalrezo.ddysdk.device.CloudDevice
import com.zalrezo.ddysdk.device.media.LoopbackSignalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.SurfaceViewRenderer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebRtcTest {

    @Test
    fun offerAnswerAndCandidatesAreExchangedAndTheBitrateCommandGoesOutOncePerChange() {
        val connected = CountDownLatch(1)
        val firstFrame = CountDownLatch(1)
        val listener = object : MediaListener {
            override fun mediaConnectSuccess() = connected.countDown()
            override fun mediaConnectError(msg: String?) {}
            override fun mediaCloseSuccess() {}
            override fun mediaFirstFrameSuccess(frame: Any?) = firstFrame.countDown()
        }
        val server = LoopbackSignalServer.get()
        val client = EchoWebRtcClient(server.url(777), "stun:127.0.0.1:3478", RuntimeEnvironment.getApplication(), listener, true)
        client.initClondPhoneParams("{\"orderId\":777}")
        client.initSurfaceview(SurfaceViewRenderer(RuntimeEnvironment.getApplication()))
        client.createSignalConnection()

        // The first frame needs the server's answer and its candidate.
        assertTrue(connected.await(10, TimeUnit.SECONDS))
        assertTrue(firstFrame.await(10, TimeUnit.SECONDS))
        val device = CloudDevice.of(777)
        assertEquals(listOf("signal:0", "signal:2", "signal:1"), device.commands.take(3))

        client.changeBitrate(1200)
        client.changeBitrate(1200)
        client.changeBitrate(800)
        val end = System.currentTimeMillis() + 5000
        while (device.bitrate != 800 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(800, device.bitrate)
        assertEquals(2, device.commands.count { it == "signal:3" })
        client.stopSignalConnection()
    }
}
