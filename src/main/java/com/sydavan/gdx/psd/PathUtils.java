/*
 * Constants: a layout JSON folder prefix and the process working directory.
 */
package com.sydavan.gdx.psd;

public interface PathUtils {
	public static String psdJsonString="psdJson/";
	public static String rootDirectory = System.getProperty("user.dir");
}
