/*
 * Static JNI functions giving base, execEnd and symbol names for addresses.
 */
package com.rennebex

open class libLoader {
    companion object {
        @JvmStatic
        external fun base(): Long

        @JvmStatic
        external fun execEnd(): Long

        @JvmStatic
        external fun getSym(addr: Long): String
    }
}
