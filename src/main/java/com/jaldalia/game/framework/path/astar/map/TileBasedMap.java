package com.jaldalia.game.framework.path.astar.map;

import com.jaldalia.game.framework.path.astar.mover.Mover;

/**
 * Coordinates are tile indices, with x from 0 to getWidthInTiles() - 1 and y from 0 to
 * getHeightInTiles() - 1. GameTileMap indexes its arrays directly with them, so an out-of-range
 * tile throws an exception rather than reading as blocked. AStarStart clamps its inputs into this
 * range.
 */
public interface TileBasedMap {

	/**
	 * Get the width of the tile map in tiles
	 * 
	 * @return The width of the map in tiles
	 */
	public int getWidthInTiles();

	/**
	 * Get the height of the tile map in tiles
	 * 
	 * @return The height of the map in tiles
	 */
	public int getHeightInTiles();

	/**
	 * Notification to the map that a given path being searched for by the
	 * <code>PathFinder</code> has visited a particular tile. This is used in
	 * conjunction with the path finder to show the search progress.
	 * 
	 * @param x
	 *            The x coordinate of the tile being visited
	 * @param y
	 *            The y coordinate of the tile being visited
	 */
	public void pathFinderVisited(int x, int y);

	/**
	 * Check if a given tile blocks a path. This method also takes into account
	 * the entity that is doing the moving such that particular entities can
	 * move through some blocked tiles. Path finder implementations can call
	 * this method as desired to discover blocked tiles for expansion during
	 * search.
	 * 
	 * @param mover
	 *            The mover moving through the map
	 * @param x
	 *            The x coordinate of the tile to check for blocking
	 * @param y
	 *            The y coordinate of the tile to check for blocking
	 * @return True if the tile blocks the <code>Mover</code> path
	 */
	public boolean blocked(Mover mover, int x, int y);

	/**
	 * Get the cost of moving through a given tile. This can be used to make
	 * certain areas more desirable. A simple and valid implementation of this
	 * method would be to return 1 in all cases.
	 * 
	 * @param mover
	 *            The entity moving along the path
	 * @param sx
	 *            The x coordinate of the tile we're moving from
	 * @param sy
	 *            The y coordinate of the tile we're moving from
	 * @param tx
	 *            The x coordinate of the tile we're moving to
	 * @param ty
	 *            The y coordinate of the tile we're moving to
	 * @return The relative cost of moving across the given tile
	 */
	public float getCost(Mover mover, int sx, int sy, int tx, int ty);

}
