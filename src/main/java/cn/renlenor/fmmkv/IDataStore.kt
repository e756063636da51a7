/*
 * Defines a typed key-value store: an init step, then matching put and get pairs for primitives,
 * strings, byte arrays, string sets and Parcelables. Each type comes in two overloads, one on a
 * default store and one whose engineName picks a named store. sync, clearAll and removeKey
 * complete the contract and name no store.
 */
package cn.renlenor.fmmkv

import android.content.Context
import android.os.Parcelable

interface IDataStore {

    /**
     * Must come before any other call; in FMMKV, getMMKV depends on it.
     */
    fun init(context: Context)
    /**
     * Each put returns whether the implementation reports the write as successful.
     */
    fun putBoolean(key: String, value: Boolean): Boolean
    fun putLong(key: String, value: Long): Boolean
    fun putInt(key: String, value: Int): Boolean
    fun putDouble(key: String, value: Double): Boolean
    fun putString(key: String, value: String?): Boolean
    fun putFloat(key: String, value: Float): Boolean
    fun putByteArray(key: String, value: ByteArray?): Boolean
    fun putSet(key: String, value: Set<String>?): Boolean
    fun <T : Parcelable?> putParcelable(key: String, value: T?): Boolean

    /**
     * Each get returns defaultValue when the key is absent. getString takes a non-null default and
     * so always returns a String.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getLong(key: String, defaultValue: Long): Long
    fun getInt(key: String, defaultValue: Int): Int
    fun getDouble(key: String, defaultValue: Double): Double
    fun getString(key: String, defaultValue: String): String
    fun getFloat(key: String, defaultValue: Float): Float
    fun getByteArray(key: String, defaultValue: ByteArray?): ByteArray?
    fun getSet(key: String, defaultValue: Set<String>?): Set<String?>?
    fun <T : Parcelable?> getParcelable(key: String, tClass: Class<T>, defaultValue: T?): T?


    fun putBoolean(engineName: String, key: String, value: Boolean): Boolean
    /**
     * This group and the get group below repeat the earlier methods with an engineName first; it
     * chooses which named store the key lives in.
     */
    fun putLong(engineName: String, key: String, value: Long): Boolean
    fun putInt(engineName: String, key: String, value: Int): Boolean
    fun putDouble(engineName: String, key: String, value: Double): Boolean
    fun putString(engineName: String, key: String, value: String?): Boolean
    fun putFloat(engineName: String, key: String, value: Float): Boolean
    fun putByteArray(engineName: String, key: String, value: ByteArray?): Boolean
    fun putSet(engineName: String, key: String, value: Set<String>?): Boolean
    fun <T : Parcelable?> putParcelable(engineName: String, key: String, value: T?): Boolean

    fun getBoolean(engineName: String, key: String, defaultValue: Boolean): Boolean
    fun getLong(engineName: String, key: String, defaultValue: Long): Long
    fun getInt(engineName: String, key: String, defaultValue: Int): Int
    fun getDouble(engineName: String, key: String, defaultValue: Double): Double
    fun getString(engineName: String, key: String, defaultValue: String): String
    fun getFloat(engineName: String, key: String, defaultValue: Float): Float
    fun getByteArray(engineName: String, key: String, defaultValue: ByteArray?): ByteArray?
    fun getSet(engineName: String, key: String, defaultValue: Set<String>?): Set<String?>?
    fun <T : Parcelable?> getParcelable(
        engineName: String,
        key: String,
        tClass: Class<T>,
        defaultValue: T?
    ): T?

    fun sync()
    /**
     * clearAll and removeKey have no engineName, so they reach only the default store, not any
     * named one.
     */
    fun clearAll()
    fun removeKey(key: String)
}
