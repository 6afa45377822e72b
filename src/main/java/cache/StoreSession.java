/*
 * Keeps the raw JSON text of three responses in static fields so that later screens can parse them
 * again without a new request. Each starts empty, and a setter replaces the whole text.
 */
package cache;

/**
 * The last responses that the screens read again later: the mall's banners, the mall's own shop and
 * the opened shop's details with its event.
 */
public class StoreSession {

	private static String bannerJson = "";
	private static String homeShopJson = "";
	private static String eventInfo = "";

	public static String getBannerJson() {
		return bannerJson;
	}

	/**
	 * BannerLoaderRunnable stores here whatever RequestTask.post returned, before it tells the
	 * screen.
	 */
	public static void setBannerJson(String json) {
		bannerJson = json;
	}

	public static String getHomeShopJson() {
		return homeShopJson;
	}

	public static void setHomeShopJson(String json) {
		homeShopJson = json;
	}

	public static String getEventInfo() {
		return eventInfo;
	}

	public static void setEventInfo(String json) {
		eventInfo = json;
	}
}
