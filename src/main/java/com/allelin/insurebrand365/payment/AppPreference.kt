package com.allelin.insurebrand365.payment

/**
 * Payment screen preferences. selectedTheme is -1 until a theme is chosen, in which case
 * PayUmoneyActivity falls back to its own theme. isOverrideResultScreen is true because
 * PayUmoneyActivity shows its own result dialog.
 */
class AppPreference {
    var isOverrideResultScreen = true

    companion object {
        @JvmField
        var selectedTheme = -1
    }
}
