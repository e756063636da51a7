/*
 * Immutable pair of user ID and display name returned by a successful login.
 */
package com.fenrania.and.yphone.data.model

data class LoggedInUser(
    val userId:String,
    val displayName:String
)
