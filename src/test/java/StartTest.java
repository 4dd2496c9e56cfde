/*
 * Checks that the canvas comes up in state 0 after launch and that it can paint one frame in that
 * state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {
    @Test
    public void midletStartsOnTheIntroAndPaintsIt() throws Exception {
        assertNotNull("GameCanvas is current", Emulator.canvas());
        assertEquals(0, GameCanvas.state);
        Emulator.paint();
    }
}
