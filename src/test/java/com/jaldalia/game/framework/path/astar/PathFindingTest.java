/*
 * Tests A* on the 6x4 map drawn above in three ways: through AStarStart, through a GameObject that
 * walks the path one 32 px tile at a time, and directly through AStarPathFinder with different
 * step limits and diagonal settings.
 */
package com.jaldalia.game.framework.path.astar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.jaldalia.game.framework.GameObject;
import com.jaldalia.game.framework.path.astar.map.GameTileMap;
import com.jaldalia.game.framework.path.astar.path.AstarPath;
import com.jaldalia.utils.TileMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On map.json, where only tile 30 is walkable:
 * <pre>
 * . . . . # .
 * . # # . # .
 * . . # . # #
 * # . . . # .
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class PathFindingTest {
    /**
     * The tileset is null because only the tile data is read.
     */
    TileMap map = new TileMap(RuntimeEnvironment.getApplication(), "map.json", null);

    static String tiles(AstarPath path) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < path.getLength(); i++)
            sb.append(path.getStep(i).getX()).append(",").append(path.getStep(i).getY()).append(" ");
        return sb.toString().trim();
    }

    @Test
    public void aPathGoesAroundWallsOrIsNull() {
        AStarStart astar = new AStarStart(map);
        // The wall at 1,1 forces four steps to the west and around.
        assertEquals("1,2 0,2 0,1 0,0 1,0", tiles(astar.getPath(1, 2, 1, 0)));
        // 5,3 is walkable but walled in by column 4, so it gives null. 4,0 is a wall and is
        // refused at once.
        assertNull(astar.getPath(0, 0, 5, 3));
        assertNull(astar.getPath(0, 0, 4, 0));
    }

    @Test
    public void anObjectWalksThePathAndTakesANewOneAtTheNextTile() {
        GameObject ground = new GameObject("ground");
        ground.setSize(192, 128);
        GameObject hero = new GameObject("hero_1", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        ground.add(hero);
        // setMapXY takes tile coordinates; a 192x128 ground holds 6x4 tiles of 32 px.
        hero.setMapXY(1, 2);
        hero.setAstar(new AStarStart(map));

        hero.movePath(1, 0);
        StringBuilder walked = new StringBuilder("1,2");
        for (int i = 0; i < 1000 && hero.getApath() != null; i++) {
            int x = hero.getX(), y = hero.getY();
            hero.update(i);
            // The new target is set while the hero is walking the first path.
            if (i == 20)
                hero.movePath(1, 3);
            // A tile is recorded only when the hero has moved and stands exactly on a tile
            // boundary.
            if ((hero.getX() != x || hero.getY() != y) && hero.getX() % 32 == 0 && hero.getY() % 32 == 0)
                walked.append(" ").append(hero.getX() / 32).append(",").append(hero.getY() / 32);
        }
        // The hero finishes the step to 0,1 before it turns back toward 1,3.
        assertEquals("1,2 0,2 0,1 0,2 1,2 1,3", walked.toString());
    }

    @Test
    public void theFinderKeepsItsLimitsAndDiagonalSetting() {
        GameTileMap tiles = new GameTileMap(map);
        // The route needs 4 steps, so a limit of 3 gives null and a limit of 4 gives five tiles.
        assertNull(new AStarPathFinder(tiles, 3, false).findPath(null, 1, 2, 1, 0));
        assertEquals(5, new AStarPathFinder(tiles, 4, false).findPath(null, 1, 2, 1, 0).getLength());
        // With diagonals the route shrinks to two steps, both taken past the corner of the wall at
        // 1,1.
        assertEquals("1,2 0,1 1,0", tiles(new AStarPathFinder(tiles, 4, true).findPath(null, 1, 2, 1, 0)));
        // Diagonals do not help here, because every neighbour of 5,3 is a wall.
        assertNull(new AStarPathFinder(tiles, 99, true).findPath(null, 0, 0, 5, 3));
    }
}
