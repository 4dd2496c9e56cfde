import javax.microedition.lcdui.Image;

public final class GameScreen {
  private ScorePopup[] effects;
  public boolean running;
  public boolean paused;
  public short difficulty2;
  private boolean[] flags = new boolean[2];
  private boolean[] selected;
  private boolean bonusPending;
  public Image[] images;
  private byte[][] grid = new byte[13][12]; // the game board tiles
  public Image flashImage;
  public boolean enabled;
  private byte[][] overlayGrid = new byte[13][12]; // tile overlay grid
  private byte[][] adjacentMatches; // color->tile mapping table
  private byte animState = 7; // current active tile color
  private byte itemTimer;
  private byte[] animCounters = new byte[6]; // per-color animation frame counters
  private byte animTimer;
  public byte emptyCell = 116;
  private byte blankTile = blankTileDefault;
  private boolean active2 = false;
  private byte rows;
  private byte cols;
  private byte boardOffsetY = 18;
  private byte boardOffsetX = 42;
  private byte[] matchBufferA = new byte[4];
  private byte[] linePairs = new byte[4];
  private byte[] sameRunCounts = new byte[4];
  private byte[] diagonalCounts = new byte[4];
  private boolean dirty = false;
  private static boolean landed2;
  private boolean animating;

  /** Scans the grid for tiles of the given color.
   *  For each such position, checks 4 directions:
   *    - Index 0: Horizontal (left-right)
   *    - Index 1: Vertical (up-down)
   *    - Index 2: Diagonal (left-up to right-down)
   *    - Index 3: Anti-diagonal (right-up to left-down)
   *  When linePairs[dir] or diagonalCounts[dir] >= 2, the run of three is replaced
   *  with tile + 55 (base colors); when sameRunCounts[dir] >= 2, the run is marked in
   *  overlayGrid. Marked tiles are then advanced through their clear animation.
   */
  public final void mergeMatches(byte tile) {
    int k;
    byte c;
    int j;
    byte r;
    byte i;
    for (i = 0; i < rows; i++) {
      for (j = 0; j < cols; j++) {
        if (grid[i][j] == tile) {
          r = i;
          c = (byte) j;
    for (k = 0; k < matchBufferA.length; k++) {
      linePairs[k] = (byte) 0;
      sameRunCounts[k] = (byte) 0;
      diagonalCounts[k] = (byte) 0;
    }
    if (c > 0) {
      if (c < cols - 1) {
        if (tile < 6) {
          if ((grid[r][c] == grid[r][c - 1]
              || grid[r][c] == tile && grid[r][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[0] = (byte) (linePairs[0] + 1);
          }
          if ((grid[r][c] == tile && grid[r][c + 1] == (byte) (tile + 55)
              || grid[r][c] == grid[r][c + 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[0] = (byte) (linePairs[0] + 1);
          }
          if (grid[r][c] == tile && grid[r][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);
          }
          if (grid[r][c] == tile && grid[r][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);
          }
        } else {
          if (grid[r][c] == grid[r][c - 1] && grid[r][c] != emptyCell) {
            sameRunCounts[0] = (byte) (sameRunCounts[0] + 1);
          }
          if (grid[r][c] == grid[r][c + 1] && grid[r][c] != emptyCell) {
            sameRunCounts[0] = (byte) (sameRunCounts[0] + 1);
          }
          if ((grid[r][c] == grid[r][c - 1]
              || grid[r][c] == tile && grid[r][c - 1] == (byte) (tile - 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);

          }
          if ((grid[r][c] == tile && grid[r][c + 1] == (byte) (tile - 55)
              || grid[r][c] == grid[r][c + 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r][c - 1] || grid[r][c] != grid[r][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[0] = (byte) (diagonalCounts[0] + 1);

          }
          if (grid[r][c] == tile && grid[r][c - 1] == (byte) (tile - 55)
              && grid[r][c] != emptyCell) {
            if (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != (byte) (tile - 55)) {
              linePairs[0] = (byte) (linePairs[0] + 1);
            }
            if (grid[r][c] == tile && grid[r][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r][c - 1] || grid[r][c + 1] != grid[r][c] || grid[r][c] != (byte) (tile - 55))) {
              linePairs[0] = (byte) (linePairs[0] + 1);
            }
          }
        }
      }
    }
    if (r > 0) {
      if (r < rows - 1) {
        if (tile < 6) {
          if ((grid[r][c] == grid[r - 1][c]
              || grid[r][c] == tile && grid[r - 1][c] == (byte) (tile + 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[1] = (byte) (linePairs[1] + 1);
          }
          if ((grid[r][c] == tile && grid[r + 1][c] == (byte) (tile + 55)
              || grid[r][c] == grid[r + 1][c] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != tile)) {
            linePairs[1] = (byte) (linePairs[1] + 1);
          }
          if (grid[r][c] == tile && grid[r - 1][c] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);
          }
          if (grid[r][c] == tile && grid[r + 1][c] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);
          }
        } else {
          if ((grid[r][c] == grid[r - 1][c]
              || grid[r][c] == tile && grid[r - 1][c] == (byte) (tile - 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);

          }
          if ((grid[r][c] == tile && grid[r + 1][c] == (byte) (tile - 55)
              || grid[r][c] == grid[r + 1][c] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c] || grid[r][c] != grid[r + 1][c] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[1] = (byte) (diagonalCounts[1] + 1);

          }
          if (grid[r][c] == grid[r - 1][c] && grid[r][c] != emptyCell) {
            sameRunCounts[1] = (byte) (sameRunCounts[1] + 1);
          }
          if (grid[r][c] == grid[r + 1][c] && grid[r][c] != emptyCell) {
            sameRunCounts[1] = (byte) (sameRunCounts[1] + 1);
          }
          if (grid[r][c] == grid[r + 1][c]
              || grid[r][c] == tile && grid[r - 1][c] == (byte) (tile - 55) && grid[r][c] != emptyCell) {

            if (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != (byte) (tile - 55)) {
              linePairs[1] = (byte) (linePairs[1] + 1);
            }
            if (grid[r][c] == tile && grid[r + 1][c] == (byte) (tile - 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r + 1][c] || grid[r - 1][c] != grid[r][c] || grid[r][c] != (byte) (tile - 55))) {
              linePairs[1] = (byte) (linePairs[1] + 1);
            }
          }
        }
      }
    }
    if (r > 0 && c > 0) {
      if (r < rows - 1) {
        if (c < cols - 1) {
          if (tile < 6) {
            if ((grid[r][c] == grid[r - 1][c - 1]
                || grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile)) {
              linePairs[2] = (byte) (linePairs[2] + 1);
            }
            if ((grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile + 55)
                || grid[r][c] == grid[r + 1][c + 1] && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile)) {
              linePairs[2] = (byte) (linePairs[2] + 1);
            }
            if (grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
            if (grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
          } else {
            if ((grid[r][c] == grid[r - 1][c - 1]
                || grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile - 55) && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
            if ((grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile - 55)
                || grid[r][c] == grid[r + 1][c + 1] && grid[r][c] != emptyCell)
                && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
              diagonalCounts[2] = (byte) (diagonalCounts[2] + 1);
            }
            if (grid[r][c] == grid[r - 1][c - 1] && grid[r][c] != emptyCell) {
              sameRunCounts[2] = (byte) (sameRunCounts[2] + 1);
            }
            if (grid[r][c] == grid[r + 1][c + 1] && grid[r][c] != emptyCell) {
              sameRunCounts[2] = (byte) (sameRunCounts[2] + 1);
            }
            if (grid[r][c] == tile && grid[r - 1][c - 1] == (byte) (tile - 55)
                && grid[r][c] != emptyCell) {

              if (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != tile) {
                linePairs[2] = (byte) (linePairs[2] + 1);
              }
              if (grid[r][c] == tile && grid[r + 1][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell
                  && (grid[r][c] != grid[r - 1][c - 1] || grid[r][c] != grid[r + 1][c + 1] || grid[r][c] != (byte) (tile - 55))) {
                linePairs[2] = (byte) (linePairs[2] + 1);
              }
            }
          }
        }
      }
    }
    if (r > 0 && c < cols - 1) {
      if (r < rows - 1 && c > 0) {
        if (tile < 6) {
          if ((grid[r][c] == grid[r - 1][c + 1]
              || grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile)) {
            linePairs[3] = (byte) (linePairs[3] + 1);
          }
          if ((grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile + 55)
              || grid[r][c] == grid[r + 1][c - 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile)) {
            linePairs[3] = (byte) (linePairs[3] + 1);
          }
          if (grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
          if (grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile + 55) && grid[r][c] != emptyCell
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile + 55) || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
        } else {
          if ((grid[r][c] == grid[r - 1][c + 1]
              || grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
          if ((grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile - 55)
              || grid[r][c] == grid[r + 1][c - 1] && grid[r][c] != emptyCell)
              && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != tile || grid[r][c] == emptyCell)) {
            diagonalCounts[3] = (byte) (diagonalCounts[3] + 1);
          }
          if (grid[r][c] == grid[r - 1][c + 1] && grid[r][c] != emptyCell) {
            sameRunCounts[3] = (byte) (sameRunCounts[3] + 1);
          }
          if (grid[r][c] == grid[r + 1][c - 1] && grid[r][c] != emptyCell) {
            sameRunCounts[3] = (byte) (sameRunCounts[3] + 1);
          }
          if (grid[r][c] == tile && grid[r - 1][c + 1] == (byte) (tile - 55) && grid[r][c] != emptyCell) {

            if (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile - 55)) {
              linePairs[3] = (byte) (linePairs[3] + 1);
            }
            if (grid[r][c] == tile && grid[r + 1][c - 1] == (byte) (tile - 55) && grid[r][c] != emptyCell
                && (grid[r][c] != grid[r - 1][c + 1] || grid[r][c] != grid[r + 1][c - 1] || grid[r][c] != (byte) (tile - 55))) {
              linePairs[3] = (byte) (linePairs[3] + 1);
            }
          }
        }
      }
    }
    if (linePairs[0] > 1) {
      grid[r][c - 1] = (byte) ((byte) (tile + 55));
      grid[r][c] = (byte) ((byte) (tile + 55));
      grid[r][c + 1] = (byte) ((byte) (tile + 55));
      if (landed2) {
        animating = true;
      }
      if (dirty) {
        dirty = false;
      }
    }
    if (linePairs[1] > 1) {
      if (tile < 6) {
        grid[r - 1][c] = (byte) ((byte) (tile + 55));
        grid[r][c] = (byte) ((byte) (tile + 55));
        grid[r + 1][c] = (byte) ((byte) (tile + 55));
      } else {
        grid[r - 1][c] = (byte) ((byte) tile);
        grid[r][c] = (byte) ((byte) tile);
        grid[r + 1][c] = (byte) ((byte) tile);
      }
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (linePairs[2] > 1) {
      if (tile < 6) {
        grid[r - 1][c - 1] = (byte) ((byte) (tile + 55));
        grid[r][c] = (byte) ((byte) (tile + 55));
        grid[r + 1][c + 1] = (byte) ((byte) (tile + 55));
      } else {
        grid[r - 1][c - 1] = (byte) ((byte) tile);
        grid[r][c] = (byte) ((byte) tile);
        grid[r + 1][c + 1] = (byte) ((byte) tile);
      }
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (linePairs[3] > 1) {
      if (tile < 6) {
        grid[r - 1][c + 1] = (byte) ((byte) (tile + 55));
        grid[r][c] = (byte) ((byte) (tile + 55));
        grid[r + 1][c - 1] = (byte) ((byte) (tile + 55));
      } else {
        grid[r - 1][c + 1] = (byte) ((byte) tile);
        grid[r][c] = (byte) ((byte) tile);
        grid[r + 1][c - 1] = (byte) ((byte) tile);
      }
      if (landed2) {
        animating = true;
      }
      if (dirty) {
        dirty = false;
      }
    }
    if (sameRunCounts[0] > 1) {
      overlayGrid[r][c - 1] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r][c + 1] = tile;
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (sameRunCounts[1] > 1) {
      overlayGrid[r - 1][c] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r + 1][c] = tile;
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (sameRunCounts[2] > 1) {
      overlayGrid[r - 1][c - 1] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r + 1][c + 1] = tile;
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (sameRunCounts[3] > 1) {
      overlayGrid[r - 1][c + 1] = tile;
      overlayGrid[r][c] = tile;
      overlayGrid[r + 1][c - 1] = tile;
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (diagonalCounts[0] > 1) {
      if (tile < 6) {
        grid[r][c - 1] = (byte) ((byte) (tile + 55));
        grid[r][c] = (byte) ((byte) (tile + 55));
        grid[r][c + 1] = (byte) ((byte) (tile + 55));
      } else {
        grid[r][c - 1] = (byte) ((byte) tile);
        grid[r][c] = (byte) ((byte) tile);
        grid[r][c + 1] = (byte) ((byte) tile);
      }
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (diagonalCounts[1] > 1) {
      if (tile < 6) {
        grid[r - 1][c] = (byte) ((byte) (tile + 55));
        grid[r][c] = (byte) ((byte) (tile + 55));
        grid[r + 1][c] = (byte) ((byte) (tile + 55));
      } else {
        grid[r - 1][c] = (byte) ((byte) tile);
        grid[r][c] = (byte) ((byte) tile);
        grid[r + 1][c] = (byte) ((byte) tile);
      }
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (diagonalCounts[2] > 1) {
      if (tile < 6) {
        grid[r - 1][c - 1] = (byte) ((byte) (tile + 55));
        grid[r][c] = (byte) ((byte) (tile + 55));
        grid[r + 1][c + 1] = (byte) ((byte) (tile + 55));
      } else {
        grid[r - 1][c - 1] = (byte) ((byte) tile);
        grid[r][c] = (byte) ((byte) tile);
        grid[r + 1][c + 1] = (byte) ((byte) tile);
      }
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
    if (diagonalCounts[3] > 1) {
      if (tile < 6) {
        grid[r - 1][c + 1] = (byte) ((byte) (tile + 55));
        grid[r][c] = (byte) ((byte) (tile + 55));
        grid[r + 1][c - 1] = (byte) ((byte) (tile + 55));
      } else {
        grid[r - 1][c + 1] = (byte) ((byte) tile);
        grid[r][c] = (byte) ((byte) tile);
        grid[r + 1][c - 1] = (byte) ((byte) tile);
      }
      if (landed2) {
        animating = true;
      }
      dirty = false;
    }
        }
      }
    }
    if (animTimer >= 127) {
      animTimer = 0;
    }

    // Advance the clear animation of tiles marked in the overlay
    for (int i2 = 0; i2 < rows; i2++) {
      for (j = 0; j < cols; j++) {
        if (overlayGrid[i2][j] == tile) {
          if (bonusPending) {
            flags[1] = true;
            for (k = 0; k < effects.length; k++) {
              if (!effects[k].isVisible()) {
                effects[k].setPosition(boardOffsetY + (j << 4), boardOffsetX + (i2 << 4));
                effects[k].setVisible(true);
                effects[k].resetRise();
                effects[k].start(true);
                if (HeroHud.getInstance().skillFlags[2]) {
                  int skillBonus = 0;
                  switch (HeroHud.getInstance().stage) {
                    case 0:
                      skillBonus = 100;
                      break;
                    case 1:
                      skillBonus = 300;
                      break;
                    case 2:
                      skillBonus = 500;
                      break;
                  }
                  effects[k].setValue(90 + GameUtil.randomBelow(10) + skillBonus);
                  HeroHud.getInstance().skillFlags[2] = false;
                } else {
                  effects[k].setValue(60 + GameUtil.randomBelow(30));
                }
                break;
              }
            }
            if (GameScreen2.isDebug) {
              SoundManager.getInstance().restart((byte) 8);
            }
            bonusPending = false;
          }
          if (tile < 6) {
            animState = tile;
          } else {
            animState = (byte) (tile - 55);
          }

          if (tile < 6) {
            adjacentMatches[animState][0] = (byte) (tile + 55 + 30);
            adjacentMatches[animState][1] = (byte) (tile + 55);
          } else {
            adjacentMatches[animState][0] = (byte) (tile + 30);
            adjacentMatches[animState][1] = (byte) tile;
          }

          for (int i3 = 2; i3 < adjacentMatches[0].length; i3++) {
            adjacentMatches[animState][i3] = (byte) ((animState << 2) + 93 + (i3 - 2));
          }
          grid[i2][j] = adjacentMatches[animState][animCounters[animState]];
          if (animCounters[animState] == 6) {
            overlayGrid[i2][j] = emptyCell;
            grid[i2][j] = emptyCell;
            selected[1] = false;
            itemTimer = animState;
            active2 = true;
            dirty = true;
          }
        }
      }
      applyGravity();
    }
  }

}
