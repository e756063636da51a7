/*
 * A generic callback that hands a value of type T to one method on a positive outcome and to the
 * other on a negative one.
 */
package com.fenrania.and.libapp.app

interface CPCallback<T> {
    fun onPositive(value: T)
    fun onNegative(value: T)
}
