/*
 * Moves a rectangle through a grid of 30-pixel tiles, one axis at a time, and draws it from a
 * sprite sheet. setup sets the bounds and the per-step deltas, and from them derives direction and
 * the travel budget. Each advance call asks moveAlong for a move of abs(dx + dy) pixels;
 * scanCollision shortens that move against solid tiles looked up through TileMap, and then the
 * bounds are shifted. A move that comes up short stops the walker on the following advance, and
 * stopping sets index to -1. paint runs apart from movement: it picks a sheet cell from index,
 * direction and frame, then steps frame and raises animDone.
 */
package JalvoVio;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Walker
{
  /**
   * Copied into curStep by the constructor, setup and reset; nothing shown changes curStep
   * otherwise.
   */
  protected int step = 1;
  protected int curStep = step;
  /**
   * Per-advance deltas. advance moves abs(dx + dy) pixels along the single axis setup chose, not
   * dx and dy separately.
   */
  protected int dx = 4,
                dy = 4;
  /**
   * Animation cell counter advanced by paint; it runs 0, 1, 2 and then cycles as paint describes.
   */
  protected int frame = 0;
  /**
   * Direction codes are 0 up, 1 down, 2 left and 3 right; moveAlong and scanCollision both switch
   * on these codes.
   */
  protected int direction = 1;
  /**
   * Travel budget. setup sets it to abs(dx + dy), and each advance then overwrites it with the
   * distance actually moved.
   */
  protected int manhattan = 0;
  protected boolean stopped = false,
                    animDone = false;
  /**
   * Sprite selector for paint, where 30, 50, 60 and 70 draw something. It becomes -1 when the
   * walker stops, and paint then draws nothing.
   */
  protected int index = 0;

  /**
   * Position and size in pixels; scanCollision works from its centre and half width.
   */
  protected Rect bounds = new Rect();

  /**
   * Direction is left at down and manhattan at 0, so the first advance finds 0 < 8 with dx = dy =
   * 4 and stops the walker. setup must run before advance will move it.
   */
  public Walker(int i, int x, int y, int w, int h)
  {
    index = i;

    bounds.setBounds(x, y, w, h);
    stopped = false;
    curStep = step;
    dx = 4;
    dy = 4;
    frame = 0;
  }

  public void setup(int i, int s, int dx, int dy, int x, int y, int w, int h)
  {
    index = i;
    bounds.setBounds(x, y, w, h);
    step = s;
    curStep = step;
    this.dx = dx;
    this.dy = dy;
    frame = 0;
    stopped = false;
    animDone = false;

    // The larger absolute delta picks the axis, and ties go vertical. Example: dx = -6, dy = 2
    // gives left (2); dx = 3, dy = 3 gives down (1).
    if (Math.abs(dx) > Math.abs(dy))
      direction = dx > 0? 3: 2;
    else
      direction = dy > 0? 1: 0;

    manhattan = Math.abs(dx + dy);
  }

  public void advance()
  {
    if (!isStopped())
    {
      // md is the distance requested this call. If the last move was clipped by a tile, manhattan
      // is below md and the walker stops instead of pushing again. Example: setup with dx = 4, dy
      // = 0 gives manhattan 4; a free move returns 4 and keeps going, while a move clipped to 2
      // leaves manhattan at 2 so the next call stops it.
      int md = Math.abs(dx + dy);

      if (manhattan < md)
      {
        setStopped(true);
        return;
      }

      // An unknown direction makes moveAlong return -1, which stops the walker on the next call.
      manhattan = moveAlong(md);
    }
  }

  /**
   * Returns the walker to the origin facing down with dx = dy = 3 and manhattan 0. Since 0 < 6,
   * the next advance stops the walker unless setup runs first.
   */
  public void reset()
  {
    bounds.setPosition(0, 0);
    stopped = false;
    curStep = step;
    dx = 3;
    dy = 3;
    frame = 0;
    manhattan = 0;
    direction = 1;
    stopped = false;
    animDone = false;
  }

  public int getIndex()
  {
    return index;
  }

  public void setIndex(int i)
  {
    index = i;
  }

  public int getX()
  {
    return bounds.getX();
  }

  public int getY()
  {
    return bounds.getY();
  }

  public int getWidth()
  {
    return bounds.getWidth();
  }

  public int getHeight()
  {
    return bounds.getHeight();
  }

  /**
   * Returns the walker's own Rect, so changes made through it move the walker.
   */
  public Rect getBounds()
  {
    return bounds;
  }

  public int getCenterX()
  {
    // Integer division: a width of 25 puts the centre 12 pixels in from the left.
    return getX() + (getWidth() / 2);
  }

  public int getCenterY()
  {
    return getY() + (getHeight() / 2);
  }

  public void setDirection(int d)
  {
    direction = d;
  }

  public int getDirection()
  {
    return direction;
  }

  public void setStopped(boolean s)
  {
    stopped = s;
    // Stopping also sets index to -1; clearing the flag later does not bring back the old index.
    if (stopped)
      index = -1;
  }

  public boolean isAnimDone()
  {
    return animDone;
  }

  public boolean isStopped()
  {
    return stopped;
  }

  public int getCurStep()
  {
    return curStep;
  }

  public int getDx()
  {
    return dx;
  }

  public void shiftX(int x)
  {
    bounds.translateX(x);
  }

  public void shiftY(int y)
  {
    bounds.translateY(y);
  }

  /**
   * shiftX shifts the bounds horizontally and shiftY shifts them vertically, both by a signed
   * offset, so up and left pass the distance negated.
   */
  public int moveAlong(int max)
  {
    int move = 0;

    // The scan returns a distance, and the sign used in each case turns it into a coordinate
    // change. An unknown direction moves nothing and returns -1.
    switch (direction)
    {
    case 0: // up
      move = scanCollision(max, 0);
      shiftY(-move);
      break;
    case 1: // down
      move = scanCollision(max, 1);
      shiftY(move);
      break;
    case 2: // left
      move = scanCollision(max, 2);
      shiftX(-move);
      break;
    case 3: // right
      move = scanCollision(max, 3);
      shiftX(move);
      break;
    default:
      move = -1;
    }

    return move;
  }

  // Returns how far (up to max) the walker can move in the given direction before a tile blocks it.
  public int scanCollision(int max, int direction)
  {
    // If no tile blocks, move stays at max. classifyTile(tile, d) is used as the pixel depth of
    // empty space on the side of a tile that a walker moving in direction d reaches first. A value
    // of -1 from getVisibleTile is treated as no tile.
    int move = max;


    // Vertical scans treat the walker as the span centre ± half width. Horizontal scans use centre
    // ± half width as the leading edge but test only the centre's row.
    int r = bounds.getWidth() / 2;
    int walkX = getCenterX(),
        walkY = getCenterY(),
        scanX,
        scanY,
        left, right, up, down,
        scan, scanF, base,
        col, row, lastCol, lastRow;
    int tile, tileF;

    try
    {
      switch (direction)
      {
      case 0:
        {
          left = walkX - r;
          right = walkX + r;

          // col and lastCol are the cells under the walker's left and right ends, and they may be
          // the same cell.
          col = left / 30;
          lastCol = right / 30;
          row =  walkY / 30;
          tile = TileMap.getVisibleTile(col, row);
          tileF = TileMap.getVisibleTile(lastCol, row);
          // base is the bottom of the current row; up and scan are the solid bottoms of the left
          // and right tiles.
          base = (row + 1) * 30;
          up = base -
               TileMap.classifyTile(tile, direction);
          scan = base -
                 TileMap.classifyTile(tileF, direction);
          scanY = walkY - move;

          // The right-hand tile blocks when its solid bottom lies between the target and the
          // current centre. Example: walkY 50 in row 1 gives base 60; an inset of 20 puts scan at
          // 40, and with max 15 scanY is 35, so move becomes 10 and the centre stops on that edge.
          if (scanY <= scan &&
              walkY >= scan)
          {
            if (tileF != -1)
            {
              int start = TileMap.classifyTile(tileF, 3);
              // Solid width is 30 minus the left and right insets; a width of zero or less never
              // blocks.
              int dim = 30 -
                        TileMap.classifyTile(tileF, 2) -
                        start;
              int x = lastCol * 30 + start,
                  y = x,
                  w = x + dim;

              // A tile blocks only when left..right strictly overlaps the solid span y..w; spans
              // that just touch at an edge do not count.
              if (dim > 0 &&
                  ((left < w && right > y) ||
                   (left > y && right < w) ||
                   (left < y && right > y) ||
                   (left < w && right > w)))
              {
                move = walkY - scan;
                return move;
              }
            }
          }

          // The left-hand tile is tested only when it is a different cell from the right-hand one.
          if (scanY <= up &&
              walkY >= up &&
              col != lastCol)
          {
            if (tile != -1)
            {
              int start = TileMap.classifyTile(tile, 3);
              int dim = 30 -
                        start -
                        TileMap.classifyTile(tile, 2);
              int x = col * 30 + start,
                  y = x,
                  w = x + dim;

              if (dim > 0 &&
                  ((left < w && right > y) ||
                   (left > y && right < w) ||
                   (left < y && right > y) ||
                   (left < w && right > w)))
              {
                move = walkY - up;
                return move;
              }
            }
          }

          // Next the scan walks up through the rows to the row that holds the target. The first
          // overlapping tile ends the scan: it clips the move to that tile's edge if the edge is
          // within reach, and otherwise allows the full max.
          lastRow = scanY / 30;
          if (row != lastRow)
            while (--row >= lastRow)
            {
              base -= 30;
              tile = TileMap.getVisibleTile(col, row);
              tileF = TileMap.getVisibleTile(lastCol, row);
              scan = base - TileMap.classifyTile(tile, direction);
              scanF = base - TileMap.classifyTile(tileF, direction);

              if (tileF != -1)
              {
                int start = TileMap.classifyTile(tileF, 3);
                int dim = 30 -
                          TileMap.classifyTile(tileF, 2) -
                          start;
                int x = lastCol * 30 + start,
                    y = x,
                    w = x + dim;

                if (dim > 0 &&
                    ((left < w && right > y) ||
                     (left > y && right < w) ||
                     (left < y && right > y) ||
                     (left < w && right > w)))
                {
                  if (walkY >= scanF &&
                      scanY <=scanF)
                    move = walkY - scanF;
                  else
                    move = max;
                  return move;
                }
              }

              if (col != lastCol)
                if (tile != -1)
                {
                  int start = TileMap.classifyTile(tile, 3);
                  int dim = 30 -
                            start -
                            TileMap.classifyTile(tile, 2);
                  int x = col * 30 + start,
                      y = x,
                      w = x + dim;

                  if (dim > 0 &&
                      ((left < w && right > y) ||
                       (left > y && right < w) ||
                       (left < y && right > y) ||
                       (left < w && right > w)))
                  {
                    if (walkY >= scan &&
                        scanY <= scan)
                      move = walkY - scan;
                    else
                      move = max;
                    return move;
                  }
                }
            }
          break;
        }

      case 1:
        {
          left = walkX - r;
          right = walkX + r;


          col = left / 30;
          lastCol = right / 30;
          row = walkY / 30;
          tile = TileMap.getVisibleTile(col, row);
          tileF = TileMap.getVisibleTile(lastCol, row);
          // base is the top of the current row; down and scan are the solid tops of the left and
          // right tiles.
          base = row * 30;
          down = base +
                 TileMap.classifyTile(tile, direction);
          scan = base +
                 TileMap.classifyTile(tileF, direction);
          scanY = walkY + move;

          if (tileF != -1)
          {
            int start = TileMap.classifyTile(tileF, 3);
            int dim = 30 -
                      start -
                      TileMap.classifyTile(tileF, 2);
            int x = lastCol * 30 + start,
                y = x,
                w = x + dim;

            if (dim > 0 &&
                ((left < w && right > y) ||
                 (left > y && right < w) ||
                 (left < y && right > y) ||
                 (left < w && right > w)))
            {
              // The walker stops one pixel short of the solid top. Example: walkY 40 in row 1
              // gives base 30; an inset of 25 puts scan at 55, and with max 20 scanY is 60, so
              // move becomes 14.
              if (scanY >= scan)
                move = scan - walkY - 1;
              return move;
            }
          }

          if (col != lastCol)
            if (tile != -1)
            {
              int start = TileMap.classifyTile(tile, 3);
              int dim = 30 - start -
                        TileMap.classifyTile(tile, 2);
              int x = col * 30 + start,
                  y = x,
                  w = x + dim;

              if (dim > 0 &&
                  ((left < w && right > y) ||
                   (left > y && right < w) ||
                   (left < y && right > y) ||
                   (left < w && right > w)))
              {
                if (scanY >= down)
                  move = down - walkY - 1;
                else
                  move = max;
                return move;
              }
            }

          // The rows below are scanned the same way, down to the row of the target.
          lastRow = scanY / 30;
          if (row != lastRow)
            while (++row <= lastRow)
            {
              base += 30;
              tile = TileMap.getVisibleTile(col, row);
              tileF = TileMap.getVisibleTile(lastCol, row);
              scan = base + TileMap.classifyTile(tile, direction);
              scanF = base + TileMap.classifyTile(tileF, direction);

              if (tileF != -1)
              {
                int start = TileMap.classifyTile(tileF, 3);
                int dim = 30 - start -
                          TileMap.classifyTile(tileF, 2);
                int x = lastCol * 30 + start,
                    y = x,
                    w = x + dim;

                if (dim > 0 &&
                    ((left < w && right > y) ||
                     (left > y && right < w) ||
                     (left < y && right > y) ||
                     (left < w && right > w)))
                {
                  if (scanY >= scanF)
                    move = scanF - walkY - 1;

                  return move;
                }
              }

              if (col != lastCol)
                if (tile != -1)
                {
                  int start = TileMap.classifyTile(tile, 3);
                  int dim = 30 -
                            start -
                            TileMap.classifyTile(tile, 2);
                  int x = col * 30 + start,
                      y = x,
                      w = x + dim;

                  if (dim > 0 &&
                      ((left < w && right > y) ||
                       (left > y && right < w) ||
                       (left < y && right > y) ||
                       (left < w && right > w)))
                  {
                    if (scanY >= scan)
                      move = scan - walkY - 1;
                    else
                      move = max;
                    return move;
                  }
                }
            }

          break;
        }

      case 2:
        {
          left = walkX - r;

          col = left / 30;
          row = walkY / 30;

          tile = TileMap.getVisibleTile(col, row);
          // right is the solid's right edge in the cell under the walker's left edge.
          base = (col + 1) * 30;
          right = base -
                  TileMap.classifyTile(tile, direction);
          scanX = left - move;

          // Only solid at or left of the walker's left edge can block a leftward move.
          if (tile != -1 &&
              right <= left)
          {
            if (right >= scanX)
            {
              // A switch tile always blocks. Any other tile is passed when the centre lies below
              // the solid bottom or above the solid top, and each of these tests applies only when
              // its inset is under 30.
              if (!TileMap.isSwitch(tile))
              {
                up = (row * 30) +
                     30 -
                     TileMap.classifyTile(tile, 0);

                if (TileMap.classifyTile(tile, 0) < 30)
                  if (walkY > up)
                  {
                    move = max;
                    return move;
                  }

                down = (row * 30) +
                       TileMap.classifyTile(tile, 1);

                if (TileMap.classifyTile(tile, 1) < 30)
                  if (walkY < down)
                  {
                    move = max;
                    return move;
                  }
              }

              // The left edge stops exactly on the solid's right edge.
              move = left - right;

              return move;
            }
            else
            {
              up = (row * 30) +
                   30 -
                   TileMap.classifyTile(tile, 0);
              down = (row * 30) +
                     TileMap.classifyTile(tile, 1);

              // When the edge is beyond reach, the move is capped at max, and only while the
              // centre lies strictly between the solid top and bottom.
              if (walkY < up &&
                  walkY > down)
              {
                move = (left - right > max)?
                        max: left - right;
                return move;
              }
            }
          }

          // The scan then steps left through the columns to the one holding the target left edge,
          // moving base back one cell per step.
          lastCol = scanX / 30;
          if (col != lastCol)
            while (--col >= lastCol)
            {
              tile = TileMap.getVisibleTile(col, row);
              base -= 30;
              scan = base - TileMap.classifyTile(tile, direction);

              if (tile != -1 &&
                  scan <= left)
              {
                if (scan >= scanX)
                {
                  if (!TileMap.isSwitch(tile))
                  {
                    up = (row * 30) +
                         30 -
                         TileMap.classifyTile(tile, 0);

                    if (TileMap.classifyTile(tile, 0) < 30)
                      if (walkY > up)
                      {
                        move = max;
                        return move;
                      }

                    down = (row * 30) +
                           TileMap.classifyTile(tile, 1);

                    if (TileMap.classifyTile(tile, 1) < 30)
                      if (walkY < down)
                      {
                        move = max;
                        return move;
                      }
                  }

                  move = left - scan;

                  return move;
                }
                else
                {
                  up = (row * 30) +
                       30 -
                       TileMap.classifyTile(tile, 0);
                  down = (row * 30) +
                         TileMap.classifyTile(tile, 1);

                  if (walkY < up &&
                      walkY > down)
                  {
                    move = (left - scan > max)?
                            max: left - scan;
                    return move;
                  }
                }
              }
            }

          break;
        }

      case 3:
        {
          right = walkX + r;


          col = right / 30;
          row =  walkY / 30;
          tile = TileMap.getVisibleTile(col, row);
          // left is the solid's left edge in the cell under the walker's right edge.
          base = col * 30;
          left = base +
                 TileMap.classifyTile(tile, direction);
          scanX = right + move;

          if (tile != -1 &&
              left >= right)
          {
            if (left <= scanX)
            {
              if (!TileMap.isSwitch(tile))
              {
                up = (row * 30) +
                     30 -
                     TileMap.classifyTile(tile, 0);

                if (TileMap.classifyTile(tile, 0) < 30)
                  if (walkY > up)
                  {
                    move = max;
                    return move;
                  }

                down = (row * 30) +
                       TileMap.classifyTile(tile, 1);

                if (TileMap.classifyTile(tile, 1) < 30)
                  if (walkY < down)
                  {
                    move = max;
                    return move;
                  }
              }

              // The walker stops one pixel short of the solid. Example: walkX 40 with half width
              // 10 gives right 50 in col 1; an inset of 25 gives left 55, and with max 10 scanX is
              // 60, so move becomes 4.
              move = left - right - 1;
              return move;
            }
            else
            {
              up = (row * 30) +
                   30 -
                   TileMap.classifyTile(tile, 0);
              down = (row * 30) +
                     TileMap.classifyTile(tile, 1);

              if (walkY < up &&
                  walkY > down)
              {
                move = (left - right - 1 > max)?
                        max: left - right - 1;
                return move;
              }
            }
          }

          // The scan then steps right through the columns up to the target's, with the same
          // checks.
          lastCol = scanX / 30;
          if (col != lastCol)
            while (++col <= lastCol)
            {
              tile = TileMap.getVisibleTile(col, row);
              base += 30;
              scan = base + TileMap.classifyTile(tile, direction);

              if (tile != -1 &&
                  scan >= right)
              {
                if (scan <= scanX)
                {
                  if (!TileMap.isSwitch(tile))
                  {
                    up = (row * 30) +
                         30 -
                         TileMap.classifyTile(tile, 0);

                    if (TileMap.classifyTile(tile, 0) < 30)
                      if (walkY > up)
                      {
                        move = max;
                        return move;
                      }

                    down = (row * 30) +
                           TileMap.classifyTile(tile, 1);

                    if (TileMap.classifyTile(tile, 1) < 30)
                      if (walkY < down)
                      {
                        move = max;
                        return move;
                      }
                  }

                  move = scan - right - 1;
                  return move;
                }
                else
                {
                  up = (row * 30) +
                       30 -
                       TileMap.classifyTile(tile, 0);
                  down = (row * 30) +
                         TileMap.classifyTile(tile, 1);

                  if (walkY < up &&
                      walkY > down)
                  {
                    move = (scan - right - 1 > max)?
                            max: scan - right - 1;
                    return move;
                  }
                }
              }
            }

          break;
        }
      }
    }
    catch (Exception e)
    {
      // Any exception during the scan is caught, and the full max is allowed.
      move = max;
    }

    return move;
  }

  public void paint(Graphics g, Image tileSet, int x, int y)
  {
    // The clip is set to the walker's bounds, offset by x and y. The whole sheet is then drawn
    // shifted so that the wanted cell falls inside the clip.
    int w = bounds.getWidth();
    int h = bounds.getHeight();
    int tx = x + bounds.getX();
    int ty = y + bounds.getY();

    g.setClip(tx, ty, w, h);

    switch (getIndex())
    {
    case 30:
      // Frames sit 25 pixels apart along a row 80 pixels down the sheet.
      g.drawImage(tileSet, tx - frame * 25, ty - 80, Graphics.TOP | Graphics.LEFT);
      break;

    case 50:
      // Direction picks a cell 0, 15 or 30 pixels across. Right reuses the left offset, drawn
      // mirrored through DirectGraphics.
      switch (direction)
      {
      case 0:
        g.drawImage(tileSet, tx, ty, Graphics.TOP | Graphics.LEFT);
        break;
      case 1:
        g.drawImage(tileSet, tx - 15,
                                           ty, Graphics.TOP | Graphics.LEFT);
        break;
      case 2:
        g.drawImage(tileSet, tx - 30,
                                           ty, Graphics.TOP | Graphics.LEFT);
        break;
      case 3:
        // simple transform
        DirectGraphics dgx = DirectUtils.getDirectGraphics( g );
        dgx.drawImage( tileSet, tx - 30,
                                           ty, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL );
        break;
      }
      break;

    case 60:
      // Frames are one walker width apart, on a row 15 pixels down.
      g.drawImage(tileSet, tx - frame * getWidth(),
                  ty - 15, Graphics.TOP | Graphics.LEFT);
      break;

    case 70:
      // Frames 0 and 1 share one cell, and frame 2 uses another.
      if (frame < 2)
        g.drawImage(tileSet, tx - 60,
                                          ty, Graphics.TOP | Graphics.LEFT);
      else
        g.drawImage(tileSet, tx - 45,
                                          ty, Graphics.TOP | Graphics.LEFT);
    }

    // frame advances for any index, including -1. For indexes other than 60 it runs 0 → 1 → 2,
    // then drops back to 1 and sets animDone, so after the third paint it alternates between 1 and
    // 2. Index 60 cycles 0, 1, 2 and sets animDone each time it wraps.
    if (frame < 2)
      frame++;
    else if (frame >= 2)
    {
      if (getIndex() == 60)
        frame = 0;
      else
        frame--;

      animDone = true;
    }
  }
}
