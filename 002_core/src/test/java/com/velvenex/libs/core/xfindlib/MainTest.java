/*
 * Checks xfindlib as a user runs it: each test starts Main in a child JVM against a local HTTP
 * server serving three lib_foo zips built before each test, answers its [y/n] prompts through
 * stdin, and checks exit status, transcript and the unzipped VERSION file. Requests cover latest,
 * an exact version and a >= bound; a second run after the server is stopped shows the cache
 * answering. Failures cover unknown libraries, a zip removed between finding and downloading, and
 * --version and --help. The last test calls the WebServices, DownloadManager and XmlServices API
 * directly against the same server.
 */
package com.velvenex.libs.core.xfindlib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velvenex.libs.core.utils.PreferenceAdapter;
import com.velvenex.libs.core.webservices.CacheManager;
import com.velvenex.libs.core.webservices.DownloadManager;
import com.velvenex.libs.core.webservices.KeyManager;
import com.velvenex.libs.core.webservices.WebServices;
import com.velvenex.libs.core.webservices.XmlServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.webservice.WebServiceStandIn;

/**
 * Runs xfindlib as a user does, in a child java process (Main ends with System.exit), against the
 * web service stand-in serving zips of lib_foo 1.0.0, 2.1.0 and 2.0.0 made here.
 */
class MainTest {
	/**
	 * Three separate directories: the zips the server serves, the download cache handed to the
	 * child through its environment, and where libraries are unzipped.
	 */
	@TempDir Path m_zips;
	@TempDir Path m_cache;
	@TempDir Path m_unzip;
	private HttpServer m_server;

	/**
	 * The child's exit status and everything it printed on stdout and stderr together.
	 */
	private record Result(int status, String out) {}

	@BeforeEach
	void startStandIn() throws Exception {
		// Each zip holds only lib_foo/VERSION with its version as text, so assertFound can tell
		// which version was unpacked; the zips are not written in version order.
		for (String version : new String[] {"1.0.0", "2.1.0", "2.0.0"}) {
			try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(m_zips.resolve("lib_foo_" + version + ".zip")))) {
				zip.putNextEntry(new ZipEntry("lib_foo/VERSION"));
				zip.write(version.getBytes());
			}
		}
		// url() reads the port back from m_server, so the tests never fix one.
		m_server = WebServiceStandIn.start(0, m_zips.toFile());
	}

	@AfterEach
	void stopStandIn() {
		m_server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + m_server.getAddress().getPort();
	}

	/**
	 * Runs xfindlib with args; answers go to its stdin, after atPrompt has run at the first
	 * [y/n] prompt when atPrompt is given.
	 */
	private Result xfindlib(String answers, Runnable atPrompt, String... args) throws Exception {
		// The child uses the same java binary and class path as the test, so it sees Main and
		// every class the tests see.
		List<String> command = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), Main.class.getName()));
		command.addAll(List.of(args));
		// Merging stderr into stdout gives one transcript in the order the child wrote it.
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		// The cache is pointed at a temporary directory that lives for the whole test, so the
		// fallback test's second run can reuse what the first run stored.
		builder.environment().put("XMOS_CACHE_PATH", m_cache.toString());
		Process process = builder.start();
		StringBuilder out = new StringBuilder();
		InputStream in = process.getInputStream();
		boolean answered = false;
		while (true) {
			// With no atPrompt the answers are written at once; otherwise the loop reads one
			// character at a time until the output ends with the first '[y/n]? ', runs atPrompt,
			// then writes them. Closing stdin after writing gives the child end of input for any
			// further reads.
			if (!answered && (atPrompt == null || out.toString().endsWith("[y/n]? "))) {
				if (atPrompt != null) atPrompt.run();
				try (OutputStream stdin = process.getOutputStream()) {
					stdin.write(answers.getBytes());
				}
				answered = true;
			}
			int c = in.read();
			if (c < 0) break;
			out.append((char) c);
		}
		// waitFor is called only after the output reached end of stream, then supplies the exit
		// status.
		return new Result(process.waitFor(), out.toString());
	}

	private Result find(String version, Path unzipDir) throws Exception {
		// Two 'y' answers: one to the Download prompt and one to the Unzip to prompt.
		return xfindlib("y\ny\n", null, "--xde-online-url", url(), unzipDir.toString(), "lib_foo", version);
	}

	private void assertFound(String version, Path unzipDir, Result result) throws Exception {
		assertEquals(0, result.status(), result.out());
		// The prompts appear back to back because answers arrive on stdin and are not echoed into
		// the transcript.
		assertTrue(result.out().contains("Found version " + version + " of lib_foo. Download [y/n]? Unzip to: " + unzipDir.toFile().getAbsolutePath() + " [y/n]? "), result.out());
		// Reading VERSION shows which zip was actually unpacked, not just which version was
		// announced.
		assertEquals(version, Files.readString(unzipDir.resolve("lib_foo/VERSION")));
	}

	@Test
	void findsDownloadsAndUnzipsTheLatest() throws Exception {
		assertFound("2.1.0", m_unzip, find("latest", m_unzip));
	}

	@Test
	void findsDownloadsAndUnzipsAnExactVersion() throws Exception {
		assertFound("2.0.0", m_unzip, find("2.0.0", m_unzip));
	}

	@Test
	void findsDownloadsAndUnzipsTheNewestOfAMajorVersion() throws Exception {
		// >=2.0.0 selects 2.1.0 over 2.0.0: the newest version meeting the bound wins.
		assertFound("2.1.0", m_unzip, find(">=2.0.0", m_unzip));
	}

	@Test
	void fallsBackToTheCacheOnceTheServiceIsGone() throws Exception {
		assertFound("2.0.0", m_unzip, find("2.0.0", m_unzip));
		// With the server stopped, the second run still finds 2.0.0, which it can only take from
		// the cache filled by the first run; it unzips to a new directory so the VERSION file is
		// written again rather than left over.
		m_server.stop(0);
		assertFound("2.0.0", m_unzip.resolve("again"), find("2.0.0", m_unzip.resolve("again")));
	}

	@Test
	void reportsALibraryOrVersionTheServiceHasNot() throws Exception {
		// Two library and version pairs in one call: each gets its own error line and no prompt
		// appears, so no answers are given.
		Result result = xfindlib("", null, "--xde-online-url", url(), m_unzip.toString(), "lib_none", "latest", "lib_foo", "9.9.9");
		assertEquals(1, result.status());
		assertTrue(result.out().contains("ERROR: No compatible version found for lib_none.\nERROR: No compatible version found for lib_foo.\n"), result.out());
	}

	@Test
	void reportsARefusedDownload() throws Exception {
		// Deleting the 2.1.0 zip at the first prompt, after the version was found but before the
		// download, makes the download fail.
		Result result = xfindlib("y\ny\n", () -> m_zips.resolve("lib_foo_2.1.0.zip").toFile().delete(),
				"--xde-online-url", url(), m_unzip.toString(), "lib_foo", "latest");
		assertEquals(1, result.status());
		assertTrue(result.out().endsWith("Download [y/n]? Exception detected: Package lib_foo_2.1.0.zip download failed\n"), result.out());
	}

	@Test
	void printsItsVersionAndItsUsage() throws Exception {
		Result version = xfindlib("", null, "--version", "dir", "lib_foo");
		assertEquals(1, version.status());
		// The pattern accepts any three-part version number rather than a fixed one.
		assertTrue(version.out().matches("Velvenex Tools \\d+\\.\\d+\\.\\d+\n"), version.out());
		Result help = xfindlib("", null, "--help", "dir", "lib_foo");
		assertEquals(1, help.status());
		assertTrue(help.out().startsWith("Usage: xfindlib [options] <download path>") && help.out().endsWith("--version\n"), help.out());
	}

	/**
	 * The webservices library's calls that xfindlib does not make, as another tool would make them.
	 */
	@Test
	void webServicesOtherCalls() throws Exception {
		// A fixed PreferenceAdapter: every string key gives KEY-1, every integer 5000, every flag
		// false, and writes are dropped.
		PreferenceAdapter prefs = new PreferenceAdapter() {
			public String getStringValue(String key) { return "KEY-1"; }
			public boolean getBooleanValue(String key) { return false; }
			public int getIntegerValue(String key) { return 5000; }
			public void setValue(String key, String value) {}
			public void setValue(String key, boolean value) {}
			public void setValue(String key, int value) {}
		};
		WebServices webServices = new WebServices(url(), "test", false, prefs, "Timeout", "Certificate");
		DownloadManager downloadManager = new DownloadManager(new CacheManager(m_cache.toString(), false),
				new KeyManager(prefs, null, "RegistrationKey", "RegistrationKeyUpdate"), webServices, new XmlServices(), "1.0.0", false);
		byte[] zip200 = Files.readAllBytes(m_zips.resolve("lib_foo_2.0.0.zip"));

		// The documentation download is compared byte for byte with the 2.0.0 zip served for that
		// version.
		File documentation = downloadManager.downloadDocumentation("lib_foo", "2.0.0", true, new XFindLibProgressMonitor(false));
		assertArrayEquals(zip200, Files.readAllBytes(documentation.toPath()));

		// One file is the target of each call below; each successful call writes it before it is
		// read.
		File file = m_cache.resolve("file").toFile();
		assertTrue(webServices.getAllBoardSupportPackagesXml("1.0.0", file, "KEY-1").isSuccessful());
		assertEquals("lib_foo", new XmlServices().createSwAllHierarchy(file).getPackages().iterator().next().getName());
		assertTrue(webServices.getBoardSupportXml("lib_foo", "1.0.0", file, "KEY-1").isSuccessful());
		// 3 matches the three lib_foo zips built in startStandIn.
		assertEquals(3, new XmlServices().createSwDepHierarchy(file).getPackages().size());
		assertTrue(webServices.getBoardSupportFile("lib_foo", "2.0.0", "1.0.0", file, "KEY-1").isSuccessful());
		assertArrayEquals(zip200, Files.readAllBytes(file.toPath()));
		// An unknown version gives an unsuccessful result whose message is asserted exactly.
		assertEquals("Unknown id or version", webServices.getBoardSupportFile("lib_foo", "9.9.9", "1.0.0", file, "KEY-1").getErrorMessage());

		assertTrue(webServices.getOfflineContentFile("1.0.0", file, "KEY-1", new XFindLibProgressMonitor(false)).isSuccessful());
		try (ZipFile offline = new ZipFile(file)) {
			// Five entries, among them AllAvailableSoftware.xml and the lib_foo 2.1.0 zip.
			assertEquals(5, offline.size());
			assertTrue(offline.getEntry("AllAvailableSoftware.xml") != null && offline.getEntry("lib_foo_2.1.0.zip") != null);
		}

		Files.createDirectories(m_zips.resolve("notifications"));
		Files.writeString(m_zips.resolve("notifications/a.txt"), "a");
		Files.writeString(m_zips.resolve("notifications/b.txt"), "b");
		// The two files just added under notifications give a count of 2.
		assertEquals(2, webServices.getNumNotifications("1.0.0", "KEY-1"));

		// ping answers true for the server's base URL and false for a path it does not serve.
		assertTrue(webServices.ping(url()));
		assertFalse(webServices.ping(url() + "/api/none"));

		// The refusal is seen in the debug trace, which keeps the password out.
		PrintStream stdout = System.out;
		// System.out is swapped for a buffer around the call and restored in finally, so a failing
		// call cannot leave output redirected for later tests.
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setOut(new PrintStream(trace, true));
		try {
			webServices.setDebugEnabled(true);
			// The sign-in is refused; its result is not used, only what the debug trace printed.
			webServices.getToolsKeyForUser("1.0.0", "user", "secret");
		} finally {
			System.setOut(stdout);
		}
		// The password shows only as *** in the traced request, and the literal 'secret' appears
		// nowhere in the trace.
		assertTrue(trace.toString().contains("&password=***") && !trace.toString().contains("secret"), trace.toString());
		assertTrue(trace.toString().contains("responseStr: <p>Sign-in is not available on this stand-in</p>"), trace.toString());
	}
}
