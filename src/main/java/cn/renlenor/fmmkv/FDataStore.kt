/*
 * Forwards each overridden key-value call unchanged to one engine object, which the companion
 * lazily builds as an FMMKV. Callers get a wrapper through get(), and since every wrapper holds
 * the same shared engine, they all read and write the same data. Each typed getter and putter
 * comes as a pair of overloads, one with an extra engineName that is passed straight through and
 * one without it. The wrapper adds no caching, validation or conversion, so defaults, return
 * values and failure results come straight from the engine. The only added logic is a
 * getParcelable overload that supplies a null default.
 */
package cn.renlenor.fmmkv

import android.content.Context
import android.os.Parcelable

/**
 * The engine is fixed for the wrapper's whole life, and the private constructor means new wrappers
 * come only from the companion.
 */
class FDataStore private constructor(private val engine:IDataStore):IDataStore {

    companion object{
        /**
         * Volatile so that a value written to sInstance by one thread is seen by other threads
         * that read it through the instance getter.
         */
        @Volatile
        private var sInstance:FDataStore? = null

        /**
         * Kotlin's lazy is synchronized by default, so the FMMKV engine is built at most once, on
         * first access, even when several threads call get() at the same time.
         */
        private val _engine:IDataStore by lazy { FMMKV() }

        /**
         * Falls back to a fresh wrapper around the shared engine whenever sInstance is null.
         * Callers should not rely on getting the same FDataStore object each time, only the same
         * engine.
         */
        private val instance:FDataStore
            get() = sInstance ?: FDataStore(_engine)

        /**
         * Synchronized on the companion object, so concurrent callers run one at a time. JvmStatic
         * lets Java code call FDataStore.get() without going through Companion.
         */
        @Synchronized
        @JvmStatic
        fun get():FDataStore = instance
    }

    /**
     * Takes no engineName, so its reach is whatever the engine applies for a call without one.
     */
    override fun clearAll() {
        engine.clearAll()
    }

    override fun getBoolean(engineName: String, key: String, defaultValue: Boolean): Boolean {
        return engine.getBoolean(engineName,key, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return engine.getBoolean(key, defaultValue)
    }

    override fun getByteArray(engineName: String, key: String, defaultValue: ByteArray?): ByteArray? {
        return engine.getByteArray(engineName,key, defaultValue)
    }

    override fun getByteArray(key: String, defaultValue: ByteArray?): ByteArray? {
        return engine.getByteArray(key, defaultValue)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return engine.getDouble(key, defaultValue)
    }

    override fun getDouble(engineName: String, key: String, defaultValue: Double): Double {
        return engine.getDouble(engineName,key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return engine.getFloat(key, defaultValue)
    }

    override fun getFloat(engineName: String, key: String, defaultValue: Float): Float {
        return engine.getFloat(engineName,key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return engine.getInt(key, defaultValue)
    }

    override fun getInt(engineName: String, key: String, defaultValue: Int): Int {
        return engine.getInt(engineName,key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return engine.getLong(key, defaultValue)
    }

    override fun getLong(engineName: String, key: String, defaultValue: Long): Long {
        return engine.getLong(engineName,key, defaultValue)
    }

    /**
     * The nullable bound on T lets callers ask for a nullable type. tClass is handed to the engine
     * unchanged along with the key.
     */
    override fun <T : Parcelable?> getParcelable(
        key: String,
        tClass: Class<T>,
        defaultValue: T?
    ): T? {
        return engine.getParcelable(key, tClass, defaultValue)
    }

    /**
     * Not an override: a shorthand that passes null as the default, so the caller receives null
     * wherever the engine would fall back to the default.
     */
    fun <T : Parcelable?> getParcelable(key: String, tClass: Class<T>): T? {
        return engine.getParcelable(key, tClass, null)
    }

    override fun <T : Parcelable?> getParcelable(
        engineName: String,
        key: String,
        tClass: Class<T>,
        defaultValue: T?
    ): T? {
        return engine.getParcelable(engineName,key, tClass, defaultValue)
    }

    /**
     * The result type allows a null set and null elements, even though the default holds non-null
     * strings. The caller must handle both.
     */
    override fun getSet(engineName: String, key: String, defaultValue: Set<String>?): Set<String?>? {
        return engine.getSet(engineName,key, defaultValue)
    }

    override fun getSet(key: String, defaultValue: Set<String>?): Set<String?>? {
        return engine.getSet(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        return engine.getString(key, defaultValue)
    }

    override fun getString(engineName: String, key: String, defaultValue: String): String {
        return engine.getString(engineName,key, defaultValue)
    }

    /**
     * Passes the Context to the engine; the wrapper keeps no reference to it itself.
     */
    override fun init(context: Context) {
        engine.init(context)
    }

    /**
     * Each put returns the engine's Boolean result unchanged, so a false from the engine reaches
     * the caller as is.
     */
    override fun putBoolean(engineName: String, key: String, value: Boolean): Boolean {
        return engine.putBoolean(engineName,key, value)
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return engine.putBoolean(key, value)
    }

    override fun putByteArray(engineName: String, key: String, value: ByteArray?): Boolean {
        return engine.putByteArray(engineName,key, value)
    }

    override fun putByteArray(key: String, value: ByteArray?): Boolean {
        return engine.putByteArray(key, value)
    }

    override fun putDouble(key: String, value: Double): Boolean {
        return engine.putDouble(key, value)
    }

    override fun putDouble(engineName: String, key: String, value: Double): Boolean {
        return engine.putDouble(engineName,key, value)
    }

    override fun putFloat(key: String, value: Float): Boolean {
        return engine.putFloat(key, value)
    }

    override fun putFloat(engineName: String, key: String, value: Float): Boolean {
        return engine.putFloat(engineName,key, value)
    }

    override fun putInt(key: String, value: Int): Boolean {
        return engine.putInt(key, value)
    }

    override fun putInt(engineName: String, key: String, value: Int): Boolean {
        return engine.putInt(engineName,key, value)
    }

    override fun putLong(key: String, value: Long): Boolean {
        return engine.putLong(key, value)
    }

    override fun putLong(engineName: String, key: String, value: Long): Boolean {
        return engine.putLong(engineName,key, value)
    }

    override fun <T : Parcelable?> putParcelable(key: String, value: T?): Boolean {
        return engine.putParcelable(key, value)
    }

    override fun <T : Parcelable?> putParcelable(engineName: String, key: String, value: T?): Boolean {
        return engine.putParcelable(engineName,key, value)
    }

    override fun putSet(engineName: String, key: String, value: Set<String>?): Boolean {
        return engine.putSet(engineName,key, value)
    }

    override fun putSet(key: String, value: Set<String>?): Boolean {
        return engine.putSet(key, value)
    }

    /**
     * The value may be null here, while getString's default may not, so a stored null goes to the
     * engine untouched.
     */
    override fun putString(key: String, value: String?): Boolean {
        return engine.putString(key, value)
    }

    override fun putString(engineName: String, key: String, value: String?): Boolean {
        return engine.putString(engineName,key, value)
    }

    /**
     * Only the form without an engineName exists for removal here.
     */
    override fun removeKey(key: String) {
        engine.removeKey(key)
    }

    /**
     * Forwarded as is; what it flushes and whether it blocks are decided by the engine.
     */
    override fun sync() {
        engine.sync()
    }

}
