/*
 * Immutable pair of a server's display name and its URL.
 */
package bravetia.com.hamrahbanksepah.utils.server

class ServerInfo(val serverName: String, val url: String)
