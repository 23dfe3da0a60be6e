/*
 * Checks the activity's start-up wiring: a FlutterView first in the root layout, attached to the
 * activity's engine at z 2, handlers on all six method channels, and the async_zip plugin
 * registered. A second test checks that ending the activity detaches the plugin from the engine.
 */
package com.calledor.core

import android.widget.FrameLayout
import ch.ellania.async_zip.AsyncZipPlugin
import io.flutter.embedding.android.FlutterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun start() {
        val activity = startApp()
        assertFalse(activity.isFinishing)
        val root = activity.findViewById<FrameLayout>(R.id.main_fl_root)
        val flutterView = root.getChildAt(0) as FlutterView
        val engine = activity.flutterEngine!!
        assertSame(engine, flutterView.attachedFlutterEngine)
        assertEquals(2f, flutterView.z)
        for (channel in listOf("device_info", "gameChannel", "old_auth", "old_keyboard", "asset_pack_channel", "flavorChannel")) {
            // The channel name is the assertion message, so a failure names the missing channel.
            assertTrue(channel, engine.dartExecutor.hasHandler(channel))
        }
        assertTrue(engine.plugins.has(AsyncZipPlugin::class.java))
    }

    @Test
    fun pluginsDetachWhenTheActivityEnds() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val engine = controller.get().flutterEngine!!
        // Destroying the activity tears down its engine, which detaches every registered plugin.
        controller.pause().stop().destroy()
        assertFalse(engine.plugins.has(AsyncZipPlugin::class.java))
    }
}
