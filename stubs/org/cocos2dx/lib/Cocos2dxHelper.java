// Stand-in for the cocos2d-x engine's helper: the writable path is the app's files folder.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static String getCocos2dxWritablePath() {
		return Cocos2dxActivity.mGLSurfaceView.getContext().getFilesDir().getAbsolutePath();
	}
}
