package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the web API stand-in (see ApiServer): the personal centre (profile, skin correction and
 * goal), the region lists and the skin test with its scoring. Profiles are ApiServer's users.
 */
class PersonalApi {

	private final ApiServer server;
	private final JsonObject seed;
	private final Map<String, JsonObject> options = new HashMap<String, JsonObject>();// "题目ID/选项ID" → 选项

	PersonalApi(ApiServer server) {
		this.server = server;
		seed = server.seed();
		for (Map.Entry<String, JsonElement> gender : seed.getAsJsonObject("Questions").entrySet()) {
			index(gender.getValue().getAsJsonArray());
		}
		index(seed.getAsJsonArray("Synthesis"));
	}

	private void index(JsonArray questions) {
		for (JsonElement q : questions) {
			for (JsonElement o : q.getAsJsonObject().getAsJsonArray("Options")) {
				options.put(ApiServer.text(q.getAsJsonObject(), "QuestionID") + "/"
						+ ApiServer.text(o.getAsJsonObject(), "OptionID"), o.getAsJsonObject());
			}
		}
	}

	/** Answers a call of this part, null when it is not one. */
	JsonObject call(String name, JsonObject r) throws Exception {
		switch (name) {
		case "/api/personalcenter.php?action=show":
			return show(r);
		case "/api/personalcenter.php?action=add":
			return alter(r);
		case "/api/skintest.php?action=personalpropertylist":
			return ApiServer.success(seed.getAsJsonObject("SkinCorrections"));
		case "/api/skintest.php?action=personalgoallist":
			return ApiServer.success(seed.getAsJsonObject("SkinGoals"));
		case "/api/skintest.php?action=personalpropertyadd":
			return choose(r, "SkinCorrection", "SkinCorrections");
		case "/api/skintest.php?action=personalgoaladd":
			return choose(r, "SkinGoal", "SkinGoals");
		case "/api/config.php?action=getprovince":
			// 省份放在 list 下
			JsonObject reply = ApiServer.success(null);
			reply.add("list", pick(seed.getAsJsonArray("Provinces"), "ProvinceID", "ProvinceName"));
			return reply;
		case "/api/config.php?action=getcity":
			JsonObject province = find(seed.getAsJsonArray("Provinces"), "ProvinceID", ApiServer.text(r, "ProvinceID"));
			return ApiServer.success(province == null ? new JsonArray()
					: pick(province.getAsJsonArray("Cities"), "CityID", "CityName"));
		case "/api/config.php?action=getcounty":
			JsonArray counties = new JsonArray();
			for (JsonElement p : seed.getAsJsonArray("Provinces")) {
				JsonObject city = find(p.getAsJsonObject().getAsJsonArray("Cities"), "CityID", ApiServer.text(r, "CityID"));
				if (city != null) {
					counties = pick(city.getAsJsonArray("Counties"), "CountyID", "CountyName");
				}
			}
			return ApiServer.success(counties);
		case "/api/skintest.php?action=skinanalyzelist":
			JsonArray questions = seed.getAsJsonObject("Questions").getAsJsonArray(ApiServer.text(r, "GenderID"));
			return questions == null ? ApiServer.failure("性别有误") : ApiServer.success(questions(questions));
		case "/api/skintest.php?action=synthesislist":
			return ApiServer.success(questions(seed.getAsJsonArray("Synthesis")));
		case "/api/skintest.php?action=test":
			return test(r);
		default:
			return null;
		}
	}

	/** The profile with its region names and the labels of the chosen correction and goal. */
	private JsonObject show(JsonObject r) {
		JsonObject user = server.user(ApiServer.text(r, "PassportID"));
		if (user == null) {
			return ApiServer.failure("用户不存在");
		}
		JsonObject data = user.deepCopy();
		JsonObject province = find(seed.getAsJsonArray("Provinces"), "ProvinceID", ApiServer.text(user, "ProvinceID"));
		if (province != null) {
			data.add("ProvinceName", province.get("ProvinceName"));
			JsonObject city = find(province.getAsJsonArray("Cities"), "CityID", ApiServer.text(user, "CityID"));
			if (city != null) {
				data.add("CityName", city.get("CityName"));
				JsonObject county = find(city.getAsJsonArray("Counties"), "CountyID", ApiServer.text(user, "CountyID"));
				if (county != null) {
					data.add("CountyName", county.get("CountyName"));
				}
			}
		}
		if (user.has("SkinCorrection")) {
			data.add("SkinCorrection", seed.getAsJsonObject("SkinCorrections").get(ApiServer.text(user, "SkinCorrection")));
		}
		if (user.has("SkinGoal")) {
			data.add("SkinGoal", seed.getAsJsonObject("SkinGoals").get(ApiServer.text(user, "SkinGoal")));
		}
		return ApiServer.success(data);
	}

	private JsonObject alter(JsonObject r) {
		JsonObject user = server.user(ApiServer.text(r, "PassportID"));
		if (user == null) {
			return ApiServer.failure("用户不存在");
		}
		for (String key : new String[] { "RealName", "MobileNumber", "ProvinceID", "CityID", "CountyID", "Address" }) {
			user.addProperty(key, ApiServer.text(r, key));
		}
		return ApiServer.success(null);
	}

	/** Stores the chosen key of an option list (skin correction or goal) on the profile. */
	private JsonObject choose(JsonObject r, String field, String list) {
		JsonObject user = server.user(ApiServer.text(r, "PassportID"));
		if (user == null) {
			return ApiServer.failure("用户不存在");
		}
		if (!seed.getAsJsonObject(list).has(ApiServer.text(r, field))) {
			return ApiServer.failure("没有该选项");
		}
		user.addProperty(field, ApiServer.text(r, field));
		return ApiServer.success(null);
	}

	/**
	 * Scores the chosen options into the five skin types (percentages, the remainder to the
	 * highest), ages the real age by the answers, and keeps the result on the profile.
	 */
	private JsonObject test(JsonObject r) throws Exception {
		JsonObject user = server.user(ApiServer.text(r, "PassportID"));
		if (user == null) {
			return ApiServer.failure("用户不存在");
		}
		int[] scores = new int[5];
		int total = 0, ageShift = 0;
		for (JsonElement part : r.getAsJsonArray("QuestionOptions")) {
			for (Map.Entry<String, JsonElement> answer : part.getAsJsonObject().getAsJsonObject("questions").entrySet()) {
				JsonObject option = options.get(answer.getKey() + "/" + answer.getValue().getAsString());
				if (option != null) {
					for (int i = 0; i < 5; i++) {
						scores[i] += option.getAsJsonArray("Scores").get(i).getAsInt();
						total += option.getAsJsonArray("Scores").get(i).getAsInt();
					}
					ageShift += option.get("Age").getAsInt();
				}
			}
		}
		if (total == 0) {
			return ApiServer.failure("请先回答问题");
		}
		JsonArray types = seed.getAsJsonArray("SkinTypes");
		int top = 0, given = 0;
		for (int i = 0; i < 5; i++) {
			if (scores[i] > scores[top]) {
				top = i;
			}
			given += scores[i] * 100 / total;
		}
		JsonObject list = new JsonObject();
		for (int i = 0; i < 5; i++) {
			list.addProperty(ApiServer.text(types.get(i).getAsJsonObject(), "Key"),
					String.valueOf(scores[i] * 100 / total + (i == top ? 100 - given : 0)));
		}
		Calendar birthday = Calendar.getInstance();
		birthday.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(ApiServer.text(r, "Birthday")));
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
				< birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		JsonObject type = types.get(top).getAsJsonObject();
		user.addProperty("SkinAnalysis", ApiServer.text(type, "Name"));
		user.addProperty("SkinAge", String.valueOf(age + ageShift));
		user.addProperty("SkinAnalysisResult", ApiServer.text(type, "Result"));
		JsonObject data = new JsonObject();
		data.addProperty("SkinAnalysisResult", ApiServer.text(type, "Result"));
		data.addProperty("SkinAge", String.valueOf(age + ageShift));
		data.add("SkinAnalysisList", list);
		return ApiServer.success(data);
	}

	/** Questions as the app reads them: [{Question{QuestionID, Context}, Option[{OptionID, Context}]}]. */
	private static JsonArray questions(JsonArray seeded) {
		JsonArray data = new JsonArray();
		for (JsonElement e : seeded) {
			JsonObject question = new JsonObject();
			question.add("QuestionID", e.getAsJsonObject().get("QuestionID"));
			question.add("Context", e.getAsJsonObject().get("Context"));
			JsonObject item = new JsonObject();
			item.add("Question", question);
			item.add("Option", pick(e.getAsJsonObject().getAsJsonArray("Options"), "OptionID", "Context"));
			data.add(item);
		}
		return data;
	}

	/** Each entry reduced to its id and name. */
	private static JsonArray pick(JsonArray from, String id, String name) {
		JsonArray list = new JsonArray();
		for (JsonElement e : from) {
			JsonObject o = new JsonObject();
			o.add(id, e.getAsJsonObject().get(id));
			o.add(name, e.getAsJsonObject().get(name));
			list.add(o);
		}
		return list;
	}

	private static JsonObject find(JsonArray list, String key, String id) {
		for (JsonElement e : list) {
			if (id.equals(ApiServer.text(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
