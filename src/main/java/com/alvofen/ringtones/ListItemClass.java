/*
 * Holds the two strings and the drawable resource id for one list row; mylistAdapter reads baslik
 * for the row text and imgNota for the row image, and does not read altbaslik.
 */
package com.alvofen.ringtones;

public class ListItemClass {

	private String baslik;
	private String altbaslik;
	/**
	 * A drawable resource id, passed directly to ImageView.setImageResource by the adapter.
	 */
	private int imgNota;

	public ListItemClass(String baslik, String altbaslik, int imgNota) {
		this.baslik = baslik;
		this.altbaslik = altbaslik;
		this.imgNota = imgNota;
	}

	public String getAltbaslik() {
		return altbaslik;
	}

	public String getBaslik() {
		return baslik;
	}

	public int getImgNota() {
		return imgNota;
	}

	public void setAltbaslik(String altbaslik) {
		this.altbaslik = altbaslik;
	}

	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}

	public void setImgNota(int imgNota) {
		this.imgNota = imgNota;
	}

}
