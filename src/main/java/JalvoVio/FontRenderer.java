/*
 * Draws text from a bitmap font sheet onto a MIDP Graphics. Each character code is mapped to a
 * glyph index: ASCII goes through toGlyphIndex, and codes from 3585 up go through toThaiGlyph.
 * That index then drives the lookup tables for the glyph's position on the sheet (getSourceX,
 * getSourceY), its cell width and height, and its kerning and vertical offset. Each glyph is drawn
 * by clipping to its destination cell and drawing the whole sheet shifted so the glyph's source
 * cell lands there. drawString draws a single line; drawWrapped adds line breaks, wrapping, a
 * visible window, underline or highlight, and can measure text without drawing it.
 */
package JalvoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FontRenderer {
	private int initialTry, ascent, leading;
	/**
	 * fontIndex starts at 0, so setFont loads an image only for a nonzero setPoint; 1 selects
	 * font1.png and any other value selects font2.png.
	 */
	private int fontIndex = 0;
	private boolean ready;
	/**
	 * The sheet image used by every draw call; it stays null until setFont loads one.
	 */
	private Image fontImageE = null;
	
	public FontRenderer(int setPoint, int ascent, int leading){
		this.ready = true;
		setFont(setPoint);
	}
	
	public void setFont(int setPoint){
		// The image is reloaded only when the index changes, so repeated calls with the same value
		// keep the loaded image. A failed load is swallowed and leaves the previous image in
		// place.
		if (fontIndex != setPoint){
			this.fontIndex = setPoint;
			try{
				if (fontIndex == 1){ 
					this.fontImageE = Image.createImage ("/JalvoVio/Images/Fonts/font1.png");
				}
				else{ 
					this.fontImageE = Image.createImage ("/JalvoVio/Images/Fonts/font2.png");
				}
			}
			catch (Exception e){}
		}
	}
	/**
	 * Width in pixels of the cell for glyph index lol, used both as the clip width and as the
	 * horizontal advance. Indices not listed take the default of 5 below 52 and 6 otherwise; e.g.
	 * glyph 0 is 5 wide, glyph 52 is 1 wide from its case, and glyph 55 is 6 by default.
	 */
	public int getCharWidth(int lol){
			switch(lol){
				case 36: return 4;
				case 37: return 2;
				case 41: return 4;
				case 47: return 6;
				case 49: return 6;
				case 51: return 6;
				case 52: return 1;
				case 54: return 6;
				case 56: return 7;
				case 58: return 1;
				case 59: return 2;
				case 60: return 2;
				case 61: return 3;
				case 63: return 2;
				case 64: return 3;
				case 65: return 1;
				case 66: return 4;
				case 68: return 3;
				case 77: return 1;
				case 78: return 2;
				case 79: return 4;
				case 81: return 4;
				case 84: return 2;
				case 85: return 4;
				case 86: return 2;
				case 88: return 6;
				case 89: return 2;
				case 90: return 6;
				case 91: return 6;
				case 97: return 6;
				case 98: return 8;
				case 99: return 7;
				case 100: return 7;
				case 101: return 9;
				case 102: return 9;
				case 103: return 7;
				case 104: return 7;
				case 105: return 6;
				case 106: return 9;
				case 107: return 9;
				case 108: return 9;
				case 109: return 7;
				case 110: return 7;
				case 111: return 6;
				case 112: return 7;
				case 113: return 6;
				case 114: return 8;
				case 115: return 7;
				case 116: return 7;
				case 117: return 6;
				case 118: return 6;
				case 119: return 8;
				case 120: return 8;
				case 121: return 7;
				case 122: return 7;
				case 123: return 6;
				case 124: return 6;
				case 125: return 6;
				case 126: return 6;

				case 130: return 7;
				case 132: return 6;
				case 133: return 6;

				case 83: return 10;
				case 149: return 4;
				case 152: return 4;
				case 153: return 4;
				case 161: return 4;
				case 167: return 7;
				case 169: return 7;
				case 170: return 7;

				case 31: return 3;
				case 34: return 1;
				case 35: return 3;
				case 43: return 3;
				case 45: return 3;

				case 94: return 7;
				case 95: return 8;
				case 134: return 5;
				case 136: return 4;
				case 137: return 9;
				case 142: return 2;
				case 143: return 3;
				case 144: return 2;
				case 146: return 3;
				case 147: return 6;
				case 148: return 5;
				case 155: return 5;
				case 156: return 5;
				case 157: return 3;
				case 158: return 3;
				case 159: return 3;
				case 164: return 6;
				case 166: return 7;
				case 140: return 6;
				case 135: return 4;
				case 165: return 6;

				case 8: return 3;
				case 48: return 6;
				case 50: return 6;
				case 53: return 3;
				case 92: return 7;
				case 93: return 7;
				case 127: return 7;
				case 128: return 8;
				case 129: return 6;
				case 131: return 9;
				case 154: return 1;
				case 171: return 6;
				case 172: return 6;
				default:
					if (lol < 52) return 5;
					return 6;
			}
	}	
	/**
	 * Left edge of the glyph's cell within the sheet row chosen by getSourceY. Row 0 (indices
	 * 0-25) is mostly on a 6-pixel grid with a shift after index 8: index 3 gives 18, and index 10
	 * gives 52 + (2 - 1) * 6 = 58. Row 1 (26-51) works on lol - 26 with fixed exceptions; index 50
	 * gives 24 * 6 - 18 = 126. Indices 52-172 come from the table, and values above 172 return -1.
	 */
	public int getSourceX(int lol){
		if ((lol >= 0)&&(lol <= 25)) {
			if (lol < 8){
				return (lol*6);
			}
			if (lol == 8) return 48;
			if (lol == 9) return 53;
			lol -= 8;
			return 52 + (lol - 1) *6;
		} else if ((lol <= 51)) {
			lol = lol - 26;
			if (lol < 5) return lol * 6;
			if (lol == 5) return 30;
			if (lol < 8) return lol * 6 - 2;
			if (lol == 8) return 46;
			if (lol == 9) return 48;
			if (lol == 10) return 53;
			if (lol == 11) return 58;
			if (lol < 15) return lol * 6 - 11;
			if (lol == 15) return 79;
			if (lol == 16) return 84;
			if (lol == 17) return 90;
			if (lol == 18) return 94;
			if (lol == 19) return 99;
			
			return lol * 6  - 18;
		} else if ((lol >= 52)&&(lol <= 172)) {
			// The table restarts at 0 at indices 84, 90, 110, 130, 134 and 154, the same places
			// where getSourceY moves to a new row.
			switch (lol){
				case 52: return 0;
				case 53: return 2;
				case 54: return 6;
				case 55: return 13;
				case 56: return 19;
				case 57: return 27;
				case 58: return 33;
				case 59: return 35;
				case 60: return 38;
				case 61: return 41;
				case 62: return 45;
				case 63: return 51;
				case 64: return 54;
				case 65: return 58;
				case 66: return 60;
				case 67: return 65;
				case 68: return 71;
				case 69: return 75;
				case 70: return 81;
				case 71: return 87;
				case 72: return 93;
				case 73: return 99;
				case 74: return 105;
				case 75: return 111;
				case 76: return 117;
				case 77: return 123;
				case 78: return 125;
				case 79: return 128;
				case 80: return 133;
				case 81: return 139;
				case 82: return 144;
				case 83: return 150;
				case 84: return 0;
				case 85: return 4;
				case 86: return 10;
				case 87: return 14;
				case 88: return 20;
				case 89: return 27;
				case 90: return 0;
				case 91: return 7;
				case 92: return 14;
				case 93: return 22;
				case 94: return 30;
				case 95: return 38;
				case 96: return 47;
				case 97: return 53;
				case 98: return 60;
				case 99: return 69;
				case 100: return 77;
				case 101: return 85;
				case 102: return 95;
				case 103: return 105;
				case 104: return 113;
				case 105: return 121;
				case 106: return 128;
				case 107: return 138;
				case 108: return 148;
				case 109: return 158;
				case 110: return 0;
				case 111: return 8;
				case 112: return 15;
				case 113: return 23;
				case 114: return 30;
				case 115: return 39;
				case 116: return 47;
				case 117: return 55;
				case 118: return 62;
				case 119: return 69;
				case 120: return 78;
				case 121: return 87;
				case 122: return 95;
				case 123: return 103;
				case 124: return 110;
				case 125: return 117;
				case 126: return 124;
				case 127: return 131;
				case 128: return 139;
				case 129: return 148;
				case 130: return 0;
				case 131: return 8;
				case 132: return 18;
				case 133: return 25;
				case 134: return 0;
				case 135: return 5;
				case 136: return 11;
				case 137: return 16;
				case 138: return 26;
				case 139: return 32;
				case 140: return 38;
				case 141: return 45;
				case 142: return 51;
				case 143: return 54;
				case 144: return 58;
				case 145: return 61;
				case 146: return 67;
				case 147: return 71;
				case 148: return 77;
				case 149: return 82;
				case 150: return 87;
				case 151: return 93;
				case 152: return 98;
				case 153: return 103;
				case 154: return 0;
				case 155: return 2;
				case 156: return 7;
				case 157: return 13;
				case 158: return 17;
				case 159: return 21;
				case 160: return 25;
				case 161: return 30;
				case 162: return 36;
				case 163: return 42;
				case 164: return 48;
				case 165: return 55;
				case 166: return 62;
				case 167: return 70;
				case 168: return 78;
				case 169: return 84;
				case 170: return 92;
				case 171: return 100;
				case 172: return 107;
			} // end of ranges switch statement
		} //end of index checking			
		return -1;
	} //end of getsourcex method
	/**
	 * Top of the sheet row holding glyph lol. The bands are 0-25 → 0, 26-51 → 14, 52-83 → 26,
	 * 84-89 → 38, 90-109 → 53, 110-129 → 66, 130-133 → 79, 134-153 → 90 and 154-172 → 104; values
	 * above 172 give -1.
	 */
	public int getSourceY(int lol) {	
		if ((lol >= 0)&&(lol <= 25)) return 0;
		if (lol <= 51) return 14;
		if (lol <= 83) return 26;

		if (lol <= 89) return 38;
		if (lol <= 109) return 53;
		if (lol <= 129) return 66;	
		if (lol <= 133) return 79;
		if (lol <= 153) return 90;
		if (lol <= 172) return 104;	
		return -1;
	}
	/**
	 * Extra horizontal shift for glyph lol. It is applied to the glyph's draw position (except at
	 * a line start) and again to the advance after it. The negative values for 135, 137, 138-143
	 * and 153-160 pull those glyphs back over the previous glyph; e.g. glyph 140 is drawn 6 pixels
	 * left of currX.
	 */
	public int getKerning(int lol){
			if (lol == 137){
				return -5;
			}
			if (lol == 136){
				return 0;
			}
			
			if ((lol>=153)&&(lol<=160)){
				return -3;
			}
			if ((lol>=138)&&(lol<=141)){
				return -3-3;
			}
			if ((lol>=142)&&(lol<=143) || (lol == 135)) return -3-2;
			return 0;
	}
	/**
	 * Vertical nudge from the line's top. Glyphs 26-51 (lowercase after toGlyphIndex) sit 1 pixel
	 * lower, and several higher indices are raised. kern receives the caller's justDid flag: after
	 * glyph 135 or 138-141, a following 153-160 glyph is raised 5 pixels instead of 3, so it sits
	 * above the earlier mark.
	 */
	public int getCharYOffset(int lol,boolean kern){
			if((lol+71 >= 97)&&(lol+71 <= 122)) return 1;
			if ((lol == 134)) return -1;
			if (( (lol >= 136)&&(lol<=137)) ) return -2;
			if (( (lol >= 146)&&(lol<=152)) ) return -2;
			if (( (lol >= 138)&&(lol<=141)) ||  (lol == 135)) return -1;
			if ((lol>=153)&&(lol<=160)) {
				if (kern) return -3-2;
				return -3;
			}
			
			return 0;
	}
	/**
	 * Clip height per glyph: 11 for 130-135, 15 for 142-143, and 13 otherwise.
	 */
	public int getCharHeight(int lol){
			if ((lol>=130)&&(lol<=135)) return 11;
			if ((lol>=142)&&(lol<=143)) return 15;
			return 13;
	}
	/**
	 * Maps printable ASCII 33-122 into sheet order: 'A' 65 → 0, 'a' 97 → 26, '!' 33 → 52 and '['
	 * 91 → 84. Values outside these four ranges come back unchanged.
	 */
	private int toGlyphIndex(int lol){	
	
			if ((lol >= 65)&&(lol <= 90)) //caps A-Z offset = 65 
				lol -= 65;
			
			else if ((lol >= 97)&&(lol <= 122)) //lowercase a-z 
				lol -= 71;
			else if ((lol >= 33)&&(lol <= 64)) //digits and symbols 
				lol += 19;       
			else if ((lol >= 91)&&(lol <= 96)) //brackets and punctuation 
				lol -= 7;
			return lol;
	}

	// maps a Thai character, already shifted by -3712, to its glyph index
	public int toThaiGlyph(int lol, boolean upper){
		// Character 3585 arrives as -127, matches no branch and becomes -127 + 217 = 90. The
		// branches shift later ranges down by 2, 3 or 7 before the +217 is added.
		if (lol == -91) lol = -92;
		else if ((lol >= -89)&&(lol <= -82)) lol = lol - 2;
		else if (( (lol > -82)&&(lol < -64) )) lol = lol - 3;
		else if ((lol >= -64) ) lol = lol - 7;

		return (lol + 217);
	}

	/**
	 * Draws drawS as one unwrapped line with its top-left at (x, y). On return, the clip is left
	 * set to the last glyph's cell.
	 */
	public void drawString(Graphics g, String drawS, int x, int y){
		boolean justDid = false;
		int initX = x;
		int initY = y;
		int kerning = 1;
		int currX = initX;
		int currY = initY;	
		int[] denums = new int[drawS.length()];
		for (int i = 0;i < drawS.length(); i++){
			denums[i] = drawS.charAt(i);
		}
		for(int i = 0 ; i < denums.length ; i++){
			// A space (32) has no glyph and only advances 3 pixels.
			if (denums[i] == 32){
				currX = currX + 3;
			}
			else{
				int lol = denums[i];
				// Codes outside 33-122 and below 3585 are used directly as glyph indices.
				if ((lol >= 33)&& (lol <= 122)) //range of ascii font
					lol = toGlyphIndex(lol);
				else if ((lol >= 3585))
					lol = toThaiGlyph(lol - 3585 - 127, true);				
				int x2 = currX;
				// Kerning shifts a glyph only after the first character, so a negatively kerned
				// first glyph is not drawn left of x.
				if (currX != initX) x2 += getKerning(lol);
				int y2 = currY + getCharYOffset(lol,justDid);
				
				int h = getCharHeight(lol);
				// Clipping to the glyph cell and drawing the whole sheet at (x2 - sourceX, y2 -
				// sourceY) shows only that glyph; anchor 20 is TOP | LEFT.
				g.setClip(x2, y2, getCharWidth(lol),h);
				g.drawImage(fontImageE,x2- getSourceX(lol), y2 - getSourceY(lol),20);
				// Glyphs 135, 138-144 and 153-160 do not advance currX, so the next glyph starts
				// at the same base position.
				if (!((((lol >= 138)&&(lol<=144)) ||  (lol == 135)) || (lol>=153)&&(lol<=160) ||((lol>=142)&&(lol<=144)))){
					// The advance is width + 1 pixel spacing + kerning; e.g. glyph 52 advances 1 +
					// 1 + 0 = 2.
					currX = currX + getCharWidth(lol) + kerning + getKerning(lol);
				}

				// justDid records whether this glyph was 135 or 138-141, which changes
				// getCharYOffset for the next glyph.
				if (((lol >= 138)&&(lol<=141)) ||  (lol == 135))justDid = true;
				else justDid = false;

			}	
		}
	}

	public Point drawWrapped(Graphics g, String drawS,
			Point middle, Point box, Point start, 
			int offset,boolean put, 
			boolean ul, boolean hl, boolean draw) {

		boolean justDid = false;
		// kerningfor is the fixed 1-pixel gap added to each advance and to the underline and
		// highlight width.
		int kerningfor = 1;
		
		int initX = start.getX();
		int initY = start.getY();
		int kerning = 1;
		int currX = initX;
		int currY = initY;	
		
		int[] denums = new int[drawS.length()];
		for (int i = 0; i < drawS.length(); i++)
			denums[i] = drawS.charAt(i);

		for (int i = 0; i < denums.length; i++) {
			// A newline (10) only returns X to the left edge and a carriage return (13) only moves
			// down 17, so reaching the start of the next line takes both.
			if (denums[i] == 10) {
				if (put) currX = middle.getX();
				else     currX = start.getX();
				
			} else if (denums[i] ==  13){ 
			currY = currY + 17;
			
			} else if (denums[i] == 32) {
			// When draw is set, spaces get the same highlight or underline as glyphs, inside the
			// same vertical window.
			if (draw && (currY + 17 < box.getY()) && (currY > offset-10)) {
				if (hl) {
					// A space's highlight is 3x14, two pixels taller than a glyph's 12-pixel fill.
					g.setClip(currX,currY,3,14);
					g.setColor(144, 238, 144);
					g.fillRect(currX,currY,3,14);
				}
				else if (ul){
					g.setColor(0, 0, 255);
					g.setClip(currX,currY,3,13);
					g.drawLine(currX, currY+12,currX + 3,currY+12);
				}
			}
			currX = currX + 3;
		} else {
			int lol = denums[i];
			if (lol >= 33 && lol <= 122) // range of ascii
											// font
				lol = toGlyphIndex(lol);
			else if (lol >= 3585)
				lol = toThaiGlyph(lol - 3585 - 127, true);
			int x2 = currX;
			// No kerning is applied at either left edge, the same as drawString's first-glyph
			// rule.
			if (currX != middle.getX() && currX != start.getX()) 
				x2 += getKerning(lol);
			// Wrapping is decided per glyph, not per word, using the kerned position; the glyph
			// then starts unkerned at the new left edge. E.g. with box.getX() 100, x2 96 and width
			// 6, 102 > 100 moves the glyph down 17 pixels.
			if (x2 + getCharWidth(lol) > box.getX()) {
				currY = currY + 17;
				if (put)
					currX = middle.getX();
				else 
					currX = start.getX();
				x2 = currX;
			}
			int y2 = currY + getCharYOffset(lol, justDid);
			int h = getCharHeight(lol);
			// Glyphs outside the window (y2 + 17 < box.getY() and y2 > offset - 10) are still
			// measured and advanced, just not drawn.
			if ((y2 + 17 < box.getY()) && (y2 > offset-10)) {
				if (ul||hl )
				if(draw){
					// Decorations span the glyph width plus the 1-pixel gap, so consecutive
					// underlines or highlights form a continuous band.
					g.setClip(x2,currY, getCharWidth(lol) + kerningfor,h+1);

				if (ul) {
					g.setColor(0, 0, 255);
					g.drawLine(x2, currY + 12, 
						x2 + getCharWidth(lol) + kerningfor, 
						currY + 12);
				}
				if (hl){
					// The highlight is filled before the glyph image below, so the text stays
					// visible on top of it.
					g.setColor(144, 238, 144);
					g.fillRect(x2, currY, getCharWidth(lol) +
						kerningfor, 12);
				}
				}
	
				if(draw){
					// The clip is reset to the glyph cell before drawing, replacing the decoration
					// clip.
					g.setClip(x2, y2, getCharWidth(lol), h);
					g.drawImage(fontImageE, x2
						- getSourceX(lol), y2
						- getSourceY(lol), 20);
				}
				}
				
			// Same rule as in drawString: the listed glyphs are drawn without moving currX.
			if (!(((lol >= 138) && (lol <= 144)) || (lol == 135)
					|| ((lol >= 153) && (lol <= 160)) || ((lol >= 142) && (lol <= 144)))) {
				currX = currX + getCharWidth(lol) + kerningfor + getKerning(lol);
			}
				if (((lol >= 138) && (lol <= 141))
					|| (lol == 135))
				justDid = true;
			else justDid = false;
		}
	}

	// currY is the top of the last line. currX is past the last advance, or at the left edge after
	// a trailing newline.
	Point a = new Point(currX, currY);

	return a;
}
	
	/**
	 * Drawing form of drawWrapped: the same arguments, with draw set to true.
	 */
	public Point drawWrappedText(Graphics g, String drawS,
			Point middle, Point box, Point start, 
			int offset,boolean put, 
			boolean ul, boolean hl) {
	
	return drawWrapped(g,drawS,middle,box,start,offset,put,ul,hl,true);
	}
	
}
