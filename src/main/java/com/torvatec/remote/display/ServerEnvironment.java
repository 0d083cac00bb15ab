package com.torvatec.remote.display;

import android.content.Context;

import de.torvatec.android.remote.communication.config.ConfigProvider;

/**
 * Region and stage are derived only from the environment's toString(), compared ignoring case.
 */
public class ServerEnvironment {

	/**
	 * 
	 * @param context the ApplicationContext
	 * @return the name of the current server environment.
	 */
	private static String getEnvironmentName(Context context) {
		return ConfigProvider.getEnvironment(context).toString();
	}
	
	/**
	 * Is the current server-environment PROD_ECE?
	 */
	public static boolean isProdEce(Context context) {
		return getEnvironmentName(context).equalsIgnoreCase("PROD_ECE");
	}
	
	/**
	 * Is the current server-environment PROD_CN?
	 */
	public static boolean isProdCn(Context context) {
		return getEnvironmentName(context).equalsIgnoreCase("PROD_CN");
	}
	
	/**
	 * Is the current server-environment PROD_US?
	 */
	public static boolean isProdUs(Context context) {
		return getEnvironmentName(context).equalsIgnoreCase("PROD_US");
	}	
	
	/**
	 * Is the current server-environment INT_ECE?
	 */
	public static boolean isIntEce(Context context) {
		return getEnvironmentName(context).equalsIgnoreCase("INT_ECE");
	}
	
	/**
	 * Is the current server-environment INT_CN?
	 */
	public static boolean isIntCn(Context context) {
		return getEnvironmentName(context).equalsIgnoreCase("INT_CN");
	}
		
	/**
	 * Is the current server-environment INT_US?
	 */
	public static boolean isIntUs(Context context) {
		return getEnvironmentName(context).equalsIgnoreCase("INT_US");
	}
	
	/**
	 * Is the current environment from US (integration or production)?
	 */
	public static boolean isUsEnvironment(Context context) {
		// An environment name outside these six yields false from all three region checks.
		return isIntUs(context) || isProdUs(context);
	}
	
	/**
	 * Is the current environment from ECE (integration or production)?
	 */
	public static boolean isEceEnvironment(Context context) {
		return isIntEce(context) || isProdEce(context);
	}
	
	/**
	 * Is the current environment from China (integration or production)?
	 */
	public static boolean isChinaEnvironment(Context context) {
		return isIntCn(context) || isProdCn(context);
	}
}
