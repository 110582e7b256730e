/*
 * Declares the Retrofit interface for the tracking server. Every command but two is a form-encoded
 * POST to the single path in ENDPOINT: the action field chooses the command, and each value goes
 * under its @Field key, not under the Kotlin parameter name (doLogout sends fcmToken as
 * sessionUserId). Callers pick RxJava Single or Observable, a Retrofit Call, or a suspend
 * function. Answers decode into ApiResponse with a typed model, into ApiResult with raw JSON rows,
 * or stay a raw body. Several methods share a name and differ only in parameters.
 */
package api

import app.announcement.AnnouncementItem
import com.google.gson.JsonObject
import com.taltator.flitrack.vts.models.AlertDetailItem
import com.taltator.flitrack.vts.models.BranchItem
import com.taltator.flitrack.vts.models.CompanyItem
import com.taltator.flitrack.vts.models.DashboardItem
import com.taltator.flitrack.vts.models.DefaultItem
import com.taltator.flitrack.vts.models.DigitalPortSummaryItem
import com.taltator.flitrack.vts.models.DriverBean
import com.taltator.flitrack.vts.models.FuelGraphData
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.models.JalbeRixReportExceptionFilterItem
import com.taltator.flitrack.vts.models.JalbeRixReportItem
import com.taltator.flitrack.vts.models.MachineItems
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.flitrack.vts.models.ObjectStatusItem
import com.taltator.flitrack.vts.models.PlaybackData
import com.taltator.flitrack.vts.models.ProjectFilterItem
import com.taltator.flitrack.vts.models.TimeZoneBean
import com.taltator.flitrack.vts.models.TravelSummaryItem
import com.taltator.flitrack.vts.models.VehicleExpiryItem
import com.taltator.flitrack.vts.models.VehicleServiceBean
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The tracking server's commands: each is a form POST to one endpoint, the command in "action".
 */
interface ApiService {
    /**
     * Returns the raw body undecoded, so the caller parses the answer itself; serverName is the
     * only value sent besides the command.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun activate(
        @Field("action") action: String,
        @Field("serverName") serverName: String
    ): Single<ResponseBody>

    /**
     * The activation key travels with the credentials in one form, and the answer decodes as
     * ApiResult rows.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun login(
        @Field("action") action: String,
        @Field("userName") userName: String,
        @Field("password") password: String,
        @Field("activationKey") activationKey: String
    ): Single<ApiResult>

    /**
     * index is an Int here but a String in changePassword and setMobileSetting; form encoding
     * turns both into text, so the server sees digits either way.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getGeofenceData(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("geofenceId") geofenceId: String,
        @Field("geofenceName") geofenceName: String,
        @Field("geofenceType") geofenceType: String,
        @Field("index") index: Int,
        @Field("tagName") tagName: String
    ): Observable<ApiResponse<ArrayList<GeofenceDataBean>>>

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun changePassword(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("userName") userName: String?,
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
        @Field("uniqueId") uniqueId: String,
        @Field("index") index: String,
        @Field("tagName") tagName: String,
        @Field("updatedBy") updatedBy: String,
        @Field("token") token: String
    ): Call<ApiResult>

    /**
     * Returns a Call, so the caller chooses enqueue or execute; sessionUserId here carries the
     * session user, where doLogout puts the push id.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun logout(
        @Field("action") action: String,
        @Field("accountId") accountId: String,
        @Field("appName") appName: String,
        @Field("sessionUserId") sessionUserId: String,
        @Field("uniqueId") uniqueId: String,
        @Field("reportCode") reportCode: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("token") token: String
    ): Call<ApiResult>

    /**
     * The token variant of getDashboardData with typed DashboardItem rows; the two other overloads
     * differ in fields and in return type.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDashboardData(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("uniqueId") uniqueId: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("token") token: String
    ): Single<ApiResponse<ArrayList<DashboardItem>>>

    /** The same command with a status: the vehicles of that status instead of the counts. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getStatusList(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("status") status: String,
        @Field("tempReport") tempReport: Boolean,
        @Field("sortTag") sortTag: String,
        @Field("uniqueId") uniqueId: String?,
        @Field("reportCode") reportCode: String?,
        @Field("tagName") tagName: String?,
        @Field("index") index: Int,
        @Field("trackingDeviceSlots") trackingDeviceSlots: String?,
        @Field("token") token: String
    ): Single<ApiResponse<ArrayList<ObjectStatusItem>>>

    /** The settings' logout: the device's push id instead of the session. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun doLogout(
        @Field("action") action: String,
        @Field("accountId") accountId: String,
        @Field("appName") appName: String,
        @Field("sessionUserId") fcmToken: String,
        @Field("uniqueId") uniqueId: String,
        @Field("reportCode") reportCode: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("token") token: String
    ): Call<ApiResult?>

    /**
     * type and value are sent as text, so a flag or a number must be turned into a string by the
     * caller.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun setMobileSetting(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("type") type: String,
        @Field("value") value: String,
        @Field("uniqueId") uniqueId: String,
        @Field("index") index: String,
        @Field("tagName") tagName: String,
        @Field("updatedBy") updatedBy: String,
        @Field("token") token: String
    ): Call<ApiResult?>

    /** A JSON body instead of a form: the command is the path's last part. */
    @POST("$ENDPOINT/fetchAnnouncements")
    suspend fun fetchAnnouncements(@Body body: JsonObject): ApiResponse<ArrayList<AnnouncementItem>>

    /** The GPS devices of the account's project (the projectId header). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    suspend fun request(
        @Field("action") action: String,
        @Field("token") token: String,
        @Field("uniqueId") activeStatus: String?,
        @Field("screenId") activeTypeId: String?,
        @Field("tagName") deviceFilter: String?,
        @Field("index") index: Int,
        @Field("designation") designationName: String?
    ): ApiResponse<ArrayList<JsonObject>>

    /**
     * Sends only the command and token and decodes ProjectFilterItem rows, the same model
     * getProjectData answers with a userId instead.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun rxRequest(
        @Field("action") action: String,
        @Field("token") token: String
    ): Observable<ApiResponse<ArrayList<ProjectFilterItem>>>

    /**
     * The dates go as whatever strings the caller builds; the rows come back as raw JSON in
     * ApiResult.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getRfidData(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("uniqueId") uniqueId: String,
        @Field("reportCode") reportCode: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("projectId") projectId: String
    ): Call<ApiResult>

    /**
     * userId is an Int here where other commands send text; both reach the server as digits. A
     * null vehicleIds is left out of the form, and the rows decode straight into
     * DigitalPortSummaryItem.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun request(
        @Field("action") action: String,
        @Field("userId") userId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleIds") vehicleIds: String?,
        @Field("uniqueId") uniqueId: String,
        @Field("reportCode") reportCode: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("timeZone") timeZone: String,
        @Field("projectId") projectId: String
    ): Single<ApiResponse<ArrayList<DigitalPortSummaryItem>>>

    /**
     * A Single, so the caller gets one list of VehicleExpiryItem or one error.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getVehicleExpiry(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("vehicleId") vehicleId: String,
        @Field("token") token: String
    ): Single<ApiResponse<ArrayList<VehicleExpiryItem>>>

    /**
     * Only the user and token identify the request; the answer is a single list of
     * AlertDetailItem.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getAlertData(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("token") token: String
    ): Single<ApiResponse<ArrayList<AlertDetailItem>>>

    /**
     * companyId, branchId, vehicleIds and trackingDeviceSlots may be null and are then left out of
     * the form, while groupId and vehicleType are always sent.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun call(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("companyId") companyId: String?,
        @Field("branchId") branchId: String?,
        @Field("vehicleIds") vehicleIds: String?,
        @Field("groupId") groupId: String,
        @Field("vehicleType") vehicleType: String,
        @Field("uniqueId") uniqueId: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("trackingDeviceSlots") trackingDeviceSlots: String?
    ): Observable<ApiResponse<ArrayList<TravelSummaryItem>>>

    /**
     * Only the command and user are sent; the rows decode into VehicleServiceBean, the type
     * VehicleServiceAdapter shows.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getVehicleService(
        @Field("action") action: String,
        @Field("userId") userId: String
    ): Observable<ApiResponse<ArrayList<VehicleServiceBean>>>

    /** The same command for one status, as rows of JSON. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDashboardData(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean
    ): Call<ApiResult>

    /**
     * companyId is numeric, and Retrofit sends the Boolean as "true" or "false".
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDriverInfo(
        @Field("action") action: String,
        @Field("companyId") companyId: Int,
        @Field("active") active: Boolean
    ): Single<ApiResponse<ArrayList<DriverBean>>>

    /**
     * The dashboard's counts, as the other builds' dashboards ask for them: each sends the
     * session's token, the user or both in its own slots.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun request(
        @Field("action") action: String,
        @Field("token") token: String,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("uniqueId") uniqueId: String?,
        @Field("userId") userId: String?,
        @Field("tagName") tagName: String?,
        @Field("index") index: Int,
        @Field("companyId") companyId: String?
    ): Call<ApiResult>

    /**
     * The overload with projectId and language, answering raw JSON rows through an Observable, so
     * results arrive as a stream the caller subscribes to.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDashboardData(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("uniqueId") uniqueId: String?,
        @Field("projectId") projectId: String?,
        @Field("tagName") tagName: String?,
        @Field("index") index: Int,
        @Field("language") language: String?
    ): Observable<ApiResult>

    /**
     * Identifies the account by a required companyId and a nullable token; each null field is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun fetchDashboard(
        @Field("action") action: String,
        @Field("companyId") companyId: String,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("uniqueId") uniqueId: String?,
        @Field("groupId") groupId: String?,
        @Field("tagName") tagName: String?,
        @Field("index") index: Int,
        @Field("token") token: String?
    ): Call<ApiResult>

    /**
     * Carries the same fields as fetchDashboard, but token is required and companyId optional, and
     * the two change places.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun requestDashboard(
        @Field("action") action: String,
        @Field("token") token: String,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("uniqueId") uniqueId: String?,
        @Field("groupId") groupId: String?,
        @Field("tagName") tagName: String?,
        @Field("index") index: Int,
        @Field("companyId") companyId: String?
    ): Call<ApiResult>

    /** The account's vehicles of a kind (such as those with a calibrated fuel sensor), as rows. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun requestList(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("vehicleFilter") vehicleFilter: String,
        @Field("uniqueId") uniqueId: String,
        @Field("reportCode") reportCode: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("token") token: String
    ): Call<ApiResult>

    /** A vehicle's fuel readings over a range of days. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun request(
        @Field("action") action: String,
        @Field("vehicleId") vehicleId: Int,
        @Field("userId") userId: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("uniqueId") uniqueId: String,
        @Field("tankNo") tankNo: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("token") token: String
    ): Observable<ApiResponse<ArrayList<FuelGraphData>>>

    /** Each machine's working and idle time per day over the range (epoch ms). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getVehicleReport(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("fromDate") fromDate: Long,
        @Field("toDate") toDate: Long,
        @Field("vehicleId") vehicleId: String?,
        @Field("reportCode") reportCode: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("timeZone") timeZone: String
    ): Observable<ApiResponse<ArrayList<MachineItems>>>

    /** The account's companies. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getCompanyList(
        @Field("action") action: String,
        @Field("token") token: String,
        @Field("companyIds") companyIds: String?
    ): Observable<ApiResponse<ArrayList<CompanyItem>>>

    /** The branches of the companies (ids joined with commas). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getBranchList(
        @Field("action") action: String,
        @Field("token") token: String,
        @Field("companyIds") companyIds: String?
    ): Observable<ApiResponse<ArrayList<BranchItem>>>

    /**
     * Sends only the command; data is a single JalbeRixReportExceptionFilterItem, not a list.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getJalberixExceptionFilter(
        @Field("action") action: String
    ): Observable<ApiResponse<JalbeRixReportExceptionFilterItem>>

    /** The patrol men's duties of a day, narrowed by the ids picked in each filter ("" for all). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getJalberixReport(
        @Field("action") action: String,
        @Field("token") token: String,
        @Field("vehicleType") vehicleType: String,
        @Field("date") date: String,
        @Field("companyIds") companyIds: String,
        @Field("branchIds") branchIds: String,
        @Field("speed") speed: String,
        @Field("trips") trips: String,
        @Field("km") km: String,
        @Field("uniqueId") uniqueId: String,
        @Field("reportCode") reportCode: String,
        @Field("tagName") tagName: String,
        @Field("userId") userId: String,
        @Field("index") index: Int
    ): Observable<ApiResponse<ArrayList<JalbeRixReportItem>>>


    /** The account's vehicles with their place, heading and status, narrowed by the filter. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun request(
        @Field("action") action: String,
        @Field("userId") userId: String?,
        @Field("filterKey") filterKey: String?,
        @Field("filterGroup") filterGroup: String?,
        @Field("filterSubGroup") filterSubGroup: String?,
        @Field("filterValue") filterValue: String?,
        @Field("uniqueId") uniqueId: String?,
        @Field("filter") filter: String?,
        @Field("tagName") tagName: String?,
        @Field("index") index: String?,
        @Field("selectedUsers") selectedUsers: String?
    ): Observable<ApiResponse<ArrayList<LiveTrackingItem>>>

    /**
     * Both flags are sent on every call, as "true" or "false", so one call sets the geofence and
     * tooltip choices together.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun setGeofenceTooltip(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("geofence") geofence: Boolean,
        @Field("tooltip") tooltip: Boolean
    ): Observable<ApiResult>
    /** A report over a time range: the user's vehicles (or the one vehicle), of a status. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getReport(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("vehicleId") vehicleId: String?,
        @Field("status") status: String?
    ): Single<ApiResult>

    /** The add-device form's lookups: each command answers rows of JSON. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDeviceDetails(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("resellerId") resellerId: String?,
        @Field("uniqueId") uniqueId: String,
        @Field("screenId") screenId: String,
        @Field("tagName") tagName: String,
        @Field("index") index: Int,
        @Field("token") token: String
    ): Observable<ApiResult>

    /**
     * resellerId is required here, while the lookups below take it as nullable and then omit it.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getCompany(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("resellerId") resellerId: String
    ): Call<ApiResult?>

    /**
     * With a null resellerId the form carries only the command.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getGpsDeviceModel(@Field("action") action: String, @Field("resellerId") resellerId: String?): Call<ApiResult?>

    /**
     * Sends the same two fields as getGpsDeviceModel and answers raw ApiResult rows.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getThemes(@Field("action") action: String, @Field("resellerId") resellerId: String?): Call<ApiResult?>

    /**
     * The company id goes as a number.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getLocation(@Field("action") action: String, @Field("companyId") companyId: Int): Call<ApiResult?>

    /**
     * Narrows by reseller, company and branch; the two ids are numeric and a null reseller is
     * omitted.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getUsers(
        @Field("action") action: String,
        @Field("resellerId") resellerId: String?,
        @Field("companyId") companyId: Int,
        @Field("branchId") branchId: Int
    ): Call<ApiResult?>

    /**
     * Keyed by a model id sent as text, unlike the numeric ids of getLocation and getUsers.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getPortSpecification(@Field("action") action: String, @Field("modelId") modelId: String): Call<ApiResult?>

    /**
     * Sends only the command and answers TimeZoneBean rows in a Single.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getTimeZones(@Field("action") action: String): Single<ApiResponse<ArrayList<TimeZoneBean>>>

    /**
     * Decodes the same ProjectFilterItem rows as rxRequest but identifies the caller by userId
     * instead of a token.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getProjectData(
        @Field("action") action: String,
        @Field("userId") userId: String
    ): Observable<ApiResponse<ArrayList<ProjectFilterItem>>>

    /** The kinds of document of the project: a JSON body {user_id, project_id}. */
    @POST("$ENDPOINT/getDefaultItems")
    fun getDefaultItems(@Body body: JsonObject): Observable<ApiResponse<ArrayList<DefaultItem>>>

    /** Adds a GPS device, or changes the one of the form's gpsDeviceId. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    suspend fun saveGpsDevice(@FieldMap form: Map<String, String>): ApiResult

    /** The vehicle's positions, trips and stoppages (of at least the minutes) between the times. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getPlaybackData(
        @Field("action") action: String,
        @Field("userId") userId: String,
        @Field("vehicleId") vehicleId: Int,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("stoppage") stoppage: Int
    ): Observable<ApiResponse<PlaybackData>>

    companion object {
        // A relative path, so Retrofit resolves it against the base URL the instance is built
        // with; the two JSON-body commands append a segment to it.
        const val ENDPOINT = "api"
    }
}
