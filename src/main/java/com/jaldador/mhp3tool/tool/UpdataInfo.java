/*
 * Holds one update record filled by UpdataInfoParser: version, description and download url, each
 * null until its tag is read.
 */
package com.jaldador.mhp3tool.tool;

/**
 * 服务器上的更新信息：版本号、说明、新版本下载地址
 */
public class UpdataInfo {
	private String version;
	private String description;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
