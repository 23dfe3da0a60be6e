/*
 * Hosts a Flutter UI and a native game renderer in one activity. onCreate loads the native library
 * and attaches the asset-pack split APKs. It then lays a transparent FlutterView over the root
 * layout and registers method channels. Through these, Dart reads device data, legacy auth, key
 * binds, asset paths and build info, installs APKs and calls startGame. startGame adds a
 * SurfaceView beneath the Flutter view, and its callbacks drive the EGL helpers: pick a config,
 * create a GLES context once, create a window surface for each new surface, and pass sizes and
 * pause/resume events to Main. The callbacks, the make-current, swap and teardown methods all
 * share the EGL state held in fields.
 */
package com.calledor.core

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.content.FileProvider

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.adjust.sdk.oaid.AdjustOaid
import com.adjust.sdk.oaid.OnOaidReadListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.calledor.core.keyboard.CmdDatabase
import com.rennebex.Main

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.android.FlutterView
import io.flutter.plugin.common.MethodChannel
import io.sentry.Sentry
import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : FlutterActivity() {
    /**
     * Set once in onCreate from GetGameBaseDirectory; surfaceChanged passes it to Main.load with
     * !!, so it must be assigned before the first surface arrives.
     */
    private var baseDirectory: String? = null
    /**
     * Holds the external files path cut just before its "/Android" segment, e.g.
     * "/storage/emulated/0/Android/data/pkg/files" becomes "/storage/emulated/0".
     */
    private var baseDirectoryRoot: String? = null
    /**
     * Runs on the main thread. With a SupervisorJob, a failing child does not cancel its siblings.
     * onDestroy cancels the whole scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Returns the app's external files directory with a trailing slash, and sets baseDirectoryRoot
     * as a side effect. If storage is not mounted, it returns an empty path. It does the same if
     * the directory is null or the path has no "/Android": the null assertion, or substring with
     * index -1, throws, and the catch swallows it.
     */
    fun GetGameBaseDirectory(): String {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            return try {
                baseDirectoryRoot = (getExternalFilesDir(null)!!.absolutePath)
                    .substring(0, (getExternalFilesDir(null)!!.absolutePath).indexOf("/Android"))
                getExternalFilesDir(null)!!.absolutePath + "/"
            } catch (e: Exception) { "" }
        }
        return ""
    }
    /**
     * Assigned to this activity in onCreate and handed to Main.load when the first surface
     * appears.
     */
    var Self: MainActivity? = null
    private var ranInit = false
    /**
     * Number of upcoming swapBuffers calls to skip. InitEGLAndGLES2 sets it to 1.
     */
    private var SwapBufferSkip = 0
    /**
     * False until an EGL window surface exists for the current SurfaceView. surfaceDestroyed
     * clears it, so the next InitEGLAndGLES2 creates a new surface while keeping the context.
     */
    private var viewIsActive = false
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    /**
     * Target channel and buffer sizes, 5/6/5 color with 16-bit depth. They are both written into
     * the config request and used as the reference point for the distance score in initEGL.
     */
    protected var redSize = 5
    protected var greenSize = 6
    protected var blueSize = 5
    protected var alphaSize = 0
    protected var depthSize = 16
    protected var stencilSize = 0
    protected var configAttrs: IntArray? = null
    protected var contextAttrs: IntArray? = null
    /**
     * Raw EGL attribute values, used to ask for configs that can render OpenGL ES 2 and to request
     * the context client version.
     */
    private val EGL_RENDERABLE_TYPE = 0x3040
    private val EGL_OPENGL_ES2_BIT = 0x0004
    private val EGL_CONTEXT_CLIENT_VERSION = 0x3098
    var egl: EGL10? = null
    protected var eglDisplay: EGLDisplay? = null
    protected var eglSurface: EGLSurface? = null
    protected var eglContext: EGLContext? = null
    protected var eglConfig: EGLConfig? = null
    private var glVendor: String? = null
    var glExtensions: String? = null
    var glRenderer: String? = null
    var glVersion: String? = null
    var gl: GL11? = null
    /**
     * Set by the first surfaceChanged. Its null state tells surfaceChanged whether this is the
     * first surface. InitEGLAndGLES2 and GetGLExtensions also return early while it is null.
     */
    protected var cachedSurfaceHolder: SurfaceHolder? = null
    private var HasGLExtensions = false
    private var flutterView: FlutterView?= null
    /**
     * Window buffer size. surfaceCreated applies it to the holder only when both values are
     * nonzero; both start at 0.
     */
    private var fixedWidth = 0
    private var fixedHeight = 0
    /**
     * The "gameChannel" channel, kept so surfaceChanged can tell Dart "onMainLoad" after
     * Main.load.
     */
    private var channel: MethodChannel? = null
    /**
     * The "device_info" channel, kept so onActivityResult can report that the installer activity
     * returned.
     */
    private var launcherChannel: MethodChannel? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 228 matches the one installApk passes to startActivityForResult. When the
        // channel exists, Dart is notified and the super call is skipped.
        if (requestCode == 228) {
            launcherChannel?.let {
                it.invokeMethod("onApkInstalled", null)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Cancels any flavorChannel coroutine still waiting on the OAID, so it cannot reply after
        // the activity is gone.
        coroutineScope.cancel()
        super.onDestroy()
    }

    /**
     * Writes logcat output into matreshka/logcat.txt under the external files directory. Any
     * earlier file is replaced. The buffer is cleared first, so the file starts with lines logged
     * after this call. The second exec starts a logcat process that keeps writing after the method
     * returns. Any failure is only printed.
     */
    fun loadLogCatLogger() {
        try {
            if (!File(getExternalFilesDir(null), "matreshka").exists())
                File(getExternalFilesDir(null), "matreshka").mkdirs()
            val file = File(getExternalFilesDir(null), "matreshka/logcat.txt")
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            //executing the command to clear the logs
            Runtime.getRuntime().exec("logcat -c")
            //executing command to have the logs saved to a file.
            Runtime.getRuntime().exec("logcat -f " + file.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The native library loads before super.onCreate. If loading fails, the error goes to
        // Sentry, and the activity is created, as Android requires, and finishes before any other
        // setup runs.
        MainSentryPreInit(context)
        try {
            System.loadLibrary("matreshka")
        } catch (e: UnsatisfiedLinkError) {
            Sentry.captureException(e)
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        MainSentryInit(context)
        super.onCreate(savedInstanceState)
        // Starts the OAID read early. getOaidSuspend later asks for the value again through its
        // own listener.
        AdjustOaid.readOaid(applicationContext)
        // Only an intent with data carries a deeplink for Adjust.
        intent.data?.let { Adjust.processDeeplink(AdjustDeeplink(it), applicationContext) }
        // Runs before the Flutter view and channels are set up, so the split APKs for both packs
        // are already added to the AssetManager when Dart lists assets.
        attachAssetPackSplits(applicationContext, listOf("asset_pack", "asset_pack1"))
        Self = this
        baseDirectory = GetGameBaseDirectory()
        setContentView(R.layout.main_render_screen)

        // The second argument builds the surface view as transparent. Together with the
        // transparent background and z = 2, the Flutter UI draws over the game SurfaceView that
        // startGame adds at z = 1.
        flutterView = FlutterView(context, FlutterSurfaceView(context, true))
        val flRoot: FrameLayout = findViewById(R.id.main_fl_root)
        flutterView!!.setBackgroundColor(Color.TRANSPARENT)
        flRoot.addView(flutterView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        flutterView!!.z = 2f
        // All channels are registered only when an engine exists. Without one, Dart has no way to
        // call startGame.
        getFlutterEngine()?.let { engine ->
            flutterView!!.attachToFlutterEngine(engine)
            launcherChannel = MethodChannel(engine.dartExecutor.binaryMessenger, "device_info")
            launcherChannel!!.setMethodCallHandler { call, result ->
                if (call.method == "getFreeSpace") {
                    // Free bytes on the data partition, sent as a decimal string.
                    result.success(getAvailableSpace().toString())
                }
                if (call.method == "installApk") {
                    // The "apkPath" argument is required; a missing value throws on the null
                    // assertion. The result is sent at once; the install outcome comes later
                    // through onActivityResult.
                    val path = call.argument<String>("apkPath")!!
                    installApk(path)
                    result.success(null)
                }
            }
            channel = MethodChannel(engine.dartExecutor.binaryMessenger, "gameChannel")
            channel!!.setMethodCallHandler{ call, result ->
                if (call.method.equals("startGame")) {
                    startGame()
                    result.success(null)
                }
            }

            val oldAuthChannel = MethodChannel(engine.dartExecutor.binaryMessenger, "old_auth")
            oldAuthChannel.setMethodCallHandler{ call, result ->
                if (call.method == "getAuth") {
                    // Hands legacy launcher credentials to Dart only once. The account id is
                    // removed on every call, so a second call reads -1 and returns valid = false.
                    // session_hash stays stored, and defaults to the text "null" when absent.
                    val prefs = getSharedPreferences("com.calledor.game.LAUNCHER_AUTH", Context.MODE_PRIVATE)
                    val accId = prefs.getInt("account_id", -1)
                    val sessionHash = prefs.getString("session_hash", "null")
                    val devId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    with(prefs.edit()) {
                        remove("account_id")
                        apply()
                    }
                    if(accId == -1) {
                        result.success(HashMap<String, Any>().apply {
                            this["valid"] = false
                        })
                        return@setMethodCallHandler
                    }
                    result.success(HashMap<String, Any?>().apply {
                        this["valid"] = true
                        this["account_id"] = accId
                        this["session_hash"] = sessionHash
                        this["old_device_hash"] = devId
                    })
                }
            }

            MethodChannel(engine.dartExecutor.binaryMessenger, "old_keyboard").setMethodCallHandler{ call, result ->
                if (call.method == "getBinds") {
                    // The argument key is read as "severId", and it must be present. The binds for
                    // that server are cleared right after they are read, so each call returns them
                    // only once. Later calls return an empty list unless new binds are stored.
                    val serverId = call.argument<Number>("severId")!!.toInt()
                    val resultList = CmdDatabase.GetBindList(this, serverId).map {
                        mapOf(
                            "id" to it.id,
                            "name" to it.name,
                            "textsJsonArray" to it.textsJsonArray
                        )
                    }
                    CmdDatabase.ClearBinds(this, serverId)
                    result.success(resultList)
                }
            }

            MethodChannel(engine.dartExecutor.binaryMessenger, "asset_pack_channel").setMethodCallHandler{ call, result ->
                if (call.method == "getAllFiles") {
                    try {
                        val paths: List<String> = listFlutterAssetsAndPacks(applicationContext)
                        result.success(paths)
                    } catch (e: FileNotFoundException) {
                        // The FileNotFoundException branch must come before IOException, its
                        // superclass, or the more specific "NOT_FOUND" code would never be
                        // reached.
                        result.error("NOT_FOUND", e.message, null)
                    } catch (e: IOException) {
                        result.error("IO_ERROR", e.message, null)
                    } catch (e: Exception) {
                        result.error("UNK_ERROR", e.message, null)
                    }
                }
                if(call.method == "getPart0Path") {
                    // getPackLocation returns null when the pack is not available on the device,
                    // and Dart then receives null instead of a path.
                    val packPath0 = AssetPackManagerFactory.getInstance(context).getPackLocation("asset_pack")
                    result.success(packPath0?.assetsPath())
                }
                if(call.method == "getPart1Path") {
                    val packPath1 = AssetPackManagerFactory.getInstance(context).getPackLocation("asset_pack1")
                    result.success(packPath1?.assetsPath())
                }
            }

            MethodChannel(engine.dartExecutor.binaryMessenger, "flavorChannel").setMethodCallHandler{ call, result ->
                if(call.method == "getData") {
                    // Runs in a coroutine because getOaidSuspend suspends until the OAID listener
                    // answers. Meanwhile the main thread is not blocked.
                    coroutineScope.launch {
                        val flavor = BuildConfig.FLAVOR
                        // Splits the build flavor into project, name and branch. For example,
                        // "vibecityRuUpdate" gives project "vibecity", suffix "ruupdate", name
                        // "ru" and branch "update". A flavor "matreshkaDevelop" gives name "" and
                        // branch "develop". For a flavor with neither prefix, project is "none"
                        // and its 4 characters are cut from the front.
                        val project = if(flavor.startsWith("matreshka")) "matreshka" else if(flavor.startsWith("vibecity")) "vibecity" else "none"
                        val flavorSuffix = flavor.substring(project.length).lowercase()
                        val data = mapOf<String, Any?>(
                            "name" to flavorSuffix.replace(Regex("develop|update"), ""),
                            "project" to project,
                            "branch" to if(flavorSuffix.contains("develop")) "develop" else if(flavorSuffix.contains("update")) "update" else "none",
                            "versionCode" to BuildConfig.VERSION_CODE,
                            "package" to BuildConfig.APPLICATION_ID,
                            "device_hash" to Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                            "gms_available" to checkGooglePlayServices(),
                            "oaid" to getOaidSuspend(applicationContext),
                        )
                        // sentry_dsn is put first, so a sentry_dsn key in data would override it;
                        // data has no such key.
                        result.success(HashMap<String, Any?>().apply {
                            this["sentry_dsn"] = context.getString(R.string.sentry_dsn)
                            this.putAll(data)
                        })
                    }
                }
            }
        }
    }

    /**
     * Finds the installed split APKs whose path contains one of packNames, and adds each to this
     * context's AssetManager through the hidden addAssetPath method called by reflection. The
     * method returns early when the app has no splits or none match. addAssetPath returns 0 on
     * failure, which is only logged. The getMethod lookup sits outside the try, so a missing
     * method throws out of this call.
     */
    private fun attachAssetPackSplits(context: Context, packNames: List<String>) {
        val am = context.assets
        // Берём пути к split-APK
        val splits = context.applicationInfo.splitSourceDirs ?: return

        // Фильтруем только нужные
        val splitApksToAttach = splits.filter { splitPath ->
            packNames.any { packName -> splitPath.contains(packName) }
        }

        if (splitApksToAttach.isEmpty()) {
            SentryLogcatAdapter.w("MainActivity", "Can't found any split-APK for packNames=$packNames")
            return
        }

        // Через рефлексию получаем addAssetPath
        val addAssetPathMethod = AssetManager::class.java.getMethod("addAssetPath", String::class.java)

        // Добавляем каждый нужный сплит в AssetManager
        for (splitApk in splitApksToAttach) {
            try {
                val success = addAssetPathMethod.invoke(am, splitApk) as Int
                if (success != 0) {
                    SentryLogcatAdapter.i("MainActivity", "Attached split-APK: $splitApk")
                } else {
                    SentryLogcatAdapter.w("MainActivity", "Failed to attach split-APK: $splitApk")
                }
            } catch (e: Exception) {
                SentryLogcatAdapter.e("MainActivity", "Error addAssetPath($splitApk)", e)
            }
        }
    }

    /**
     * Returns every file under flutter_assets, including those from attached splits, as paths
     * relative to that folder.
     */
    fun listFlutterAssetsAndPacks(context: Context): List<String> {
        val result = mutableListOf<String>()

        val assetManager = context.assets
        // Указываем именно "flutter_assets", без "assets/" в начале
        walkApkAssets(assetManager, "flutter_assets", result, "flutter_assets")

        return result
    }

    /**
     * Depth-first walk. An entry whose own listing is null or empty is treated as a file and
     * recorded with the "flutter_assets/" prefix removed, e.g. "flutter_assets/fonts/a.ttf"
     * becomes "fonts/a.ttf". An IOException stops the listing of that one directory, and entries
     * gathered before it are kept.
     */
    private fun walkApkAssets(
        assetManager: AssetManager,
        removePrefix: String,
        result: MutableList<String>,
        path: String
    ) {
        try {
            val assets = assetManager.list(path) ?: return
            for (assetName in assets) {
                val fullPath = "$path/$assetName"
                val subAssets = assetManager.list(fullPath)
                if (subAssets.isNullOrEmpty()) {
                    val relPath = fullPath.removePrefix("$removePrefix/")
                    result.add(relPath)
                } else {
                    walkApkAssets(assetManager, removePrefix, result, fullPath)
                }
            }
        } catch (_: IOException) {
            // ignore
        }
    }

    /**
     * Turns the listener callback into a suspend call. A read failure resumes with null instead of
     * throwing, so "oaid" can be null in the flavor data.
     */
    internal suspend fun getOaidSuspend(context: Context): String? = suspendCoroutine { continuation ->
        AdjustOaid.getOaid(context, object : OnOaidReadListener {
            override fun onOaidRead(oaid: String) {
                continuation.resume(oaid)
            }

            override fun onFail(error: String) {
                continuation.resume(null)
            }
        })
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any other status, such as an update being
     * required, gives false.
     */
    internal fun checkGooglePlayServices(): Boolean {
        val avail = GoogleApiAvailability.getInstance()
        val status = avail.isGooglePlayServicesAvailable(this)
        if (status == ConnectionResult.SUCCESS) {
            return true
        }
        return false
    }

    private fun getAvailableSpace(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Bytes free for the app, e.g. 4096-byte blocks × 1,000,000 available blocks =
        // 4,096,000,000.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    /**
     * Opens the APK through a content URI from the FileProvider whose authority is
     * R.string.provider, with read permission granted. The intent is both broadcast and started
     * for result with code 228, so onActivityResult can notify Dart once the installer returns.
     */
    private fun installApk(apkPath: String) {
        val apkFile = File(apkPath)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.data = FileProvider.getUriForFile(applicationContext, getString(R.string.provider), apkFile)
        sendBroadcast(intent)
        startActivityForResult(intent, 228)
    }

    fun startGame() {
        // Adds the game surface beneath the Flutter view (z 1 against 2). Each call adds another
        // SurfaceView with its own callbacks.
        val renderSurface = SurfaceView(this)
        val rootFlRoot: FrameLayout = findViewById(R.id.main_fl_root)
        rootFlRoot.addView(renderSurface, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        renderSurface.z = 1f
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        renderSurface.isFocusable = true
        renderSurface.isFocusableInTouchMode = true
        renderSurface.holder.setKeepScreenOn(true)
        renderSurface.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                SentryLogcatAdapter.i("CLIENT", "systemInit.surfaceCreated")
                // On the first creation, surfaceWidth and surfaceHeight are still 0, since only
                // surfaceChanged and createEGLSurface set them. Main.windowSize therefore gets 0 ×
                // 0 until surfaceChanged follows.
                if (fixedWidth != 0 && fixedHeight != 0) {
                    SentryLogcatAdapter.i("CLIENT", "Setting fixed window size")
                    holder.setFixedSize(fixedWidth, fixedHeight)
                }
                ranInit = true
                Main.windowSize(surfaceWidth, surfaceHeight)
            }

            // Does the work for every size or format change. It caches the holder before
            // InitEGLAndGLES2 because that method returns early while the holder is null. The
            // context is created once, and a surface is made only while viewIsActive is false.
            // Only the first surface triggers Main.load and the "onMainLoad" call to Dart. Every
            // call then reports the size and a resume event and unmutes music.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                SentryLogcatAdapter.i("CLIENT", "Surface changed: $width, $height")
                surfaceWidth = width
                surfaceHeight = height
                val firstSurface = cachedSurfaceHolder == null
                cachedSurfaceHolder = holder
                InitEGLAndGLES2()
                if (firstSurface) {
                    AssetPackManagerFactory.getInstance(context)
                    // Uses the width and height that createEGLSurface read back from EGL, which
                    // replaced the values from the callback.
                    Main.load(Self!!, surfaceWidth, surfaceHeight, baseDirectory!!)
                    channel!!.invokeMethod("onMainLoad", null)
                }
                Main.windowSize(surfaceWidth, surfaceHeight)
                Main.appEvent(APP_EVENT_RESUME)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                SentryLogcatAdapter.i("CLIENT", "systemInit.surfaceDestroyed")
                // Clearing viewIsActive before the surface is destroyed makes the next
                // surfaceChanged create a fresh EGL surface for the new holder.
                viewIsActive = false
                Main.appEvent(APP_EVENT_PAUSE)
                destroyEGLSurface()
            }
        })
    }

    /**
     * Builds the config request in two passes. The first copies the attributes without their
     * EGL_NONE terminator and appends RENDERABLE_TYPE = ES2 bit. The second appends seven color,
     * depth, stencil and sample pairs and ends with EGL_NONE. With the default [EGL_NONE], the
     * result holds 8 pairs and the terminator in a 19-slot array. It then takes up to 20 matching
     * configs and keeps the one closest to the target sizes. Finally it creates a context that
     * asks for client version 3.
     */
    protected fun initEGL(): Boolean {
        if (configAttrs == null) configAttrs = intArrayOf(EGL10.EGL_NONE)
        // The per-attribute match check below only covers the attributes set before this call
        val requestedAttrs = configAttrs!!
        run {
            val EGL_ATTR = IntArray(2 + configAttrs!!.size)
            var i = 0
            while (i < configAttrs!!.size - 1) {
                EGL_ATTR[i] = configAttrs!![i]
                i++
            }
            EGL_ATTR[i] = EGL_RENDERABLE_TYPE
            EGL_ATTR[i + 1] = EGL_OPENGL_ES2_BIT
            EGL_ATTR[i + 2] = EGL10.EGL_NONE
            configAttrs = EGL_ATTR
        }
        run {
            val EGL_ATTR = intArrayOf(EGL_CONTEXT_CLIENT_VERSION, 3, EGL10.EGL_NONE)
            contextAttrs = EGL_ATTR
        }
        if (configAttrs == null) configAttrs = intArrayOf(EGL10.EGL_NONE)
        val EGL_ATTR = IntArray(16 + configAttrs!!.size)
        var i = 0
        while (i < configAttrs!!.size - 1) {
            EGL_ATTR[i] = configAttrs!![i]
            i++
        }
        EGL_ATTR[i++] = EGL10.EGL_RED_SIZE
        EGL_ATTR[i++] = redSize
        EGL_ATTR[i++] = EGL10.EGL_GREEN_SIZE
        EGL_ATTR[i++] = greenSize
        EGL_ATTR[i++] = EGL10.EGL_BLUE_SIZE
        EGL_ATTR[i++] = blueSize
        EGL_ATTR[i++] = EGL10.EGL_ALPHA_SIZE
        EGL_ATTR[i++] = alphaSize
        EGL_ATTR[i++] = EGL10.EGL_STENCIL_SIZE
        EGL_ATTR[i++] = stencilSize
        EGL_ATTR[i++] = EGL10.EGL_DEPTH_SIZE
        EGL_ATTR[i++] = depthSize
        EGL_ATTR[i++] = EGL10.EGL_SAMPLES
        EGL_ATTR[i++] = 0
        EGL_ATTR[i++] = EGL10.EGL_SAMPLE_BUFFERS
        EGL_ATTR[i] = 0
        EGL_ATTR[++i] = EGL10.EGL_NONE
        configAttrs = EGL_ATTR

        // Get the initial EGL10 instance
        egl = EGLContext.getEGL() as EGL10
        // Reading the error first clears any error left by an earlier EGL call, so the check after
        // eglInitialize sees only its own result.
        var EGLerror = egl!!.eglGetError()
        eglDisplay = egl!!.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        val EGLInitialized = egl!!.eglInitialize(eglDisplay, version)
        if (!EGLInitialized) return false
        EGLerror = egl!!.eglGetError()
        if (EGLerror != EGL10.EGL_SUCCESS) return false
        val numEGLConfigs = 20
        val EGLconfigs = arrayOfNulls<EGLConfig>(numEGLConfigs)
        val num_config = IntArray(1)
        egl!!.eglChooseConfig(eglDisplay, configAttrs, EGLconfigs, numEGLConfigs, num_config)
        // Starts at 1 shl 24. A config only wins if its score is below this, so one whose color
        // difference sum is 256 or more is never picked. eglConfig is only assigned when some
        // config passes.
        var closestDistance = 16777216
        val value = IntArray(1)
        for (i in 0 until num_config[0]) {
            var fail = false
            // Loops over the pairs present before this call. Each requested value must have all
            // its bits set in the config's value. With the default request of one EGL_NONE, (1 -
            // 1) shr 1 = 0 and no config is rejected here.
            for (j in 0 until ((requestedAttrs.size - 1) shr 1)) {
                egl!!.eglGetConfigAttrib(
                    eglDisplay, EGLconfigs[i],
                    configAttrs!![j * 2], value
                )
                if (value[0] and configAttrs!![j * 2 + 1] !=
                    configAttrs!![j * 2 + 1]
                ) {
                    fail = true
                    break
                }
            }
            if (fail) continue
            egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], EGL10.EGL_RED_SIZE, value)
            val r = value[0]
            egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], EGL10.EGL_GREEN_SIZE, value)
            val g = value[0]
            egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], EGL10.EGL_BLUE_SIZE, value)
            val b = value[0]
            egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], EGL10.EGL_ALPHA_SIZE, value)
            val a = value[0]
            egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], EGL10.EGL_DEPTH_SIZE, value)
            val d = value[0]
            egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], EGL10.EGL_STENCIL_SIZE, value)
            val s = value[0]
            egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], EGL10.EGL_SAMPLES, value)
            // The color mismatch outweighs depth, which outweighs stencil. In Kotlin, shl binds
            // looser than +, so the color sum is shifted as a whole. For RGBA 8/8/8/8, depth 24
            // and stencil 8 against 5/6/5/0, 16/0: (3+2+3+8) shl 16 + 8 shl 8 + 8 = 1,048,576 +
            // 2,048 + 8 = 1,050,632.
            val distance = (abs(r - redSize) + abs(g - greenSize) + abs(b - blueSize) + abs(a - alphaSize) shl 16) +
                    (abs(d - depthSize) shl 8) + abs(s - stencilSize)
            if (distance < closestDistance) {
                for (k in 0 until ((configAttrs!!.size - 1) shr 1)) {
                    val index = configAttrs!![k * 2]
                    egl!!.eglGetConfigAttrib(eglDisplay, EGLconfigs[i], index, value)
                }
                eglConfig = EGLconfigs[i]
                closestDistance = distance
            }
        }
        // Create EGL Context
        eglContext = egl!!.eglCreateContext(
            eglDisplay, eglConfig,
            EGL10.EGL_NO_CONTEXT, contextAttrs
        )
        SentryLogcatAdapter.i("CLIENT", "eglCreateContext: " + egl!!.eglGetError())
        // Get the GL interface for this context
        gl = eglContext!!.gl as GL11
        return true
    }

    /**
     * Unbinds the context and surface before destroying the surface, and leaves the context alive
     * for the next surface. The surface field is nulled in every case, so makeCurrent and
     * swapBuffers fail until a new surface is created.
     */
    protected fun destroyEGLSurface() {
        SentryLogcatAdapter.i("CLIENT", "*** destroyEGLSurface")
        if (eglDisplay != null && eglSurface != null) {
            egl!!.eglMakeCurrent(
                eglDisplay, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT
            )
        }
        if (eglSurface != null) egl!!.eglDestroySurface(eglDisplay, eglSurface)
        eglSurface = null
    }

    fun GetGLExtensions() {
        if (HasGLExtensions) return
        // GL strings are read once, after a context and a surface exist, and then cached
        if (gl == null || cachedSurfaceHolder == null) return
        glVendor = gl!!.glGetString(GL10.GL_VENDOR)
        glExtensions = gl!!.glGetString(GL10.GL_EXTENSIONS)
        glRenderer = gl!!.glGetString(GL10.GL_RENDERER)
        glVersion = gl!!.glGetString(GL10.GL_VERSION)
        // The cache flag is set only when the vendor string was read, so a null vendor makes the
        // next successful makeCurrent try again.
        if (glVendor != null) HasGLExtensions = true
    }

    fun makeCurrent(): Boolean {
        if (eglContext == null) return false
        if (eglSurface == null) return false
        // Tries the bind a second time before reporting failure. On success it fills the GL
        // strings the first time.
        if (!egl!!.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            if (!egl!!.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) return false
        }
        GetGLExtensions()
        return true
    }

    /**
     * Needs egl to be set, so it must not run before initEGL.
     */
    fun unMakeCurrent(): Boolean {
        return egl!!.eglMakeCurrent(
            eglDisplay, EGL10.EGL_NO_SURFACE,
            EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT
        )
    }

    fun swapBuffers(): Boolean {
        // Skip the pending number of swaps after the surface has been (re)created
        if (SwapBufferSkip > 0) {
            SwapBufferSkip -= 1
            println("swapBuffer wait")
            return true
        }
        if (eglSurface == null) {
            println("eglSurface is NULL")
            return false
        }
        if (!egl!!.eglSwapBuffers(eglDisplay, eglSurface)) return false
        return true
    }

    /**
     * Display refresh rate truncated to whole hertz, e.g. 59.94 becomes 59.
     */
    val frameLimit: Int
        get() = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.refreshRate.toInt()

    /**
     * Replaces surfaceWidth and surfaceHeight with the size EGL reports for the new window
     * surface. The result does not depend on whether surface creation succeeded.
     */
    protected fun createEGLSurface(surface: SurfaceHolder?): Boolean {
        eglSurface = egl!!.eglCreateWindowSurface(eglDisplay, eglConfig, surface, null)
        val value = IntArray(1)
        egl!!.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_WIDTH, value)
        surfaceWidth = value[0]
        egl!!.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_HEIGHT, value)
        surfaceHeight = value[0]

        // Read the GL strings once through a temporary make-current
        if (glVendor == null) {
            makeCurrent()
            unMakeCurrent()
        }
        return true
    }

    /**
     * Does nothing until surfaceChanged has cached a holder, and returns without a surface if the
     * first initEGL fails. Each call arms one skipped swap, so the first swapBuffers after a
     * surface change returns true without presenting.
     */
    fun InitEGLAndGLES2() {
        if (cachedSurfaceHolder == null) return
        if (eglContext == null) {
            if (!initEGL()) return
        }
        if (!viewIsActive) {
            createEGLSurface(cachedSurfaceHolder)
        }
        viewIsActive = true
        SwapBufferSkip = 1
    }

    /**
     * Ordinal values of AppEvent passed to Main.appEvent by the surface callbacks. They follow the
     * declaration order of AppEvent's entries.
     */
    val APP_EVENT_PAUSE = AppEvent.Pause.ordinal
    val APP_EVENT_RESUME = AppEvent.Resume.ordinal
}
