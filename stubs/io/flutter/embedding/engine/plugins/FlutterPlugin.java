// Stand-in for the Flutter engine (not served here): a plugin attached to and detached from it.
package io.flutter.embedding.engine.plugins;

import androidx.annotation.NonNull;

public interface FlutterPlugin {
    void onAttachedToEngine(@NonNull FlutterPluginBinding binding);

    void onDetachedFromEngine(@NonNull FlutterPluginBinding binding);

    class FlutterPluginBinding {
    }
}
