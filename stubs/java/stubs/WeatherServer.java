// Stand-in for the weather web APIs the app calls (current weather and daily forecast by city,
// icon images, UV conditions, time zone, daily UV by coordinates), which can't be reached here.
// It answers them from stubs/weather-data.json, computing each answer from the request.
// Alone: mvn -q compile exec:java -Dexec.mainClass=stubs.WeatherServer [-Dexec.args=PORT]
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public class WeatherServer {
    private final HttpServer server;
    private final JsonArray cities;
    private final byte[] icon;

    public WeatherServer(int port, Path dir) throws IOException {
        String data = new String(Files.readAllBytes(dir.resolve("weather-data.json")), StandardCharsets.UTF_8);
        cities = JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("cities");
        icon = Files.readAllBytes(dir.resolve("icon.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts on a free port with the data of the project's stubs/ folder. */
    public static WeatherServer start() throws IOException {
        return new WeatherServer(0, Paths.get("stubs"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println("Weather server on " + new WeatherServer(port, Paths.get("stubs")).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        // Every address under /img/w/ gets the same icon.png, while OpenWeatherMap serves a
        // different image for each icon code.
        if (path.startsWith("/img/w/")) {
            send(exchange, 200, "image/png", icon);
            return;
        } else if (path.equals("/data/2.5/weather") || path.equals("/data/2.5/forecast/daily")) {
            JsonObject city = byName(query.get("q"));
            if (city == null) {
                send(exchange, 404, "application/json", "{\"cod\":\"404\",\"message\":\"city not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer = path.endsWith("weather") ? current(city) : daily(city, Integer.parseInt(query.getOrDefault("cnt", "7")));
        } else if (path.contains("/conditions/q/")) {
            String[] at = path.substring(path.lastIndexOf('/') + 1).replace(".json", "").split(",");
            answer = conditions(nearest(Double.parseDouble(at[0]), Double.parseDouble(at[1])));
        } else if (path.equals("/maps/api/timezone/json")) {
            String[] at = query.get("location").split(",");
            JsonObject city = nearest(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
            answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.addProperty("timeZoneId", city.get("timezone").getAsString());
            answer.addProperty("timeZoneName", city.get("timezoneName").getAsString());
        } else if (query.containsKey("lat") && query.containsKey("lon")) {
            answer = dailyUv(nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))));
        } else {
            send(exchange, 404, "text/plain", "unknown address".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String norm(String s) {
        return s.replaceAll("\\s+", "").toLowerCase();
    }

    // "Paris,FR" or "Paris": name and country, case and spaces ignored
    private JsonObject byName(String q) {
        if (q == null) {
            return null;
        }
        for (JsonElement e : cities) {
            JsonObject city = e.getAsJsonObject();
            String name = city.get("name").getAsString();
            if (norm(q).equals(norm(name + "," + city.get("country").getAsString())) || norm(q).equals(norm(name))) {
                return city;
            }
        }
        return null;
    }

    /**
     * Any coordinates, however far from every city, are answered with the closest city in the data
     * by squared degree difference, whereas the real services look up the place itself.
     */
    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : cities) {
            JsonObject city = e.getAsJsonObject();
            double dLat = city.get("lat").getAsDouble() - lat, dLon = city.get("lon").getAsDouble() - lon;
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = city;
            }
        }
        return best;
    }

    private static JsonArray weather(JsonObject day) {
        JsonObject weather = new JsonObject();
        for (String key : new String[]{"id", "main", "description", "icon"}) {
            weather.add(key, day.get(key));
        }
        JsonArray array = new JsonArray();
        array.add(weather);
        return array;
    }

    private static JsonObject day(JsonObject city, int i) {
        return city.getAsJsonArray("days").get(i).getAsJsonObject();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject current(JsonObject city) {
        JsonObject today = day(city, 0);
        JsonObject answer = new JsonObject();
        JsonObject coord = new JsonObject();
        coord.add("lat", city.get("lat"));
        coord.add("lon", city.get("lon"));
        answer.add("coord", coord);
        answer.add("weather", weather(today));
        JsonObject main = new JsonObject();
        main.add("temp", today.get("day"));
        main.add("humidity", today.get("humidity"));
        main.add("pressure", today.get("pressure"));
        main.add("temp_min", today.get("min"));
        main.add("temp_max", today.get("max"));
        answer.add("main", main);
        if (city.has("visibility")) {
            answer.add("visibility", city.get("visibility"));
        }
        JsonObject wind = new JsonObject();
        wind.add("speed", today.get("speed"));
        answer.add("wind", wind);
        answer.addProperty("dt", now());
        TimeZone zone = TimeZone.getTimeZone(city.get("timezone").getAsString());
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(
                new Location(city.get("lat").getAsDouble(), city.get("lon").getAsDouble()), zone);
        Calendar date = Calendar.getInstance(zone);
        JsonObject sys = new JsonObject();
        sys.add("country", city.get("country"));
        sys.addProperty("sunrise", calculator.getOfficialSunriseCalendarForDate(date).getTimeInMillis() / 1000);
        sys.addProperty("sunset", calculator.getOfficialSunsetCalendarForDate(date).getTimeInMillis() / 1000);
        answer.add("sys", sys);
        answer.add("name", city.get("name"));
        answer.addProperty("cod", 200);
        return answer;
    }

    /**
     * Entries lack the per-day dt and the night, evening and morning temperatures, and the answer
     * lacks the city object; OpenWeatherMap's daily forecast includes all of these.
     */
    private static JsonObject daily(JsonObject city, int cnt) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(cnt, city.getAsJsonArray("days").size()); i++) {
            JsonObject day = day(city, i);
            JsonObject entry = new JsonObject();
            JsonObject temp = new JsonObject();
            temp.add("day", day.get("day"));
            temp.add("min", day.get("min"));
            temp.add("max", day.get("max"));
            entry.add("temp", temp);
            entry.add("humidity", day.get("humidity"));
            entry.add("pressure", day.get("pressure"));
            entry.add("speed", day.get("speed"));
            entry.add("weather", weather(day));
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("cnt", list.size());
        answer.add("list", list);
        return answer;
    }

    private static JsonObject conditions(JsonObject city) {
        JsonObject observation = new JsonObject();
        observation.addProperty("UV", day(city, 0).get("uv").getAsString());
        observation.addProperty("feelslike_c", day(city, 0).get("feelslike").getAsString());
        observation.addProperty("observation_epoch", String.valueOf(now()));
        JsonObject answer = new JsonObject();
        answer.add("current_observation", observation);
        return answer;
    }

    private static JsonObject dailyUv(JsonObject city) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone(city.get("timezone").getAsString()));
        JsonArray fcd = new JsonArray();
        for (JsonElement e : city.getAsJsonArray("days")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("dt", format.format(date.getTime()));
            entry.add("uv", e.getAsJsonObject().get("uv"));
            fcd.add(entry);
            date.add(Calendar.DATE, 1);
        }
        JsonObject answer = new JsonObject();
        answer.add("fcd", fcd);
        return answer;
    }
}
