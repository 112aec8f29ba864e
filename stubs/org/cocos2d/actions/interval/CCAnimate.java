// Stand-in for the cocos2d-android engine's CCAnimate, a frame animation; the project names the type only.
package org.cocos2d.actions.interval;

public class CCAnimate {
}
