/*
 * Holds one pig's type, speed, road, facing and sprite. createPigWithType builds a pig at the
 * entry point of road 13, 14 or 15 with a matching facing. changeAnimate replaces the sprite
 * whenever the facing changes, keeping its position and parent, and reverseAnimate turns the pig
 * round.
 */
package com.renleza;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class Pig{
	
	/**
	 * Directions are numbered so that adding 2 modulo 4 gives the opposite one.
	 */
	public final static int LEFT = 0;
	public final static int TOP = 1;
	public final static int RIGHT = 2;
	public final static int BOTTOM = 3;

	
	/**
	 * The type number is also the image file-name prefix, so a SPOT_PIG uses "1001.png" and
	 * "1201.png".
	 */
	public final static int WHITE_PIG = 0;
	public final static int SPOT_PIG = 1;
	public final static int BLACK_PIG = 2;
	
	public final static float WHITE_PIG_SPEED = 2.0f;
	public final static float SPOT_PIG_SPEED = 1.0f;
	public final static float BLACK_PIG_SPEED = 3.0f;
	
	int m_nPigType;
	
	CGPoint m_pCurrentPos;
	int m_nCurrentTargetTurningPointIdx;
	int m_nInitPigRotation;
	
	float m_rSpeed;

	CCSprite m_uiPigImage;
	
	CCAnimate m_aniLeft;
	CCAnimate m_aniUp;
	CCAnimate m_aniDown;
	
	CCSprite m_pDangerImage;
	
	boolean m_bDangerouce;
	boolean m_bPigDirect;
	
	int m_nRoadNum;
	
	int m_nDirect;
	
	/**
	 * nRoadIdx must be 13, 14 or 15, the only roads that create the sprite read below. The "001"
	 * image is used unflipped for LEFT and the "201" image for TOP.
	 */
	public static Pig createPigWithType(int aType, int nRoadIdx) {
		Pig temp = new Pig();
		temp.m_nPigType = aType;
		temp.m_bDangerouce = false;
		
		
		// A type other than these three leaves m_rSpeed at 0.
		switch (temp.m_nPigType) {
		case WHITE_PIG:
			temp.m_rSpeed = WHITE_PIG_SPEED;
			break;
		case SPOT_PIG:
			temp.m_rSpeed = SPOT_PIG_SPEED;
			break;
		case BLACK_PIG:
			temp.m_rSpeed = BLACK_PIG_SPEED;
			break;
		default:
			break;
		}
		
		if (nRoadIdx == 13) {
			temp.m_uiPigImage = CCSprite.sprite(String.format("%d001.png", temp.m_nPigType));
			temp.m_uiPigImage.setPosition(384, 128);
			temp.m_pCurrentPos = CGPoint.ccp(384, 128);
			temp.m_nRoadNum = 13;
			temp.m_uiPigImage.setAnchorPoint(0.5f, 0.5f);
		} else if (nRoadIdx == 14) {
			temp.m_uiPigImage = CCSprite.sprite(String.format("%d201.png", temp.m_nPigType));
			temp.m_uiPigImage.setPosition(115, 0);
			temp.m_pCurrentPos = CGPoint.ccp(115, 0);
			temp.m_nRoadNum = 14;
			temp.m_uiPigImage.setAnchorPoint(0.5f, 0.5f);
		} else if (nRoadIdx == 15) {
			temp.m_uiPigImage = CCSprite.sprite(String.format("%d001.png", temp.m_nPigType));
			// This flip is cleared below and set again for road 15, so the pig on road 15 ends
			// flipped and facing RIGHT.
			temp.m_uiPigImage.setFlipX(true);
			temp.m_uiPigImage.setPosition(0, 297);
			temp.m_pCurrentPos = CGPoint.ccp(0, 297);
			temp.m_nRoadNum = 15;
			temp.m_uiPigImage.setAnchorPoint(0.5f, 0.5f);
		}

		temp.m_bPigDirect = true;
		temp.m_nCurrentTargetTurningPointIdx = 1;
		temp.m_nInitPigRotation = -90;
		
		// The horn sprite starts hidden at the pig's position and is not added to any parent here.
		temp.m_pDangerImage = CCSprite.sprite("horn.png");
		temp.m_pDangerImage.setAnchorPoint(0.5f, 0.5f);
		temp.m_pDangerImage.setPosition(temp.m_uiPigImage.getPosition());
		temp.m_pDangerImage.setVisible(false);
		temp.m_uiPigImage.setFlipX(false);
		
		if (nRoadIdx == 13) {
			temp.m_nDirect = LEFT;
		}
		if (nRoadIdx == 14) {
			temp.m_nDirect = TOP;
		}
		if (nRoadIdx == 15) {
			temp.m_nDirect = RIGHT;
			temp.m_uiPigImage.setFlipX(true);
		}
		
		return temp;
	}
	
	/**
	 * Does nothing if the pig already faces direct. Otherwise it rebuilds the sprite from the
	 * "001" or "201" image, flipped on X for RIGHT or on Y for BOTTOM, and re-adds it to the old
	 * parent at z order 3, so the current sprite must have a parent.
	 */
	void changeAnimate(int direct) {
		
		if (m_nDirect != direct) {
			m_nDirect = direct;
			m_uiPigImage.stopAllActions();
			m_uiPigImage.setFlipX(false);
			// Parent and position are read before removal, which detaches the sprite and, with
			// cleanup true, stops its actions.
			CCNode parent = m_uiPigImage.getParent();
			CGPoint pt = m_uiPigImage.getPosition();
			m_uiPigImage.removeFromParentAndCleanup(true);
			
			switch (m_nDirect) {
			case LEFT:
				m_uiPigImage = CCSprite.sprite(String.format("%d001.png", m_nPigType));
				m_uiPigImage.setFlipX(false);
				m_uiPigImage.setAnchorPoint(0.5f, 0.5f);
				break;
			case TOP:
				m_uiPigImage = CCSprite.sprite(String.format("%d201.png", m_nPigType));
				m_uiPigImage.setFlipY(false);
				m_uiPigImage.setAnchorPoint(0.5f, 0.5f);
				break;
			case RIGHT:
				m_uiPigImage = CCSprite.sprite(String.format("%d001.png", m_nPigType));
				m_uiPigImage.setFlipX(true);
				m_uiPigImage.setAnchorPoint(0.5f, 0.5f);
				break;
			case BOTTOM:
				m_uiPigImage = CCSprite.sprite(String.format("%d201.png", m_nPigType));
				m_uiPigImage.setFlipY(true);
				m_uiPigImage.setAnchorPoint(0.5f, 0.5f);
				break;

			default:
				break;
			}
			
			m_uiPigImage.setPosition(pt);
			parent.addChild(m_uiPigImage, 3);
		}
	}
	
	void reverseAnimate() {
		// E.g. LEFT 0 becomes RIGHT 2, and BOTTOM 3 becomes (3 + 2) % 4 = 1, TOP.
		changeAnimate((m_nDirect + 2) % 4);
	}
	
}
