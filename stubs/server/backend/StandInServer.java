package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend server, which cannot be had here. It answers every call the app
 * makes under /webapi/, computed from stubs/server/data.json and stubs/server/logo.png. An OTP
 * request checks e-mail and password, makes a new random OTP and prints it on the console, as the
 * SMS would bring it; the token call checks e-mail and OTP and issues a random token, which every
 * other call needs (401 without it). Run from the project root; the port is 9112 unless given.
 */
public class StandInServer {
	private static final String PREFIX = "/webapi/";
	private final SecureRandom random = new SecureRandom();
	private final JsonObject data;
	private final byte[] logo;
	private final Map<String, String> otps = new ConcurrentHashMap<>();
	private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
	/** What the attendance and FCM token calls posted, in order. */
	public final List<String> attendance = new CopyOnWriteArrayList<>();
	public final List<String> fcmTokens = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	private StandInServer(int port) throws IOException {
		data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data.json"))).getAsJsonObject();
		logo = Files.readAllBytes(Paths.get("stubs/server/logo.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PREFIX, exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply(exchange, 500, "{\"message\":\"" + e + "\"}");
			}
		});
		server.start();
	}

	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 9112);
		System.out.println("Stand-in server listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "9112") + PREFIX);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String api = exchange.getRequestURI().getPath().substring(PREFIX.length());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		if (api.equals("api/otp")) {
			JsonObject user = user(text(request, "emailid"));
			if (user == null || !text(user, "password").equals(text(request, "password"))) {
				reply(exchange, 401, "{\"error_description\":\"invalid_username_or_password\"}");
				return;
			}
			String otp = String.format("%06d", random.nextInt(1000000));
			otps.put(text(user, "email"), otp);
			System.out.println("OTP for " + text(user, "email") + ": " + otp);
			reply(exchange, 200, "true");
			return;
		}
		if (api.equals("token")) {
			JsonObject user = user(text(request, "emailId"));
			if (user == null || !text(request, "Code").equals(otps.get(text(user, "email")))) {
				reply(exchange, 401, "{\"Error\":[\"Invalid OTP\"]}");
				return;
			}
			otps.remove(text(user, "email"));
			String token = UUID.randomUUID().toString();
			// Issued tokens are kept only in memory and never removed, so each stays valid until
			// this server stops, and after a restart every earlier token gets 401.
			tokens.put(token, user);
			reply(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":\"60\"}");
			return;
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		JsonObject user = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
		if (user == null) {
			reply(exchange, 401, "{\"message\":\"Access Denied. Un-Authorized user.\"}");
			return;
		}
		switch (api) {
			case "api/settings":
				reply(exchange, 200, data.get("settings").toString());
				break;
			case "api/features":
				reply(exchange, 200, data.get("features").toString());
				break;
			case "api/logo":
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				send(exchange, 200, logo);
				break;
			case "api/profile/me": {
				JsonObject profile = user.deepCopy();
				profile.remove("password");
				JsonArray profiles = new JsonArray();
				profiles.add(profile);
				reply(exchange, 200, profiles.toString());
				break;
			}
			case "api/attendance":
				attendance.add(body);
				reply(exchange, 200, "true");
				break;
			case "api/fcm-token":
				fcmTokens.add(body);
				reply(exchange, 200, "true");
				break;
			case "api/products": {
				String query = exchange.getRequestURI().getQuery();
				String type = query == null ? null : query.replaceFirst("^type=", "");
				reply(exchange, 200, matching(data.getAsJsonArray("products"), "type", type).toString());
				break;
			}
			case "api/centre-groups": {
				JsonArray groups = new JsonArray();
				for (JsonElement centre : matching(data.getAsJsonArray("centres"), "centreID", text(request, "centreID"))) {
					for (JsonElement group : centre.getAsJsonObject().getAsJsonArray("groups")) {
						JsonObject entry = group.getAsJsonObject().deepCopy();
						entry.remove("accounts");
						groups.add(entry);
					}
				}
				reply(exchange, 200, groups.toString());
				break;
			}
			case "api/group-accounts": {
				JsonArray accounts = new JsonArray();
				for (JsonElement centre : data.getAsJsonArray("centres")) {
					for (JsonElement group : matching(centre.getAsJsonObject().getAsJsonArray("groups"), "groupID", text(request, "groupId"))) {
						accounts.addAll(group.getAsJsonObject().getAsJsonArray("accounts"));
					}
				}
				reply(exchange, 200, accounts.toString());
				break;
			}
			default:
				reply(exchange, 404, "{\"message\":\"Not found\"}");
		}
	}

	private JsonObject user(String email) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			if (text(user.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray matching(JsonArray items, String field, String value) {
		JsonArray found = new JsonArray();
		for (JsonElement item : items) {
			if (text(item.getAsJsonObject(), field).equals(value)) {
				found.add(item);
			}
		}
		return found;
	}

	private static String text(JsonObject object, String field) {
		return object.has(field) ? object.get(field).getAsString() : "";
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
