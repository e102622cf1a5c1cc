/*
 * Plain holder of four strings, each null until set. The fields are package-private, so
 * same-package code can also reach them without the accessors.
 */
package com.p76.rpo.vo;

public class GeneratorInfo {

	String name;
	String actualVersion;
	String homePage;
	String downloadPage;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getActualVersion() {
		return actualVersion;
	}
	public void setActualVersion(String actualVersion) {
		this.actualVersion = actualVersion;
	}
	public String getHomePage() {
		return homePage;
	}
	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}
	public String getDownloadPage() {
		return downloadPage;
	}
	public void setDownloadPage(String downloadPage) {
		this.downloadPage = downloadPage;
	}

}
