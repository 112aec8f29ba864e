// Stand-in for the cocos2d-android engine's CCLayer: a node that may take touches. A touch on a layer
// is a call to its ccTouchesBegan.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	// Touches are not routed from the view, so there is nothing to switch on.
	public void setIsTouchEnabled(boolean enabled) {
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
