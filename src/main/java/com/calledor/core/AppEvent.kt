/*
 * Lists app events; Pause and Resume have ordinals 8 and 9.
 */
package com.calledor.core

enum class AppEvent {
    Undef0,
    Undef1,
    Undef2,
    Undef3,
    Undef4,
    Undef5,
    Undef6,
    Undef7,
    Pause,
    Resume,
}
