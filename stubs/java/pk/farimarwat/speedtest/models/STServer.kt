// Stand-in for pk.farimarwat.speedtest.models.STServer of the farimarwat "speedtest" module
// (github farimarwat/Internet-Speed-Test, not published to any registry). Own code, written from the app's callers.
package pk.farimarwat.speedtest.models

/**
 * One test server from the list. [url] is the server's upload address (…/upload.php); the download file,
 * the latency file and the upload script live in the same directory.
 */
data class STServer(
    val url: String,
    val name: String,
    val sponsor: String
)
