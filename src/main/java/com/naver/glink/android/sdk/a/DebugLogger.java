/*
 * Singleton holding a settable token string and forwarding debug messages to a Logger under one
 * fixed tag.
 */
package com.naver.glink.android.sdk.a;

public class DebugLogger {
	
	private static final DebugLogger INSTANCE = new DebugLogger();
	
	private String token;
	private DebugLogger() {
		
	}
	
	public static DebugLogger getInstance() {
		return INSTANCE;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}


	public void logMessage(String msg) {
		Logger.forTag("🐥Cola🦁").print(msg);
	}
	
}
