/*
 * Sets up Sentry for Android and rewrites native stack frames before events are sent.
 * MainSentryPreInit initialises the SDK with the custom processor and a beforeSend hook.
 * MainSentryInit stores libLoader's base and execEnd as decimal strings in scope extras. The
 * hook's second pass depends on those extras, so it only happens for events captured after that
 * call. It reformats them as hex and turns frame addresses inside that range into offsets from
 * base, naming each frame with libLoader.getSym.
 */
package com.calledor.core

import android.content.Context
import com.rennebex.libLoader
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.android.core.SentryAndroid
import java.util.Locale

fun MainSentryPreInit(context: Context) {
    SentryAndroid.init(context) { options ->
        options.dsn = context.getString(R.string.sentry_dsn)
        options.isDebug = false

        options.addEventProcessor(CustomEventProcessor())

        options.setBeforeSend { event: SentryEvent, _ ->
            // Iterate through each exception in the event
            for (e in event.exceptions ?: emptyList()) {
                for (frame in e.stacktrace?.frames ?: emptyList()) {
                    // Frame addresses are hex strings; drop(2) removes the two-character prefix,
                    // so "0x1f" parses to 31.
                    val instructionAddr = frame.instructionAddr?.drop(2)?.toLong(16)

                    if (instructionAddr != null) {
                        val imageAddr = frame.imageAddr?.drop(2)?.toLong(16)

                        // Addresses below 0x100 lose their image and are named underscore plus the
                        // decimal value, so 0x1f becomes "_31".
                        if (0x00L <= instructionAddr && instructionAddr < 0x100L) {
                            frame.imageAddr = null
                            frame.function = "_"+instructionAddr
                        }
                    }
                }
            }

            val baseValue = event.extras?.get("libloader.base")
            val execEndValue = event.extras?.get("libloader.execEnd")
            if (baseValue != null && execEndValue != null) {
                // The casts rely on MainSentryInit storing both values as decimal strings.
                val base = (baseValue as String).toLong(10)
                val execEnd = (execEndValue as String).toLong(10)

                // Rewritten as uppercase hex, so 4096 becomes "0x1000".
                event.extras!!.set("libloader.base", String.format(Locale.US, "0x%X", base))
                event.extras!!.set("libloader.execEnd", String.format(Locale.US, "0x%X", execEnd))

                // Iterate through each exception in the event
                for (e in event.exceptions ?: emptyList()) {
                    val frames = e.stacktrace?.frames ?: continue
                    // Iterate through each frame in the exception's stack trace
                    for ((index, frame) in frames.withIndex()) {
                        val instructionAddr = frame.instructionAddr?.drop(2)?.toLong(16)

                        if (instructionAddr != null) {
                            val imageAddr = frame.imageAddr?.drop(2)?.toLong(16)
                            var offset = 0L

                            // Turn addresses inside the loaded library into offsets from its base
                            if (base+1 <= instructionAddr && instructionAddr < execEnd) {
                                // Every frame but the last has 4 subtracted. With base 0x1000 and
                                // address 0x1234, an inner frame gets 0x230 and the last frame
                                // gets 0x234.
                                offset = instructionAddr - base - (if (index < frames.size - 1) 4 else 0)
                            } else if (imageAddr != null && base < instructionAddr + imageAddr && instructionAddr + imageAddr < execEnd) {
                                offset = instructionAddr + imageAddr - base - (if (index < frames.size - 1) 4 else 0)
                            }

                            // Zero means neither range matched, so those frames are left as they
                            // were.
                            if (offset != 0L) {
                                frame.instructionAddr = String.format(Locale.US, "0x%X", offset)
                                frame.imageAddr = null
                                frame.function = libLoader.getSym(offset)
                            }
                        }
                    }
                }
            }

            event
        }
    }
}

fun MainSentryInit(context: Context) {
    Sentry.configureScope { scope ->
        scope.setExtra("libloader.base", libLoader.base().toString())
        scope.setExtra("libloader.execEnd", libLoader.execEnd().toString())
    }
}
