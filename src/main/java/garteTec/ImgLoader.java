/*
 * Loads classpath resources into Swing ImageIcons, optionally scaled smoothly to a given width and
 * height, through one lazily created shared instance.
 */
package garteTec;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImgLoader {
	
	/**
	 * Created on the first getInstance call and returned on later calls.
	 */
	private static ImgLoader instance;

	/**
	 * Names without a leading "/" are resolved relative to this class's package, garteTec.
	 */
	public ImageIcon getImageIcon(String imgName) {
	    URL url = this.getClass().getResource(imgName); 
	    return new ImageIcon(url);
	}
	
	public ImageIcon getImageIcon(String imgName, int w, int h) {
	    URL url = this.getClass().getResource(imgName); 
	    ImageIcon ii = new ImageIcon(url);
	    // If w or h is negative, Image.getScaledInstance derives that dimension from the original
	    // aspect ratio.
	    ii.setImage(ii.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
	    
	    return ii;
	}
	
	public static ImgLoader getInstance() {
		if(instance == null) {
		    instance = new ImgLoader();
		}
		return instance;
	}
}
