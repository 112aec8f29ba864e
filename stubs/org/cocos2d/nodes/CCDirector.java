// Stand-in for the cocos2d-android engine's CCDirector: holds the view it is attached to, the design
// screen size and the running scene. Nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector s_shared = new CCDirector();
	private View m_view;
	private CGSize m_winSize = CGSize.make(0, 0);
	private CCScene m_runningScene;

	public static CCDirector sharedDirector() {
		return s_shared;
	}

	public void attachInView(View view) {
		m_view = view;
	}

	public Activity getActivity() {
		return (Activity) m_view.getContext();
	}

	public void setScreenSize(float width, float height) {
		m_winSize = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return m_winSize;
	}

	public void runWithScene(CCScene scene) {
		m_runningScene = scene;
	}

	public void replaceScene(CCScene scene) {
		// Here the old scene exits and the new one runs at once; the engine switches on its next
		// frame.
		m_runningScene.onExit();
		m_runningScene = scene;
	}

	public CCScene getRunningScene() {
		return m_runningScene;
	}

	/** Turns a touch point (y down) into a scene point (y up). */
	public CGPoint convertToGL(CGPoint uiPoint) {
		return CGPoint.ccp(uiPoint.x, m_winSize.height - uiPoint.y);
	}
}
