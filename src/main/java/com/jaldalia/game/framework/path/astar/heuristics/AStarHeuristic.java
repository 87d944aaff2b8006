package com.jaldalia.game.framework.path.astar.heuristics;

import com.jaldalia.game.framework.path.astar.map.TileBasedMap;
import com.jaldalia.game.framework.path.astar.mover.Mover;

/**
 * Only steers the order of the search. The actual step cost comes from TileBasedMap.getCost, and
 * this value is the extra amount added for a tile.
 */
public interface AStarHeuristic {

	/**
	 * Get the additional heuristic cost of the given tile. This controls the
	 * order in which tiles are searched while trying to find a path to the
	 * target location. The lower the cost the more likely the tile will be
	 * searched.
	 * 
	 * @param map
	 *            The map on which the path is being found
	 * @param mover
	 *            The entity that is moving along the path
	 * @param x
	 *            The x coordinate of the tile being evaluated
	 * @param y
	 *            The y coordinate of the tile being evaluated
	 * @param tx
	 *            The x coordinate of the target location
	 * @param ty
	 *            The y coordinate of the target location
	 * @return The additional cost for the given tile
	 */
	public float getCost(TileBasedMap map, Mover mover, int x, int y, int tx,
			int ty);
}
