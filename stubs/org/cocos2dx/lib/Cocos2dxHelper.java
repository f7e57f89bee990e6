/*
 * Stand-in for the Cocos2d-x engine's helper: only its reading of the app's assets.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class Cocos2dxHelper {
	private static AssetManager sAssetManager;

	public static void init(Activity activity) {
		sAssetManager = activity.getAssets();
	}

	/** The text of the asset at path, or "" when it is missing. */
	public static String readFile(String path) {
		try (InputStream is = sAssetManager.open(path)) {
			return new String(is.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
