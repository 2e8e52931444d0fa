package com.galteno.app.model;

/**
 * Plain car series record. Some fields, such as brandId, levelName, levelId, seriesIsPublic,
 * maxPrice and minPrice, have setters but no getters in this class.
 */
public final class CarSeries {
	private String seriesId, brandId;
	private String levelName, levelId, seriesIsPublic;
	/**
	 * makerName is what PinnedSectionAdapter groups sections by, using exact string equality, so a
	 * difference in case or spacing starts a new section.
	 */
	private String maxPrice, seriesName, logoUrl, minPrice, makerName;
	/**
	 * Starts false until setFirstOfMaker is called.
	 */
	private boolean firstOfMaker;
	public final String getSeriesId()
	{
		return seriesId;
	}
	public final void setSeriesId(String seriesId)
	{
		this.seriesId = seriesId;
	}
	/**
	 * Set by whoever fills the list; this class never checks it against makerName.
	 */
	public final void setFirstOfMaker(boolean firstOfMaker)
	{
		this.firstOfMaker = firstOfMaker;
	}
	public final String getSeriesName()
	{
		return seriesName;
	}
	public final void setSeriesName(String seriesName)
	{
		this.seriesName = seriesName;
	}
	public final String getLogoUrl()
	{
		return logoUrl;
	}
	public final void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}
	/**
	 * makerName is a plain string, as the server sent it.
	 */
	public final String getMakerName()
	{
		return makerName;
	}
	public final void setMinPrice(String minPrice)
	{
		this.minPrice = minPrice;
	}
	public final boolean isFirstOfMaker()
	{
		return firstOfMaker;
	}
	public final void setMaxPrice(String maxPrice)
	{
		this.maxPrice = maxPrice;
	}
	public final void setLevelName(String levelName)
	{
		this.levelName = levelName;
	}
	public final void setLevelId(String levelId)
	{
		this.levelId = levelId;
	}
	public final void setSeriesIsPublic(String seriesIsPublic)
	{
		this.seriesIsPublic = seriesIsPublic;
	}
	public final void setBrandId(String brandId)
	{
		this.brandId = brandId;
	}
	public final void setMakerName(String makerName)
	{
		this.makerName = makerName;
	}
}
