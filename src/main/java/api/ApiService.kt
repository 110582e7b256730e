package api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The tracking server's commands: each is a form POST to one endpoint, the command in "action".
 */
interface ApiService {
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun activate(
        @Field("action") action: String,
        @Field("serverName") serverName: String
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun login(
        @Field("action") action: String,
        @Field("userName") userName: String,
        @Field("password") password: String,
        @Field("activationKey") activationKey: String
    ): Single<ApiResult>

    companion object {
        const val ENDPOINT = "api"
    }
}
