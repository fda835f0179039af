// StubBackend: a stand-in for the zaldero app's REST backend, for local development and tests.
// It is NOT the real server. State lives in memory, OTP codes go to an in-process outbox instead
// of SMS, nobody is ever premium and no payment ever completes. It listens on 127.0.0.1 only.
package com.zaldero.stubs

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Collections
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves the app's `/api/v1/` routes from [seedFile] (exams, syllabus, questions, tests, plans,
 * announcements) plus in-memory users, tokens and attempts.
 *
 * Settings (JVM system properties, read by [start]): `zaldero.stub.port` (8765),
 * `zaldero.stub.accessTtlSec` (900), `zaldero.stub.razorpayKeyId` ("") and `zaldero.stub.seed`
 * (read by the constructor's default argument).
 */
class StubBackend(seedFile: File = File(System.getProperty("zaldero.stub.seed", "stubs/backend/seed.json"))) {

    private val seed: Seed = GSON.fromJson(seedFile.readText(), Seed::class.java)
    private val questionsById = seed.questions.associateBy { it.id }
    private val topicsById = seed.subjects.flatMap { it.topics }.associateBy { it.id }
    private val testsById = seed.tests.associateBy { it.id }
    private val plansById = seed.plans.associateBy { it.id }
    private val countByTopic = seed.questions.groupingBy { it.topicId }.eachCount()
    private val activeAnnouncements =
        seed.announcements.filter { it.active }.sortedByDescending { Instant.parse(it.createdAt) }

    // Every handler runs under this lock, so the plain maps below need no further care.
    private val lock = Any()
    private val random = SecureRandom()
    private val otps = HashMap<String, PendingOtp>()
    private val outbox = ConcurrentHashMap<String, String>()
    private val usersByPhone = HashMap<String, User>()
    private val usersById = HashMap<String, User>()
    private val accessTokens = HashMap<String, Token>()
    private val refreshTokens = HashMap<String, Token>()
    private val attempts = HashMap<String, Attempt>()

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var accessTtlSec = 900L
    private var razorpayKeyId = ""

    /** The SMS stand-in's outbox: phone -> last OTP code sent. */
    val sentCodes: Map<String, String> = Collections.unmodifiableMap(outbox)

    /** The bound port; only valid while running. */
    val port: Int get() = checkNotNull(server) { "StubBackend is not running" }.address.port

    val baseUrl: String get() = "http://127.0.0.1:$port$PREFIX"

    private val routes: List<Route> = listOf(
        Route("POST", "auth/otp/request") { c, _ -> otpRequest(c) },
        Route("POST", "auth/otp/verify") { c, _ -> otpVerify(c) },
        Route("POST", "auth/refresh") { c, _ -> refresh(c) },
        Route("PATCH", "auth/me") { c, _ -> updateMe(c) },
        Route("POST", "auth/logout") { c, _ -> logout(c) },
        Route("GET", "exams") { c, _ -> auth(c); seed.exams },
        Route("GET", "exams/*/syllabus") { c, a -> syllabus(c, a[0]) },
        Route("GET", "tests") { c, _ -> tests(c) },
        Route("POST", "tests/*/attempts") { c, a -> startTest(c, a[0]) },
        Route("POST", "practice/start") { c, _ -> startPractice(c) },
        Route("PUT", "attempts/*/answers") { c, a -> saveAnswers(c, a[0]) },
        Route("POST", "attempts/*/submit") { c, a -> submit(c, a[0]) },
        Route("GET", "analytics/overview") { c, _ -> overview(c) },
        Route("GET", "billing/plans") { c, _ -> auth(c); seed.plans },
        Route("POST", "billing/order") { c, _ -> order(c) },
        Route("GET", "announcements") { c, _ -> auth(c); activeAnnouncements },
    )

    /** Binds 127.0.0.1:[port] (0 = any free port) and starts serving; returns this. */
    fun start(port: Int = Integer.getInteger("zaldero.stub.port", 8765)): StubBackend {
        check(server == null) { "StubBackend is already running" }
        accessTtlSec = Integer.getInteger("zaldero.stub.accessTtlSec", 900).toLong()
        razorpayKeyId = System.getProperty("zaldero.stub.razorpayKeyId", "")
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "zaldero-stub").apply { isDaemon = true } }
        val srv = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        srv.createContext("/") { handle(it) }
        srv.executor = pool
        srv.start()
        server = srv
        executor = pool
        println("[stub backend] serving $baseUrl (stand-in, not the real server)")
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ---- plumbing ----

    private fun handle(ex: HttpExchange) {
        var status = 200
        val payload: Any = try {
            val call = Call(ex)
            synchronized(lock) { dispatch(call) }
        } catch (e: ApiError) {
            status = e.status
            mapOf("detail" to e.detail)
        } catch (e: Exception) {
            status = 500
            mapOf("detail" to "The stub backend failed: $e")
        }
        val bytes = GSON.toJson(payload).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        if (status == 401) ex.responseHeaders.set("WWW-Authenticate", "Bearer")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(c: Call): Any {
        for (route in routes) {
            val match = c.path?.let { route.pattern.matchEntire(it) }
            if (route.method == c.method && match != null) return route.handler(c, match.groupValues.drop(1))
        }
        throw ApiError(404, "There is no endpoint ${c.method} ${c.rawPath}.")
    }

    /** The signed-in user of this call, or 401. */
    private fun auth(c: Call): User {
        val raw = c.bearer ?: throw ApiError(401, "Sign in first: the Authorization: Bearer header is missing.")
        val token = accessTokens[raw] ?: throw ApiError(401, "The access token is not valid. Please sign in again.")
        if (token.revoked) throw ApiError(401, "The access token has been revoked. Please sign in again.")
        if (!Instant.now().isBefore(token.expiresAt)) {
            throw ApiError(401, "The access token has expired. Refresh it and try again.")
        }
        return usersById[token.userId] ?: throw ApiError(401, "The account for this token no longer exists.")
    }

    private fun randomBytes(n: Int) = ByteArray(n).also { random.nextBytes(it) }

    private fun newToken(): String = Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(32))

    private fun hex(n: Int): String = randomBytes(n).joinToString("") { "%02x".format(it) }

    private fun issueTokens(user: User): Map<String, Any?> {
        val now = Instant.now()
        val access = newToken()
        val refresh = newToken()
        accessTokens[access] = Token(user.id, now.plusSeconds(accessTtlSec))
        refreshTokens[refresh] = Token(user.id, now.plus(REFRESH_TTL_DAYS, ChronoUnit.DAYS))
        return mapOf("access_token" to access, "refresh_token" to refresh, "user" to userOut(user))
    }

    private fun userOut(u: User) = mapOf(
        "id" to u.id, "name" to u.name, "phone" to u.phone, "preferred_language" to u.preferredLanguage,
        "role" to "user", "premium_until" to null,
    )

    // ---- auth ----

    private fun otpRequest(c: Call): Any {
        val phone = c.body.string("phone").trim()
        if (!PHONE.matches(phone)) {
            throw ApiError(422, "Enter the phone number in international format: + followed by 10 to 15 digits.")
        }
        val code = "%06d".format(random.nextInt(1_000_000))
        otps[phone] = PendingOtp(code, Instant.now().plusSeconds(OTP_TTL_SEC))
        outbox[phone] = code
        println("[sms stand-in] OTP for $phone: $code")
        return mapOf("ok" to true, "expires_in" to OTP_TTL_SEC, "retry_after_sec" to 30)
    }

    private fun otpVerify(c: Call): Any {
        val phone = c.body.string("phone").trim()
        val code = c.body.string("code").trim()
        val pending = otps[phone]?.takeIf { Instant.now().isBefore(it.expiresAt) }
        if (pending == null || !MessageDigest.isEqual(pending.code.toByteArray(), code.toByteArray())) {
            throw ApiError(400, "The code is invalid or has expired. Request a new code and try again.")
        }
        otps.remove(phone)
        val user = usersByPhone.getOrPut(phone) {
            User(UUID.randomUUID().toString(), phone).also { usersById[it.id] = it }
        }
        return issueTokens(user)
    }

    private fun refresh(c: Call): Any {
        val token = refreshTokens[c.body.string("refresh_token")]
        val user = token?.let { usersById[it.userId] }
        if (token == null || user == null || token.revoked || !Instant.now().isBefore(token.expiresAt)) {
            throw ApiError(401, "The refresh token is invalid, expired or already used. Please sign in again.")
        }
        token.revoked = true
        return issueTokens(user)
    }

    private fun updateMe(c: Call): Any {
        val user = auth(c)
        val name = c.body.optString("name")?.trim()
        val language = c.body.optString("preferred_language")?.trim()
        if (name != null && (name.isEmpty() || name.length > 100)) {
            throw ApiError(422, "The name must be between 1 and 100 characters long.")
        }
        if (language != null && !LANGUAGE.matches(language)) {
            throw ApiError(422, "preferred_language must be a language code such as \"en\" or \"hi\".")
        }
        name?.let { user.name = it }
        language?.let { user.preferredLanguage = it }
        return userOut(user)
    }

    private fun logout(c: Call): Any {
        val user = auth(c)
        refreshTokens[c.body.string("refresh_token")]?.takeIf { it.userId == user.id }?.revoked = true
        c.bearer?.let { accessTokens[it] }?.revoked = true
        return OK
    }

    // ---- catalogue ----

    private fun syllabus(c: Call, examId: String): Any {
        auth(c)
        if (seed.exams.none { it.id == examId }) throw ApiError(404, "Exam '$examId' was not found.")
        return seed.subjects.filter { it.examId == examId }.map { s ->
            val topics = s.topics.map { t ->
                mapOf("id" to t.id, "name" to t.name, "question_count" to (countByTopic[t.id] ?: 0))
            }
            mapOf(
                "id" to s.id, "code" to s.code, "name" to s.name,
                "question_count" to s.topics.sumOf { countByTopic[it.id] ?: 0 }, "topics" to topics,
            )
        }
    }

    private fun tests(c: Call): Any {
        auth(c)
        val examId = c.query["exam_id"]?.takeIf { it.isNotBlank() }
        return seed.tests.filter { examId == null || it.examId == examId }.map {
            mapOf(
                "id" to it.id, "name" to it.name, "question_count" to it.questionIds.size,
                "duration_sec" to it.durationSec, "negative_mark" to it.negativeMark, "is_premium" to it.isPremium,
            )
        }
    }

    /** Creates an order that nothing here ever marks paid. */
    private fun order(c: Call): Any {
        auth(c)
        val planId = c.body.string("plan_id")
        val plan = plansById[planId] ?: throw ApiError(404, "Plan '$planId' was not found.")
        return mapOf(
            "payment_id" to "pay_${hex(7)}", "order_id" to "order_${hex(7)}", "amount_paise" to plan.amountPaise,
            "currency" to "INR", "key_id" to razorpayKeyId,
            "plan" to mapOf("code" to plan.code, "name" to plan.name, "period_days" to plan.periodDays),
        )
    }

    // ---- attempts ----

    private fun startTest(c: Call, testId: String): Any {
        val user = auth(c)
        val test = testsById[testId] ?: throw ApiError(404, "Test '$testId' was not found.")
        if (test.isPremium) throw ApiError(402, "This test is part of Premium. Upgrade to unlock it.")
        val endsAt = Instant.now().plusSeconds(test.durationSec.toLong())
        val questions = test.questionIds.map { questionsById.getValue(it) }
        return attemptOut(newAttempt(user, "test", test, endsAt, c.language ?: user.preferredLanguage, questions))
    }

    private fun startPractice(c: Call): Any {
        val user = auth(c)
        val topicId = c.body.string("topic_id")
        val count = c.body.optInt("count") ?: 10
        val timed = c.body.optBool("timed") ?: false
        val minutes = c.body.optInt("minutes") ?: 10
        if (count < 1) throw ApiError(422, "count must be at least 1.")
        if (timed && minutes < 1) throw ApiError(422, "minutes must be at least 1 for a timed practice.")
        val topic = topicsById[topicId] ?: throw ApiError(404, "Topic '$topicId' was not found.")
        val pool = seed.questions.filter { it.topicId == topicId }
        if (pool.isEmpty()) throw ApiError(404, "The topic '${topic.name}' has no questions yet.")
        val endsAt = if (timed) Instant.now().plusSeconds(minutes * 60L) else null
        val language = c.query["lang"]?.takeIf { it.isNotBlank() } ?: c.language ?: user.preferredLanguage
        return attemptOut(newAttempt(user, "practice", null, endsAt, language, pool.shuffled(random).take(count)))
    }

    private fun newAttempt(
        user: User, mode: String, test: TestDef?, endsAt: Instant?, language: String, questions: List<Question>,
    ): Attempt = Attempt(UUID.randomUUID().toString(), user.id, mode, test, endsAt, language, questions)
        .also { attempts[it.id] = it }

    private fun ownAttempt(user: User, attemptId: String): Attempt =
        attempts[attemptId]?.takeIf { it.userId == user.id }
            ?: throw ApiError(404, "Attempt '$attemptId' was not found.")

    private fun attemptOut(a: Attempt) = mapOf(
        "id" to a.id, "mode" to a.mode, "timed" to (a.endsAt != null), "ends_at" to a.endsAt?.let(::iso),
        "submitted_at" to a.submittedAt?.let(::iso), "language_code" to a.language,
        "questions" to a.questions.map { q ->
            val s = a.answers.getValue(q.id)
            mapOf(
                "question" to mapOf(
                    "id" to q.id, "text" to q.text, "options" to q.options, "difficulty" to q.difficulty,
                    "is_previous_year" to q.isPreviousYear, "year" to q.year,
                ),
                "answer" to mapOf(
                    "selected_option" to s.selected, "marked_for_review" to s.marked,
                    "time_spent_ms" to s.timeMs, "visited" to s.visited,
                ),
            )
        },
    )

    private fun saveAnswers(c: Call, attemptId: String): Any {
        val user = auth(c)
        val attempt = ownAttempt(user, attemptId)
        if (attempt.submittedAt != null) throw ApiError(409, "This attempt has already been submitted.")
        val list = c.body.field("answers")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: throw ApiError(422, "Field 'answers' is required and must be a list.")
        // Validate the whole batch before changing anything.
        val updates = list.map { element ->
            val o = element.takeIf { it.isJsonObject }?.asJsonObject
                ?: throw ApiError(422, "Each entry of 'answers' must be a JSON object.")
            val questionId = o.string("question_id")
            val question = attempt.questions.find { it.id == questionId }
                ?: throw ApiError(422, "Question '$questionId' is not part of this attempt.")
            val selected = o.optInt("selected_option")
            if (selected != null && selected !in question.options.indices) {
                throw ApiError(422, "selected_option $selected is out of range for question '$questionId' " +
                    "(0 to ${question.options.size - 1}).")
            }
            val time = o.optInt("time_spent_ms") ?: 0
            if (time < 0) throw ApiError(422, "time_spent_ms must not be negative.")
            val marked = o.optBool("marked_for_review") ?: false
            questionId to AnswerState(selected, marked, time.toLong(), o.optBool("visited") ?: true)
        }
        updates.forEach { (questionId, state) -> attempt.answers[questionId] = state }
        return OK
    }

    private fun submit(c: Call, attemptId: String): Any {
        val user = auth(c)
        val attempt = ownAttempt(user, attemptId)
        if (attempt.submittedAt != null) throw ApiError(409, "This attempt has already been submitted.")
        attempt.submittedAt = Instant.now()
        return resultOut(attempt)
    }

    /** true = correct, false = wrong, null = skipped. */
    private fun outcome(a: Attempt, q: Question): Boolean? =
        a.answers.getValue(q.id).selected?.let { it == q.correctOption }

    private fun marks(a: Attempt): Double = a.test?.marksPerQuestion ?: 1.0

    private fun maxScore(a: Attempt): Double = a.questions.size * marks(a)

    private fun score(a: Attempt): Double = a.questions.sumOf { q ->
        when (outcome(a, q)) {
            true -> marks(a)
            false -> -(a.test?.negativeMark ?: 0.0)
            null -> 0.0
        }
    }

    private fun resultOut(a: Attempt): Map<String, Any?> {
        val all = Tally()
        val byTopic = LinkedHashMap<String, Tally>()
        val rows = a.questions.map { q ->
            val state = a.answers.getValue(q.id)
            val ok = outcome(a, q)
            all.add(ok)
            byTopic.getOrPut(q.topicId) { Tally() }.add(ok)
            mapOf(
                "question_id" to q.id, "text" to q.text, "options" to q.options, "correct_option" to q.correctOption,
                "selected_option" to state.selected, "is_correct" to ok, "explanation" to q.explanation,
                "difficulty" to q.difficulty, "time_spent_ms" to state.timeMs,
            )
        }
        val topicStats = byTopic.map { (topicId, t) ->
            mapOf(
                "topic_id" to topicId, "name" to topicsById[topicId]?.name, "total" to t.correct + t.wrong + t.skipped,
                "correct" to t.correct, "wrong" to t.wrong, "skipped" to t.skipped,
                "accuracy" to percent(t.correct, t.correct + t.wrong),
            )
        }
        return mapOf(
            "attempt_id" to a.id, "mode" to a.mode, "score" to round2(score(a)), "max_score" to maxScore(a),
            "correct_count" to all.correct, "wrong_count" to all.wrong, "skipped_count" to all.skipped,
            "accuracy" to percent(all.correct, all.correct + all.wrong),
            "duration_ms" to a.answers.values.sumOf { it.timeMs }, "topic_stats" to topicStats, "questions" to rows,
        )
    }

    // ---- analytics ----

    private fun overview(c: Call): Any {
        val user = auth(c)
        val done = attempts.values.filter { it.userId == user.id && it.submittedAt != null }
        var seen = 0
        var answered = 0
        var correct = 0
        var timeMs = 0L
        val answeredPerDay = TreeMap<LocalDate, Int>()
        val testPercents = ArrayList<Double>()
        for (a in done) {
            seen += a.questions.size
            timeMs += a.answers.values.sumOf { it.timeMs }
            val outcomes = a.questions.map { outcome(a, it) }
            val answeredHere = outcomes.count { it != null }
            answered += answeredHere
            correct += outcomes.count { it == true }
            answeredPerDay.merge(utcDay(a.submittedAt!!), answeredHere, Int::plus)
            if (a.mode == "test" && maxScore(a) > 0) testPercents += score(a) * 100 / maxScore(a)
        }
        var streak = 0
        var day = utcDay(Instant.now())
        while (day in answeredPerDay) {
            streak++
            day = day.minusDays(1)
        }
        // Most questions answered; a tie goes to the later day. No answered question -> null.
        val best = answeredPerDay.entries.filter { it.value > 0 }
            .maxWithOrNull(compareBy<Map.Entry<LocalDate, Int>>({ it.value }, { it.key }))
        return mapOf(
            "attempts" to done.size, "questions_seen" to seen, "questions_attempted" to answered,
            "questions_correct" to correct, "overall_accuracy" to percent(correct, answered),
            "avg_test_score_pct" to if (testPercents.isEmpty()) 0.0 else round2(testPercents.average()),
            "total_time_ms" to timeMs, "streak_days" to streak, "active_days" to answeredPerDay.size,
            "bestDay" to best?.let { mapOf("date" to it.key.toString(), "questions" to it.value) },
        )
    }

    // ---- JSON body helpers (422 on a missing or mistyped field) ----

    private fun JsonObject.field(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }

    private fun JsonObject.optString(name: String): String? = field(name)?.let {
        if (it.isJsonPrimitive && it.asJsonPrimitive.isString) it.asString
        else throw ApiError(422, "Field '$name' must be a string.")
    }

    private fun JsonObject.string(name: String): String =
        optString(name) ?: throw ApiError(422, "Field '$name' is required.")

    private fun JsonObject.optInt(name: String): Int? = field(name)?.let {
        val n = it.takeIf { e -> e.isJsonPrimitive && e.asJsonPrimitive.isNumber }?.asDouble
        if (n == null || n != Math.floor(n) || Math.abs(n) > Int.MAX_VALUE) {
            throw ApiError(422, "Field '$name' must be a whole number.")
        }
        n.toInt()
    }

    private fun JsonObject.optBool(name: String): Boolean? = field(name)?.let {
        if (it.isJsonPrimitive && it.asJsonPrimitive.isBoolean) it.asBoolean
        else throw ApiError(422, "Field '$name' must be true or false.")
    }

    // ---- types ----

    private class ApiError(val status: Int, val detail: String) : RuntimeException(detail)

    /** [path] is relative to /api/v1/; each "*" matches one path segment, passed to [handler]. */
    private class Route(val method: String, path: String, val handler: (Call, List<String>) -> Any) {
        val pattern = Regex(path.replace("*", "([^/]+)") + "/?")
    }

    /** One request, read up front (outside the lock). */
    private class Call(ex: HttpExchange) {
        val method: String = ex.requestMethod.uppercase()
        val rawPath: String = ex.requestURI.rawPath
        val path: String? = ex.requestURI.path.takeIf { it.startsWith(PREFIX) }?.removePrefix(PREFIX)
        val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val bearer: String? = ex.requestHeaders.getFirst("Authorization")?.trim()
            ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()?.takeIf { it.isNotEmpty() }
        val language: String? = ex.requestHeaders.getFirst("Accept-Language")
            ?.substringBefore(',')?.substringBefore(';')?.trim()?.takeIf { it.isNotEmpty() }
        private val rawBody: String = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        val body: JsonObject by lazy {
            val element = try {
                JsonParser.parseString(rawBody)
            } catch (e: JsonParseException) {
                throw ApiError(422, "The request body is not valid JSON.")
            }
            if (!element.isJsonObject) throw ApiError(422, "The request body must be a JSON object.")
            element.asJsonObject
        }
    }

    private class Tally(var correct: Int = 0, var wrong: Int = 0, var skipped: Int = 0) {
        fun add(ok: Boolean?) {
            if (ok == null) skipped++ else if (ok) correct++ else wrong++
        }
    }

    private class User(val id: String, val phone: String) {
        var name: String? = null
        var preferredLanguage = "en"
    }
    private class PendingOtp(val code: String, val expiresAt: Instant)
    private class Token(val userId: String, val expiresAt: Instant, var revoked: Boolean = false)
    private class AnswerState(
        val selected: Int? = null, val marked: Boolean = false, val timeMs: Long = 0, val visited: Boolean = false,
    )

    private class Attempt(
        val id: String, val userId: String, val mode: String, val test: TestDef?, val endsAt: Instant?,
        val language: String, val questions: List<Question>,
    ) {
        val answers: MutableMap<String, AnswerState> = questions.associateTo(LinkedHashMap()) { it.id to AnswerState() }
        var submittedAt: Instant? = null
    }

    // Seed records, read from snake_case keys; exams, plans and announcements are served as they are.
    private class Seed(
        val exams: List<Exam>, val subjects: List<Subject>, val questions: List<Question>,
        val tests: List<TestDef>, val plans: List<Plan>, val announcements: List<Announcement>,
    )
    private class Exam(val id: String, val code: String, val icon: String, val name: String, val description: String?)
    private class Subject(
        val id: String, val examId: String, val code: String, val name: String, val topics: List<Topic>,
    )
    private class Topic(val id: String, val name: String)
    private class Question(
        val id: String, val topicId: String, val text: String, val options: List<String>, val correctOption: Int,
        val explanation: String?, val difficulty: String, val isPreviousYear: Boolean, val year: Int?,
    )
    private class TestDef(
        val id: String, val examId: String, val name: String, val durationSec: Int, val marksPerQuestion: Double,
        val negativeMark: Double, val isPremium: Boolean, val questionIds: List<String>,
    )
    private class Plan(val id: String, val code: String, val name: String, val amountPaise: Int, val periodDays: Int)
    private class Announcement(
        val id: String, val title: String, val body: String, val active: Boolean, val createdAt: String,
    )

    private companion object {
        const val PREFIX = "/api/v1/"
        const val OTP_TTL_SEC = 300L
        const val REFRESH_TTL_DAYS = 30L
        val PHONE = Regex("""\+\d{10,15}""")
        val LANGUAGE = Regex("""[A-Za-z]{2,3}(-[A-Za-z0-9]{2,8})*""")
        val OK = mapOf("ok" to true)
        // Map keys are written as they are; seed objects (read and written) get snake_case keys.
        val GSON = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .serializeNulls().disableHtmlEscaping().create()

        fun iso(t: Instant): String = t.truncatedTo(ChronoUnit.SECONDS).toString()
        fun utcDay(t: Instant): LocalDate = t.atZone(ZoneOffset.UTC).toLocalDate()
        fun round2(x: Double): Double = Math.round(x * 100) / 100.0
        fun percent(part: Int, whole: Int): Double? = if (whole == 0) null else round2(part * 100.0 / whole)
    }
}
