/*
 * Settings are typed property delegates over one SharedPreferences: each read goes to prefs with
 * the delegate's default, and each write takes a fresh editor and applies it at once, so no value
 * is held in this object.
 */
package pl.norririo.library.androidSharedPreferencesLibrary

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base of a set of settings kept in [SharedPreferences]; subclasses declare them as properties
 * delegated to [BoolPref], [IntPref], [LongPref] or [StringPref].
 */
abstract class Preferences(val prefs: SharedPreferences) {

    /**
     * Opens the named file in MODE_PRIVATE, so only this app can read it.
     */
    constructor(fileName: String, context: Context) :
        this(context.getSharedPreferences(fileName, Context.MODE_PRIVATE))

    /** A new editor of [prefs]; call apply() on it to save. */
    val editor: SharedPreferences.Editor
        get() = prefs.edit()

    /**
     * Inner class, so each delegate uses the prefs of the Preferences object that built it; the
     * key is fixed here, and the property's own name is ignored.
     */
    inner class BoolPref(private val key: String, private val defaultValue: Boolean) :
        ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = prefs.getBoolean(key, defaultValue)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            // apply changes the in-memory values at once and writes the file in the background, so
            // the next get already sees the new value.
            editor.putBoolean(key, value).apply()
        }
    }

    inner class IntPref(private val key: String, private val default: Int) : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int = prefs.getInt(key, default)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            editor.putInt(key, value).apply()
        }
    }

    inner class LongPref(private val key: String, private val defaultValue: Long) : ReadWriteProperty<Any?, Long> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Long = prefs.getLong(key, defaultValue)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            editor.putLong(key, value).apply()
        }
    }

    inner class StringPref(private val key: String, private val defaultValue: String) :
        ReadWriteProperty<Any?, String> {
        /**
         * getString is nullable in the Java API; the elvis keeps this property non-null.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): String =
            prefs.getString(key, defaultValue) ?: defaultValue
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            editor.putString(key, value).apply()
        }
    }
}
