/*
 * Mutable integer rectangle whose public fields can be changed directly or through the setters;
 * intersects tests whether two rectangles overlap.
 */
package JalvoVio;

public class Rect {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rect() {
		this(0, 0, 0, 0);
	}

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void translateX(int dx) {
		this.x += dx;
	}

	public void translateY(int dy) {
		y += dy;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean intersects(Rect r) {
		int tw = width;
		int th = height;
		int rw = r.width;
		int rh = r.height;
		// A zero or negative size on either rectangle means no overlap.
		if (rw <= 0 || rh <= 0 || tw <= 0 || th <= 0) {
			return false;
		}
		int tx = x;
		int ty = y;
		int rx = r.x;
		int ry = r.y;
		// From here rw, rh, tw and th hold far edges: (0,0,10,10) and (5,5,10,10) overlap, but
		// moving the second to x=10 makes tw > rx fail, so touching edges do not count.
		rw += rx;
		rh += ry;
		tw += tx;
		th += ty;
		// the "< own origin" checks accept edges that overflowed
		return ((rw < rx || rw > tx) && (rh < ry || rh > ty) && (tw < tx || tw > rx) && (th < ty || th > ry));
	}

}
