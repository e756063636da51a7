/*
 * Wraps the MMKV key-value library behind the IDataStore contract by sending each typed put and
 * get to an MMKV instance opened by id. Methods without an engine name use the instance named by
 * defaultId, and the engineName overloads use the instance with that id, so the two sets of calls
 * read and write separate key spaces. init must run first, because every other method reaches MMKV
 * through getMMKV. No instance is held in a field: every call asks MMKV for its instance again.
 */
package cn.renlenor.fmmkv

import android.content.Context
import android.os.Parcelable

import com.tencent.mmkv.MMKV

class FMMKV: IDataStore {

    /**
     * Instance id used by every overload without an engineName, and by sync, clearAll and
     * removeKey.
     */
    private val defaultId = "sp_datastore_default"

    /**
     * Must be called before any other method here, since getMMKV opens instances through MMKV,
     * which needs this initialization first.
     */
    override fun init(context: Context) {
        MMKV.initialize(context)
    }

    /**
     * Opens the instance in multi-process mode so that other processes of the app share the same
     * store. requireNotNull throws IllegalArgumentException if MMKV returns null, so callers never
     * receive a null instance. The method is public, so callers can also work on an instance
     * directly by id.
     */
    fun getMMKV(id: String = defaultId): MMKV {
        return requireNotNull(MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE))
    }

    /**
     * Each put returns the Boolean from MMKV encode, which reports whether the write succeeded,
     * and passes no value through any other conversion.
     */
    override fun putBoolean(key: String, value: Boolean): Boolean {
        return getMMKV().encode(key, value)
    }

    override fun putLong(key: String, value: Long): Boolean {
        return getMMKV().encode(key, value)
    }

    override fun putInt(key: String, value: Int): Boolean {
        return getMMKV().encode(key, value)
    }

    override fun putDouble(key: String, value: Double): Boolean {
        return getMMKV().encode(key, value)
    }

    override fun putString(key: String, value: String?): Boolean {
        return getMMKV().encode(key, value)
    }

    override fun putFloat(key: String, value: Float): Boolean {
        return getMMKV().encode(key, value)
    }

    override fun putByteArray(key: String, value: ByteArray?): Boolean {
        return getMMKV().encode(key, value)
    }

    override fun putSet(key: String, value: Set<String>?): Boolean {
        return getMMKV().encode(key, value)
    }

    /**
     * The Parcelable is handed to MMKV as it is, and getParcelable needs its Class to rebuild it
     * later.
     */
    override fun <T : Parcelable?> putParcelable(key: String, value: T?): Boolean {
        return getMMKV().encode(key, value)
    }

    /**
     * Each get returns defaultValue when the key is not in the default instance.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getMMKV().decodeBool(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return getMMKV().decodeLong(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return getMMKV().decodeInt(key, defaultValue)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return getMMKV().decodeDouble(key, defaultValue)
    }

    /**
     * decodeString is seen as nullable from Kotlin, so the elvis keeps the non-null return type.
     * For a missing key with default "x", the result is "x".
     */
    override fun getString(key: String, defaultValue: String): String {
        return getMMKV().decodeString(key, defaultValue) ?: defaultValue
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return getMMKV().decodeFloat(key, defaultValue)
    }

    override fun getByteArray(key: String, defaultValue: ByteArray?): ByteArray? {
        return getMMKV().decodeBytes(key, defaultValue)
    }

    /**
     * Elements are typed as nullable, and the whole set can be null when defaultValue is null and
     * the key is absent.
     */
    override fun getSet(key: String, defaultValue: Set<String>?): Set<String?>? {
        return getMMKV().decodeStringSet(key, defaultValue)
    }

    override fun <T : Parcelable?> getParcelable(
        key: String,
        tClass: Class<T>,
        defaultValue: T?
    ): T? {
        return getMMKV().decodeParcelable(key, tClass, defaultValue)
    }

    /**
     * Same as the overloads above, but on the instance named engineName. For example, after
     * putInt("a", "k", 1), getInt("k", 0) reads the default instance and returns 0 unless that
     * instance also holds "k".
     */
    override fun putBoolean(engineName: String, key: String, value: Boolean): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun putLong(engineName: String, key: String, value: Long): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun putInt(engineName: String, key: String, value: Int): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun putDouble(engineName: String, key: String, value: Double): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun putString(engineName: String, key: String, value: String?): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun putFloat(engineName: String, key: String, value: Float): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun putByteArray(engineName: String, key: String, value: ByteArray?): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun putSet(engineName: String, key: String, value: Set<String>?): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun <T : Parcelable?> putParcelable(
        engineName: String,
        key: String,
        value: T?
    ): Boolean {
        return getMMKV(engineName).encode(key, value)
    }

    override fun getBoolean(engineName: String, key: String, defaultValue: Boolean): Boolean {
        return getMMKV(engineName).decodeBool(key, defaultValue)
    }

    override fun getLong(engineName: String, key: String, defaultValue: Long): Long {
        return getMMKV(engineName).decodeLong(key, defaultValue)
    }

    override fun getInt(engineName: String, key: String, defaultValue: Int): Int {
        return getMMKV(engineName).decodeInt(key, defaultValue)
    }

    override fun getDouble(engineName: String, key: String, defaultValue: Double): Double {
        return getMMKV(engineName).decodeDouble(key, defaultValue)
    }

    override fun getString(engineName: String, key: String, defaultValue: String): String {
        return getMMKV(engineName).decodeString(key, defaultValue) ?: defaultValue
    }

    override fun getFloat(engineName: String, key: String, defaultValue: Float): Float {
        return getMMKV(engineName).decodeFloat(key, defaultValue)
    }

    override fun getByteArray(
        engineName: String,
        key: String,
        defaultValue: ByteArray?
    ): ByteArray? {
        return getMMKV(engineName).decodeBytes(key, defaultValue)
    }

    override fun getSet(engineName: String, key: String, defaultValue: Set<String>?): Set<String?>? {
        return getMMKV(engineName).decodeStringSet(key, defaultValue)
    }

    override fun <T : Parcelable?> getParcelable(
        engineName: String,
        key: String,
        tClass: Class<T>,
        defaultValue: T?
    ): T? {
        return getMMKV(engineName).decodeParcelable(key, tClass, defaultValue)
    }

    /**
     * sync, clearAll and removeKey take no engineName, so they affect only the defaultId instance
     * and leave named instances untouched.
     */
    override fun sync() {
       getMMKV().sync()
    }

    /**
     * Removes every key in the default instance.
     */
    override fun clearAll() {
        getMMKV().clear()
    }

    override fun removeKey(key: String) {
        getMMKV().removeValueForKey(key)
    }

}
