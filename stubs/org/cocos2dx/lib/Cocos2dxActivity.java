// Stand-in for the cocos2d-x engine's Activity: no engine and no renderer. It builds the frame
// that holds the GL surface and shows it, as the game's code expects.
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	public static GLSurfaceView mGLSurfaceView;
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		// This is a plain GLSurfaceView, where the engine creates its own Cocos2dxGLSurfaceView.
		mGLSurfaceView = new GLSurfaceView(this);
		mFrameLayout.addView(mGLSurfaceView);
		setContentView(mFrameLayout);
	}
}
