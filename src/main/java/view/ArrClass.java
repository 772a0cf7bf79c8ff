package view;

import java.awt.Color;
import java.awt.Graphics;

public class ArrClass {
	private double ang, length;
	private Color color;
	
	ArrClass() {
		length = 10;
		// 20 degrees in radians
		ang = 0.3490658503988659;
		color = new Color(0, 0, 0);
	}
	
	/**
	 * Angle is in degrees and converted to radians; angles below 5 degrees and lengths below 5 are
	 * raised to 5.
	 */
	public void setShape(double angle, double len) {
		ang = angle;
		if (ang < 5) {
			ang = 5;
		}
		ang = ang * (Math.PI / 180);
		length = len;
		if (length < 5) {
			length = 5;
		}
	}
	
	public void setColor(int red, int green, int blue) {
		color = new Color(red, green, blue);
	}
	
	public void setColor(Color col) {
		color = col;
	}
	
	public void draw(Graphics g, double x0, double y0, double x1, double y1) {
		double dx = x1 - x0;
		double dy = y1 - y0;
		double s = Math.sqrt(dy*dy + dx*dx);
		// A zero-length segment has no direction, so no arrow is drawn.
		if (s == 0) return;
		
		double sinPhi = dy/s;
		double cosPhi = dx/s;
		
		// A segment shorter than the head is extended backwards so its shaft is head-length long.
		if (s < length) {
			x0 = x1 - length * cosPhi;
			y0 = y1 - length * sinPhi;
		}
		// Head barb in local coordinates, then rotated by the segment direction to get both barb
		// ends.
		double x = -length*Math.cos(ang);
		double y = length*Math.sin(ang);
		int ix2 = (int)(x1 + x*cosPhi - y*sinPhi);
		int iy2 = (int)(y1 + x*sinPhi + y*cosPhi);
		int ix3 = (int)(x1 + x*cosPhi + y*sinPhi);
		int iy3 = (int)(y1 + x*sinPhi - y*cosPhi);
		
		// The caller's colour is restored after drawing.
		Color c = g.getColor();
		g.setColor(color);
		g.drawLine((int)x0, (int)y0, (int)x1, (int)y1);
		g.drawLine(ix2, iy2, (int)x1, (int)y1);
		g.drawLine(ix3, iy3, (int)x1, (int)y1);
		g.setColor(c);
	}
}
