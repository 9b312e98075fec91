package com.Lanvetor.images.pictures.background;

/**
 * Ad config of one placement, read from a baxter delight field in the form
 * "manik,exploded,saravanan,filename,tristan,eric,operates,great", e.g. "admob,unit-1,3,2,0,1,5,0".
 * A string that does not hold all eight values leaves the strings "" and the numbers 0, so no ad
 * is due.
 */
public class urjita {

	public String manik = "";
	public String exploded = "";
	public long saravanan;
	public long filename;
	public long tristan;
	public long eric;
	public long operates;
	public long great;

	public urjita(String config) {
		String[] parts = config.split(",");
		if (parts.length == 8) {
			manik = parts[0].trim();
			exploded = parts[1].trim();
			saravanan = Long.parseLong(parts[2].trim());
			filename = Long.parseLong(parts[3].trim());
			tristan = Long.parseLong(parts[4].trim());
			eric = Long.parseLong(parts[5].trim());
			operates = Long.parseLong(parts[6].trim());
			great = Long.parseLong(parts[7].trim());
		}
	}
}
