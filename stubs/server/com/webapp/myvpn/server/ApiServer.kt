// Stand-in for the app's own API server, which is not here: the hosts vpn.example, vpn-api.example,
// service.example and promo-api.example that the app calls at fixed https URLs. Own code, written from the app's
// callers. It serves HTTPS with the JDK's TLS on port 443 of the address the JVM's hosts file
// (-Djdk.net.hosts.file, made by the build under target/https/) gives those names, with the certificate the build
// made (target/https/server.p12), and keeps its state in memory, starting from stubs/server/data.json.
// It reads the keys file that the native api-keys stand-in reads (-Dapi.keys.file) to decrypt the device id and
// check the signature the app makes, and issues HS512 JWTs that it checks on every bearer call.
// Play purchases and Google ID tokens cannot be verified here (no Play key, no Google certificates): purchases are
// refused, and the e-mail of an ID token is taken as it stands.
package com.webapp.myvpn.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.wireguard.crypto.KeyPair
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object ApiServer {
    /** The whole state: starts as data.json; tests and the start command may add to it before the app asks. */
    lateinit var data: JSONObject
        private set
    /** The path of every request served, in order (a test reads what the app called). */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    private var server: HttpsServer? = null
    private val random = SecureRandom()
    private val jwtKey = ByteArray(64).also { random.nextBytes(it) }
    private val serverKeys = HashMap<String, KeyPair>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val keys: Map<String, String> by lazy {
        File(System.getProperty("api.keys.file") ?: "target/api-keys.txt").readLines().filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
    }
    private const val JWT_HEADER = """{"typ":"JWT","alg":"HS512"}"""

    /** Starts the server once per JVM (again after [stop]) with a fresh copy of data.json. */
    @Synchronized
    fun start() {
        if (server != null) return
        data = JSONObject(File(System.getProperty("api.server.data", "stubs/server/data.json")).readText())
        val store = KeyStore.getInstance("PKCS12", "SUN")
        File(System.getProperty("api.server.keystore", "target/https/server.p12")).inputStream()
            .use { store.load(it, "changeit".toCharArray()) }
        val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE")
        kmf.init(store, "changeit".toCharArray())
        val ssl = SSLContext.getInstance("TLS", "SunJSSE")
        ssl.init(kmf.keyManagers, null, null)
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getByName("vpn.example"), 443), 0)
        https.httpsConfigurator = HttpsConfigurator(ssl)
        https.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        https.executor = Executors.newCachedThreadPool { r -> Thread(r, "api-server").apply { isDaemon = true } }
        https.start()
        server = https
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Call(val exchange: HttpExchange, val params: Map<String, String>) {
        fun header(name: String): String = exchange.requestHeaders.getFirst(name)?.trim() ?: ""
        operator fun get(name: String): String = params[name] ?: ""
    }

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery ?: ""
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val call = Call(exchange, form(query) + form(body))
        val path = exchange.requestURI.path
        calls.add(path)
        val answer: Any = try {
            synchronized(this) { route(path, call) }
        } catch (e: Exception) {
            e.printStackTrace()
            fail(e.toString())
        }
        if (answer is JSONObject && !answer.optBoolean("success", true))
            synchronized(this) { data.getJSONArray("refusals").put("$path: " + answer.optString("error", answer.optString("responseText"))) }
        val (type, bytes) = when (answer) {
            is Pair<*, *> -> answer.first as String to answer.second as ByteArray
            else -> "application/json; charset=utf-8" to answer.toString().toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(if (answer == NOT_FOUND) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private val NOT_FOUND = JSONObject().put("success", false).put("error", "not found")

    private fun route(path: String, call: Call): Any {
        val name = path.substringAfter("/api/", "").substringBefore('/')
        return when {
            path.startsWith("/myvpn/files/") -> files[path.split('/')[3]]?.let { (type, bytes) -> type to bytes } ?: NOT_FOUND
            path.startsWith("/myvpn/pay/") -> payPage(path.substringAfterLast('/'))
            name == "userServerInformation_v2" -> appDetails()
            name == "login" -> login(call)
            name == "register" -> register(call)
            name == "resetPass" -> resetPassword(call)
            name == "contact" -> ok().also { data.getJSONArray("contacts").put(JSONObject(call.params)) }
            name == "setupReferrer" -> referrer(call)
            name == "WiningUserList" -> gifts(call)
            name == "ActiveGift" -> activateGift(call)
            name == "Promo_ProdectStatus_en" -> promo(call)
            name == "stratpayment" -> startPayment(call)
            name.isNotEmpty() -> bearerCall(name, path.substringAfterLast('/'), call)
            else -> NOT_FOUND
        }
    }

    /** The calls that carry the JWT in X-Authorization. */
    private fun bearerCall(name: String, last: String, call: Call): Any {
        val account = account(call.header("X-Authorization").removePrefix("Bearer").trim())
            ?: return fail("Your session is not valid, please log in again")
        return when (name) {
            "ProdectStatus_en_v3" -> ok().put("promo_status", account.getBoolean("promo"))
                .put("win_ref", points(account.getString("email"))).put("sup_name", account.getString("plan"))
                .put("user_balance", account.getInt("balance")).put("sup_status", account.getInt("plan_type"))
            "DownLoadPersonalData_v4" -> serverConfig(account, call["server"], call["protocolType"])
            "pricelis" -> ok().put("body", data.getJSONArray("plans"))
            "setNewPlan" -> buyPlan(account, last)
            "setFirstPass", "changePass" -> when {
                device(call.header("X-encrypted"), call.header("X-signature")) == null -> fail("bad signature")
                name == "changePass" && account.getString("password") != call["oldpassword"] ->
                    fail("The current password is wrong")
                else -> ok().also {
                    account.put("password", call[if (name == "changePass") "newpassword" else "set_new_password"])
                    account.put("is_set_password", false)
                }
            }
            // Play's RSA signature needs the app's Play public key, which is not here.
            "GoogleSup_check", "GooglePay_v1" -> fail("The purchase could not be verified")
            else -> NOT_FOUND
        }
    }

    private fun appDetails(): JSONObject {
        val app = data.getJSONObject("app")
        val update = JSONObject()
        for (key in listOf("version", "title", "description", "size", "total_points", "ad_serverPupNom", "ad_serverPupMsg"))
            update.put(key, app.getString(key))
        return JSONObject().put("ads", app.getString("ads")).put("blocked", data.getJSONArray("blocked"))
            .put("update", JSONArray().put(update))
            .put("last_pup", JSONArray().put(JSONObject().put("serverPupNom", app.getString("serverPupNom"))))
            .put("servers", data.getJSONArray("servers"))
    }

    // ------------------------------------------------------------------ accounts and sessions

    private fun login(call: Call): JSONObject {
        val account = if (call["id_token"].isNotEmpty()) googleAccount(call["id_token"]) else
            findAccount(call["username"])?.takeIf { it.getString("password").isNotEmpty() && it.getString("password") == call["password"] }
        account ?: return fail("wrong user name or password")
        val security = JSONObject()
        for (key in listOf("userid", "userlevelid", "google_photo_url")) security.put(key, account.getString(key))
        security.put("username", account.getString("email")).put("promo_status", account.getBoolean("promo"))
            .put("user_plan", account.getString("plan")).put("user_plan_type", account.getInt("plan_type"))
            .put("is_set_password", account.getBoolean("is_set_password")).put("user_balance", account.getInt("balance"))
        val now = System.currentTimeMillis() / 1000
        val payload = JSONObject().put("iat", now).put("exp", now + 30 * 24 * 3600).put("security", security)
        val unsigned = base64Url(JWT_HEADER.toByteArray()) + "." + base64Url(payload.toString().toByteArray())
        return JSONObject().put("JWT", unsigned + "." + base64Url(hmac(unsigned)))
    }

    /** The e-mail of a Google ID token; a new e-mail makes an account that still has to set its password. */
    private fun googleAccount(idToken: String): JSONObject? {
        val claims = try {
            JSONObject(String(Base64.getUrlDecoder().decode(idToken.split('.')[1])))
        } catch (e: Exception) {
            return null
        }
        val email = claims.optString("email").ifEmpty { return null }
        return findAccount(email) ?: newAccount(email, "", claims.optString("picture"), true)
    }

    private fun register(call: Call): JSONObject {
        if (call["user_email"].isEmpty() || call["password"].isEmpty()) return fail("All data are required")
        if (findAccount(call["user_email"]) != null) return fail("This e-mail is already registered")
        newAccount(call["user_email"], call["password"], "", false).put("name", call["username"])
        return ok()
    }

    private fun newAccount(email: String, password: String, photo: String, setPassword: Boolean): JSONObject {
        val accounts = data.getJSONArray("accounts")
        val id = (0 until accounts.length()).maxOfOrNull { accounts.getJSONObject(it).getString("userid").toInt() } ?: 0
        val account = JSONObject().put("userid", (id + 1).toString()).put("email", email).put("password", password)
            .put("userlevelid", "1").put("google_photo_url", photo).put("plan", "Free").put("plan_type", 0)
            .put("balance", 0).put("promo", false).put("is_set_password", setPassword)
        accounts.put(account)
        return account
    }

    /** A new password is made and "mailed": the outbox keeps the message. */
    private fun resetPassword(call: Call): JSONObject {
        val account = findAccount(call["email"]) ?: return fail("No account uses this e-mail")
        val password = token(10)
        account.put("password", password).put("is_set_password", false)
        data.getJSONArray("outbox").put(JSONObject().put("to", account.getString("email")).put("lang", call["lang"])
            .put("text", "Your new password: $password"))
        return ok()
    }

    private fun findAccount(email: String): JSONObject? = objects("accounts").firstOrNull { it.getString("email").equals(email.trim(), true) }

    /** The account of a JWT this server issued, signed with its key and not expired. */
    private fun account(jwt: String): JSONObject? {
        val parts = jwt.split('.')
        if (parts.size != 3 || !MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]), base64UrlDecode(parts[2]))) return null
        val payload = JSONObject(String(base64UrlDecode(parts[1])))
        if (payload.getLong("exp") < System.currentTimeMillis() / 1000) return null
        val id = payload.getJSONObject("security").getString("userid")
        return objects("accounts").firstOrNull { it.getString("userid") == id }
    }

    // ------------------------------------------------------------------ wallet and plans

    private fun startPayment(call: Call): JSONObject {
        val account = objects("accounts").firstOrNull { it.getString("userid") == call["userid"] }
            ?: return fail("Unknown account")
        val amount = call["payment_amount"].toIntOrNull()?.takeIf { it > 0 } ?: return fail("Enter a valid amount")
        val id = token(16)
        data.getJSONArray("payments").put(JSONObject().put("id", id).put("userid", account.getString("userid"))
            .put("amount", amount).put("paid", false))
        return ok().put("redirect_url", "https://vpn.example/myvpn/pay/$id")
    }

    /** The payment provider's page: opening it pays the payment once and credits the wallet. */
    private fun payPage(id: String): Any {
        val payment = objects("payments").firstOrNull { it.getString("id") == id } ?: return NOT_FOUND
        if (!payment.getBoolean("paid")) {
            payment.put("paid", true)
            val account = objects("accounts").first { it.getString("userid") == payment.getString("userid") }
            account.put("balance", account.getInt("balance") + payment.getInt("amount"))
        }
        return "text/html; charset=utf-8" to "<html><body>Paid ${payment.getInt("amount")} EUR</body></html>".toByteArray()
    }

    private fun buyPlan(account: JSONObject, planId: String): JSONObject {
        val plan = objects("plans").firstOrNull { it.getInt("id").toString() == planId } ?: return fail("Unknown plan")
        val price = plan.getString("plan_price").toInt()
        if (account.getInt("balance") < price) return fail("Not enough balance")
        account.put("balance", account.getInt("balance") - price).put("plan", plan.getString("plan_name"))
            .put("plan_type", plan.getInt("id"))
        return ok().put("new_balance", account.getInt("balance")).put("sup_plan", plan.getString("plan_name"))
    }

    // ------------------------------------------------------------------ server configs

    private fun serverConfig(account: JSONObject, city: String, protocol: String): JSONObject {
        val section = if (protocol == "Wireguard") "1" else "4"
        val server = objects("servers").firstOrNull { it.getString("city") == city && it.getString("server_sec") == section }
            ?: return fail("Unknown server")
        if (server.getString("active") != "true") return fail("This server is out of service")
        val token = token(24)
        val userId = account.getString("userid").toInt()
        files[token] = if (section == "1") {
            val peer = serverKeys.getOrPut(server.getString("id")) { KeyPair() }
            val conf = """
                [Interface]
                PrivateKey = ${KeyPair().privateKey.toBase64()}
                Address = 10.8.${server.getString("id").toInt() % 256}.${userId % 254 + 1}/32
                DNS = 10.8.0.1

                [Peer]
                PublicKey = ${peer.publicKey.toBase64()}
                AllowedIPs = 0.0.0.0/0, ::/0
                Endpoint = ${server.getString("ip")}:51820
                PersistentKeepalive = 25
            """.trimIndent() + "\n"
            val zip = ByteArrayOutputStream()
            ZipOutputStream(zip).use { it.putNextEntry(ZipEntry("$city.conf")); it.write(conf.toByteArray()) }
            "application/zip" to zip.toByteArray()
        } else {
            "application/json; charset=utf-8" to JSONObject().put("server", server.getString("ip")).put("server_port", 8388)
                .put("password", token(16)).put("method", "chacha20-ietf-poly1305").put("remarks", city).toString().toByteArray()
        }
        return ok().put("url", "https://vpn-api.example/myvpn/files/$token/$city." + if (section == "1") "zip" else "json")
    }

    // ------------------------------------------------------------------ signed device calls

    /** The device id of a signed call: device_id decrypts under appPassword and the signature matches it. */
    private fun device(encrypted: String, signature: String): String? {
        val device = decrypt(encrypted, keys.getValue("appPassword"), keys.getValue("initializationVector")) ?: return null
        val signed = decrypt(signature, keys.getValue("signPassword"), keys.getValue("initializationVector"))
        return device.takeIf { signed == keys.getValue("appSingingKay") + device }
    }

    /** action=send: this device's referral code (made once); action=accept: the install referrer of a new install. */
    private fun referrer(call: Call): JSONObject {
        val device = device(call["device_id"], call["signature"]) ?: return fail("bad signature")
        val referrals = data.getJSONArray("referrals")
        if (call["action"] == "send") {
            val own = objects("referrals").firstOrNull { it.getString("device") == device }
                ?: JSONObject().put("device", device).put("code", "R" + token(8)).put("points", 0).also { referrals.put(it) }
            return ok().put("referrer_code", own.getString("code"))
        }
        val accepted = data.getJSONArray("accepted_referrers")
        if ((0 until accepted.length()).any { accepted.getJSONObject(it).getString("device") == device })
            return fail("The install referrer of this device is already recorded")
        accepted.put(JSONObject().put("device", device).put("code", call["code"]))
        val code = call["code"].split('&').map { it.substringAfter("referrer=") }
        val referrer = objects("referrals").firstOrNull { it.getString("code") in code && it.getString("device") != device }
        if (referrer != null) {
            val points = referrer.getInt("points") + 1
            referrer.put("points", points)
            if (points % data.getJSONObject("app").getString("total_points").toInt() == 0)
                data.getJSONArray("gifts").put(JSONObject().put("id", (data.getJSONArray("gifts").length() + 1).toString())
                    .put("code", "GIFT-" + token(8)).put("start_date", SimpleDateFormat("yyyy-MM-dd").format(Date()))
                    .put("exp_days", "30").put("device_id", referrer.getString("device")).put("is_token", "false"))
        }
        return ok()
    }

    private fun points(device: String): Int = objects("referrals").firstOrNull { it.getString("device") == device }?.getInt("points") ?: 0

    private fun gifts(call: Call): JSONObject {
        val device = device(call["device_id"], call["signature"]) ?: return fail("bad signature")
        return ok().put("wining_list", JSONArray(objects("gifts").filter { it.getString("device_id") == device }.take(40)))
    }

    /** The code comes encrypted under refSign with the second IV. */
    private fun activateGift(call: Call): JSONObject {
        val device = device(call["device_id"], call["signature"]) ?: return fail("bad signature")
        val code = decrypt(call["code"], keys.getValue("refSign"), keys.getValue("initializationVector2"))
        val gift = objects("gifts").firstOrNull { it.getString("device_id") == device && it.getString("code") == code && it.getString("is_token") == "false" }
            ?: return fail("Code Not Accepted")
        gift.put("is_token", "true")
        grantPromo(device)
        return ok()
    }

    private fun promo(call: Call): JSONObject {
        val device = device(call["device_id"], call["signature"])
            ?: return JSONObject().put("success", false).put("responseText", "bad signature")
        val code = decrypt(call["promo"], keys.getValue("signPassword"), keys.getValue("initializationVector"))
        val promo = objects("promo_codes").firstOrNull { it.getString("code") == code }
        val refusal = when {
            promo == null -> "Unknown promo code"
            promo.getString("used_by").isNotEmpty() -> "This promo code is already used"
            else -> null
        }
        if (refusal != null) return JSONObject().put("success", false).put("responseText", refusal)
        promo!!.put("used_by", device)
        grantPromo(device)
        return JSONObject().put("success", true).put("responseText", "Promo code accepted")
    }

    /** A logged-in device id is the account's e-mail. */
    private fun grantPromo(device: String) {
        findAccount(device)?.put("promo", true)?.put("plan", "Promo")?.put("plan_type", 5)
    }

    // ------------------------------------------------------------------ helpers

    private fun ok() = JSONObject().put("success", true)

    private fun fail(error: String) = JSONObject().put("success", false).put("error", error)

    private fun objects(name: String): List<JSONObject> = data.getJSONArray(name).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun form(text: String): Map<String, String> = text.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun token(length: Int): String {
        val chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789"
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    private fun hmac(text: String): ByteArray = Mac.getInstance("HmacSHA512").run {
        init(SecretKeySpec(jwtKey, "HmacSHA512"))
        doFinal(text.toByteArray())
    }

    private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun base64UrlDecode(text: String): ByteArray = try {
        Base64.getUrlDecoder().decode(text)
    } catch (e: IllegalArgumentException) {
        ByteArray(0)
    }

    /** AES-256-CBC under SHA-256 of the password, as the app's ApiCrypter; the Base64 may carry line breaks. */
    private fun decrypt(value: String, password: String, iv: String): String? = try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val key = MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv.toByteArray()))
        String(cipher.doFinal(Base64.getDecoder().decode(value.filterNot { it.isWhitespace() })))
    } catch (e: Exception) {
        null
    }
}
