/*
 * Holds a fixed integer x, y pair, and the no-argument form is the origin.
 */
package JalvoVio;

public class Point {
    private int x;
    private int y;
    
    public Point(int px, int py) {
        x = px;
        y = py;
    }
    
    public Point() {
        x = 0;
        y = 0;
    }
    
    public int getX() {
        return x;
    }
    
    public int getY() {
        return y;
    }
}
