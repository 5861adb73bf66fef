// Stand-in for pk.farimarwat.speedtest.network.ApiStatus of the farimarwat "speedtest" module
// (not published to any registry). Own code, written from the app's callers.
package pk.farimarwat.speedtest.network

/** State of loading the server list. */
sealed class ApiStatus {
    object Loading : ApiStatus()
    data class Success(val list: List<Any>) : ApiStatus()
    data class Error(val error: String) : ApiStatus()
}
