/*
 * Holds the server addresses as public statics, built once when the class loads.
 */
package server;

/**
 * Where the mall's server is. The "mall.server" system property points it at another machine; by
 * default it is the stub server on this machine.
 */
public class ServerConfig {

	/**
	 * requestUrl and baseUrl are built from this at class load, so a later change here doesn't
	 * reach them.
	 */
	public static String server = System.getProperty("mall.server", "http://127.0.0.1:8377");

	/** Requests are POSTed here as JSON. */
	public static String requestUrl = server + "/api";

	/** A goods' graphic-details page is baseUrl + uid + "/id/" + id. */
	public static String baseUrl = server + "/details/uid/";
}
