package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.ApiServer.failure;
import static server.ApiServer.success;
import static server.ApiServer.text;

/**
 * Stand-in for the web API's shop part (api/mall/...): navigation, home lists, products, search and
 * recommendations, carts, the receiver address (one per user), orders and their states (1 未支付,
 * 2 未发货, 3 已发货, 4 已收货) and pay types. State in memory, seed data in shop.json.
 * Online payment is a billing service that is not here: it always answers unpaid; cash on delivery works.
 */
public class ShopApi {
	private static final int PAGE_SIZE = 10;
	private static final String[] KEYS = {
			"product/getnavigation.php?action=list", "product/getindex.php?action=list",
			"product/getproduct.php?action=rand", "product/getproduct.php?action=list",
			"product/getproduct.php?action=need", "product/getproduct.php?action=detail",
			"cart/mallcart.php?action=add", "cart/mallcart.php?action=show",
			"cart/mallcart.php?action=modifynumber", "cart/mallcart.php?action=drop",
			"passport/shippingaddress.php?action=add", "cart/mallcartandaddress.php?action=show",
			"order/addorder.php?action=addorder", "order/getorderlist.php?action=getunpayorderlist",
			"order/getorderlist.php?action=getunsendorderlist", "order/getorderlist.php?action=gethadsendorderlist",
			"order/getorderlist.php?action=gethadreceiveorderlist", "order/confirmorder.php?action=confirmorder",
			"order/getorderdetail.php?action=getorderdetail", "order/payorder.php?action=getalipayclientnotice"};

	private final ApiServer server;
	private final JsonObject seed;
	private final Map<String, JsonObject> products = new LinkedHashMap<String, JsonObject>();
	// PassportID → (ProductID → 数量)
	private final Map<String, Map<String, Integer>> carts = new HashMap<String, Map<String, Integer>>();
	// PassportID → 收货地址, 形如 UserData
	private final Map<String, JsonObject> addresses = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
	private List<JsonObject> lastGuess = new ArrayList<JsonObject>();
	private final Random random = new Random();
	private int addressCount, orderCount, orderProductCount;

	public ShopApi(ApiServer server) {
		this.server = server;
		seed = JsonParser.parseReader(new InputStreamReader(ShopApi.class.getResourceAsStream("/shop.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement p : seed.getAsJsonArray("products")) {
			products.put(p.getAsJsonObject().get("ProductID").getAsString(), p.getAsJsonObject());
		}
		for (final String key : KEYS) {
			server.on("/api/mall/" + key, new ApiServer.Endpoint() {
				@Override
				public JsonObject handle(JsonObject request) throws Exception {
					return answer(key, request);
				}
			});
		}
	}

	/** 发货 (服务器自己的动作): 2 未发货 → 3 已发货 */
	public void ship(String orderInfoID, String logisticsNumber) {
		synchronized (server) {
			JsonObject order = orders.get(orderInfoID);
			if (order == null || !order.get("OrderStatus").getAsString().equals("2")) {
				throw new IllegalStateException("订单不能发货: " + orderInfoID);
			}
			order.addProperty("LogisticsNumber", logisticsNumber);
			order.add("LogisticsCompany", seed.get("LogisticsCompany"));
			move(order, "3");
		}
	}

	/** 发出所有未发货的订单 (启动时的 ship 步骤), 物流单号 "SF" + 订单号 */
	public void shipAll() {
		synchronized (server) {
			for (JsonObject order : orders.values()) {
				if (order.get("OrderStatus").getAsString().equals("2")) {
					ship(order.get("OrderInfoID").getAsString(), "SF" + order.get("OrderInfoID").getAsString());
				}
			}
		}
	}

	/** 一个商城接口的回答; ApiServer 逐个调用 (锁在 server 上) */
	private JsonObject answer(String key, JsonObject request) {
		String user = text(request, "PassportID");
		JsonObject order;
		switch (key) {
		case "product/getnavigation.php?action=list":
			return success(images(seed.getAsJsonArray("navigation")));
		case "product/getindex.php?action=list": {
			JsonObject data = new JsonObject();
			data.add("bannerList", images(seed.getAsJsonArray("bannerList")));
			data.add("hotList", images(seed.getAsJsonArray("hotList")));
			data.add("sellList", images(seed.getAsJsonArray("sellList")));
			return success(data);
		}
		case "product/getproduct.php?action=rand": {
			// 最近城市的天气, 和适合这种天气的商品
			JsonObject city = server.nearestCity(request.get("Lng").getAsDouble(), request.get("Lat").getAsDouble());
			if (city == null) {
				return failure("暂无该城市天气");
			}
			String weather = city.get("Weather").getAsString();
			JsonObject pick = null;
			for (JsonElement e : seed.getAsJsonArray("weather")) {
				if (pick == null && weather.contains(e.getAsJsonObject().get("Weather").getAsString())) {
					pick = item(products.get(e.getAsJsonObject().get("ProductID").getAsString()));
				}
			}
			pick.addProperty("Weather", weather);
			pick.addProperty("Temperature", city.get("Temperature").getAsString().replace("℃", ""));
			pick.add("WeatherPic", city.get("WeatherPic"));
			JsonArray data = new JsonArray();
			data.add(pick);
			return success(data);
		}
		case "product/getproduct.php?action=list": {
			// 分类页按 CategoryID 或 AttributeID, 搜索按名称; IsGift "1" 只要赠品, 其他值不过滤
			String category = text(request, "CategoryID"), attribute = text(request, "AttributeID");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject p : products.values()) {
				if ((category.isEmpty() || category.equals(p.get("CategoryID").getAsString()))
						&& (attribute.isEmpty() || p.getAsJsonArray("AttributeID").contains(new JsonPrimitive(attribute)))
						&& p.get("ProductName").getAsString().contains(text(request, "ProductName"))
						&& (!text(request, "IsGift").equals("1") || p.get("IsGift").getAsString().equals("1"))) {
					found.add(item(p));
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("productCount", String.valueOf(found.size()));
			data.add("productList", page(found, text(request, "PageID")));
			return success(data);
		}
		case "product/getproduct.php?action=need": {
			// 猜你喜欢: 先是销量最高的; IsRand "1" 从上一批以外随机挑
			List<JsonObject> pool = new ArrayList<JsonObject>(products.values());
			if (text(request, "IsRand").equals("1")) {
				pool.removeAll(lastGuess);
				Collections.shuffle(pool, random);
			} else {
				Collections.sort(pool, new Comparator<JsonObject>() {
					@Override
					public int compare(JsonObject a, JsonObject b) {
						return b.get("SellNumber").getAsInt() - a.get("SellNumber").getAsInt();
					}
				});
			}
			lastGuess = new ArrayList<JsonObject>(pool.subList(0, Integer.parseInt(text(request, "PageSize"))));
			JsonArray data = new JsonArray();
			for (JsonObject p : lastGuess) {
				data.add(item(p));
			}
			return success(data);
		}
		case "product/getproduct.php?action=detail": {
			JsonObject p = products.get(text(request, "ProductID"));
			if (p == null) {
				return failure("该商品不存在");
			}
			JsonObject data = item(p);
			data.add("SellNumber", p.get("SellNumber"));
			data.add("FocusImage", pictures(p.getAsJsonArray("FocusImage")));
			data.add("DetailImage", pictures(p.getAsJsonArray("DetailImage")));
			return success(data);
		}
		case "cart/mallcart.php?action=add": {
			String id = text(request, "ProductID");
			int number = Integer.parseInt(text(request, "ProductNumber"));
			if (server.user(user) == null) {
				return failure("请先登录");
			}
			if (!products.containsKey(id)) {
				return failure("该商品不存在");
			}
			if (number < 1) {
				return failure("商品数量不正确");
			}
			Integer had = cart(user).get(id);
			cart(user).put(id, had == null ? number : had + number);
			return success(cartData(user));
		}
		case "cart/mallcart.php?action=show":
			return success(cartData(user));
		case "cart/mallcart.php?action=modifynumber": {
			int number = Integer.parseInt(text(request, "ProductNumber"));
			if (!cart(user).containsKey(text(request, "ProductID"))) {
				return failure("购物车中没有该商品");
			}
			if (number < 1) {
				return failure("商品数量不正确");
			}
			cart(user).put(text(request, "ProductID"), number);
			return success(cartData(user));
		}
		case "cart/mallcart.php?action=drop":
			if (cart(user).remove(text(request, "ProductID")) == null) {
				return failure("购物车中没有该商品");
			}
			return success(cartData(user));
		case "passport/shippingaddress.php?action=add": {
			// 每个用户一个收货地址: 新建或替换; 地区名按 ID 查总 seed 的 Provinces
			if (server.user(user) == null) {
				return failure("请先登录");
			}
			JsonObject old = addresses.get(user), address = new JsonObject();
			address.addProperty("PassportAddressID", old == null ? String.valueOf(++addressCount)
					: old.get("PassportAddressID").getAsString());
			address.addProperty("Name", text(request, "Consignee"));
			address.addProperty("MobileNumber", text(request, "TelePhone"));
			address.addProperty("ProvinceName", "");
			address.addProperty("CityName", "");
			address.addProperty("CountyName", "");
			address.addProperty("Address", text(request, "Address"));
			for (JsonElement province : server.seed().getAsJsonArray("Provinces")) {
				region(address, province, request, "Province");
				for (JsonElement city : province.getAsJsonObject().getAsJsonArray("Cities")) {
					region(address, city, request, "City");
					for (JsonElement county : city.getAsJsonObject().getAsJsonArray("Counties")) {
						region(address, county, request, "County");
					}
				}
			}
			address.addProperty("ProvinceID", text(request, "ProvinceID"));
			address.addProperty("CityID", text(request, "CityID"));
			address.addProperty("CountyID", text(request, "CountyID"));
			addresses.put(user, address);
			return success(address.deepCopy());
		}
		case "cart/mallcartandaddress.php?action=show": {
			JsonObject data = cartData(user), address = addresses.get(user);
			if (address == null) {
				address = new JsonObject();
				address.addProperty("PassportAddressID", "0");
			}
			data.add("UserData", address.deepCopy());
			return success(data);
		}
		case "order/addorder.php?action=addorder": {
			// 整个购物车变成一个未支付订单, 购物车清空
			JsonObject cart = cartData(user), address = addresses.get(user);
			if (cart(user).isEmpty()) {
				return failure("购物车空空如也");
			}
			if (address == null || !address.get("PassportAddressID").getAsString().equals(text(request, "PassportAddressID"))) {
				return failure("请填写收货地址");
			}
			String now = now(), id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++orderCount);
			order = new JsonObject();
			order.addProperty("OrderInfoID", id);
			order.addProperty("PassportID", user);
			order.add("OrderTypeID", seed.get("OrderTypeID"));
			order.add("OrderTypeName", seed.get("OrderTypeName"));
			order.addProperty("OrderStatus", "1");
			order.add("PassportAddressID", address.get("PassportAddressID"));
			order.addProperty("PayTypeID", "");
			order.addProperty("PayTypeName", "");
			order.addProperty("FavorableType", "0");
			order.addProperty("LogisticsNumber", "");
			order.addProperty("LogisticsCompany", "");
			order.addProperty("AddTime", now);
			order.addProperty("SystemTime", now);
			JsonArray lines = new JsonArray();
			for (JsonElement e : cart.getAsJsonArray("MallCartList")) {
				JsonObject line = e.getAsJsonObject();
				line.addProperty("OrderProductID", String.valueOf(++orderProductCount));
				line.addProperty("OrderInfoID", id);
				line.addProperty("SourcePath", server.imageUrl(products.get(line.get("ProductID").getAsString()).get("SourcePath").getAsString()));
				line.remove("ThumbPath");
				line.addProperty("AddTime", now);
				line.addProperty("SystemTime", now);
				lines.add(line);
			}
			order.add("OrderProductList", lines);
			order.add("Consignee", address.get("Name"));
			order.add("TelePhone", address.get("MobileNumber"));
			order.add("ProvinceName", address.get("ProvinceName"));
			order.add("CityName", address.get("CityName"));
			order.add("DistrictName", address.get("CountyName"));
			order.add("Address", address.get("Address"));
			order.add("TotalProductAmount", cart.get("TotalAmount"));
			order.add("NeedRepayAmount", cart.get("TotalAmount"));
			orders.put(id, order);
			cart(user).clear();
			JsonObject data = new JsonObject();
			data.addProperty("OrderInfoID", id);
			return success(data);
		}
		case "order/getorderlist.php?action=getunpayorderlist":
			return success(orderList(user, "1", text(request, "PageID")));
		case "order/getorderlist.php?action=getunsendorderlist":
			return success(orderList(user, "2", text(request, "PageID")));
		case "order/getorderlist.php?action=gethadsendorderlist":
			return success(orderList(user, "3", text(request, "PageID")));
		case "order/getorderlist.php?action=gethadreceiveorderlist":
			return success(orderList(user, "4", text(request, "PageID")));
		case "order/confirmorder.php?action=confirmorder":
			// 确认收货: 3 已发货 → 4 已收货
			order = order(user, text(request, "OrderInfoID"));
			if (order == null) {
				return failure("订单不存在");
			}
			if (!order.get("OrderStatus").getAsString().equals("3")) {
				return failure("订单还未发货");
			}
			move(order, "4");
			return success(order.deepCopy());
		case "order/getorderdetail.php?action=getorderdetail": {
			order = order(user, text(request, "OrderInfoID"));
			if (order == null) {
				return failure("订单不存在");
			}
			JsonArray payTypes = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("payTypes")) {
				JsonObject payType = e.getAsJsonObject().deepCopy();
				payType.remove("PayTypeName");
				payTypes.add(payType);
			}
			JsonObject data = new JsonObject();
			data.add("OrderInfoList", order.deepCopy());
			data.add("PayTypeIDList", payTypes);
			return success(data);
		}
		case "order/payorder.php?action=getalipayclientnotice": {
			// 货到付款: 1 → 2; 在线支付要等计费服务到账, 这里一直是未支付
			order = order(user, text(request, "OrderInfoID"));
			JsonObject payType = payType(text(request, "PayTypeID"));
			if (order == null) {
				return failure("订单不存在");
			}
			if (!order.get("OrderStatus").getAsString().equals("1")) {
				return failure("订单已支付");
			}
			if (payType == null) {
				return failure("支付方式不正确");
			}
			if (!payType.get("PayName").getAsString().equals("PayOffline")) {
				return failure("支付未完成，订单未支付");
			}
			pay(order, payType);
			return success(order.deepCopy());
		}
		default:
			return failure("未知接口");
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** seed 条目的副本, 以 Path 结尾的图片名换成服务器的图片地址 */
	private JsonObject images(JsonObject entry) {
		JsonObject copy = entry.deepCopy();
		for (Map.Entry<String, JsonElement> e : entry.entrySet()) {
			if (e.getKey().endsWith("Path")) {
				copy.addProperty(e.getKey(), server.imageUrl(e.getValue().getAsString()));
			}
		}
		return copy;
	}

	private JsonArray images(JsonArray entries) {
		JsonArray copy = new JsonArray();
		for (JsonElement e : entries) {
			copy.add(images(e.getAsJsonObject()));
		}
		return copy;
	}

	/** 商品列表里的一行 */
	private JsonObject item(JsonObject product) {
		JsonObject item = images(product);
		item.remove("AttributeID");
		item.remove("SellNumber");
		item.remove("FocusImage");
		item.remove("DetailImage");
		item.addProperty("ProductStatus", "1");
		return item;
	}

	private JsonArray pictures(JsonArray names) {
		JsonArray pictures = new JsonArray();
		for (JsonElement name : names) {
			JsonObject picture = new JsonObject();
			picture.addProperty("SourcePath", server.imageUrl(name.getAsString()));
			pictures.add(picture);
		}
		return pictures;
	}

	/** PageID "0" 和 "1" 都是第一页 */
	private static JsonArray page(List<JsonObject> list, String pageID) {
		int from = (Math.max(Integer.parseInt(pageID), 1) - 1) * PAGE_SIZE;
		JsonArray page = new JsonArray();
		for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
			page.add(list.get(i).deepCopy());
		}
		return page;
	}

	private Map<String, Integer> cart(String user) {
		Map<String, Integer> cart = carts.get(user);
		if (cart == null) {
			cart = new LinkedHashMap<String, Integer>();
			carts.put(user, cart);
		}
		return cart;
	}

	/** 购物车: 各行和总金额 (空车为 "0") */
	private JsonObject cartData(String user) {
		BigDecimal total = BigDecimal.ZERO;
		JsonArray lines = new JsonArray();
		for (Map.Entry<String, Integer> e : cart(user).entrySet()) {
			JsonObject product = products.get(e.getKey()), line = new JsonObject();
			line.addProperty("ProductID", e.getKey());
			line.add("ProductName", product.get("ProductName"));
			line.add("MarketPriceAmount", product.get("MarketPriceAmount"));
			line.addProperty("ProductNumber", String.valueOf(e.getValue()));
			line.addProperty("ThumbPath", server.imageUrl(product.get("ThumbPath").getAsString()));
			lines.add(line);
			total = total.add(new BigDecimal(product.get("MarketPriceAmount").getAsString()).multiply(new BigDecimal(e.getValue())));
		}
		JsonObject data = new JsonObject();
		data.addProperty("TotalAmount", total.toPlainString());
		data.add("MallCartList", lines);
		return data;
	}

	/** 地区 ID 对上请求里的 ID 时记下它的名字 */
	private static void region(JsonObject address, JsonElement region, JsonObject request, String level) {
		if (region.getAsJsonObject().get(level + "ID").getAsString().equals(text(request, level + "ID"))) {
			address.add(level + "Name", region.getAsJsonObject().get(level + "Name"));
		}
	}

	private JsonObject order(String user, String orderInfoID) {
		JsonObject order = orders.get(orderInfoID);
		return order != null && order.get("PassportID").getAsString().equals(user) ? order : null;
	}

	/** 用户某个状态的订单, 新的在前 */
	private JsonArray orderList(String user, String status, String pageID) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject order : orders.values()) {
			if (order.get("PassportID").getAsString().equals(user) && order.get("OrderStatus").getAsString().equals(status)) {
				found.add(0, order);
			}
		}
		return page(found, pageID);
	}

	private JsonObject payType(String payTypeID) {
		for (JsonElement e : seed.getAsJsonArray("payTypes")) {
			if (e.getAsJsonObject().get("PayTypeID").getAsString().equals(payTypeID)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static void pay(JsonObject order, JsonObject payType) {
		order.add("PayTypeID", payType.get("PayTypeID"));
		order.add("PayTypeName", payType.get("PayTypeName"));
		move(order, "2");
	}

	private static void move(JsonObject order, String status) {
		order.addProperty("OrderStatus", status);
		order.addProperty("SystemTime", now());
	}
}
