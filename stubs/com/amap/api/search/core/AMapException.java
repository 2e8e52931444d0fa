// Stand-in for the AMap search SDK's checked search failure.
package com.amap.api.search.core;

public class AMapException extends Exception {

	public AMapException(String message) {
		super(message);
	}
}
