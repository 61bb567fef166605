// Replacement for the weather servers that this app calls and that can't be reached here:
// OpenWeatherMap (http://api.openweathermap.org/data/2.5/weather and /forecast/daily) and Yahoo's
// YQL endpoint (https://query.yahooapis.com/v1/public/yql). It answers from its own small city
// table, computing each answer from the request. The build's hosts file points those host names at
// this machine, and the test JVM trusts the certificate in the keystore that the build makes.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherServer {
    /** One city: its ids, place, and today's weather in Celsius and metres per second. */
    static final class City {
        final int id, woeid, humidity, yahooCode;
        final String name, countryCode, country, zone, icon, text;
        final double lat, lon, temp, min, max, wind;

        City(int id, int woeid, String name, String countryCode, String country, String zone, double lat, double lon,
             double temp, double min, double max, int humidity, double wind, String icon, int yahooCode, String text) {
            this.id = id;
            this.woeid = woeid;
            this.name = name;
            this.countryCode = countryCode;
            this.country = country;
            this.zone = zone;
            this.lat = lat;
            this.lon = lon;
            this.temp = temp;
            this.min = min;
            this.max = max;
            this.humidity = humidity;
            this.wind = wind;
            this.icon = icon;
            this.yahooCode = yahooCode;
            this.text = text;
        }
    }

    /**
     * Only these three cities are known, so any other name or id gets 404 "city not found", where
     * the real services cover many more places.
     */
    static final City[] CITIES = {
            new City(2643743, 44418, "London", "GB", "United Kingdom", "Europe/London", 51.51, -0.13,
                    11.6, 8.2, 13.9, 81, 4.6, "10d", 12, "Rain"),
            new City(2988507, 615702, "Paris", "FR", "France", "Europe/Paris", 48.85, 2.35,
                    14.3, 10.1, 16.8, 64, 3.1, "03d", 28, "Mostly Cloudy"),
            new City(1850147, 1118370, "Tokyo", "JP", "Japan", "Asia/Tokyo", 35.69, 139.69,
                    21.4, 17.5, 24.2, 55, 2.2, "01d", 32, "Sunny"),
    };
    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static boolean started;

    private WeatherServer() {
    }

    /**
     * Serves http on port 80 and https on port 443 of the loopback address. A second call, or one
     * from another class loader of the same JVM, finds the ports taken and leaves the running
     * server as it is.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/data/2.5/", new Handler());
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/v1/public/yql", new Handler());
            https.start();
        } catch (BindException alreadyServing) {
            // Another class loader in this JVM started it.
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("weather.server.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("weather.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int code;
            String body;
            try {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String path = exchange.getRequestURI().getPath();
                Object[] answer = path.equals("/v1/public/yql") ? yql(query)
                        : path.equals("/data/2.5/weather") ? current(query)
                        : path.equals("/data/2.5/forecast/daily") ? daily(query)
                        : new Object[]{404, error("404", "Internal error")};
                code = (Integer) answer[0];
                body = answer[1].toString();
            } catch (JSONException e) {
                code = 500;
                body = "{\"cod\":\"500\",\"message\":\"Internal error\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** The city whose name is the place's first part, as in "London, United Kingdom" or "london,uk". */
    static City byName(String place) {
        String name = place == null ? "" : place.split(",")[0].trim();
        for (City city : CITIES) {
            if (city.name.equalsIgnoreCase(name)) {
                return city;
            }
        }
        return null;
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return new JSONObject().put("cod", code).put("message", message);
    }

    private static Object[] unauthorised() throws JSONException {
        return new Object[]{401, new JSONObject().put("cod", 401).put("message",
                "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info.")};
    }

    /** Celsius in the unit that OpenWeatherMap's units parameter names (Kelvin by default). */
    private static double owmUnit(double celsius, String units) {
        double value = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return Math.round(value * 100) / 100.0;
    }

    private static double owmWind(double metresPerSecond, String units) {
        return "imperial".equals(units) ? Math.round(metresPerSecond * 223.694) / 100.0 : metresPerSecond;
    }

    private static JSONArray owmWeather(City city) throws JSONException {
        return new JSONArray().put(new JSONObject().put("main", city.text).put("description", city.text.toLowerCase(Locale.US))
                .put("icon", city.icon));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Sunrise and sunset come out at the same clock times every day in every city (hour 7 gives
     * 07:12 local, hour 17 gives 17:12), where the real services give times computed for the place
     * and date.
     */
    private static long sunEvent(City city, int hour) {
        return LocalDate.now(ZoneId.of(city.zone)).atTime(hour, 12).atZone(ZoneId.of(city.zone)).toEpochSecond();
    }

    static Object[] current(Map<String, String> query) throws JSONException {
        // Any non-empty appid is accepted, whereas OpenWeatherMap checks the key and answers 401
        // for one it doesn't know.
        if (query.get("appid") == null || query.get("appid").isEmpty()) {
            return unauthorised();
        }
        City city = byName(query.get("q"));
        if (city == null) {
            return new Object[]{404, error("404", "city not found")};
        }
        String units = query.get("units");
        // Pressure is always 1013 and wind direction always 220 degrees, unlike the live readings
        // the real service returns.
        JSONObject main = new JSONObject().put("temp", owmUnit(city.temp, units)).put("temp_min", owmUnit(city.min, units))
                .put("temp_max", owmUnit(city.max, units)).put("pressure", 1013).put("humidity", city.humidity);
        return new Object[]{200, new JSONObject()
                .put("coord", new JSONObject().put("lon", city.lon).put("lat", city.lat))
                .put("weather", owmWeather(city))
                .put("main", main)
                .put("wind", new JSONObject().put("speed", owmWind(city.wind, units)).put("deg", 220))
                .put("dt", now())
                .put("sys", new JSONObject().put("country", city.countryCode)
                        .put("sunrise", sunEvent(city, 7)).put("sunset", sunEvent(city, 17)))
                .put("id", city.id).put("name", city.name).put("cod", 200)};
    }

    static Object[] daily(Map<String, String> query) throws JSONException {
        if (query.get("appid") == null || query.get("appid").isEmpty()) {
            return unauthorised();
        }
        String id = query.get("id");
        City city = null;
        try {
            for (City candidate : CITIES) {
                if (candidate.id == Integer.parseInt(id)) {
                    city = candidate;
                }
            }
        } catch (NumberFormatException e) {
            return new Object[]{400, error("400", id + " is not a city ID")};
        }
        if (city == null) {
            return new Object[]{404, error("404", "city not found")};
        }
        String units = query.get("units");
        int count = query.containsKey("cnt") ? Math.max(1, Math.min(16, Integer.parseInt(query.get("cnt")))) : 7;
        JSONArray list = new JSONArray();
        ZonedDateTime noon = LocalDate.now(ZoneId.of(city.zone)).atTime(12, 0).atZone(ZoneId.of(city.zone));
        for (int day = 0; day < count; day++) {
            // Each forecast day repeats today's conditions with temperatures shifted by a
            // repeating -1, 0, +1 degree pattern (day 0 gives -1, day 1 gives 0, day 2 gives +1,
            // day 3 gives -1 again), not a real forecast.
            double swing = day % 3 - 1;
            list.put(new JSONObject()
                    .put("dt", noon.plusDays(day).toEpochSecond())
                    .put("temp", new JSONObject().put("day", owmUnit(city.temp + swing, units))
                            .put("min", owmUnit(city.min + swing, units)).put("max", owmUnit(city.max + swing, units)))
                    .put("humidity", city.humidity)
                    .put("weather", owmWeather(city)));
        }
        return new Object[]{200, new JSONObject()
                .put("city", new JSONObject().put("id", city.id).put("name", city.name).put("country", city.countryCode))
                .put("cod", "200").put("cnt", count).put("list", list)};
    }

    static Object[] yql(Map<String, String> query) throws JSONException {
        String statement = query.get("q") == null ? "" : query.get("q");
        Matcher place = Pattern.compile("text=\"([^\"]*)\"").matcher(statement);
        Matcher unit = Pattern.compile("u='([cf])'").matcher(statement);
        boolean fahrenheit = unit.find() && unit.group(1).equals("f");
        City city = place.find() ? byName(place.group(1)) : null;
        String created = Instant.ofEpochSecond(now()).toString();
        JSONObject result = new JSONObject().put("count", city == null ? 0 : 1).put("created", created).put("lang", "en-US");
        if (city == null) {
            return new Object[]{200, new JSONObject().put("query", result.put("results", JSONObject.NULL))};
        }
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        JSONArray forecast = new JSONArray();
        LocalDate today = LocalDate.now(ZoneId.of(city.zone));
        for (int day = 0; day < 10; day++) {
            // The same -1, 0, +1 cycle as the daily forecast, so the Yahoo highs and lows repeat
            // every three days instead of following a real forecast.
            double swing = day % 3 - 1;
            LocalDate date = today.plusDays(day);
            forecast.put(new JSONObject().put("code", String.valueOf(city.yahooCode))
                    .put("date", date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)))
                    .put("day", DAYS[date.getDayOfWeek().getValue() - 1])
                    .put("high", yahooTemp(city.max + swing, fahrenheit)).put("low", yahooTemp(city.min + swing, fahrenheit))
                    .put("text", city.text));
        }
        JSONObject channel = new JSONObject()
                .put("units", new JSONObject().put("temperature", fahrenheit ? "F" : "C").put("speed", fahrenheit ? "mph" : "km/h"))
                .put("location", new JSONObject().put("city", city.name).put("country", city.country).put("region", ""))
                .put("wind", new JSONObject().put("chill", yahooTemp(city.temp, fahrenheit)).put("direction", "220")
                        .put("speed", String.valueOf(Math.round(fahrenheit ? city.wind * 2.237 : city.wind * 3.6))))
                .put("atmosphere", new JSONObject().put("humidity", String.valueOf(city.humidity)).put("pressure", "1013.0"))
                .put("astronomy", new JSONObject()
                        .put("sunrise", clock.format(Instant.ofEpochSecond(sunEvent(city, 7)).atZone(ZoneId.of(city.zone))).toLowerCase(Locale.US))
                        .put("sunset", clock.format(Instant.ofEpochSecond(sunEvent(city, 17)).atZone(ZoneId.of(city.zone))).toLowerCase(Locale.US)))
                .put("item", new JSONObject()
                        .put("condition", new JSONObject().put("code", String.valueOf(city.yahooCode))
                                .put("temp", yahooTemp(city.temp, fahrenheit)).put("text", city.text))
                        .put("forecast", forecast));
        return new Object[]{200, new JSONObject().put("query", result.put("results", new JSONObject().put("channel", channel)))};
    }

    private static String yahooTemp(double celsius, boolean fahrenheit) {
        return String.valueOf(Math.round(fahrenheit ? celsius * 9 / 5 + 32 : celsius));
    }
}
