/*
 * Counts down from totalMillis through a Handler that reposts itself every second, carrying the
 * remaining count in each message's obj. An unpaused message calls onTick; a paused one reposts
 * the same count. A count of zero calls onFinish and ends the loop. start clears pending messages
 * and begins again from totalMillis, while stop clears them without calling onFinish.
 */
package app.ads.callback

import android.os.Handler
import android.os.Message

abstract class CountDownTimer2(private val totalMillis: Long) : Stoppable {

    open var isPaused = false

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            val obj = msg.obj as Long

            var millis = obj

            if (millis == 0L) {
                onFinish()
            } else {
                if (!isPaused) {
                    onTick(millis)
                    // The count drops by one per second, so totalMillis works as a tick count: 3
                    // gives onTick(3), onTick(2), onTick(1), then onFinish about three seconds
                    // later.
                    millis--
                }

                val message = obtainMessage()
                message.obj = millis
                sendMessageDelayed(message, 1000)
            }
        }
    }

    fun start() {
        isPaused = false
        mHandler.removeCallbacksAndMessages(null)
        val message1 = mHandler.obtainMessage()
        message1.obj = totalMillis
        mHandler.sendMessage(message1)
    }

    override fun stop() {
        mHandler.removeCallbacksAndMessages(null)
    }
}
