/*
 * A Sentry event processor that drops any error event where an exception message contains the
 * FlutterJNI-not-attached text, by returning null, and passes other events and all transactions
 * through unchanged.
 */
package com.calledor.core

import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.protocol.SentryTransaction

class CustomEventProcessor: EventProcessor {
    override fun process(event: SentryEvent, hint: Hint): SentryEvent? {
        event.exceptions?.let { exceptions ->
            // Iterate through each exception in the event
            for (e in exceptions) {
                // Comparing with true makes a null message count as no match.
                if(e.value?.contains("Cannot execute operation because FlutterJNI is not attached to native.") == true) {
                    return null
                }
            }
        }
        return event
    }

    override fun process(transaction: SentryTransaction, hint: Hint): SentryTransaction? {
        return transaction
    }
}
