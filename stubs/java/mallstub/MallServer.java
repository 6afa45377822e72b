/*
 * Answers the app's requests from mall-data.json, read from the classpath or else from stubs/data,
 * over an HTTP server on 127.0.0.1. A request to /api carries a JSON body whose request name picks
 * a case in answer. The reply is code 1000 with the result, or a Refusal's code (1001 no token,
 * 1002 unknown item, 1003 unknown request) with an empty result. /details/ builds an HTML page for
 * one goods entry, and /pics/ draws a one-colour PNG for any name found under a picture key.
 * Favourites and carts are kept in memory per token, with carts seeded from the data.
 */
package mallstub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * A stand-in for the mall's server, which can't be had: a small HTTP server on loopback over
 * mall-data.json that computes every answer from that data (stubs/README.md lists the requests).
 * Favourites and carts are kept in memory per token; any non-empty token is a user.
 */
public class MallServer {

	private static final Set<String> PIC_KEYS = Set.of("pic", "picture", "img", "brand", "pics");

	private final HttpServer http;
	private final JsonObject data;
	private final List<JsonObject> shops, goods, cats;
	private final Set<String> pictures = new HashSet<>();
	/** Per token: favourites as "type:oid", and the cart as gid to count. */
	private final Map<String, Set<String>> favs = new HashMap<>();
	private final Map<String, Map<String, Integer>> carts = new HashMap<>();

	/** A refused request, with the code it answers. */
	@SuppressWarnings("serial")
	private static class Refusal extends RuntimeException {
		final int code;

		Refusal(int code) {
			this.code = code;
		}
	}

	private MallServer(HttpServer http, JsonObject data) {
		this.http = http;
		this.data = data;
		shops = objs(data.get("shops"));
		goods = objs(data.get("goods"));
		cats = objs(data.get("categories"));
		collectPictures(data, false);
		for (JsonObject c : objs(data.get("cart"))) {
			cart(field(c, "token")).put(field(c, "gid"), Integer.valueOf(field(c, "num")));
		}
	}

	/** Starts the server on 127.0.0.1 at this port (0: a free one). */
	public static MallServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		InputStream in = MallServer.class.getResourceAsStream("/mall-data.json");
		JsonObject data;
		try (Reader reader = new InputStreamReader(in != null ? in : new FileInputStream("stubs/data/mall-data.json"), UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		MallServer server = new MallServer(http, data);
		http.createContext("/api", server::api);
		http.createContext("/details/", server::details);
		http.createContext("/pics/", server::picture);
		http.start();
		return server;
	}

	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8377).address());
	}

	private void collectPictures(JsonElement e, boolean named) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
				collectPictures(field.getValue(), PIC_KEYS.contains(field.getKey()));
			}
		} else if (e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) {
				collectPictures(item, named);
			}
		} else if (named) {
			pictures.add(e.getAsString());
		}
	}

	// ---- HTTP ----

	private void api(HttpExchange ex) throws IOException {
		String request = "";
		JsonObject param = new JsonObject();
		try (Reader reader = new InputStreamReader(ex.getRequestBody(), UTF_8)) {
			JsonObject body = JsonParser.parseReader(reader).getAsJsonObject();
			request = field(body, "request");
			if (body.get("param") instanceof JsonObject) {
				param = body.getAsJsonObject("param");
			}
		} catch (RuntimeException e) {
			// not a JSON object: answered as an unknown request
		}
		JsonObject answer = new JsonObject();
		try {
			JsonElement result = answer(request, param);
			answer.addProperty("code", 1000);
			answer.add("result", result);
		} catch (Refusal r) {
			answer.addProperty("code", r.code);
			answer.addProperty("result", "");
		}
		send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
	}

	/** /details/uid/UID/id/ID: the goods' graphic-details page. */
	private void details(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		JsonObject g = parts.length == 6 ? find(goods, "id", parts[5]) : null;
		if (g == null || !field(g, "uid").equals(parts[3])) {
			send(ex, 404, "text/plain", "no such goods".getBytes(UTF_8));
			return;
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(field(g, "name"))
				.append("</title></head><body><h1>").append(field(g, "name")).append("</h1><p>").append(field(g, "detail"))
				.append("</p>");
		for (JsonElement name : g.getAsJsonArray("pics")) {
			html.append("<img src=\"").append(pic(name.getAsString())).append("\" width=\"100%\">");
		}
		send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(UTF_8));
	}

	/** /pics/NAME.png: a solid placeholder whose colour comes from NAME. */
	private void picture(HttpExchange ex) throws IOException {
		String file = ex.getRequestURI().getPath().substring("/pics/".length());
		String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : "";
		if (!pictures.contains(name)) {
			send(ex, 404, "text/plain", "no such picture".getBytes(UTF_8));
			return;
		}
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[120 * 90];
		Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
		image.setRGB(0, 0, 120, 90, pixels, 0, 120);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- requests ----

	private JsonElement answer(String request, JsonObject param) {
		switch (request) {
		case "SHOP":
			return shopRows(shops.stream().filter(shop -> holds(field(shop, "app_name"), field(param, "name"))));
		case "HUNTGOOD": {
			String shop = field(param, "id"), cat = field(param, "action");
			return goodsRows(goods.stream().filter(g -> holds(field(g, "name"), field(param, "keyword"))
					&& (shop.isEmpty() || shop.equals("0") || shop.equals(field(g, "uid")))
					&& (cat.isEmpty() || cat.equals(field(g, "cat")))));
		}
		case "GINFO":
			return goodsInfo(need(goods, "id", field(param, "gid")));
		case "AFAV":
		case "FAVDEL": {
			String token = token(param), type = field(param, "type"), oid = field(param, "oid");
			need(type.equals("1") ? goods : type.equals("2") ? shops : List.of(), type.equals("1") ? "id" : "uid", oid);
			Set<String> set = favs.computeIfAbsent(token, t -> new HashSet<>());
			if (request.equals("AFAV")) {
				set.add(type + ":" + oid);
			} else {
				set.remove(type + ":" + oid);
			}
			return new JsonPrimitive("");
		}
		case "ADDCAR":
			cart(token(param)).merge(field(need(goods, "id", field(param, "gid")), "id"), 1, Integer::sum);
			return new JsonPrimitive("");
		case "STOREINFO":
			return storeInfo(need(shops, "uid", field(param, "uid")), field(param, "token"));
		case "WEEK":
			return goodsRows(shopGoods(param).sorted(Comparator.comparingInt(g -> -Integer.parseInt(field(g, "sales")))).limit(3));
		case "STORETYPE":
			return rows(objs(need(shops, "uid", field(param, "uid")).get("types")), "id", "name", "picture");
		case "NEWGOOD":
			return goodsRows(shopGoods(param).filter(g -> field(g, "new").equals("1"))
					.sorted(Comparator.comparing((JsonObject g) -> field(g, "id")).reversed()));
		case "GLIST":
			return goodsRows(shopGoods(param));
		case "MALLTYPE":
			return rows(cats, "id", "name", "des", "img");
		case "SHOPLIST": {
			String own = field(data.getAsJsonObject("mall"), "uid");
			boolean street = field(param, "type").equals("1");
			return shopRows(shops.stream()
					.filter(shop -> street ? field(shop, "street").equals("1") : !field(shop, "uid").equals(own)));
		}
		case "GOODS":
			return goodsRows(goods.stream());
		case "BUYEARLY": {
			long limit = field(param, "limit").isEmpty() ? goods.size() : Long.parseLong(field(param, "limit"));
			return array(goods.stream().filter(g -> !field(g, "early").isEmpty()).limit(limit).map(g -> {
				JsonObject row = goodsRow(g);
				row.addProperty("end_time", endTime(g));
				return row;
			}));
		}
		case "MALLSERVICE": {
			JsonObject mall = data.getAsJsonObject("mall"), shop = find(shops, "uid", field(mall, "uid"));
			JsonObject row = copy(shop, shopRow(shop), "phone", "address");
			row.add("ads", rows(objs(mall.get("ads")), "picture", "link"));
			return row;
		}
		case "TYPETWO":
			return rows(objs(need(cats, "id", field(param, "id")).get("sub")), "id", "name", "picture");
		case "ORDERSTATUS": {
			String token = token(param);
			JsonObject counts = new JsonObject();
			for (String state : new String[] { "unpay", "wait", "road", "evaluate", "refund" }) {
				counts.addProperty(state, String.valueOf(objs(data.get("orders")).stream()
						.filter(o -> field(o, "token").equals(token) && field(o, "state").equals(state)).count()));
			}
			return counts;
		}
		case "SHOPPINGCAR": {
			Map<String, JsonObject> byShop = new LinkedHashMap<>();
			cart(token(param)).forEach((gid, num) -> {
				JsonObject row = goodsRow(find(goods, "id", gid));
				row.addProperty("num", String.valueOf(num));
				byShop.computeIfAbsent(field(row, "uid"), uid -> {
					JsonObject entry = copy(find(shops, "uid", uid), new JsonObject(), "uid", "app_name");
					entry.add("goods", new JsonArray());
					return entry;
				}).getAsJsonArray("goods").add(row);
			});
			return array(byShop.values().stream());
		}
		case "BANNER":
			return rows(objs(data.get("banners")), "pic", "id");
		default:
			throw new Refusal(1003);
		}
	}

	private JsonObject goodsInfo(JsonObject g) {
		JsonObject shop = find(shops, "uid", field(g, "uid")), row = goodsRow(g);
		row.addProperty("shop_name", field(shop, "app_name"));
		row.addProperty("shop_pic", pic(field(shop, "pic")));
		copy(g, row, "warranty", "detail");
		JsonArray pics = new JsonArray();
		g.getAsJsonArray("pics").forEach(name -> pics.add(pic(name.getAsString())));
		row.add("pictures", pics);
		copy(shop, row, "phone", "address");
		row.addProperty("end_time", endTime(g));
		return row;
	}

	private JsonObject storeInfo(JsonObject shop, String token) {
		String uid = field(shop, "uid");
		JsonObject row = copy(shop, shopRow(shop), "brand");
		JsonObject event = shop.has("event") ? shop.getAsJsonObject("event") : new JsonObject();
		long followers = favs.values().stream().filter(set -> set.contains("2:" + uid)).count();
		row.addProperty("fans", String.valueOf(Long.parseLong(field(shop, "fans")) + followers));
		row.addProperty("goods", count(g -> field(g, "uid").equals(uid)));
		row.addProperty("newIn", count(g -> field(g, "uid").equals(uid) && field(g, "new").equals("1")));
		row.addProperty("discount", count(g -> field(g, "uid").equals(uid) && !dprice(g).equals("0")));
		row.addProperty("news", event.size() == 0 ? "0" : "1");
		row.addProperty("collect", favs.getOrDefault(token, Set.of()).contains("2:" + uid) ? "Y" : "N");
		copy(shop, row, "info", "address", "phone");
		return copy(event, row, "picture", "id");
	}

	// ---- rows ----

	private JsonObject goodsRow(JsonObject g) {
		JsonObject row = copy(g, new JsonObject(), "id", "uid", "name");
		row.addProperty("picture", firstPic(g));
		copy(g, row, "price");
		row.addProperty("dprice", dprice(g));
		return copy(g, row, "sales", "stock");
	}

	private JsonArray goodsRows(Stream<JsonObject> items) {
		return array(items.map(this::goodsRow));
	}

	private JsonObject shopRow(JsonObject shop) {
		JsonObject row = copy(shop, new JsonObject(), "uid", "app_name", "pic");
		row.add("threegood", array(goods.stream().filter(g -> field(g, "uid").equals(field(shop, "uid"))).limit(3).map(g -> {
			JsonObject three = new JsonObject();
			three.addProperty("picture", firstPic(g));
			return three;
		})));
		return row;
	}

	private JsonArray shopRows(Stream<JsonObject> items) {
		return array(items.map(this::shopRow));
	}

	private Stream<JsonObject> shopGoods(JsonObject param) {
		String uid = field(need(shops, "uid", field(param, "uid")), "uid");
		return goods.stream().filter(g -> field(g, "uid").equals(uid));
	}

	/** Copies these fields of each item, as in copy. */
	private JsonArray rows(List<JsonObject> items, String... keys) {
		return array(items.stream().map(item -> copy(item, new JsonObject(), keys)));
	}

	/** Copies these fields as strings ("" when missing), picture names made into addresses. */
	private JsonObject copy(JsonObject from, JsonObject to, String... keys) {
		for (String key : keys) {
			to.addProperty(key, PIC_KEYS.contains(key) ? pic(field(from, key)) : field(from, key));
		}
		return to;
	}

	// ---- helpers ----

	private String pic(String name) {
		return name.isEmpty() ? "" : address() + "/pics/" + name + ".png";
	}

	private String firstPic(JsonObject g) {
		return pic(g.getAsJsonArray("pics").get(0).getAsString());
	}

	private static String endTime(JsonObject g) {
		String hours = field(g, "early");
		return hours.isEmpty() ? "" : String.valueOf(System.currentTimeMillis() + Long.parseLong(hours) * 3600000L);
	}

	private String count(Predicate<JsonObject> which) {
		return String.valueOf(goods.stream().filter(which).count());
	}

	private Map<String, Integer> cart(String token) {
		return carts.computeIfAbsent(token, t -> new LinkedHashMap<>());
	}

	private static String token(JsonObject param) {
		if (field(param, "token").isEmpty()) {
			throw new Refusal(1001);
		}
		return field(param, "token");
	}

	private static JsonObject need(List<JsonObject> items, String key, String value) {
		JsonObject item = find(items, key, value);
		if (item == null) {
			throw new Refusal(1002);
		}
		return item;
	}

	private static JsonObject find(List<JsonObject> items, String key, String value) {
		return items.stream().filter(item -> field(item, key).equals(value)).findFirst().orElse(null);
	}

	private static boolean holds(String text, String part) {
		return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
	}

	private static String dprice(JsonObject g) {
		return field(g, "dprice").isEmpty() ? "0" : field(g, "dprice");
	}

	/** The field as a string; "" when it is missing or not a plain value. */
	private static String field(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
	}

	private static List<JsonObject> objs(JsonElement array) {
		List<JsonObject> list = new ArrayList<>();
		if (array != null) {
			array.getAsJsonArray().forEach(item -> list.add(item.getAsJsonObject()));
		}
		return list;
	}

	private static JsonArray array(Stream<JsonObject> items) {
		JsonArray array = new JsonArray();
		items.forEach(array::add);
		return array;
	}
}
