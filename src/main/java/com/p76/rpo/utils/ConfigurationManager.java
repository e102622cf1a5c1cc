/*
 * Holds the application configuration, loaded lazily from arp-config.xml in the user's home
 * directory. getConfig reads the file with Castor on first use and falls back to an empty
 * ApplicationConfiguration when the file is missing or unreadable. saveConfig writes the current
 * object back through FileUtils.saveAsXML. The configuration is static, so every caller shares and
 * changes the same instance.
 */
package com.p76.rpo.utils;

import com.p76.rpo.vo.ApplicationConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.exolab.castor.xml.Unmarshaller;

/**
 * Menażer konfiguracji systemu. Wczytuje konfigurację przy pierwszym odczycie.
 */

public class ConfigurationManager {	
	private static File file = new File(System.getProperty("user.home"), "arp-config.xml");
	private static ConfigurationManager singleton = new ConfigurationManager();
	private static ApplicationConfiguration config;
	
	private ConfigurationManager() {
		
	}


	public static ConfigurationManager getInstance() {
		return singleton;
	}

	
	public ApplicationConfiguration getConfig() {
		if (config == null) {
			readConfig();
		}

		// Read errors only print their message, so this empty default also covers a corrupt file.
		// Once config is non-null, the file is not read again.
		if (config == null) {
			config = new ApplicationConfiguration();
		}

		return config;
	}
	
	public void saveConfig() {
		if (config == null) {
			// Saving before any getConfig call writes an empty configuration over the file.
			config = new ApplicationConfiguration();
		}
		
		FileUtils.saveAsXML(config, file);
	}
	

	private void readConfig() {
		try {
			if (file != null && file.exists()) {
				// Open reader
				FileInputStream inputStream = new FileInputStream(file); 

				InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF8");
				Reader reader = new BufferedReader(streamReader);

				try {
					Unmarshaller unmarshaller = new Unmarshaller(ApplicationConfiguration.class);
					config = (ApplicationConfiguration) unmarshaller.unmarshal(reader);
				} finally {
					inputStream.close();
					streamReader.close();
				}
			} 
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

}
