/*
 * Declares the server calls for login, fuel prices, comments, user profiles, car brands, series,
 * specs and gas-record sync.
 */
package com.galteno.app.api;

import java.util.HashMap;
import java.util.Map;

public interface GasStationApi {

	HashMap login(Map params);

	Map getBrands();

	Map getCityGasPrice(HashMap params);

	Map getComments(Map params);

	Map getUserInfo(Map params);

	Map updateUserInfo(Map params);

	Map getSeries(Map params);

	Map getSpecs(Map params);

	Map syncGasRecords(Map params);

}
