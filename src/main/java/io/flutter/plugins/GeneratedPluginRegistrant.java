/*
 * Adds the async_zip plugin to the engine's plugin registry, which attaches it; any exception from
 * that is logged under TAG and caught, so it never reaches the caller.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new ch.ellania.async_zip.AsyncZipPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin async_zip, ch.ellania.async_zip.AsyncZipPlugin", e);
    }
  }
}
