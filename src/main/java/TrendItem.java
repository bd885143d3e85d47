import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * One trend on screen. x and y are the image centre, because setX and setY measure against half
 * the scaled width and height.
 */
class TrendItem extends A_2 {
	BufferedImage image;
	String name;	
	String category;
	int x, y;
	int spice;
	double currentScale;
    double targetScale;
    double opacity;
    boolean flag;
    BufferedImage notFoundImage = I("ImageNotFound.jpg");
	
	
	// Constructors
	public TrendItem() {
		
	}   //end of constructor
	
	public TrendItem(String name, double targetScale, String category){
		image = null;
		this.name = name;
		this.category = category;	
		x = 0;
		y = 0;
		currentScale = 0.5;
		spice = 0;
		this.targetScale = targetScale; 
		opacity = 0;		
	}  //end of constructor
	
	// Get
	public Image getImage() {
		return image;
	}	
	/**
	 * Needs an image set first; until loadImage assigns one, image is null.
	 */
	public int getImageWidth() {
		return image.getWidth();
	}	
	public int getImageHeight() {
		return image.getHeight();
	}
	public String getName() {
		return name;
	}	
	public String getCategory() {
		return category;
	}	
	public int getX() {
		return x;		
	}
	public int getY() {
		return y;    
	}    
	public int getSpice() {
		return spice;
	}   
	public double getCurrentScale() {
		return currentScale;
	}	
	public double getTargetScale() {
		return targetScale;
	}	
	public double getOpacity() {
		return opacity;
	}	
		
	// Set
	public void setImage(BufferedImage image) {
		this.image = image;
	}    
	public void setName(String name) {
		this.name = name;
	}    
	public void setCategory(String category) {
		this.category = category;
	} 
	// items leaving on the right wrap around to just off the left edge
	public void setX(int x, int maxX){
		// Wraps once the centre passes the right edge by half the scaled width. Example: width
		// 300, scale 0.5, maxX 800 gives x over 875 jumping to -75.
		if (x > maxX + (int) (getImageWidth() * currentScale)/2 ){ // if trend going off to the right
			this.x = 0 - (int) (getImageWidth() * currentScale)/2 ;
		} else {
			this.x = x;
		}
	} 
	// keep items within the top and bottom of the screen
	public void setY(int y, int maxY){
		// Clamps the centre so the scaled image stays on screen. Example: height 200, scale 0.5,
		// maxY 500 keeps y between 50 and 450.
		if (y > maxY - (int) (getImageHeight() * currentScale)/2 ){
			   this.y = maxY - (int) (getImageHeight() * currentScale)/2;
		   }else if(y < 0 + (int) (getImageHeight() * currentScale)/2 ){
			   this.y = 0 + (int) (getImageHeight() * currentScale)/2;   
		   }else{
				this.y = y;
		   }			
	}
	/**
	 * Maps a category to a speed and bar length from 5 (Volcanic) down to 1 (Mild). An unknown
	 * category leaves spice as it was.
	 */
	public void setSpice(String c){			
			if (c.equals("Volcanic")){
				this.spice = 5;
			}else if (c.equals("On_Fire")){
				this.spice = 4;
			}else if (c.equals("Spicy")){
				this.spice = 3;
			}else if (c.equals("Medium")){
				this.spice = 2;
			}else if (c.equals("Mild")){
				this.spice = 1;
			}				
	}
	public void setCurrentScale(double scale){
		// Any value below .01 is stored as .01, and any value above 1.0 as 1.0, so an item never
		// draws above its loaded size.
		if (scale < .01){
			currentScale = .01;
		}else if (scale > 1.0 || currentScale > 1.0 ){
			currentScale = 1.0;
		}else{
			currentScale = scale;
		}
	}
	public void setTargetScale(double scale){
		if (scale < .01){
			targetScale = .01;
		}else if (scale > 1.0 || targetScale > 1.0 ){
			targetScale = 1.0;
		}else{
			targetScale = scale;
		}	
	}
	public void setOpacity(double opacity){
		this.opacity = opacity;
	}		
	
}//end of TrendItem class
