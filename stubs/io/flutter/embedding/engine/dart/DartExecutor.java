// Stand-in for the Flutter engine (not served here), with the Dart side's part: Dart calls a
// channel's handler by name through callFromDart, and what the app sends to Dart is kept in order.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Each call the app sent to Dart, as "channel method". */
    public final List<String> sentToDart = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        sentToDart.add(channel + " " + call.method);
    }

    public boolean hasHandler(String channel) {
        return handlers.get(channel) != null;
    }

    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), result);
    }
}
