/*
 * Declares static JNI entry points for app events, window size and loading onto a surface.
 */
package com.rennebex

open class Main {
    companion object {
        @JvmStatic
        external fun appEvent(type: Int)

        @JvmStatic
        external fun windowSize(width: Int, height: Int)

        @JvmStatic
        external fun load(surface: Any, width: Int, height: Int, root_path: String)
    }
}
