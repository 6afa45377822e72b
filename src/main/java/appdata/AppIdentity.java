package appdata;

/**
 * Who this app is on the mall's server, and which shop is being opened.
 */
public class AppIdentity {

	/** The mall's id, sent as "mid" with every request. */
	public static String merchantId = "14377";

	/** The uid of the shop that HomeStoreActivity shows. */
	public static String storeId = "";
}
