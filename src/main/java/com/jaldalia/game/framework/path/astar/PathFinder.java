package com.jaldalia.game.framework.path.astar;

import com.jaldalia.game.framework.path.astar.mover.Mover;
import com.jaldalia.game.framework.path.astar.path.AstarPath;

/**
 * Implementations search a TileBasedMap. AStarStart passes a null mover, so an implementation used
 * there must not depend on one being given.
 */
public interface PathFinder {
	/**
	 * Find a path between two points within the specified map
	 * 
	 * @param mover
	 *            The entity that will be moving along the path
	 * @param sx
	 *            The x coordinate of the location that the path should start
	 *            from
	 * @param sy
	 *            The y coordinate of the location that the path should start
	 *            from
	 * @param tx
	 *            The x coordinate of the location that the path should head
	 *            towards
	 * @param ty
	 *            The y coordinate of the location that the path should head
	 *            towards
	 * @return The path found for the entity or null if no path could be found
	 */
	public AstarPath findPath(Mover mover, int sx, int sy, int tx, int ty);
}
