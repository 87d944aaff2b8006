/*
 * Robolectric tests of GameObject. They cover movement at a fixed speed clamped to the parent,
 * steps undone by a collision, touch dispatch and lookup by point and by title, the sprite cell
 * chosen by facing, and equipment drawn over the sprite. Plain objects are solid-colour boxes
 * placed in a shared world.
 */
package com.jaldalia.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jaldalia.game.framework.state.ObjectState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameObjectTest {

    /**
     * A bitmap in one solid colour, used both as an object's image and as a blank screen to draw
     * into.
     */
    static Bitmap box(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The test sprite sheet: 192x384, a colour for every 8x8 block. */
    static Bitmap sheet() {
        // Finds the drawable named "sheet" by looking up its resource id from the name, then
        // decodes it.
        android.content.Context context = RuntimeEnvironment.getApplication();
        return BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier("sheet", "drawable", context.getPackageName()));
    }

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty world.
     */
    GameObject world = new GameObject("world");

    /**
     * Makes a 10x10 red object at (x, y) as a child of the world.
     */
    GameObject put(String title, int x, int y) {
        GameObject object = new GameObject(title, box(10, 10, Color.RED));
        object.setXY(x, y);
        world.add(object);
        return object;
    }

    @Test
    public void moveIsSpentAtSpeedInsideTheParent() {
        world.setSize(100, 100);
        GameObject hero = put("hero_1", 0, 0);
        // The x trace 2, 4, 6, 7, 7 shows at most 2 px per update. The last step is cut to the 1
        // px that is left, and then the object stops.
        hero.move(7, 0);
        int[] xs = new int[5];
        for (int i = 0; i < xs.length; i++) {
            hero.update(0);
            xs[i] = hero.getX();
        }
        assertEquals("[2, 4, 6, 7, 7]", Arrays.toString(xs));
        // In a 100-high world a 10-high object stops at 90, its bottom edge on the parent's bottom
        // edge.
        hero.move(0, 500);
        for (int i = 0; i < 100; i++)
            hero.update(0);
        assertEquals(90, hero.getY());
    }

    @Test
    public void overlapWithAnotherTypeOrABlockUndoesTheStep() {
        world.setSize(100, 100);
        GameObject hero = put("hero_1", 0, 0);
        // After its first step to 2 the hero overlaps hero_2, which spans 3 to 13, yet the
        // assertion below shows that the step stands.
        put("hero_2", 3, 0);
        put("enemy_1", 13, 0);
        hero.move(10, 0);
        hero.update(0);
        assertEquals(2, hero.getX());
        hero.update(0);
        hero.update(0);
        // 4..14 overlaps the enemy at 13: back to 2, and the rest of the move is dropped
        assertEquals(2, hero.getX());

        // The hero moving down from 18 steps to 20, where it spans 20 to 30 and only touches the
        // block at 30. The next step to 22 would overlap the block, so it is undone and the hero
        // stays at 20.
        put("block", 0, 30);
        hero.setXY(0, 18);
        hero.move(0, 10);
        hero.update(0);
        hero.update(0);
        assertEquals(20, hero.getY());
    }

    @Test
    public void touchesAndLookupsFindWhatTheyName() {
        final List<String> touched = new ArrayList<String>();
        // A box that records its own title each time it is touched with istouch true.
        class Button extends GameObject {
            Button(String title, int size) {
                super(title, box(size, size, Color.BLUE));
            }

            @Override
            public void touch(boolean istouch) {
                if (istouch)
                    touched.add(getTitle());
            }
        }
        GameObject panel = new Button("panel", 100);
        panel.setXY(50, 50);
        GameObject ok = new Button("ok", 20);
        ok.setXY(10, 10);
        panel.add(ok);
        GameObject wall = new GameObject("block_wall", box(20, 20, Color.GRAY));
        wall.setXY(40, 10);
        panel.add(wall);

        // The child's position is relative to the panel, so ok covers 60 to 80. The point (65, 65)
        // therefore reaches both the panel and ok, while (140, 140) reaches only the panel, and
        // the list shows the parent recorded before the child.
        panel.touchCheck(65, 65);
        panel.touchCheck(140, 140);
        assertEquals(Arrays.asList("panel", "ok", "panel"), touched);
        // getObject returns the innermost child under the point, and null when the point is
        // outside the panel.
        assertSame(ok, panel.getObject(65, 65));
        assertNull(panel.getObject(5, 5));
        assertSame(wall, panel.getChild("block_wall"));
        // Placed at (35, 5), the 20x20 ok would span 35 to 55, which overlaps the wall at 40 to
        // 60, so the wall's title comes back; at (5, 5) nothing overlaps.
        assertEquals("block_wall", ok.conflictCheck(35, 5));
        assertNull(ok.conflictCheck(5, 5));
    }

    @Test
    public void aSpriteDrawsTheCellOfItsFacing() {
        Bitmap sheet = sheet();
        // The true argument draws one 32 px cell of the sheet. LEFT takes the row at y 32 and UP
        // the row at y 96.
        GameObject hero = new GameObject("hero_1", sheet, true);
        Bitmap screen = box(32, 32, Color.WHITE);
        hero.direction = SpriteAnimation.Direction.LEFT;
        hero.draw(new Canvas(screen));
        assertEquals(sheet.getPixel(20, 32 + 20), screen.getPixel(20, 20));
        hero.direction = SpriteAnimation.Direction.UP;
        hero.draw(new Canvas(screen));
        assertEquals(sheet.getPixel(20, 96 + 20), screen.getPixel(20, 20));
    }

    @Test
    public void equipmentIsDrawnOverTheSprite() {
        // Clearing the sheet's top-left 8x8 block makes it transparent, so the hat's red square
        // shows there.
        Bitmap sheet = sheet().copy(Bitmap.Config.ARGB_8888, true);
        sheet.setHasAlpha(true);
        for (int i = 0; i < 64; i++)
            sheet.setPixel(i % 8, i / 8, Color.TRANSPARENT);
        GameObject hero = new GameObject("hero_1", sheet, true);
        ObjectState state = new ObjectState();
        hero.setObjectstate(state);
        final Bitmap hat = box(sheet.getWidth(), sheet.getHeight(), Color.TRANSPARENT);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(hat).drawRect(0, 0, 8, 8, red);
        // Equipment is given as a lambda that returns the bitmap drawn over the sprite.
        hero.setEquipment("hat", () -> hat);

        // The state holds the very map the object keeps its equipment in.
        assertSame(hero.getEquipments(), state.getEquipment());
        Bitmap screen = box(32, 32, Color.WHITE);
        hero.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(4, 4));
        assertEquals(sheet.getPixel(20, 20), screen.getPixel(20, 20));
        // a smaller hat in its place: the old one is gone from the transparent corner
        final Bitmap cap = box(sheet.getWidth(), sheet.getHeight(), Color.TRANSPARENT);
        new Canvas(cap).drawRect(0, 0, 2, 2, red);
        // Putting a cap under the same key replaces the hat.
        hero.setEquipment("hat", () -> cap);
        screen = box(32, 32, Color.WHITE);
        hero.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(1, 1));
        assertEquals(Color.WHITE, screen.getPixel(4, 4));
    }
}
