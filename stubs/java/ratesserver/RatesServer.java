// Stand-in for the app's rates server (the real one can't be had here), used by the tests and the README's start command.
package ratesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers POST base+name from DATA/rates.json (read anew on every request) and GET /images/FILE from
 * DATA/images or DATA/../images. A flag compares a rate with the one served before for the same item.
 */
public class RatesServer {

    /** The enquiries posted to partyenquiry, each with all its posted fields. */
    public static final List<Map<String, String>> enquiries = Collections.synchronizedList(new ArrayList<>());

    /** Addresses that answer a field of the jeweller as it is: name -> "answerKey dataKey". */
    private static final Map<String, String> COPY = Map.of("partynewsline", "Message NewsLine", "partyaboutus", "Message AboutUs",
            "partynotification", "PartyNotificationDetailsA Notifications", "partybankdetail", "BankDetailA BankDetails");

    private final File dir;
    private final Map<String, Double> served = Collections.synchronizedMap(new HashMap<>());

    private RatesServer(File dataDir) {
        dir = dataDir.getAbsoluteFile();
    }

    /** Serves on 127.0.0.1:port (0 = a free port); returns "http://127.0.0.1:PORT/api/". */
    public static String start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new RatesServer(dataDir)::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rates-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        try {
            File f = image(path);
            if (f != null) {
                send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
                return;
            }
            JSONObject out;
            try {
                out = path.startsWith("/api/") ? answer(path.substring(5), fields(ex), "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/") : null;
            } catch (Fail e) {
                out = failure(e.getMessage());
            }
            send(ex, out == null ? 404 : 200, type, (out == null ? failure("Not found: " + path) : out).toString().getBytes(UTF_8));
        } catch (Exception e) {
            send(ex, 500, type, failure(e.toString()).toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String name, Map<String, String> in, String img) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dir, "rates.json").toPath()), UTF_8));
        List<JSONObject> jewellers = each(data.getJSONArray("Jewellers")), all = new ArrayList<>(jewellers), products = new ArrayList<>();
        for (JSONObject j : jewellers) {
            all.addAll(each(j.optJSONArray("Companies")));
            products.addAll(each(j.optJSONArray("Products")));
        }
        JSONObject out = new JSONObject().put("Status", "success");
        JSONArray list = new JSONArray();
        String[] copy = COPY.getOrDefault(name, "").split(" ");
        if (copy.length == 2) return out.put(copy[0], jeweller(jewellers, in).get(copy[1]));
        switch (name) {
            case "partygoldrate":
            case "partysilverrate":
                String kind = name.equals("partygoldrate") ? "Gold" : "Silver";
                for (JSONObject c : each(jeweller(jewellers, in).optJSONArray("Companies"))) {
                    if (!c.optString("City").equals(in.get("city"))) continue;
                    String company = c.getString("CompanyName");
                    JSONArray rates = new JSONArray();
                    for (JSONObject r : each(c.optJSONArray(kind))) {
                        rates.put(r.put("flag", flag(kind + company + r.getString("ScripName"), r.getString("Rate"))));
                    }
                    list.put(new JSONObject().put("CompanyName", company).put("LiveRate", rates));
                }
                return out.put("Company", list);
            case "FirstTargetForHomePage":
                return out.put("FirstTargetC", flagged(data.getJSONArray("FirstTarget"), "Rate"));
            case "LiveRateForHomePage":
                return out.put("LiveRateC", flagged(data.getJSONArray("LiveRate"), "Ask"));
            case "partyadvertise":
                JSONArray ads = jeweller(jewellers, in).getJSONArray("Advertise");
                for (int i = 0; i < ads.length(); i++) list.put(new JSONObject().put("ImageUrl", img + ads.getString(i)));
                return out.put("AdvertiseA", list);
            case "partyproduct":
                for (JSONObject p : each(jeweller(jewellers, in).optJSONArray("Products"))) {
                    p.put("ImageUrl", img + p.remove("Image")).remove("Catalog");
                    list.put(p);
                }
                return out.put("ProductA", list);
            case "productcatalog":
                JSONArray cat = find(products, "ProductId", in.get("productid"), "Product").getJSONArray("Catalog");
                for (int i = 0; i < cat.length(); i++) list.put(new JSONObject().put("SrNo", "" + (i + 1)).put("ImageUrl", img + cat.getString(i)));
                return out.put("CatalogA", list);
            case "companydetail":
                JSONObject c = find(all, "CompanyName", in.get("CompanyName"), "Company");
                for (String k : new String[] {"CompanyName", "Address", "Phone", "Email"}) out.put(k, c.getString(k));
                return out;
            case "partyenquiry":
                jeweller(jewellers, in);
                enquiries.add(Collections.unmodifiableMap(in));
                return out.put("Message", "Thank you " + in.get("Name") + ", we will call you on " + in.get("Mobile") + ".");
            case "graph":
                String scrip = in.get("scripname");
                JSONArray h = data.getJSONObject("History").optJSONArray(scrip == null ? "" : scrip);
                if (h == null || h.length() == 0) throw new Fail("Scrip not found: '" + scrip + "'");
                return out.put("Graph", svg(scrip, h));
            default:
                return null;
        }
    }

    private static JSONObject jeweller(List<JSONObject> jewellers, Map<String, String> in) throws Exception {
        return find(jewellers, "CompanyName", in.get("companyname"), "Jeweller");
    }

    private static JSONObject find(List<JSONObject> list, String key, String value, String what) throws Exception {
        for (JSONObject o : list) if (o.getString(key).equals(value)) return o;
        throw new Fail(what + " not found: '" + value + "'");
    }

    private JSONArray flagged(JSONArray rows, String rateKey) throws Exception {
        for (JSONObject r : each(rows)) r.put("flag", flag(rateKey + r.getString("Name"), r.getString(rateKey)));
        return rows;
    }

    /** "up", "down" or "nochange" against the rate served before under this key; remembers this one. */
    private String flag(String key, String rate) {
        double now = num(rate);
        Double before = served.put(key, now);
        int c = before == null ? 0 : Double.compare(now, before);
        return c > 0 ? "up" : c < 0 ? "down" : "nochange";
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** A page with an SVG line chart of the history scaled to the box, the scrip as title, min and max labels. */
    private static String svg(String title, JSONArray h) throws Exception {
        int n = h.length(), lo = 0, hi = 0;
        double[] v = new double[n];
        for (int i = 0; i < n; i++) {
            v[i] = num(h.getString(i));
            lo = v[i] < v[lo] ? i : lo;
            hi = v[i] > v[hi] ? i : hi;
        }
        StringBuilder pts = new StringBuilder();
        for (int i = 0; i < n; i++) {
            double y = 156 - (v[hi] > v[lo] ? (v[i] - v[lo]) / (v[hi] - v[lo]) : 0.5) * 116;
            pts.append(String.format(Locale.US, "%.1f,%.1f ", 10 + (n > 1 ? i * 300.0 / (n - 1) : 150), y));
        }
        return "<html><body><svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 320 180\" width=\"100%\">"
                + "<text x=\"160\" y=\"16\" text-anchor=\"middle\">" + title.replace("&", "&amp;").replace("<", "&lt;") + "</text>"
                + "<polyline fill=\"none\" stroke=\"#b8860b\" stroke-width=\"2\" points=\"" + pts + "\"/>"
                + "<text x=\"10\" y=\"34\" font-size=\"11\">max " + h.getString(hi) + "</text>"
                + "<text x=\"10\" y=\"174\" font-size=\"11\">min " + h.getString(lo) + "</text></svg></body></html>";
    }

    private static List<JSONObject> each(JSONArray a) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : ((q == null ? "" : q) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    /** The image file for a GET /images/FILE path, or null. */
    private File image(String path) {
        String name = path.startsWith("/images/") ? path.substring(8) : "";
        for (File d : new File[] {dir, dir.getParentFile()}) {
            File f = new File(d, "images/" + name);
            if (name.matches("\\w[\\w.-]*") && f.isFile()) return f;
        }
        return null;
    }

    private static JSONObject failure(String message) {
        return new JSONObject(Map.of("Status", "failure", "Message", message));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }
}
