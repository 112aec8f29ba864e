// Stand-in for the cocos2d-android engine's CCLabelAtlas: a string shown through a character atlas
// image in assets/, which must exist. Nothing is drawn.
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCNode {
	private String m_string;

	public static CCLabelAtlas label(String string, String charmapfile, int width, int height, char startChar) {
		CCSprite.sprite(charmapfile);
		CCLabelAtlas label = new CCLabelAtlas();
		label.setString(string);
		return label;
	}

	public void setString(String string) {
		m_string = string;
	}

	public String getString() {
		return m_string;
	}
}
