package request

import com.google.gson.annotations.SerializedName

/** Body of the example login (ExampleService.fetchLogin). */
data class LoginRequest2(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
)
