/*
 * Shows a startup screen asking whether to play sound, stores the answer in the shared
 * Global.g_nSoundCheckFlag, then replaces itself with the main menu scene, which reads that flag
 * as it loads.
 */
package com.renleza;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class Loading extends CCLayer{

	public static CCScene scene(){
		CCScene scene = CCScene.node();
		
		CCLayer layer = new Loading();
		
		scene.addChild(layer);
		
		return scene;
	}
	
	protected Loading(){
		// Passes false to setHideAdView on the shared activity while this screen is shown.
		MainActivity.app.setHideAdView(false);
		// ask director the the window size

		CGSize size = CCDirector.sharedDirector().winSize();
		CCSprite bgSprite = CCSprite.sprite("Default.png");
		bgSprite.setPosition(size.width / 2, size.height / 2);
		addChild(bgSprite);
		
		CCSprite settingSprite = CCSprite.sprite("gamePausedMenu.png");
		settingSprite.setPosition(size.width / 2, size.height / 2);
		addChild(settingSprite, 1);
		
		CCMenuItem yesBtn = CCMenuItemImage.item("gameSoundsMenuYes.png", 
				"gameSoundsMenuYesPressed.png", this, "onYes");
		// The buttons sit 55 points either side of centre at 35% of the height, e.g. x 185 and 295
		// on a 480-wide window.
		yesBtn.setPosition(size.width / 2 - 55, size.height * 0.35f);
		
		CCMenuItem noBtn = CCMenuItemImage.item("gameSoundsMenuNo.png", 
				"gameSoundsMenuNoPressed.png", this, "onNo");
		noBtn.setPosition(size.width / 2 + 55, size.height * 0.35f);
		
		CCMenu mainMenu = CCMenu.menu(yesBtn, noBtn);
		mainMenu.setPosition(0, 0);
		addChild(mainMenu, 2);
	}
	
	/**
	 * A value of 1 makes MainScene preload and loop its music and play click effects.
	 */
	public void onYes(Object sender){
		Global.g_nSoundCheckFlag = 1;
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
	
	public void onNo(Object sender){
		Global.g_nSoundCheckFlag = 0;
		CCDirector.sharedDirector().replaceScene(MainScene.scene());
	}
}
