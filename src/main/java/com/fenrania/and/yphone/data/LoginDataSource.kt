/*
 * login ignores both credentials and returns Success with a random UUID as user ID and a fixed
 * display name; logout does nothing.
 */
package com.fenrania.and.yphone.data

import com.fenrania.and.yphone.data.model.LoggedInUser
import java.io.IOException
import java.util.UUID

class LoginDataSource{
    fun login(username:String,password:String):Result<LoggedInUser>{
        try {
            val fakeUser = LoggedInUser(
                UUID.randomUUID().toString(),
                "Jane Doe")
            return Result.Success(fakeUser)
        }catch (e:Throwable){
            // Any Throwable raised while building the user becomes the cause of an IOException.
            return Result.Error(IOException("Error logging in",e))
        }
    }
    fun logout(){

    }
}
