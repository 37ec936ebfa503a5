/*
 * Starts the game screen, then, once super.onCreate has built the engine frame, passes the
 * activity and that frame to AndroidAction.setListener.
 */
package org.cocos2dx.cpp;

import android.cocos2dx.AndroidAction;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidAction.setListener(this, this, mFrameLayout);
	}
}
