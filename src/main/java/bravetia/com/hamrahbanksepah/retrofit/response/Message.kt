/*
 * Describes a server message; each @SerializedName repeats its property name, so renaming a Kotlin
 * property still reads the same JSON key.
 */
package bravetia.com.hamrahbanksepah.retrofit.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Message(
    @SerializedName("description")
    val description: String,
    @SerializedName("errorCode")
    val errorCode: String,
    @SerializedName("errorNumber")
    val errorNumber: Int
) : Serializable
