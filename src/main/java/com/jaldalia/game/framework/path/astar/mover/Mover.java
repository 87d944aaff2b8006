package com.jaldalia.game.framework.path.astar.mover;

/**
 * The interface to expose to the path finder what object is being
 * moved along the path.
 * 
 */
public interface Mover {

}
