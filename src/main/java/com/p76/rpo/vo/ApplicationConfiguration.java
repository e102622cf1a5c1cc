package com.p76.rpo.vo;

/**
 * Konfiguracja aplikacji, zapisywana przez ConfigurationManager w arp-config.xml.
 */
public class ApplicationConfiguration {
}
