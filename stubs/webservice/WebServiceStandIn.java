/*
 * A stand-in for the vendor's web service that xfindlib and com.velvenex.libs.core.webservices
 * talk to. It serves on 127.0.0.1 the endpoints WebServices calls, computing every answer from a
 * folder of package zips named <lib>_<x.y.z>.zip (other files are ignored); the folder is read
 * again on each request. Board-support and documentation requests are served from the same zips
 * as software ones; the notification count is the number of files in <folder>/notifications.
 * The feed_key is not checked, and sign-in for a tools key is always refused. A refusal is a
 * <p>...</p> body; an unknown path gets a 404.
 *
 * Start: java stubs/webservice/WebServiceStandIn.java PORT FOLDER
 */
package stubs.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WebServiceStandIn {

	private static final Pattern ZIP_NAME = Pattern.compile("([\\w.-]+)_(\\d+\\.\\d+\\.\\d+)\\.zip");

	private File m_folder;

	private WebServiceStandIn(File folder) {
		m_folder = folder;
	}

	/**
	 * Starts serving the zips of folder on 127.0.0.1 at port (0 picks a free one, see
	 * getAddress().getPort()); stop it with stop(0).
	 */
	public static HttpServer start(int port, File folder) throws IOException {
		WebServiceStandIn standIn = new WebServiceStandIn(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", standIn::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.printf("Serving the zips of %s on http://127.0.0.1:%d\n", new File(args[1]).getAbsolutePath(), server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
		Map<String, List<String>> libraries = getLibraries();
		String id = query.getOrDefault("id", "");
		List<String> versions = libraries.get(id);
		String version = query.get("version");
		byte[] body;
		switch (exchange.getRequestURI().getPath()) {
		case "/":
			body = "Web service stand-in\n".getBytes(StandardCharsets.UTF_8);
			break;
		case "/api/get_all_software_xml":
		case "/api/get_all_board_support_xml":
			body = getListingXml(libraries);
			break;
		case "/api/get_software_component_xml":
		case "/api/get_board_support_xml":
			body = (versions == null) ? refusal("Unknown id") : getVersionsXml(id, versions);
			break;
		case "/api/get_software_component_file":
		case "/api/get_board_support_file":
		case "/api/get_documentation_file":
			body = (versions == null || !versions.contains(version)) ? refusal("Unknown id or version")
					: Files.readAllBytes(new File(m_folder, zipName(id, version)).toPath());
			break;
		case "/api/export_offline_content":
			body = getOfflineContent(libraries);
			break;
		case "/api/get_num_notifcations":
			File[] notifications = new File(m_folder, "notifications").listFiles();
			body = String.valueOf(notifications == null ? 0 : notifications.length).getBytes(StandardCharsets.UTF_8);
			break;
		case "/api/get_tools_key":
			body = refusal("Sign-in is not available on this stand-in");
			break;
		default:
			send(exchange, 404, refusal("Not found"));
			return;
		}
		send(exchange, 200, body);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] refusal(String message) {
		return ("<p>" + message + "</p>").getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Library name to its versions, newest first, from the zip names in the folder.
	 */
	private Map<String, List<String>> getLibraries() {
		Map<String, List<String>> libraries = new TreeMap<String, List<String>>();
		String[] names = m_folder.list();
		for (String name : (names == null ? new String[0] : names)) {
			Matcher matcher = ZIP_NAME.matcher(name);
			if (matcher.matches()) {
				libraries.computeIfAbsent(matcher.group(1), k -> new ArrayList<String>()).add(matcher.group(2));
			}
		}
		for (List<String> versions : libraries.values()) {
			versions.sort((a, b) -> compareVersions(b, a));
		}
		return libraries;
	}

	private static int compareVersions(String a, String b) {
		String[] as = a.split("\\."), bs = b.split("\\.");
		for (int i = 0; i < as.length; i++) {
			int c = Integer.compare(Integer.parseInt(as[i]), Integer.parseInt(bs[i]));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static String zipName(String library, String version) {
		return library + "_" + version + ".zip";
	}

	/**
	 * One package per library; its id is the library name, its latest version the highest one.
	 */
	private static byte[] getListingXml(Map<String, List<String>> libraries) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<software>\n");
		for (Map.Entry<String, List<String>> library : libraries.entrySet()) {
			String latest = library.getValue().get(0);
			xml.append(String.format("  <package id=\"%1$s\" name=\"%1$s\" latestversion=\"%2$s\" packagename=\"%3$s\" type=\"lib\" docPartNumber=\"\" docVersion=\"\"/>\n",
					library.getKey(), latest, zipName(library.getKey(), latest)));
		}
		return xml.append("</software>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] getVersionsXml(String library, List<String> versions) {
		StringBuilder xml = new StringBuilder(String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<software id=\"%1$s\" name=\"%1$s\" type=\"lib\">\n", library));
		for (String version : versions) {
			xml.append(String.format("  <package name=\"%s\" version=\"%s\"/>\n", zipName(library, version), version));
		}
		return xml.append("</software>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A zip laid out like the client's cache: the listing, each library's versions and every
	 * package zip.
	 */
	private byte[] getOfflineContent(Map<String, List<String>> libraries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			addEntry(zip, "AllAvailableSoftware.xml", getListingXml(libraries));
			for (Map.Entry<String, List<String>> library : libraries.entrySet()) {
				addEntry(zip, library.getKey() + ".xml", getVersionsXml(library.getKey(), library.getValue()));
				for (String version : library.getValue()) {
					String name = zipName(library.getKey(), version);
					addEntry(zip, name, Files.readAllBytes(new File(m_folder, name).toPath()));
				}
			}
		}
		return bytes.toByteArray();
	}

	private static void addEntry(ZipOutputStream zip, String name, byte[] content) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
	}
}
