// Stand-in for the cocos2d-android engine's CCSprite: opens its image in assets/, failing when it is
// missing as the engine does, and keeps its flips. Nothing is drawn.
package org.cocos2d.nodes;

import java.io.IOException;

public class CCSprite extends CCNode {
	private boolean m_flipX;
	private boolean m_flipY;

	public static CCSprite sprite(String filepath) {
		try {
			CCDirector.sharedDirector().getActivity().getAssets().open(filepath).close();
		} catch (IOException e) {
			throw new RuntimeException("missing image " + filepath, e);
		}
		return new CCSprite();
	}

	public void setFlipX(boolean flip) {
		m_flipX = flip;
	}

	public boolean getFlipX() {
		return m_flipX;
	}

	public void setFlipY(boolean flip) {
		m_flipY = flip;
	}

	public boolean getFlipY() {
		return m_flipY;
	}
}
