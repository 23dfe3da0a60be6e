/*
 * Tests the app's Sentry beforeSend hook. Setup starts the app and wraps its hook so the test
 * keeps whatever event the hook returns, and capture builds an event with one exception from a
 * message and stack frames. One test checks that events about a detached FlutterJNI are dropped
 * while others go through; the other checks how native frames are rewritten against libLoader's
 * base and execEnd addresses.
 */
package com.calledor.core

import com.rennebex.libLoader
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryId
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    /**
     * Null until an event passes the hook; a dropped event sets it back to null, since the hook's
     * null result is stored too.
     */
    private var sent: SentryEvent? = null

    /** Starts the app, then watches what its beforeSend gives the transport. */
    @Before
    fun startAndWatchSentry() {
        startApp()
        val options = Sentry.getCurrentScopes().options
        val appBeforeSend = options.beforeSend!!
        // The app's own hook still decides; the wrapper only records its result.
        options.setBeforeSend { event, hint -> appBeforeSend.execute(event, hint).also { sent = it } }
    }

    private fun frame(address: Long, image: String? = null) =
        SentryStackFrame().apply { instructionAddr = "0x%X".format(address); imageAddr = image }

    private fun capture(value: String, vararg frames: SentryStackFrame): SentryId {
        val exception = SentryException().apply { this.value = value; stacktrace = SentryStackTrace(frames.toList()) }
        return Sentry.captureEvent(SentryEvent().apply { exceptions = listOf(exception) })
    }

    @Test
    fun eventsFromADetachedFlutterJniAreDropped() {
        // A dropped event gives EMPTY_ID as its id.
        assertEquals(SentryId.EMPTY_ID, capture("Cannot execute operation because FlutterJNI is not attached to native."))
        assertNull(sent)
        capture("IllegalStateException")
        assertEquals("IllegalStateException", sent!!.exceptions!![0].value)
    }

    @Test
    fun nativeFramesBecomeLibraryOffsets() {
        val base = libLoader.base()
        val execEnd = libLoader.execEnd()
        // inside is an offset from base that falls 0x10 below execEnd, so base + inside lies
        // within the library.
        val inside = execEnd - base - 0x10
        // Four frames: one outside the library with an image address, one inside it, one past
        // execEnd, and one at base + 0x40 with no image.
        capture("SIGSEGV", frame(0x2A, "0x1000"), frame(base + inside, "0x0"), frame(execEnd + 0x10, "0x8"), frame(base + 0x40))
        val frames = sent!!.exceptions!![0].stacktrace!!.frames!!
        assertEquals("0x%X".format(base), sent!!.getExtra("libloader.base"))
        assertEquals("0x%X".format(execEnd), sent!!.getExtra("libloader.execEnd"))
        // 0x2A is 42, so the function name becomes "_42", and the image address is cleared.
        assertEquals(listOf("_42", null, "0x2A"), frames[0].let { listOf(it.function, it.imageAddr, it.instructionAddr) })
        // The inside frame becomes its offset from base minus 4, named by libLoader.getSym, with
        // the image address cleared.
        assertEquals(listOf(libLoader.getSym(inside - 4), null, "0x%X".format(inside - 4)),
            frames[1].let { listOf(it.function, it.imageAddr, it.instructionAddr) })
        // A frame past execEnd keeps its address and image unchanged.
        assertEquals(listOf(null, "0x8", "0x%X".format(execEnd + 0x10)), frames[2].let { listOf(it.function, it.imageAddr, it.instructionAddr) })
        // This last frame, with no image address, keeps offset 0x40 with nothing taken off.
        assertEquals(listOf(libLoader.getSym(0x40), null, "0x40"), frames[3].let { listOf(it.function, it.imageAddr, it.instructionAddr) })
    }
}
