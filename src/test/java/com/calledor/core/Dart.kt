package com.calledor.core

import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.fail
import org.robolectric.Robolectric

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The answer Dart gets for a call, once the handler has given one. */
class Answer : MethodChannel.Result {
    var answered = false
    var value: Any? = null

    override fun success(result: Any?) {
        answered = true
        value = result
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = fail("$errorCode $errorMessage")

    override fun notImplemented() = fail("not implemented")
}

/** Calls [method] on [channel] as Dart does. */
fun MainActivity.callFromDart(channel: String, method: String, arguments: Any? = null) =
    Answer().also { flutterEngine!!.dartExecutor.callFromDart(channel, method, arguments, it) }
