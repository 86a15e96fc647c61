// Replacement for the EasyNavigation library (no registry serves it), written from the app's calls:
// the icon animation played when a tab is selected.
package com.next.easynavigation.constant

enum class Anim {
    /** The icon stretches and springs back. */
    RubberBand
}
