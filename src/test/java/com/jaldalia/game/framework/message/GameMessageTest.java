/*
 * Checks GameMessage's static log. clear gives six empty lines, put fills the view from the top,
 * and once the log is full the oldest entries fall off.
 */
package com.jaldalia.game.framework.message;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class GameMessageTest {

    @Test
    public void theLogKeepsMaxSizeAndShowsTheNewest() {
        GameMessage.clear();
        assertEquals(Arrays.asList("", "", "", "", "", ""), Arrays.asList(GameMessage.get()));
        GameMessage.setViewSize(3);
        GameMessage.put("a");
        assertEquals(Arrays.asList("a", "", ""), Arrays.asList(GameMessage.get()));
        for (int i = 0; i < GameMessage.MAX_SIZE + 5; i++)
            GameMessage.put("m" + i);
        // The last of the MAX_SIZE + 5 messages is m104, so MAX_SIZE is 100 here.
        assertEquals(Arrays.asList("m102", "m103", "m104"), Arrays.asList(GameMessage.get()));
        GameMessage.setViewSize(GameMessage.MAX_SIZE);
        // Only the newest 100 remain, m5 to m104; "a" and m0 to m4 are gone.
        assertEquals("m5", GameMessage.get()[0]);
    }
}
