package com.galteno.app.model;

/**
 * Plain holder for one car brand of the brand list: its ID, name, logo URL and index letter.
 */
public final class CarBrand {
	/**
	 * All four fields are strings and start out null.
	 */
	private String brandId, brandName, logoUrl, letter;
	/**
	 * Getters and setters only store and return; there is no trimming or null check, so null
	 * values pass through.
	 */
	public final String getBrandId()
	{
		return brandId;
	}
	public final void setBrandId(String brandId)
	{
		this.brandId = brandId;
	}
	public final String getBrandName()
	{
		return brandName;
	}
	public final void setBrandName(String brandName)
	{
		this.brandName = brandName;
	}
	public final String getLogoUrl()
	{
		return logoUrl;
	}
	public final void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}
	public final String getLetter()
	{
		return letter;
	}
	public final void setLetter(String letter)
	{
		this.letter = letter;
	}
}
