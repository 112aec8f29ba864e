// Stand-in for the cocos2d-android engine's CCMenuItem: a tap on the item is activate(), which calls
// the target's public selector(Object sender) as the engine does.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object m_target;
	private final String m_selector;

	protected CCMenuItem(Object target, String selector) {
		m_target = target;
		m_selector = selector;
	}

	public void activate() {
		call(m_target, m_selector, Object.class, this);
	}
}
