/*
 * Stand-in for the app's remote APIs (not the real servers): an okhttp3 MockWebServer Dispatcher that
 * serves the calls the project makes, in each backend's answer form, computing every answer from the
 * request. Lists and agreement texts come from stubs/data.json.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class ApiStub(private val appKey: String, private val appSecret: String) : Dispatcher() {
    private val gson = Gson()
    private val data: Map<String, Any?> = parse(File("stubs/data.json").readText())

    /** The code last sent to each phone. */
    val codes = ConcurrentHashMap<String, String>()
    private val tokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** What was posted, by path. */
    private val kept = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

    fun kept(path: String): List<Map<String, Any?>> = kept[path]?.toList() ?: emptyList()

    /** Starts [server] on the host and port of [baseUrl]. */
    fun start(server: MockWebServer, baseUrl: String) {
        val url = baseUrl.toHttpUrl()
        server.dispatcher = this
        server.start(InetAddress.getByName(url.host), url.port)
    }

    private class Failure(val reason: String) : Exception(reason)

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.removePrefix("/")
        val backend = request.getHeader("urlname")
        val fields = fields(request)
        return try {
            val answer = answer(path, fields)
            if (request.method == "POST" || path.endsWith(".gif")) keep(path, fields)
            reply(backend, true, "ok", answer)
        } catch (e: Failure) {
            reply(backend, false, e.reason, null)
        }
    }

    private fun answer(path: String, f: Map<String, Any?>): Any? = when (path) {
        "api/v1/user/setPasswd" -> { need(f, "password"); null }
        "api/v1/user/logout", "api/v1/user/logoff" -> path.substringAfterLast('/')
        "api/v1/user/refreshToken" -> mapOf("token" to issueToken())
        "api/v1/user/sendSms" -> {
            if (need(f, "event") !in setOf("login", "register")) throw Failure("unknown event")
            sendCode(need(f, "mobile"))
        }
        "api/v1/feedback/feedback" -> { need(f, "content"); mapOf("received" to true) }
        "api/partner/report/abnormal" -> {
            need(f, "code"); need(f, "json"); null
        }
        "api/v1/apply/apply", "user/save/basic/info", "api/v1/sub_info_v1" -> emptyMap<String, Any>()
        "api/v1/channel/list" -> mapOf("list" to data["channels"])
        "login/captcha" -> sendCode(need(f, "phone"))
        "login/sms" -> mapOf("token" to login(need(f, "phone"), need(f, "code")))
        "user/product/empower/agreement" -> null
        "api/v1/get_sms_code" -> sendCode(need(f, "phone_number"))
        "wzd/api/v3/ad/passport/smsCodeLogin" -> mapOf("token" to login(need(f, "mobile"), need(f, "code")))
        "wzd/api/v3/ad/from/authorizationApply" -> {
            need(f, "channelSign")
            if ((f["planIds"] as? List<*>).isNullOrEmpty()) throw Failure("planIds is empty")
            mapOf("planIds" to f["planIds"])
        }
        "wzd/user/h5/frontform/getRegion" -> data["kydRegions"]
        "wzd/truck/iconV2.gif" -> { need(f, "channelSign"); null }
        else -> moli(path, f)
    }

    /** molierba: every call is signed with the app's key and secret. */
    private fun moli(path: String, f: Map<String, Any?>): Any? {
        if (need(f, "app_key") != appKey) throw Failure("unknown app_key")
        val signed = f.filterKeys { it != "sign" }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        if (need(f, "sign") != md5(signed + appSecret)) throw Failure("wrong sign")
        return when (path) {
            "hyj/code/loginCode.html" -> sendCode(need(f, "mobile"))
            "hyj/user/codeLogin.html" -> mapOf("access_token" to login(need(f, "mobile"), need(f, "sms_code")))
            "hyj/user/cityTreeV1.html" -> data["moliProvinces"]
            "hyj/user/protocol.html" -> {
                if ("form_id" in f) { need(f, "form_id"); need(f, "product_id") }
                (data["agreements"] as Map<*, *>)[need(f, "code")] ?: throw Failure("unknown agreement")
            }
            "hyj/user/submit.html" -> {
                listOf("assistant_key", "current_district_id", "id_card_no", "realname", "zhima_score", "other_assets")
                    .forEach { need(f, it) }
                checkToken(f); mapOf("form_id" to UUID.randomUUID().toString())
            }
            "hyj/user/confirm.html" -> {
                need(f, "step_id"); checkToken(f); mapOf("step_id" to f["step_id"])
            }
            else -> throw Failure("unknown path $path")
        }
    }

    private fun need(f: Map<String, Any?>, key: String): String {
        val value = f[key]?.toString()
        if (value.isNullOrEmpty()) throw Failure("$key is empty")
        return value
    }

    private fun sendCode(phone: String): Any? {
        codes[phone] = Random.nextInt(100000, 1000000).toString()
        return null
    }

    private fun login(phone: String, code: String): String {
        if (codes[phone] != code) throw Failure("wrong code")
        codes.remove(phone)
        return issueToken()
    }

    private fun issueToken() = UUID.randomUUID().toString().also { tokens += it }

    private fun checkToken(f: Map<String, Any?>) {
        if (need(f, "base_access_token") !in tokens) throw Failure("unknown token")
    }

    private fun keep(path: String, fields: Map<String, Any?>) {
        kept.getOrPut(path) { Collections.synchronizedList(mutableListOf()) } += fields
    }

    /** The query, the JSON body and the multipart parts of [request], as one map. */
    private fun fields(request: RecordedRequest): Map<String, Any?> {
        val url = request.requestUrl!!
        val fields = url.queryParameterNames.associateWith { url.queryParameter(it) }.toMutableMap<String, Any?>()
        val type = request.getHeader("Content-Type") ?: return fields
        val body = request.body
        if (type.startsWith("multipart/")) {
            MultipartReader(body, type.substringAfter("boundary=")).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore('"')
                    fields[name] = part.body.readUtf8()
                }
            }
        } else if (body.size > 0) {
            fields += parse(body.readUtf8())
        }
        return fields
    }

    private fun parse(json: String): Map<String, Any?> =
        gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)

    /** The answer in the form of [backend]: none (error_code), molierbaUrl (status/info) or the others (code/msg). */
    private fun reply(backend: String?, ok: Boolean, reason: String, answer: Any?): MockResponse {
        val body: Map<String, Any?> = when (backend) {
            null -> mapOf("error_code" to if (ok) 0 else 1, "error_msg" to reason, "data" to answer)
            "molierbaUrl" -> mapOf("status" to if (ok) 1 else 0, "info" to reason, "data" to answer)
            else -> {
                val code = if (ok) 200 else 400
                mapOf("code" to code, "msg" to reason, "message" to reason, "status" to code, "data" to answer)
            }
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
    }

    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
