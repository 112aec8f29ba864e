// Stand-in for the cocos2d-android engine's CCLayer: a node that may take touches. A touch on a layer
// is a call to its ccTouchesBegan.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean m_touchEnabled;

	public void setIsTouchEnabled(boolean enabled) {
		m_touchEnabled = enabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
