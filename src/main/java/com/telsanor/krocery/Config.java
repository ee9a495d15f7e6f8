package com.telsanor.krocery;

/**
 * GCM settings: the registration server endpoint, the message key and the project id.
 */
public interface Config {

	// used to share GCM regid with application server - using php app server
	static final String APP_SERVER_URL = "http://shop-backend.example/krocery-mobile/krocery_gcm.php/?shareRegId=1";

	// Message key for gcm message
	static final String MESSAGE_KEY = "m";

	// Google project id
	static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";



}
