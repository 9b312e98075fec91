package com.Lanvetor.images.pictures.background;

/**
 * Ad config of one placement, read from an AppConfig delight field in the form
 * "network,adUnit,maxShows,maxClicks,minAdsCount,skipAds,maxAdPerDay,delayMs", e.g.
 * "admob,unit-1,3,2,0,1,5,0". A string that does not hold all eight values leaves the strings ""
 * and the numbers 0, so no ad is due.
 */
public class AdConfig {

	public String network = "";
	public String adUnit = "";
	public long maxShows;
	public long maxClicks;
	public long minAdsCount;
	public long skipAds;
	public long maxAdPerDay;
	public long delayMs;

	public AdConfig(String config) {
		String[] parts = config.split(",");
		if (parts.length == 8) {
			network = parts[0].trim();
			adUnit = parts[1].trim();
			maxShows = Long.parseLong(parts[2].trim());
			maxClicks = Long.parseLong(parts[3].trim());
			minAdsCount = Long.parseLong(parts[4].trim());
			skipAds = Long.parseLong(parts[5].trim());
			maxAdPerDay = Long.parseLong(parts[6].trim());
			delayMs = Long.parseLong(parts[7].trim());
		}
	}
}
