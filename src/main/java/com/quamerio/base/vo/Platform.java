package com.quamerio.base.vo;

/**
 * A platform of the home page, with its QR code image.
 */
public class Platform {

	private String QRCodeURL;

	public Platform(String QRCodeURL) {
		this.QRCodeURL = QRCodeURL;
	}

	public String getQRCodeURL() {
		return QRCodeURL;
	}
}
