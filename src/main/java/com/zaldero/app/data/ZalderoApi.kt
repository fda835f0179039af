/*
 * Declares the Retrofit HTTP endpoints for auth, exams, tests, attempts, analytics, announcements
 * and billing, with paths resolved against the Retrofit instance's base URL. Each method returns a
 * Call that does nothing until the caller runs execute or enqueue. An attempt starts with
 * startTestAttempt or startPractice, which returns AttemptDetailOut, then takes answers through
 * saveAnswers, ends with submitAttempt, and can be fetched again later through reviewAttempt.
 */
package com.zaldero.app.data

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ZalderoApi {
    /**
     * The map is sent as a flat JSON object, so the client fixes no field names.
     */
    @POST("auth/google")
    fun googleLogin(@Body payload: Map<String, String>): Call<TokenResponse>

    @POST("auth/otp/request")
    fun requestOtp(@Body body: PhoneRequest): Call<OtpRequested>

    @POST("auth/otp/verify")
    fun verifyOtp(@Body body: OtpVerifyRequest): Call<TokenResponse>

    /**
     * This returns the same TokenResponse as the login calls, so its result can go straight into
     * SessionManager.saveSession.
     */
    @POST("auth/refresh")
    fun refresh(@Body body: RefreshRequest): Call<TokenResponse>

    @GET("auth/me")
    fun me(): Call<UserOut>

    @PATCH("auth/me")
    fun updateMe(@Body body: UserUpdate): Call<UserOut>

    @POST("auth/logout")
    fun logout(@Body body: LogoutRequest): Call<Unit>

    @GET("exams")
    fun exams(): Call<List<ExamOut>>

    @GET("exams/{examId}/syllabus")
    fun syllabus(@Path("examId") examId: String): Call<List<SyllabusSubjectOut>>

    /**
     * When examId is null, Retrofit leaves exam_id out of the query entirely.
     */
    @GET("tests")
    fun tests(@Query("exam_id") examId: String? = null): Call<List<TestOut>>

    @POST("tests/{testId}/attempts")
    fun startTestAttempt(@Path("testId") testId: String): Call<AttemptDetailOut>

    /**
     * A null lang is dropped from the query, while the body is always sent.
     */
    @POST("practice/start")
    fun startPractice(
        @Query("lang") lang: String? = null,
        @Body body: PracticeStartRequest,
    ): Call<AttemptDetailOut>

    /**
     * PUT sends the whole batch at once, and the Unit result means a successful call carries no
     * content to read.
     */
    @PUT("attempts/{attemptId}/answers")
    fun saveAnswers(
        @Path("attemptId") attemptId: String,
        @Body body: AnswersBatch,
    ): Call<Unit>

    @POST("attempts/{attemptId}/submit")
    fun submitAttempt(@Path("attemptId") attemptId: String): Call<AttemptResultOut>

    @GET("attempts/{attemptId}/review")
    fun reviewAttempt(@Path("attemptId") attemptId: String): Call<AttemptResultOut>

    @GET("attempts")
    fun attemptHistory(): Call<List<AttemptSummaryOut>>

    @GET("analytics/overview")
    fun analyticsOverview(): Call<AnalyticsOverview>

    @GET("analytics/topics")
    fun analyticsTopics(): Call<TopicsBreakdown>

    /**
     * Called without an argument, this sends days=63.
     */
    @GET("analytics/timeline")
    fun analyticsTimeline(@Query("days") days: Int = 63): Call<List<TimelinePoint>>

    @GET("analytics/recommendations")
    fun analyticsRecommendations(): Call<List<Recommendation>>

    @GET("billing/plans")
    fun plans(): Call<List<PlanOut>>

    @GET("announcements")
    fun announcements(): Call<List<AnnouncementOut>>

    @POST("billing/order")
    fun createOrder(@Body body: OrderRequest): Call<OrderOut>

    @POST("billing/verify")
    fun verifyPayment(@Body body: VerifyRequest): Call<VerifyOut>

    @GET("billing/status")
    fun billingStatus(): Call<BillingStatus>
}
