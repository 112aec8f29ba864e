// Stand-in for the cocos2d-android engine's CCMenuItemImage: a menu item whose normal and selected
// images must exist in assets/. Nothing is drawn.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	protected CCMenuItemImage(Object target, String selector) {
		super(target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		CCMenuItemImage item = new CCMenuItemImage(target, selector);
		item.addChild(CCSprite.sprite(normal));
		item.addChild(CCSprite.sprite(selected));
		return item;
	}
}
