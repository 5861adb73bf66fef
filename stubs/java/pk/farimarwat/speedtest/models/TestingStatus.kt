// Stand-in for pk.farimarwat.speedtest.models.TestingStatus of the farimarwat "speedtest" module
// (not published to any registry). Own code, written from the app's callers.
package pk.farimarwat.speedtest.models

/** State of a speed-test run; testtype is "download" or "upload". */
sealed class TestingStatus {
    object Idle : TestingStatus()
    data class Testing(val testing: Boolean, val testtype: String) : TestingStatus()
    data class Finished(val testtype: String) : TestingStatus()
    data class Error(val error: String) : TestingStatus()
}
