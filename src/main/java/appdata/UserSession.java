/*
 * Static fields that screens read and write directly. Each one starts null or empty until some
 * screen fills it, so readers must expect null. The three cart fields hold the same cart in three
 * shapes: as rows, as goods by id and as shops by uid.
 */
package appdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import bean.ParamMap;

/**
 * What the screens share while the app runs: the signed-in user and the lists they have loaded.
 */
public class UserSession {

	/** The signed-in user; "token" is sent with the requests that need one. Null when signed out. */
	public static Map<String, String> userInfo = null;

	/** The mall's "phone" and "address", from MALLSERVICE. */
	public static Map<String, String> contactInfo = null;

	/** The name of the page that a pager shows now. */
	public static String currentPage = "";

	/**
	 * Lists loaded for the home page's sections; earlyBuyList is set by EarlyBuyResponseHandler
	 * and starts null.
	 */
	public static ArrayList<ParamMap<String, Object>> goodsList = null;
	public static ArrayList<ParamMap<String, Object>> brandList = null;
	public static ArrayList<ParamMap<String, Object>> earlyBuyList = null;
	public static ArrayList<ParamMap<String, Object>> newGoodsList = null;
	public static ArrayList<ParamMap<String, Object>> allGoodsList = null;

	/** The cart's rows: each shop followed by its goods. */
	public static ArrayList<ParamMap<String, Object>> cartItems = null;
	/** The cart's goods by id. */
	public static HashMap<String, ParamMap<String, Object>> cartGoods = null;
	/** The cart's shops by uid. */
	public static HashMap<String, ParamMap<String, Object>> cartShops = null;

	/** The last search's results. */
	public static ArrayList<ParamMap<String, Object>> cachedList = null;
	/**
	 * Goods and shop details from the last lookup; both stay null until a screen sets them.
	 */
	public static ParamMap<String, Object> cachedGoodsInfo = null;
	public static ParamMap<String, Object> cachedShopInfo = null;
}
