/*
 * An end-to-end test suite that launches the sketch once and drives one shared game through JUnit
 * tests run in their declared order, so each test starts from the state the previous one left.
 * Input is posted as key and mouse events, and helpers wait for frameCount to advance so the draw
 * loop has handled them before fields are read or pixels sampled. Pixel checks read the current
 * frame with get and count pixels whose colour moved away from a background toward a given colour.
 * Most tests begin by holding Enter to start a fresh trial.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.jupiter.api.*;
import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

// One game, started as main starts it, played in order through PApplet's own event queue.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class blackboardobjectsTest {
  static final blackboardobjects game = new blackboardobjects();
  static final int[] BLUE = {0, 0, 255}, ORANGE = {255, 128, 0};

  @BeforeAll
  static void start() {
    // runSketch starts drawing on its own thread, so start waits past the fifth frame before any
    // test touches the game.
    PApplet.runSketch(new String[] {"blackboardobjects"}, game);
    waitFor(() -> game.frameCount > 5, "the sketch never drew");
  }

  static void waitFor(BooleanSupplier done, String what) {
    // Polls every 5 ms for up to 30 seconds; a timeout fails the test with the given message
    // instead of hanging.
    long end = System.currentTimeMillis() + 30000;
    while (!done.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < end, what);
      try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
  }

  static void frames(int n) {
    // The target is fixed before waiting, so the call returns only after at least n more frames
    // from now.
    int end = game.frameCount + n;
    waitFor(() -> game.frameCount >= end, "frames stopped");
  }

  static void hold(char key) {
    // The key stays pressed for 15 frames, and two more frames pass after release so both events
    // are handled before the caller asserts.
    game.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, key, key, false));
    frames(15);
    game.postEvent(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, key, key, false));
    frames(2);
  }

  static void mouse(int action, int x, int y) {
    game.postEvent(new MouseEvent(null, 0, action, 0, x, y, PApplet.LEFT, 1));
    frames(2);
  }

  static void drag(int fromX, int toX, int y) {
    mouse(MouseEvent.MOVE, fromX, y);
    // The move sets the start point and the drag ends at toX, 20 pixels lower, so the horizontal
    // direction is fromX to toX.
    mouse(MouseEvent.DRAG, toX, y + 20);
  }

  static int[] rgb(int x, int y) {
    int c = game.get(x, y);
    // Splits the packed colour into red, green and blue, each 0 to 255; 0xFF0066FF gives {0, 102,
    // 255}.
    return new int[] {c >> 16 & 255, c >> 8 & 255, c & 255};
  }

  static boolean near(int[] c, int r, int g, int b) {
    return Math.abs(c[0] - r) < 4 && Math.abs(c[1] - g) < 4 && Math.abs(c[2] - b) < 4;
  }

  /**
   * The rectangle is half-open: x0 and y0 are included, x1 and y1 are not.
   */
  static int count(int x0, int y0, int x1, int y1, Predicate<int[]> which) {
    int n = 0;
    for (int y = y0; y < y1; y++)
      for (int x = x0; x < x1; x++) if (which.test(rgb(x, y))) n++;
    return n;
  }

  // A colour moved away from `from`, toward `to` when `to` is given.
  static Predicate<int[]> toward(int[] from, int[] to) {
    return c -> {
      double dot = 0, len = 0, tlen = 0;
      for (int i = 0; i < 3; i++) {
        // With a null target, t equals d, so the direction test always passes and only the
        // distance counts.
        int d = c[i] - from[i], t = to == null ? d : to[i] - from[i];
        dot += d * t; len += d * d; tlen += t * t;
      }
      // The squared distance must exceed 900, a distance over 30, and the cosine between the shift
      // and the target direction must exceed 0.98; from {230,230,230}, pixel {0,0,255} toward BLUE
      // gives cosine 1 and counts.
      return len > 900 && dot > 0.98 * Math.sqrt(len * tlen);
    };
  }

  static int screenDots(int[] to) {
    return count(530, 0, 1400, 720, toward(new int[] {230, 230, 230}, to));
  }

  static int scribble() {
    return count(5, 100, 500, 700, toward(new int[] {200, 200, 200}, new int[] {255, 255, 255}));
  }

  @Test @Order(1)
  void coverShowsWithTheBallAtRest() {
    assertEquals(1500, game.width);
    assertEquals(720, game.height);
    assertTrue(near(rgb(700, 600), 0, 102, 102), "cover colour");
    frames(10);
    assertEquals(15, game.hope.y);
    assertEquals(0, game.hope.yspeed);
  }

  @Test @Order(2)
  void enterStartsATrial() {
    drag(100, 140, 300);
    waitFor(() -> game.count == 1, "a drag right did not use a chance");
    float time = game.level.time;
    hold('\n');
    assertEquals(0, game.count);
    assertTrue(game.level.time > time + 10);
    assertEquals(1, game.hope.yspeed);
    assertTrue(game.hope.y < 30);
    assertTrue(near(rgb(1000, 400), 230, 230, 230), "screen area");
    // Counts pixels in the top-left band that moved from mid grey toward white.
    assertTrue(count(15, 5, 480, 60, toward(new int[] {150, 150, 150}, new int[] {255, 255, 255})) > 100, "start milestone");
  }

  @Test @Order(3)
  void ballMovesAndFades() {
    hold('\n');
    float y = game.hope.y;
    frames(40);
    assertTrue(game.hope.y >= y + 30);
    assertTrue(game.hope.r < 255);
    // The blue channel 12 pixels below the ball's y at x 1452 must be exactly 169.
    assertEquals(169, rgb(1452, (int) game.hope.y + 12)[2], "the ball");
  }

  @Test @Order(4)
  void dragScribblesSteersAndRevealsLevels() {
    hold('\n');
    drag(140, 100, 300);
    assertEquals(3, game.hope.yspeed);
    assertTrue(scribble() > 20, "scribble");
    drag(100, 140, 300);
    assertEquals(-3, game.hope.yspeed);
    mouse(MouseEvent.DRAG, 140, 400);
    assertEquals(3, game.hope.yspeed);
    // Setting the time just below a step and making a zero-length drag lets frames pass; the test
    // then expects exactly 1000.
    game.level.time = 999;
    drag(100, 100, 200);
    assertEquals(1000, game.level.time);
    assertTrue(count(15, 310, 495, 450, c -> near(c, 42, 72, 57)) > 100, "milestone 1");
    game.level.time = 2999;
    drag(100, 100, 200);
    int dots = screenDots(BLUE);
    assertTrue(dots > 100, "image 1 dots");
    // Equal counts with and without a target mean every changed pixel shifted toward blue.
    assertEquals(dots, screenDots(null), "dots of another colour");
  }

  @Test @Order(5)
  void releaseForgets() {
    hold('\n');
    drag(140, 100, 300);
    waitFor(() -> game.hope.y > 100, "the ball did not sink");
    int[] inside = rgb(1000, 360), below = rgb(1000, 380);
    mouse(MouseEvent.RELEASE, 100, 320);
    assertTrue(game.hope.y < 30);
    assertEquals(1, game.hope.yspeed);
    assertEquals(0, scribble(), "blackboard not redrawn");
    // The pixel at y 360 must change on release while the one at 380 must not.
    assertFalse(Arrays.equals(inside, rgb(1000, 360)), "no patch down to the mouse (y 320 + 50)");
    assertArrayEquals(below, rgb(1000, 380));
  }

  @Test @Order(6)
  void hopeAtEitherEndUsesAChance() {
    hold('\n');
    drag(100, 140, 300);
    waitFor(() -> game.count == 1, "top end");
    drag(140, 100, 300);
    waitFor(() -> game.count == 2, "bottom end");
    assertTrue(game.hope.y < 30);
  }

  @Test @Order(7)
  void trialLimitEndsUntilBackspace() {
    hold('\n');
    // One rightward drag per chance, waiting for the count each time so no drag is lost.
    for (int i = 1; i <= game.chances; i++) {
      int n = i;
      drag(100, 140, 300);
      waitFor(() -> game.count == n, "chance " + n);
    }
    frames(20);
    assertTrue(near(rgb(700, 650), 100, 100, 100), "end screen");
    assertEquals(0, game.hope.yspeed);
    assertEquals(0, game.level.time);
    float y = game.hope.y;
    drag(140, 100, 300);
    mouse(MouseEvent.RELEASE, 100, 300);
    assertEquals(game.chances, game.count);
    assertEquals(0, game.hope.yspeed);
    assertEquals(y, game.hope.y);
    hold('\b');
    assertEquals(0, game.count);
    assertEquals(1, game.hope.yspeed);
    assertTrue(near(rgb(1000, 400), 230, 230, 230), "screen area");
  }

  @Test @Order(8)
  void levelImageFollowsTime() {
    hold('\n');
    game.level.time = 29999;
    drag(100, 100, 200);
    // At this time no screen pixel differs from the light grey background.
    assertEquals(0, screenDots(null), "dots in the pause");
    game.level.time = 100000;
    drag(100, 100, 200);
    int dots = screenDots(ORANGE);
    assertTrue(dots > 100, "image 14 dots");
    assertEquals(dots, screenDots(null), "dots of another colour");
  }
}
