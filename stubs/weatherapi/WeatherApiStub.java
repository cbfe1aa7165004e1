/*
 * Stand-in for the weather API server the app's services call: a plain HTTP server on this machine.
 * Arguments: its port and its data folder. /API/createid issues a new IdentityId; any other request
 * must carry an id it issued (?id=...) or gets 401. /API/locate/<text> lists the places of
 * places.json whose searchstring contains the text, ignoring case; any other path answers the file
 * at that path in the data folder, or 404.
 */
package weatherapi;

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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class WeatherApiStub {

	private static final String LOCATE = "/API/locate/";

	private final Path mData;
	private final Set<String> mIssuedIds = ConcurrentHashMap.newKeySet();

	private WeatherApiStub(Path data) {
		mData = data;
	}

	public static void main(String[] args) throws IOException {
		WeatherApiStub stub = new WeatherApiStub(Paths.get(args[1]));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", stub::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("Weather API stand-in on port " + args[0] + " serving " + args[1]);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		if (path.equals("/API/createid")) {
			String id = UUID.randomUUID().toString();
			mIssuedIds.add(id);
			JsonObject answer = new JsonObject();
			answer.addProperty("IdentityId", id);
			send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
		} else if (query == null || !query.startsWith("id=") || !mIssuedIds.contains(query.substring(3))) {
			send(exchange, 401, "Unauthorized".getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith(LOCATE)) {
			send(exchange, 200, locate(path.substring(LOCATE.length())).getBytes(StandardCharsets.UTF_8));
		} else {
			Path file = mData.resolve(path.substring(1));
			if (Files.isRegularFile(file)) {
				send(exchange, 200, Files.readAllBytes(file));
			} else {
				send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	private String locate(String text) throws IOException {
		String wanted = text.toLowerCase(Locale.US);
		JsonObject places = JsonParser.parseString(
				new String(Files.readAllBytes(mData.resolve("places.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonArray found = new JsonArray();
		for (JsonElement place : places.getAsJsonArray("suburbs")) {
			if (place.getAsJsonObject().get("searchstring").getAsString().toLowerCase(Locale.US).contains(wanted)) {
				found.add(place);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("suburbs", found);
		return answer.toString();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
