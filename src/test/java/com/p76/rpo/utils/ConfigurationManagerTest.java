/*
 * Points user.home at a temporary folder and saves the configuration there. It then loads
 * ConfigurationManager again through a separate class loader, so a fresh instance reads the saved
 * arp-config.xml, and checks that nothing was printed.
 */
package com.p76.rpo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationManagerTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private final String userHome = System.getProperty("user.home");

	/**
	 * user.home is JVM-wide, so it is restored for other tests in the same JVM.
	 */
	@After
	public void restoreHome() {
		System.setProperty("user.home", userHome);
	}

	@Test
	public void configIsSavedInUserHomeAndReadBack() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		ConfigurationManager.getInstance().getConfig();
		ConfigurationManager.getInstance().saveConfig();
		assertTrue(new File(home.getRoot(), "arp-config.xml").isFile());

		// A new start: the manager is loaded again and reads the saved file; a failed read prints its error.
		String[] classPath = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[classPath.length];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = new File(classPath[i]).toURI().toURL();
		}
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed));
		// With the platform loader as parent, the project's classes are not found there, so
		// ConfigurationManager and its static state load anew.
		try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			Class<?> manager = loader.loadClass(ConfigurationManager.class.getName());
			Object config = manager.getMethod("getConfig").invoke(manager.getMethod("getInstance").invoke(null));
			// Compared by name because the class comes from the other loader and would not equal
			// the one seen here.
			assertEquals("com.p76.rpo.vo.ApplicationConfiguration", config.getClass().getName());
		} finally {
			System.setOut(out);
		}
		assertEquals("", printed.toString());
	}
}
