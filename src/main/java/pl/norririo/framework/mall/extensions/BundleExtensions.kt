/*
 * Extension functions that mark a Bundle with two true flags and a string code, then read them
 * back; each setter returns the same Bundle so calls can chain.
 */
package pl.norririo.framework.mall.extensions

import android.os.Bundle

private const val SHOW_CAR = "SHOW_CAR"
private const val NAVIGATE_TO_CAR = "NAVIGATE_TO_CAR"
private const val NAVIGATE_TO_SPRITE = "NAVIGATE_TO_SPRITE"

fun Bundle.showCar() = apply { putBoolean(SHOW_CAR, true) }

/**
 * A flag that was never set reads as false.
 */
fun Bundle.shouldShowCar(): Boolean = getBoolean(SHOW_CAR)

fun Bundle.navigateToCar() = apply { putBoolean(NAVIGATE_TO_CAR, true) }

fun Bundle.shouldNavigateToCar(): Boolean = getBoolean(NAVIGATE_TO_CAR)

fun Bundle.withSpriteCode(code: String) = apply { putString(NAVIGATE_TO_SPRITE, code) }

fun Bundle.getSpriteCode(): String = getString(NAVIGATE_TO_SPRITE, "")
