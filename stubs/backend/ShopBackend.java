/*
 * Stand-in for Krocery's shop backend, its two image hosts and the SMS gateway, which can't be had
 * here. JDK only. It listens on 127.0.0.1 port 80 (http) and 443 (https, for the SMS gateway) and
 * serves what the app calls, from the data files beside it:
 *   krocery_offers.php            {"dprod":[...]}        every product of products.tsv
 *   krocery_items.php             {"proditem":[...]}     products whose sub_group_code and brand_name
 *                                                        match the posted "product" and "brand"
 *   krocery_search.php            {"dprod":[...]}        products whose name holds the posted "product"
 *   krocery_delivery_slot.php     {"deliveryslot":[...]} the rows of slots.tsv
 *   krocery_insert_customer.php   stores the customer, answers {"custID":[{"cust_key":...}]}
 *   krocery_insert_order.php      stores the order, answers {"orderkey":[{"order_key":...}]}
 *   krocery_insert_order_details.php stores each order line
 *   krocery_report.php            stores each crash report
 *   sendhttp.php (https)          records each SMS message by number
 *   *.png                         the file of that name in images/
 * The app's host names reach it through the hosts file beside it (-Djdk.net.hosts.file). https uses
 * the keystore that the build makes (target/stub-ssl/server.p12).
 * Run by itself from the project's root: java stubs/backend/ShopBackend.java
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopBackend {
	static final Path DIR = Paths.get("stubs", "backend");
	static final String KEYSTORE = "target/stub-ssl/server.p12";
	static final char[] PASSWORD = "changeit".toCharArray();

	private static ShopBackend running;

	public final List<Map<String, String>> customers = new ArrayList<>();
	public final List<Map<String, String>> orders = new ArrayList<>();
	public final List<Map<String, String>> orderLines = new ArrayList<>();
	public final List<Map<String, String>> crashReports = new ArrayList<>();
	/** Each SMS message sent, by the number it was sent to. */
	public final Map<String, List<String>> sms = new LinkedHashMap<>();

	private final List<Map<String, String>> products;
	private final List<Map<String, String>> slots;
	private HttpServer http;
	private HttpsServer https;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Shop backend stand-in listening on 127.0.0.1:80 and :443");
	}

	/** Starts the stand-in once per JVM and returns it. */
	public static synchronized ShopBackend start() throws Exception {
		if (running == null) {
			ShopBackend backend = new ShopBackend();
			backend.listen();
			running = backend;
		}
		return running;
	}

	/** Stops the stand-in, so that the app meets no server. */
	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			running = null;
		}
	}

	ShopBackend() throws IOException {
		products = table("products.tsv");
		slots = table("slots.tsv");
	}

	private void listen() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		// The default provider: inside Robolectric's JVM, asking for SunJSSE breaks SSL for the run.
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::handle);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
	}

	/** Reads a tab-separated file with a header row into one map per row. */
	static List<Map<String, String>> table(String name) throws IOException {
		List<String> lines = Files.readAllLines(DIR.resolve(name), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] cells = line.split("\t");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				row.put(header[i], cells[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = exchange.getRequestBody().readAllBytes();
		List<String[]> form = parse(new String(body, StandardCharsets.UTF_8));
		String reply;
		synchronized (this) {
			reply = answer(name, form, exchange.getRequestURI().getRawQuery());
		}
		if (reply == null && name.endsWith(".png") && Files.isRegularFile(DIR.resolve("images").resolve(name))) {
			send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("images").resolve(name)));
		} else if (reply == null) {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
		}
	}

	private String answer(String name, List<String[]> form, String query) {
		switch (name) {
		case "krocery_offers.php":
			return json("dprod", products);
		case "krocery_items.php": {
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> p : products) {
				if (p.get("sub_group_code").equalsIgnoreCase(value(form, "product"))
						&& p.get("brand_name").equalsIgnoreCase(value(form, "brand"))) {
					found.add(p);
				}
			}
			return json("proditem", found);
		}
		case "krocery_search.php": {
			List<Map<String, String>> found = new ArrayList<>();
			String wanted = value(form, "product").toLowerCase();
			for (Map<String, String> p : products) {
				if (!wanted.isEmpty() && p.get("prod_display_name").toLowerCase().contains(wanted)) {
					found.add(p);
				}
			}
			return json("dprod", found);
		}
		case "krocery_delivery_slot.php":
			return json("deliveryslot", slots);
		case "krocery_insert_customer.php": {
			Map<String, String> customer = record(form);
			customer.put("cust_key", String.valueOf(customers.size() + 1));
			customers.add(customer);
			return json("custID", List.of(Map.of("cust_key", customer.get("cust_key"))));
		}
		case "krocery_insert_order.php": {
			Map<String, String> order = record(form);
			order.put("order_key", String.valueOf(1000 + orders.size() + 1));
			orders.add(order);
			return json("orderkey", List.of(Map.of("order_key", order.get("order_key"))));
		}
		case "krocery_insert_order_details.php": {
			List<String> keys = values(form, "order_key[]");
			for (int i = 0; i < keys.size(); i++) {
				Map<String, String> line = new LinkedHashMap<>();
				for (String field : new String[] { "order_key", "order_detail_sr_no", "prod_key", "prod_name",
						"prod_qty", "prod_price", "amount" }) {
					line.put(field, values(form, field + "[]").get(i));
				}
				orderLines.add(line);
			}
			return "{\"orderdetails\":" + keys.size() + "}";
		}
		case "krocery_report.php":
			crashReports.add(record(form));
			return "{\"report\":" + crashReports.size() + "}";
		case "sendhttp.php": {
			List<String[]> params = parse(query == null ? "" : query);
			sms.computeIfAbsent(value(params, "mobiles"), k -> new ArrayList<>()).add(value(params, "message"));
			return "{\"message\":\"sent\",\"type\":\"success\"}";
		}
		default:
			return null;
		}
	}

	/** Splits a form body or query string into decoded name and value pairs, in order. */
	static List<String[]> parse(String encoded) {
		List<String[]> pairs = new ArrayList<>();
		for (String pair : encoded.split("&")) {
			if (!pair.isEmpty()) {
				String[] nv = pair.split("=", 2);
				pairs.add(new String[] { URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
						nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "" });
			}
		}
		return pairs;
	}

	static List<String> values(List<String[]> form, String name) {
		List<String> found = new ArrayList<>();
		for (String[] pair : form) {
			if (pair[0].equals(name)) {
				found.add(pair[1]);
			}
		}
		return found;
	}

	static String value(List<String[]> form, String name) {
		List<String> found = values(form, name);
		return found.isEmpty() ? "" : found.get(0);
	}

	/** The form's single-valued fields, first value of each. */
	static Map<String, String> record(List<String[]> form) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String[] pair : form) {
			fields.putIfAbsent(pair[0], pair[1]);
		}
		return fields;
	}

	static String json(String key, List<Map<String, String>> rows) {
		StringBuilder out = new StringBuilder("{\"" + key + "\":[");
		for (int r = 0; r < rows.size(); r++) {
			out.append(r == 0 ? "{" : ",{");
			int f = 0;
			for (Map.Entry<String, String> field : rows.get(r).entrySet()) {
				out.append(f++ == 0 ? "" : ",").append(quote(field.getKey())).append(':').append(quote(field.getValue()));
			}
			out.append('}');
		}
		return out.append("]}").toString();
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
