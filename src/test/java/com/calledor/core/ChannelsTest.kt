/*
 * Robolectric tests that start MainActivity and call its method channels as Dart would, checking
 * each answer and what the activity sends back to Dart. They cover free space, APK install through
 * a content URI and the activity result, game surface callbacks read from the Main calls printed
 * to stdout, the one-time handover of the old launcher login, asset pack paths, and flavor data
 * that is answered only after the main looper runs.
 */
package com.calledor.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Environment
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.view.SurfaceView
import android.widget.FrameLayout
import io.flutter.embedding.android.FlutterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    @Test
    fun getFreeSpaceAnswersTheDataPartitionsFreeBytes() {
        val activity = startApp()
        val stat = StatFs(Environment.getDataDirectory().path)
        // The answer is block size times available blocks as a string: 4096-byte blocks with 1000
        // free give "4096000".
        assertEquals((stat.blockSizeLong * stat.availableBlocksLong).toString(), activity.callFromDart("device_info", "getFreeSpace").value)
    }

    @Test
    fun installApkStartsTheInstallerAndReportsItsResultToDart() {
        val activity = startApp()
        val apk = File(activity.cacheDir, "update.apk")
        activity.callFromDart("device_info", "installApk", mapOf("apkPath" to apk.path))
        val started = shadowOf(activity).nextStartedActivityForResult
        // The installer is started for result with request code 228, which is how its result is
        // told apart from other activities' results.
        assertEquals(228, started.requestCode)
        val intent = started.intent
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // A content URI on the app's provider authority, with read permission granted, is what
        // lets the installer open a file in private storage.
        assertEquals("content", intent.data!!.scheme)
        assertEquals(activity.getString(R.string.provider), intent.data!!.authority)
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The same intent is also broadcast, once.
        assertEquals(listOf(intent), shadowOf(activity.application).broadcastIntents)
        // This is the live list, so the later assertions see what is added after this point.
        val sent = activity.flutterEngine!!.dartExecutor.sentToDart
        // A result for another request should reach Dart as nothing.
        activity.startActivityForResult(Intent("other"), 5)
        shadowOf(activity).receiveResult(Intent("other"), Activity.RESULT_OK, null)
        assertEquals(listOf<String>(), sent)
        // Only the installer's result makes the activity tell Dart onApkInstalled.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
        assertEquals(listOf("device_info onApkInstalled"), sent)
    }

    @Test
    fun startGameDrivesTheNativeEngineFromTheSurfaceCallbacks() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val activity = startApp()
        activity.callFromDart("gameChannel", "startGame")
        val root = activity.findViewById<FrameLayout>(R.id.main_fl_root)
        // The game surface sits at index 1 with z 1, below the FlutterView at z 2, so Flutter's UI
        // draws over the game.
        val surface = root.getChildAt(1) as SurfaceView
        assertEquals(1f, surface.z)
        assertEquals(2f, (root.getChildAt(0) as FlutterView).z)
        val holder = shadowOf(surface).fakeSurfaceHolder
        // single() also checks that exactly one surface callback was registered.
        val callback = holder.callbacks.single()
        val printed = ByteArrayOutputStream()
        val out = System.out
        // The Main calls are read from System.out, which is put back in the finally block so later
        // output goes to the console again.
        System.setOut(PrintStream(printed, true))
        try {
            callback.surfaceCreated(holder)
            callback.surfaceChanged(holder, 0, 640, 480)
            callback.surfaceChanged(holder, 0, 800, 600)
            callback.surfaceDestroyed(holder)
        } finally {
            System.setOut(out)
        }
        val lines = printed.toString().lines().filter { it.startsWith("Main.") }
        // windowSize(0, 0) comes before load, load happens only on the first size change with that
        // size, each change then gives windowSize and appEvent(9), the second change does not load
        // again, and destroying the surface gives appEvent(8).
        assertEquals(listOf(
            "Main.windowSize(0, 0)",
            "Main.load($activity, 640, 480, ${activity.GetGameBaseDirectory()})",
            "Main.load callbacks: makeCurrent=0 swapBuffers=0 unMakeCurrent=0 frameLimit=60",
            "Main.windowSize(640, 480)",
            "Main.appEvent(9)",
            "Main.windowSize(800, 600)",
            "Main.appEvent(9)",
            "Main.appEvent(8)",
        ), lines)
        assertEquals(listOf("gameChannel onMainLoad"), activity.flutterEngine!!.dartExecutor.sentToDart)
        // The music stream must be left unmuted once the game has run its surface callbacks.
        assertFalse(activity.getSystemService(AudioManager::class.java)!!.isStreamMute(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun getAuthHandsTheOldLaunchersLoginOverOnce() {
        val activity = startApp()
        // ANDROID_ID is what the answer reports as old_device_hash.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        activity.getSharedPreferences("com.calledor.game.LAUNCHER_AUTH", Context.MODE_PRIVATE).edit()
            .putInt("account_id", 7).putString("session_hash", "hash-7").commit()
        assertEquals(mapOf("valid" to true, "account_id" to 7, "session_hash" to "hash-7", "old_device_hash" to "device-1"),
            activity.callFromDart("old_auth", "getAuth").value)
        // The second call finds nothing left to hand over, so the login passes to Dart only once.
        assertEquals(mapOf("valid" to false), activity.callFromDart("old_auth", "getAuth").value)
    }

    @Test
    fun assetPackChannelListsFlutterAssetsAndFindsInstalledPacks() {
        val activity = startApp()
        assertEquals(listOf("AssetManifest.json", "fonts/a.ttf"), activity.callFromDart("asset_pack_channel", "getAllFiles").value)
        // Play Core keeps its asset pack manager, with the first app context, for the whole process,
        // and Robolectric starts a new app in the same process for each test: start it afresh.
        Class.forName("com.google.android.play.core.assetpacks.db").getDeclaredField("a").apply { isAccessible = true }.set(null, null)
        // Creating this folder is what makes part 0 count as installed for the next call.
        val assets = File(activity.filesDir, "assetpacks/asset_pack/99/1/assets").apply { mkdirs() }
        assertEquals(assets.canonicalPath, activity.callFromDart("asset_pack_channel", "getPart0Path").value)
        // Part 1 has no folder, so its path is null.
        assertNull(activity.callFromDart("asset_pack_channel", "getPart1Path").value)
    }

    @Test
    fun getDataAnswersTheFlavorOnceTheMainLooperRuns() {
        val activity = startApp()
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-2")
        val answer = activity.callFromDart("flavorChannel", "getData")
        // The handler posts its work to the main looper, so no answer exists yet.
        assertEquals(false, answer.answered)
        shadowOf(Looper.getMainLooper()).idle()
        // With the OAID read failing on this host, oaid comes back null, and Google Play services
        // count as unavailable.
        assertEquals(mapOf(
            "sentry_dsn" to activity.getString(R.string.sentry_dsn),
            "name" to "googleplay",
            "project" to "vibecity",
            "branch" to "none",
            "versionCode" to 99,
            "package" to "com.blackcoregames.vibecity",
            "device_hash" to "device-2",
            "gms_available" to false,
            "oaid" to null,
        ), answer.value)
    }
}
