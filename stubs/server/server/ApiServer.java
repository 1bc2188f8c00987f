package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlario.maskmanager.utils.EncodeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's web API (the hosts in utils/InterfaceString), for the tests and the start
 * runner: a com.sun.net.httpserver server on a free loopback port, state in memory, seed data in
 * seed.json. The app reaches it through http.proxyHost/http.proxyPort, so a call arrives with its
 * absolute URL and is told apart by path and "action". A call's one form field "sign" (a call
 * with more is refused) is EncodeUtils.encrypt(json); the reply is {"sign": encrypt(json)} with
 * status and reason. It also serves the pictures (/img/<name>.png) and the update file
 * (/file/...) it hands out. This class answers start, login, update, feedback, the making records
 * and the beauty cube; PersonalApi the personal centre and skin test; ShopApi the shop.
 */
public class ApiServer {

	/** One call of the API: the decrypted request in, the reply out. */
	public interface Endpoint {
		JsonObject handle(JsonObject request) throws Exception;
	}

	/** What a test makes of the server's own reply to a call, to see how the app takes a reply of another shape. */
	public interface Alteration {
		JsonObject alter(JsonObject reply);
	}

	private static final long CODE_LIFE = 5 * 60 * 1000;// 验证码有效期 5 分钟
	private static final double CITY_REACH = 5;// 天气只报这么多度 (经纬度) 以内的城市

	private final HttpServer http;
	private final JsonObject seed;
	private final PersonalApi personal;
	/** The shop part; tests and the start runner ship orders through it. */
	public final ShopApi shop;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Alteration> alterations = new HashMap<String, Alteration>();
	private final Random random = new Random();

	private final List<String[]> outbox = new ArrayList<String[]>();// {手机号, 短信}
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Long> codeExpiry = new HashMap<String, Long>();
	private final Map<String, String> passports = new HashMap<String, String>();// 手机号 → PassportID
	private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
	private final Map<String, List<String>> feedback = new HashMap<String, List<String>>();
	private final List<JsonObject> records = new ArrayList<JsonObject>();// 制作步骤上报
	private final Map<String, String> batches = new HashMap<String, String>();// PassportID → 当前批次
	private int nextPassportID = 10001;
	private int nextBatchID = 1;
	private int latestVersion;
	private String forceUpdate;

	public ApiServer() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			seed = JsonParser.parseReader(new InputStreamReader(
					ApiServer.class.getResourceAsStream("/seed.json"), "UTF-8")).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		latestVersion = seed.getAsJsonObject("Version").get("Code").getAsInt();
		forceUpdate = text(seed.getAsJsonObject("Version"), "Force");
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		personal = new PersonalApi(this);
		shop = new ShopApi(this);
	}

	public void start() {
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String pathAndAction, Endpoint e) {
		endpoints.put(pathAndAction, e);
	}

	/** Alters the replies to the call at the URL (as InterfaceString gives it), until it is altered again with null. */
	public synchronized void alter(String url, Alteration change) {
		URI uri = URI.create(url);
		alterations.put(uri.getPath() + "?" + uri.getQuery(), change);
	}

	public static JsonObject success(JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", "success");
		reply.addProperty("reason", "");
		reply.add("data", data);
		return reply;
	}

	public static JsonObject failure(String reason) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", "failed");
		reply.addProperty("reason", reason);
		return reply;
	}

	/** A value of a JSON object as text, "" when absent or null. */
	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	public JsonObject seed() {
		return seed;
	}

	public String imageUrl(String name) {
		return "http://127.0.0.1:" + port() + "/img/" + name + ".png";
	}

	/** The seeded city nearest to the point, with its weather; WeatherPic as a served picture. Null when none is near. */
	public JsonObject nearestCity(double lng, double lat) {
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement e : seed.getAsJsonArray("Cities")) {
			JsonObject city = e.getAsJsonObject();
			double dLng = city.get("Lng").getAsDouble() - lng, dLat = city.get("Lat").getAsDouble() - lat;
			if (dLng * dLng + dLat * dLat < best) {
				best = dLng * dLng + dLat * dLat;
				nearest = city;
			}
		}
		if (best > CITY_REACH * CITY_REACH) {
			return null;
		}
		nearest = nearest.deepCopy();
		nearest.addProperty("WeatherPic", imageUrl(text(nearest, "WeatherPic")));
		return nearest;
	}

	/** The profile of a user (live object), null when no such user. */
	public synchronized JsonObject user(String passportId) {
		return users.get(passportId);
	}

	/** The SMS sent so far, each {phone, text}. */
	public synchronized List<String[]> outbox() {
		return new ArrayList<String[]>(outbox);
	}

	/** Makes the code last sent to the phone expire now. */
	public synchronized void expireCode(String phone) {
		if (codeExpiry.containsKey(phone)) {
			codeExpiry.put(phone, System.currentTimeMillis() - 1);
		}
	}

	/** Sets the newest version code the update check knows, and whether updating is forced. */
	public synchronized void setLatestVersion(int code, boolean force) {
		latestVersion = code;
		forceUpdate = force ? "1" : "2";
	}

	public synchronized List<String> feedback(String passportId) {
		return feedback.containsKey(passportId) ? new ArrayList<String>(feedback.get(passportId))
				: new ArrayList<String>();
	}

	/** The step reports of a user, each the request with the BatchID it was filed under. */
	public synchronized List<JsonObject> records(String passportId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			if (passportId.equals(text(record, "PassportID"))) {
				list.add(record.deepCopy());
			}
		}
		return list;
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		byte[] body = readAll(exchange.getRequestBody());
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			send(exchange, 200, "image/png", png(path.substring(5, path.length() - 4)));
			return;
		}
		if (path.equals("/file/" + text(seed.getAsJsonObject("Version"), "File"))) {
			byte[] file = new byte[64 * 1024];
			random.nextBytes(file);
			send(exchange, 200, "application/vnd.android.package-archive", file);
			return;
		}
		String action = param(uri.getRawQuery(), "action");
		String name = path + (action == null ? "" : "?action=" + action);
		JsonObject reply;
		synchronized (this) {
			try {
				String sign = param(new String(body, "UTF-8"), "sign");
				String json = sign == null ? "" : EncodeUtils.decrypt(sign, null);
				JsonObject request = json.trim().equals("") ? new JsonObject()
						: JsonParser.parseString(json).getAsJsonObject();
				Endpoint e = endpoints.get(name);
				// 一次请求只该有一个 sign: 多的是别的请求留下的
				reply = new String(body, "UTF-8").split("(^|&)sign=", -1).length > 2 ? failure("请求参数重复")
						: e != null ? e.handle(request) : call(name, request);
				if (reply != null && alterations.get(name) != null) {
					reply = alterations.get(name).alter(reply);
				}
			} catch (Exception e) {
				e.printStackTrace();
				reply = failure("服务器错误");
			}
		}
		if (reply == null) {
			send(exchange, 404, "text/plain", ("no such call: " + name).getBytes("UTF-8"));
			return;
		}
		JsonObject out = new JsonObject();
		out.addProperty("sign", EncodeUtils.encrypt(reply.toString(), null));
		send(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes("UTF-8"));
	}

	/** This class's own calls; the rest go to PersonalApi, null when nobody answers it. */
	private JsonObject call(String name, JsonObject r) throws Exception {
		switch (name) {
		case "/api/startpage.php?action=Image":
			return startImages();
		case "/api/login/auth.php?action=get":
			return sendCode(r);
		case "/api/login/auth.php?action=check":
			return checkCode(r);
		case "/api/login/version.php?action=check":
			return checkVersion(r);
		case "/api/pc/personalcenterforpc.php?action=advise":
			return advise(r);
		case "/api/equipment/equipment.php?action=get":
			return report(r);
		case "/api/pc/personalcenterforpc.php?action=makemaskstatistics":
			return frequency(r);
		case "/api/recommendmask.php?action=recommend":
			return recommend(r);
		case "/api/recommendmask.php?action=effectList":
			return effectList();
		case "/api/recommendmask.php?action=detail":
			JsonObject material = material(text(r, "MaterialID"));
			return material == null ? failure("没有该材料") : success(material);
		default:
			return personal.call(name, r);
		}
	}

	private JsonObject startImages() {
		JsonObject data = new JsonObject();
		data.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		for (int i = 0; i < 4; i++) {
			data.addProperty("Image" + i, imageUrl("start" + i));
		}
		return success(data);
	}

	private JsonObject sendCode(JsonObject r) {
		String phone = text(r, "MobileNumber");
		if (!phone.matches("1\\d{10}")) {
			return failure("手机号码格式不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		codeExpiry.put(phone, System.currentTimeMillis() + CODE_LIFE);
		outbox.add(new String[] { phone, "您的验证码是" + code + "，5分钟内有效。" });
		return success(null);
	}

	private JsonObject checkCode(JsonObject r) {
		String phone = text(r, "MobileNumber");
		String code = codes.get(phone);
		JsonObject data = new JsonObject();
		if (code != null && System.currentTimeMillis() > codeExpiry.get(phone)) {
			data.addProperty("Result", "3");
		} else if (code == null || !code.equals(text(r, "AuthCode"))) {
			data.addProperty("Result", "2");
		} else {
			codes.remove(phone);
			if (!passports.containsKey(phone)) {
				// 首次登录即注册
				JsonObject user = new JsonObject();
				user.addProperty("PassportID", String.valueOf(nextPassportID++));
				user.addProperty("MobileNumber", phone);
				user.addProperty("RealName", "");
				passports.put(phone, text(user, "PassportID"));
				users.put(text(user, "PassportID"), user);
			}
			JsonObject user = users.get(passports.get(phone));
			data.addProperty("Result", "1");
			data.addProperty("PassportID", text(user, "PassportID"));
			data.addProperty("UserName", text(user, "RealName").equals("") ? phone : text(user, "RealName"));
		}
		return success(data);
	}

	private JsonObject checkVersion(JsonObject r) {
		JsonObject data = new JsonObject();
		data.addProperty("IsLatestVersion", r.get("Version").getAsInt() >= latestVersion ? "1" : "2");
		data.addProperty("IsForceUpdate", forceUpdate);
		data.addProperty("DownloadUrl", "http://127.0.0.1:" + port() + "/file/"
				+ text(seed.getAsJsonObject("Version"), "File"));
		return success(data);
	}

	private JsonObject advise(JsonObject r) {
		String id = text(r, "PassportID");
		if (users.get(id) == null) {
			return failure("用户不存在");
		}
		if (text(r, "Content").trim().equals("")) {
			return failure("内容为空");
		}
		if (!feedback.containsKey(id)) {
			feedback.put(id, new ArrayList<String>());
		}
		feedback.get(id).add(text(r, "Content"));
		return success(null);
	}

	/** A step report: a run's first step (WorkFlowID "1") opens a new batch, every later step joins it. */
	private JsonObject report(JsonObject r) {
		String id = text(r, "PassportID");
		if ("1".equals(text(r, "WorkFlowID"))) {
			batches.put(id, String.valueOf(nextBatchID++));
		}
		String batch = batches.containsKey(id) ? batches.get(id) : "";
		JsonObject record = r.deepCopy();
		record.addProperty("BatchID", batch);
		records.add(record);
		JsonObject data = new JsonObject();
		data.addProperty("BatchID", batch);
		return success(data);
	}

	/** Uses of the user (runs started), on the machine asked for when one is given. */
	private JsonObject frequency(JsonObject r) throws Exception {
		String id = text(r, "PassportID"), number = text(r, "EquipmentNumber");
		List<Date> uses = new ArrayList<Date>();
		for (JsonObject record : records) {
			if (id.equals(text(record, "PassportID")) && "1".equals(text(record, "StartMake"))
					&& (number.equals("") || number.equals(text(record, "EquipmentNumber")))) {
				uses.add(new SimpleDateFormat("y-M-d H:m:s").parse(text(record, "StartTime")));
			}
		}
		Collections.sort(uses);
		JsonObject data = new JsonObject();
		double avg = 0;
		if (!uses.isEmpty()) {
			Date first = uses.get(0), last = uses.get(uses.size() - 1);
			data.addProperty("LastUseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(last));
			if (uses.size() > 1) {
				avg = (last.getTime() - first.getTime()) / 86400000.0 / (uses.size() - 1);
			}
		}
		data.addProperty("UseAmount", String.valueOf(uses.size()));
		data.addProperty("Avg", new DecimalFormat("0.#").format(avg));
		// 最近七天, 第 0 项是今天
		JsonArray days = new JsonArray();
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 7; i++) {
			long from = day.getTimeInMillis();
			int count = 0;
			for (Date use : uses) {
				if (use.getTime() >= from && use.getTime() < from + 86400000L) {
					count++;
				}
			}
			JsonObject entry = new JsonObject();
			entry.addProperty("AddTime", new SimpleDateFormat("MM-dd").format(day.getTime()));
			entry.addProperty("Count", count);
			days.add(entry);
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		data.add("Last7days", days);
		return success(data);
	}

	/** The weather of the nearest city and the first material whose weather word it contains. */
	private JsonObject recommend(JsonObject r) {
		JsonObject city = nearestCity(r.get("Lng").getAsDouble(), r.get("Lat").getAsDouble());
		if (city == null) {
			return failure("暂无该城市天气");
		}
		JsonArray materials = seed.getAsJsonArray("Materials");
		String suited = text(materials.get(0).getAsJsonObject(), "MaterialID");
		for (JsonElement e : materials) {
			String weather = text(e.getAsJsonObject(), "Weather");
			if (!weather.equals("") && text(city, "Weather").contains(weather)) {
				suited = text(e.getAsJsonObject(), "MaterialID");
				break;
			}
		}
		city.add("Material", material(suited));
		return success(city);
	}

	private JsonObject effectList() {
		JsonArray data = new JsonArray();
		for (JsonElement e : seed.getAsJsonArray("Categories")) {
			JsonArray fruits = new JsonArray();
			for (JsonElement id : e.getAsJsonObject().getAsJsonArray("Materials")) {
				JsonObject fruit = material(id.getAsString());
				JsonObject images = new JsonObject();
				images.addProperty("ImagePath_320X236", text(fruit, "ImagePath_320X236"));
				images.addProperty("ImagePath_340X340", text(fruit, "ImagePath_340X340"));
				fruit.add("Images", images);
				fruits.add(fruit);
			}
			JsonObject category = new JsonObject();
			category.addProperty("Title", text(e.getAsJsonObject(), "Title"));
			category.add("Fruits", fruits);
			data.add(category);
		}
		return success(data);
	}

	/** A seeded material with its picture URLs (one picture a size), null when no such material. */
	private JsonObject material(String id) {
		for (JsonElement e : seed.getAsJsonArray("Materials")) {
			if (id.equals(text(e.getAsJsonObject(), "MaterialID"))) {
				JsonObject material = e.getAsJsonObject().deepCopy();
				material.remove("Weather");
				for (String size : new String[] { "864X448", "742X400", "340X340", "320X236" }) {
					material.addProperty("ImagePath_" + size, imageUrl("material" + id + "_" + size));
				}
				return material;
			}
		}
		return null;
	}

	/** The last value of a field in a form or query string, null when absent. */
	private static String param(String form, String key) throws IOException {
		String value = null;
		if (form != null) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(key)) {
					value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				}
			}
		}
		return value;
	}

	/** A plain placeholder picture: a square of one colour taken from the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] bytes)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
