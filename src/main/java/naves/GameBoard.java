/*
 * Builds and draws a side-scrolling terrain strip made of 12-pixel columns. buildLevel takes the
 * next of a fixed set of encoded level strings and turns it into per-column arrays. rowIndices
 * holds each column's top terrain row and cellTypes its tile code. flipFlags, laneIndex and
 * laneFlags hold random decoration values, and levelData and levelMeta hold records tied to column
 * positions. start and resetState set the horizontal scroll position, and scroll advances it.
 * render draws a fixed strip, parallax decoration and the visible terrain through Nokia
 * DirectGraphics, and collides tests a point against one column's terrain, so both need the arrays
 * that the constructor's buildLevel call fills.
 */
package naves;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class GameBoard
{
  private static final byte CELL_SIZE_A = 12;
  private static final byte CELL_SIZE_B = 12;
  private static final byte CELL_SIZE_C = 12;
  private static final byte CELL_SIZE_D = 12;
  private int spawnDelay = 20;
  private int lockDelay = 20;
  FullCanvas canvas;
  private int rowCount;
  private int scrollOffsetY;
  private int pendingScroll = 0;
  private int stepCounter = 0;
  public int score = 0;
  private int startOffset = 0;
  private int startSpeed = 0;
  /**
   * Pixel offset added to every terrain column's x in render; resetState sets it from startOffset
   * and scroll moves it.
   */
  private int scrollPos = 0;
  private int phase = 0;
  private int lives = 0;
  private int moveCount = 0;
  public int columnCount = 0;
  public int tickCount = 0;
  public SpriteSheet sprites;
  public boolean showBlocks = true;
  /**
   * Alternates on each scroll call, so yOffset takes only every second increment.
   */
  private boolean toggle = true;
  /**
   * Shifts the decoration sprites along x in render, divided by laneIndex+1.
   */
  private int yOffset;
  private byte[] rowTypes;
  /**
   * One entry per column: the top row where terrain starts (row 0 is the top). render fills from
   * it down to row 5, and collides derives the surface from it.
   */
  public byte[] rowIndices;
  /**
   * Tile code per column: 0-15 from digits and 'a'-'f', and 16-28 from lengthalphabet letters. Odd
   * codes count as slopes in collides, and codes above 15 are drawn mirrored.
   */
  private byte[] cellTypes;
  /**
   * Random 0-3 per column; render multiplies it by 90 to rotate some flat tiles.
   */
  private byte[] flipFlags;
  private byte[] laneIndex;
  private boolean[] laneFlags;
  /**
   * Records of three ints: a type digit, a pixel value from a height digit and a pixel x from a
   * column count. A type 1 entry writes three records in consecutive columns.
   */
  public int[] levelData;
  /**
   * Pairs written at '.' markers: a hex digit and the pixel x of the last column built so far.
   */
  public int[] levelMeta;
  /**
   * Starts at -1, so the constructor's buildLevel lands on level 0.
   */
  public int levelIndex = -1;

  public GameBoard(SpriteSheet sprites) {
    this.sprites = sprites;
    buildLevel();
  }

  /*
   * Advances to the next level and decodes its description string into
   * row heights, tile types, object data and meta data, then randomizes
   * the decoration arrays.
   */
  public String buildLevel() {
    Random rng = new Random();
    // Cycles through indices 0 to 21, wrapping back to 0.
    this.levelIndex += 1;
    if (this.levelIndex > 21) {
      this.levelIndex = 0;
    }

    // The parser reads each string as follows. '*' plus a hex digit sets the tile base. A pair of
    // hex digits gives a height (minus 2 becomes a row) and a flat column count. '_' or '-' plus a
    // type digit places an object relative to the following row pair, and '.' plus a digit adds a
    // meta pair. The last three characters only size the arrays.
    String[] Mode = { 
      "*088_a71_a71_b71-a61_a71.27163_16162_162_252_a52_a71_a71_b71_183*088_171_a71_b71-a61_a71.27163_16162_162_252_252_a71_a71_b71_188250", 
      "*088_172_171_172_171.17272_d71_a71_b71-561_a71-651_a51_651_d51_a51_a51_651_d51_a51-542_541.2414152_754-563_b73_d71_a71_b71-561_a74_161_76486250", 
      "*08486_28281_181-261_161_161.032_932_93151_75341_942_942_241_24164*164_551_952_651_551_963*061_763.255_b41_241_b41_14184240", 
      "*08484.282*18381_281-941_d41_a41_d41_a41_d42_c41_641_a41_641_a41_541-666_161_161_161_17272_773_76453_251_253.241_141_144_a41_c41_a41_c71_c71_c71_481_48188254", 
      "*188_432_932_93151_753*041_942_942_241_642_541.141-63331_736_171_171_764_271_b71-642_541_d42-a3385134", 
      "*188.081.282_571-561-551-541_441_441_c41_c41_c41_441_c41_44252_b51_151_151_151_754_252*152_a41_d41.141_a41_d42_c41_466_461_461_931_931_28188345", 
      "*188*681_181_181_281_281.08282_18182_881_881_881_881_88184_181_181_281_28182_88188135", 
      "*68761_652_651.241_a71-651_a51_651_351_a51_a51_651_d51.251_341_a41_a41_641_d4184226", 
      "*68484_173.271_57171-562818342-561_a61_a61_d61-951_d51_851_851_852-c61_d61_d61-d72-661_661_d61_a61_451_451_4528484135", 
      "*68484_a71_a71_a71_b71_a71_a71.271_671_a71_571_a71_671.262_271_671_571_571_a71_764_a71_771_b71_671_a71_a71_a71_a71_b71_a71_a71.271_671_a71_57178341", 
      "*68286_77284_151_251*541_23132_931_734*641.261*571_371_771_47172.181*681_841_a51_651_d51_a51_a51_651_d5188229", 
      "*68761_652_651.241_a71_281_281.08282_18182_881_88155-541_441_441_c418441_c41_841_d41_444_432_144-189235", 
      "*68884_161_151_241_23132_931_734.261_a61_b61_c61_d61_66161_561_96161_763_151_141_141_252.031_a71_c71_a71_38386242", 
      "*68585_281_281_282_181_181_181_181_282_774.281_282_181_774_572_a71_d7181_482_481_181.281_a71_a71_571_c72_b71_b71_572_671.281.081_a71_571_571_c72_b71_b71*542_64248455", 
      "*68585_784*282_962_271_171_17141_743-551_541_541-661.161_764_171_171_764_271_b7378134", 
      "*28871_171_17141_743-551_541_541-661.161_764_171_171_764_271_b71-251.051-251_74488234", 
      "*2818741_652_652.052_652_642_151_151_242_242_241_141_36184*651_a51_a51-251.051-251_744-652_151*642-561_a61_a61_d61-951_d51_858428343", 
      "*288_652_171_17141_743*551-551_541.032*351_241_241-452_332-441_233.262_671_671_a71_671.271_671_671_57188333", 
      "*589*361.052_652_642_151_151_242_242_241_141-651_a51_651_351_251_a51_651_d51.251_341_a41_341_641_d41_341_341_34337240", 
      "*38485_281_281_282_181_181_181_181_282_774.281_282_181_774_572_a71_d71*581_482_481_181.281_a71_a71_571_c72_b71_b71_572_671.281.081_a71_571_571_c72_b71_b71*342_64248455", 
      "*38885-452_332-441_233.262_671_652_642_151_151_242_242_241_141-65148130", 
      "*388.082.181.28184_282_381_381_281_3817161*541_641_a41_b41_941_341_641_a41_b41_a41_341_342_341_744.24342_141_141_242_242_241_141-641*641_141_141_141_141.05352-662_561.181_381_382.271_774_774_764_951_a51_151_551_642_542_c41_b41-651_542_c41*144_74449774" };

    // length gets one row digit per column and directions the matching tile character. Every
    // append to one is paired with an append to the other, so they stay equally long.
    String structure = new String("");
    String directions = new String("");
    String length = new String("");

    int metaIndex = 0;
    int base = 0;
    int i = 0;
    int numlines = 0;
    int newrow = 0;
    int oldrow = 0;
    // Indexed by base/2-1 when the row index grows; subtracting 87 later turns these letters into
    // codes 16, 18, ... 28.
    String lengthalphabet = new String("gikmoqs");
    String modealphabet = new String("abcdef");
    // A trailing number N reserves N-10 records of three ints; for example, a suffix of 50 gives
    // 120 ints.
    this.levelData = new int[3 * (Integer.parseInt(Mode[this.levelIndex].substring(Mode[this.levelIndex].length() - 2)) - 10)];
    // The third-last character M reserves M pairs.
    this.levelMeta = new int[2 * Character.digit(Mode[this.levelIndex].charAt(Mode[this.levelIndex].length() - 3), 10)];
    // Stops before the three size characters. Each case also skips one following character with
    // its extra j++.
    for (int j = 0; j < Mode[this.levelIndex].length() - 3; j++) {
      switch (Mode[this.levelIndex].charAt(j)) {
      case '.':
        this.levelMeta[(metaIndex++)] = Character.digit(Mode[this.levelIndex].charAt(j + 1), 16);
        // The x of the newest column; with 10 columns built it is 108.
        this.levelMeta[(metaIndex++)] = ((length.length() - 1) * 12);
        j++;
        break;
      case '_':
      case '-':
        this.levelData[(i++)] = Character.digit(Mode[this.levelIndex].charAt(j + 1), 16);
        if (Mode[this.levelIndex].charAt(j) == '_') {
          // dif is the height change to the coming row and equals the number of transition columns
          // that row pair will add. So len+dif+1 is the second flat column of that row. For
          // example, 10 columns, oldrow 5 and height digit 5 give dif 2 and x 156.
          int res = oldrow - (Character.digit(Mode[this.levelIndex].charAt(j + 2), 16) - 2);
          int dif;
          if (res > 0) {
            dif = res;
          } else {
            dif = Math.abs(res);
          }
          // Types below 4 take half the height digit times 12; type 1 adds two copies one and two
          // columns further on.
          if (Character.digit(Mode[this.levelIndex].charAt(j + 1), 16) < 4) {
            this.levelData[(i++)] = (Character.digit(Mode[this.levelIndex].charAt(j + 2), 16) / 2 * 12);
            this.levelData[(i++)] = ((length.length() + dif + 1) * 12);
            if (Character.digit(Mode[this.levelIndex].charAt(j + 1), 16) == 1) {
              for (int repeat = 1; repeat < 3; repeat++) {
                this.levelData[(i++)] = Character.digit(Mode[this.levelIndex].charAt(j + 1), 16);
                this.levelData[(i++)] = (Character.digit(Mode[this.levelIndex].charAt(j + 2), 16) / 2 * 12);
                this.levelData[(i++)] = ((length.length() + dif + 1 + repeat) * 12);
              }
            }
          } else {
            // Other types sit one row above the coming row's top and shift right by half the digit
            // after the height.
            this.levelData[(i++)] = ((Character.digit(Mode[this.levelIndex].charAt(j + 2), 16) - 2 - 1) * 12);
            this.levelData[(i++)] = ((length.length() + dif + 1 + Character.digit(Mode[this.levelIndex].charAt(j + 3), 16) / 2) * 12);
          }
        } else {
          int off = 2;
          // A '-' record normally reads the height two characters on, or four when a '_' follows
          // at j+2.
          if (Mode[this.levelIndex].charAt(j + 2) == '_') {
            off = 4;
          }
          int res = oldrow - (Character.digit(Mode[this.levelIndex].charAt(j + off), 16) - 2);
          int dif;
          if (res > 0) {
            dif = res;
          } else {
            dif = Math.abs(res);
          }
          int alt = 0;
          int mitte = 0;
          // Places the object near the middle of the transition columns. dif 4 gives mitte 1 and
          // alt 1, so x is (len+3)*12; dif 3 gives mitte 1 and alt 0, so x is (len+2)*12.
          if (dif % 2 == 0) {
            mitte = dif / 2 - 1;
            alt = 1;
          } else {
            mitte = dif / 2;
          }
          if (Character.digit(Mode[this.levelIndex].charAt(j + 1), 16) < 4) {
            this.levelData[(i++)] = (Character.digit(Mode[this.levelIndex].charAt(j + off), 16) / 2 * 12);
            this.levelData[(i++)] = ((length.length() + mitte + 1 + alt) * 12);
            if (Character.digit(Mode[this.levelIndex].charAt(j + 1), 16) == 1)
            {
              for (int repeat = 1; repeat < 3; repeat++) {
                this.levelData[(i++)] = Character.digit(Mode[this.levelIndex].charAt(j + 1), 16);
                this.levelData[(i++)] = (Character.digit(Mode[this.levelIndex].charAt(j + 2), 16) / 2 * 12);
                this.levelData[(i++)] = ((length.length() + mitte + 1 + alt + repeat) * 12);
              }
            }
          } else if (res > 0) {
            this.levelData[(i++)] = ((Character.digit(Mode[this.levelIndex].charAt(j + off), 10) - 2 + mitte) * 12);
            this.levelData[(i++)] = ((length.length() + mitte + 1 + alt) * 12);
          } else {
            this.levelData[(i++)] = ((Character.digit(Mode[this.levelIndex].charAt(j + off), 16) - 2 - 1 - mitte) * 12);
            this.levelData[(i++)] = ((length.length() + mitte + 1 + alt) * 12);
          }
        }
        // Skips only the type digit, so the next pass reads the row pair as an ordinary row token.
        j++;
        break;
      case '*':
        // base is the even code for flat columns ('*0' gives 2, '*1' gives 4), and base-1 is used
        // for columns that step to a smaller row.
        base = (Character.digit(Mode[this.levelIndex].charAt(j + 1), 16) + 1) * 2;
        j++;
        break;
      default:
        newrow = Character.digit(Mode[this.levelIndex].charAt(j), 16) - 2;
        // The first row token follows the leading '*' pair at index 2 and gets no transition
        // columns.
        if (j != 2) {
          int res = oldrow - newrow;
          if (res > 0) {
            // Adds one column per step, with rows oldrow-1 down to newrow and code base-1. For
            // example, oldrow 5 and newrow 3 add rows 4 and 3.
            for (int repeat = 0; repeat < res; repeat++) {
              length = length + Integer.toString(--oldrow);
              if (base - 1 < 10) {
                directions = directions + Integer.toString(base - 1);
              }
              else {
                directions = directions + modealphabet.charAt(base - 1 - 10);
              }
            }
          }
          else {
            // Pre-decrementing lets ++oldrow yield oldrow up to newrow-1. For example, 3 to 5 adds
            // rows 3 and 4 with code 'i' (18) for base 4; equal rows add nothing.
            oldrow--;
            for (int repeat = 0; repeat < Math.abs(res); repeat++) {
              length = length + Integer.toString(++oldrow);
              directions = directions + lengthalphabet.charAt(base / 2 - 1);
            }
          }
        }
        // Then adds numlines flat columns at newrow with code base.
        numlines = Character.digit(Mode[this.levelIndex].charAt(j + 1), 16);
        for (int repeat = 0; repeat < numlines; repeat++) {
          length = new StringBuffer().append(length).append(Integer.toString(newrow)).toString();
          if (base < 10) {
            directions = new StringBuffer().append(directions).append(Integer.toString(base)).toString();
          }
          else {
            directions = new StringBuffer().append(directions).append(modealphabet.charAt(base - 10)).toString();
          }
        }
        j++;
        // Kept so the next row token can build its transition from here.
        oldrow = newrow;
      }
    }

    this.rowIndices = length.getBytes();
    this.cellTypes = directions.getBytes();
    for (int j = 0; j < this.cellTypes.length; j++) {
      // Digit characters 48-57 become 0-9.
      this.rowIndices[j] = (byte)(this.rowIndices[j] - 48);
      if (this.cellTypes[j] >= 48) {
        if (this.cellTypes[j] <= 57) {
          this.cellTypes[j] = (byte)(this.cellTypes[j] - 48);
        }
        else {
          // Letters lose 87, so 'a' becomes 10 and 'g' becomes 16.
          this.cellTypes[j] = (byte)(this.cellTypes[j] - 87);
        }
      }
      else
        this.cellTypes[j] = (byte)(this.cellTypes[j] - 87);
    }
    this.flipFlags = new byte[this.rowIndices.length];
    for (int j = 0; j < this.flipFlags.length; j++) {
      // The unsigned shift clears the sign bit, so the remainder is 0-3 and never negative.
      this.flipFlags[j] = (byte)((rng.nextInt() >>> 1) % 4);
    }
    this.laneIndex = new byte[this.rowIndices.length];
    this.laneFlags = new boolean[this.rowIndices.length];
    for (int j = 0; j < this.laneIndex.length; j++) {
      // The same shift keeps the lane in 0-7.
      this.laneIndex[j] = (byte)((rng.nextInt() >>> 1) % 8);
      if ((rng.nextInt() >>> 1) % 2 == 1)
        this.laneFlags[j] = true;
      else {
        this.laneFlags[j] = false;
      }
    }

    return structure;
  }

  public void start(int offset, int speed) {
    // The offset is kept so resetState can restore it later.
    this.startOffset = offset;
    this.startSpeed = speed;
    resetState();
  }

  public void resetState() {
    this.scrollPos = this.startOffset;
    // toggle is not reset, so the half-rate phase of yOffset carries over.
    this.yOffset = 0;
  }

  /**
   * Returns 1 if (x, y) is inside column cell's terrain, else 0. The test depends on type (0, 1 or
   * 3; any other type never hits) and on whether the code is odd. A cell outside 0 to length-2
   * gives 0.
   */
  public byte collides(int type, int cell, int x, int y) {
    byte result = 0;
    if (cell >= 0 && cell < this.rowIndices.length - 1) {
      // barrierY is the bottom of the column's top tile and barrierX its left edge, in pixels
      // without scrollPos. For example, row 3 in column 5 gives 48 and 60.
      int barrierY = this.rowIndices[cell] * 12 + 12;
      int barrierX = cell * 12;
      switch (type) {
      case 0:
        switch (this.cellTypes[cell] % 2) {
        case 0:
          // Even code: a hit once x+36 reaches the column and y is at or below the terrain top.
          if (x + 12 * 3 >= barrierX && y >= barrierY - 12) {
            result = 1;
          }
          break;
        case 1:
          // Odd code: a diagonal; with barrierY 48 and y 42, the hit starts at x >= barrierX+6.
          if (x >= barrierX + (barrierY - y)) {
            result = 1;
          }
          break;
        }
        break;
      case 1:
        switch (this.cellTypes[cell] % 2) {
        case 0:
          // Even codes below 9 hit left of the right edge, below the top. Even codes above 9,
          // including 16-28, use a diagonal whose x limit grows with y.
          if ((this.cellTypes[cell] < 9) && (x <= barrierX + 12) && (y >= barrierY - 12)) {
            result = 1;
          }
          if ((this.cellTypes[cell] > 9) && (x <= barrierX + (y - (barrierY - 12))))
          {
            result = 1;
          }
          break;
        case 1:
          // Odd code: the x limit starts at barrierX on the tile top and grows one pixel per pixel
          // of y.
          if (x <= barrierX + (y - barrierY + 12)) {
            result = 1;
          }
          break;
        }
        break;
      case 3:
        switch (this.cellTypes[cell] % 2) {
        case 0:
          // Flat codes below 9 check only y against the terrain top.
          if ((this.cellTypes[cell] < 9) && (y >= barrierY - 12)) {
            result = 1;
          }
          if ((this.cellTypes[cell] > 9) && (x <= barrierX + (y - (barrierY - 12))))
          {
            result = 1;
          }
          break;
        case 1:
          // Odd code: the surface is barrierY at barrierX and rises to barrierY-12 at barrierX+12.
          if (y >= barrierY - (x - barrierX)) {
            result = 1;
          }
          break;
        }
        break;
      case 2:
      }
    }
    return result;
  }

  public void scroll(int inc) {
    this.scrollPos += inc;
    // yOffset takes inc on alternate calls only, so decoration moves at half rate before its lane
    // divisor.
    this.pendingScroll -= inc;
    if (this.toggle) {
      this.yOffset += inc;
      this.toggle = false;
    }
    else {
      this.toggle = true;
    }
  }

  public void render(Graphics graphics) {
    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
    int flip = 0;
    int i = 0;
    int delta = 0;
    // Draws frame 14 eight times across x 0 to 84 at y 37.
    for (byte x = 0; x < 8; x = (byte)(x + 1)) {
      directGraphics.drawPixels(this.sprites.getFrame(14, false), true, 0, 12, 12 * x, 37, 12, 12, delta, DirectGraphics.TYPE_USHORT_4444_ARGB);
    }
    // i always equals column, since both start at 0 and rise once per pass; the last column is
    // skipped, as in collides.
    for (int column = 0; column < this.rowIndices.length - 1; column++) {
      // Decoration is drawn only in lanes 0-3, from column 2 on, and only if neither of the two
      // previous columns used the same lane. This keeps one three-tile sprite from overlapping
      // another in its lane.
      if ((this.showBlocks) && (this.laneIndex[column] != 9) && (this.laneIndex[column] * 12 < 37) && (column > 1) && (this.laneIndex[column] != this.laneIndex[(column - 1)]) && (this.laneIndex[column] != this.laneIndex[(column - 2)]))
      {
        if (!this.laneFlags[column]) {
          for (int row = 0; row < 3; row++) {
            // x is the tile's column times 12 plus yOffset/(lane+1), so with yOffset 60, lane 0
            // shifts 60 and lane 3 shifts 15. Tiles outside -12 to 127 are skipped.
            if (((i + row) * 12 + this.yOffset / (this.laneIndex[column] + 1) >= -12) && ((i + row) * 12 + this.yOffset / (this.laneIndex[column] + 1) <= 127))
            {
              directGraphics.drawPixels(
                this.sprites.getFrame(15 + row, false), 
                true, 
                0, 
                12, 
                (i + row) * 12 + this.yOffset / (this.laneIndex[column] + 1), this.laneIndex[column] * 12, 
                12, 
                12, 
                0, 
                DirectGraphics.TYPE_USHORT_4444_ARGB);
            }
          }
        }
        else for (int row = 0; row < 3; row++) {
            // Mirrored variant: frames 17, 16, 15, each flipped horizontally.
            if (((i + row) * 12 + this.yOffset / (this.laneIndex[column] + 1) >= -12) && ((i + row) * 12 + this.yOffset / (this.laneIndex[column] + 1) <= 127))
            {
              directGraphics.drawPixels(
                this.sprites.getFrame(17 - row, false), 
                true, 
                0, 
                12, 
                (i + row) * 12 + this.yOffset / (this.laneIndex[column] + 1), this.laneIndex[column] * 12, 
                12, 
                12, 
                DirectGraphics.FLIP_HORIZONTAL, 
                DirectGraphics.TYPE_USHORT_4444_ARGB);
            }
          }
      }
      // Only columns whose x lies within -12 to 96 are drawn.
      if ((i * 12 + this.scrollPos >= -12) && (i * 12 + this.scrollPos <= 96))
      {
        if (column < 0) {
          column = 0;
        }
        byte lastrow = this.rowIndices[column];
        // The top cell uses its own code. Cells below it use code+1 when the code is odd or above
        // 15, and the same code otherwise.
        for (int row = lastrow; row < 6; row++) {
          int pixelX = i * 12 + this.scrollPos;
          int pixelY = row * 12;
          int gid;
          if (row == lastrow) {
            gid = this.cellTypes[column];
          }
          else {
            if ((this.cellTypes[column] % 2 == 1) || (this.cellTypes[column] > 15))
              gid = this.cellTypes[column] + 1;
            else {
              gid = this.cellTypes[column];
            }
          }

          // Codes above 15 drop by 15 and are mirrored; for example, 18 becomes frame index 3
          // flipped, and its fill 19 becomes 4.
          if (gid > 15) {
            gid -= 15;
            flip = DirectGraphics.FLIP_HORIZONTAL;
          }
          else {
            flip = 0;
          }

          // Odd codes, codes up to 4 and code 14 use the chosen flip. Other even codes rotate by
          // 90 times flipFlags[i], from 0 to 270 degrees.
          if ((gid % 2 != 0) || (gid <= 4) || (gid == 14))
            directGraphics.drawPixels(
              this.sprites.getFrame(gid - 1, false), 
              true, 
              0, 
              12, 
              pixelX, pixelY, 
              12, 
              12, 
              flip, 
              DirectGraphics.TYPE_USHORT_4444_ARGB);
          else
            directGraphics.drawPixels(
              this.sprites.getFrame(gid - 1, false), 
              true, 
              0, 
              12, 
              pixelX, pixelY, 
              12, 
              12, 
              90 * this.flipFlags[i], 
              DirectGraphics.TYPE_USHORT_4444_ARGB);
        }
      }
      i++;
    }
  }
}
