import A.A.J;
import A.A.K;
import A.A.O;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

import javax.imageio.ImageIO;

/**
 * Shows the top trends as moving images. Items are loaded one per tick into items, but only the
 * first itemCount are drawn; the rest wait to be placed by click, key or timer.
 */
class Zeitgeist extends A_2 {
	private int topCount = 20; // total number of search terms available
	private long startTime, elapsed, remainingTime;
	private boolean drawingNew = false;
	private int drawCount = 0;
	private boolean paused = false; //do not move images
	private boolean loading; // show the loading screen instead of the trends
	private boolean safeSearch = true;
	private static Random random = new Random();
	private int delay = 10; //delay setting passed on reload
	private int frameCount=0; //animation tick
	private int itemCount=0; //counter for TrendItems
	private int mouseX, mouseY; //last recorded mouse coords	
    private TrendItem[] items = new TrendItem[0];
    private Color backgroundColor = new Color(70,70,70);
    private Color panelColor = new Color(50,50,50,220);
    private Color volcanicColor = new Color(190,30,45,220);
    private Color onFireColor = new Color(149,52,81,220);
    private Color spicyColor = new Color(109,74,116, 220);
    private Color mediumColor = new Color(68,95,152,220);
    private Color mildColor = new Color(27,117,187,220);
    private BufferedImage notFoundImage = I("ImageNotFound.jpg");
    private BufferedImage singlePixelImage = I("singlePixel.jpg"); //we need a place holder for images that haven't loaded yet
    private String[] searchTerms = new String[topCount]; // Top Trends from Google
    /**
     * Row x matches searchTerms[x]; [x][1] is one of new, equal, up or down, and [x][2] is the
     * rank change text, empty for new and equal.
     */
    private String[][] trendChanges = new String[topCount][3]; // category, change type (new, equal, up, down), rank change
													   //category=[0][0]  new|equal|up|down=[0][1] rank change=[0][2]
    { for (String[] row : trendChanges) Arrays.fill(row, ""); } // empty until a feed is read
    private String lastUpdate = ""; // time stamp of last Google Trends update
    private String[] helpLines = {"", "CONTROLS", "F Key : Toggle Google Safe Search Filter", "P Key : Pause Animation", "S Key : Shuffle All Images On Page", "Draw New Images : Click Or Drag Mouse, Space Bar", "R Key : Reload Images", ""};

	
	public void drawItem(Graphics2D g, TrendItem item){
		int width = item.getImageWidth(); 
		int height = item.getImageHeight();	
		double scale = item.getCurrentScale(); 
		// Converts the centre to a top-left corner. Example: width 300, scale 0.5 gives an offset
		// of 75.
		int drawX = item.getX() - (int)(width/2*scale);
		int drawY = item.getY() - (int)(height/2*scale);
		A(g, item.getImage(), drawX, drawY, item.getCurrentScale(), item.getOpacity());
	}
	
	
	public void drawSafeSearchStatus(Graphics2D g){
		String status;
		if (safeSearch == false){ 
			status = "Google Safe Search: OFF";
		}else{
			status = "Google Safe Search: ON";
		}			
		g.setFont(new Font("Helvetica", Font.BOLD,10)); 		
		if(safeSearch == false && loading == true){
			g.setColor(Color.red);
		}if(safeSearch == true && loading == true){
			g.setColor(Color.green);
		}if(loading == false){
			g.setColor(Color.gray);
		}
		g.drawString(status, 30+10, 30-10);	
	}

	public void drawHeader(Graphics2D g) { 
		//draw black box
		g.setColor(panelColor);
		g.fillRect(30, 30, 280,  40);	
			
		//draw "Click For:"
		g.setFont(new Font("Helvetica", Font.BOLD,10)); 
		g.setColor(Color.white);	
		if (itemCount == 0){
			g.drawString("Click For:", 30+10, 30+16);
		}else{
			g.drawString(lastUpdate, 30+10, 30+16);
		}
		
		//draw text title
		g.drawString("Top " + topCount + " Google Hot Trends", 30+10, 30+31);			    	
	}		
	
		
	public void drawHelp(Graphics2D g) { 		
		int cellHeight = 15; //height of cells		
		int cellSpacing = 15; //spacing between cells		
		int firstCellY = 30+30; //y offset of the first cell
		
		for (int x=0; x < helpLines.length; x++){
 			//draw help items
            g.setFont(new Font("Helvetica", Font.BOLD,10));  
            g.setColor(panelColor);		
			// Row x sits 15 px below row x-1, starting one row below the header.
			g.fillRect(30, firstCellY + cellSpacing*(x+1), 280, cellHeight);                                                     
            g.setFont(new Font("Helvetica", Font.BOLD,10)); 		    	
            g.setColor(Color.white);	
			g.drawString(helpLines[x], 30+8, 30+10+31 + cellSpacing*(x+1));		
		}
	}		
	
	
	public void drawRankings(Graphics2D g) {
		int cellHeight = 15; //height of cells		
		int cellSpacing = 15; //spacing between cells		
		int firstCellY = 30+30; //y offset of the first cell
        String s = "";    
        Color c = spicyColor; //default color
        int spiceStep = 56; //width of one spice step in the cell bars
		        
        //pad single digit ranks so the names line up
       	for (int x=0; x < itemCount; x++){
			// Ranks 1 to 9 get two spaces so their names line up with 10 and above.
			if (x < 9){
				s = "  ";
			}else{
				s = "";
			}

            //set color depending on category    
	        if (items[x].getCategory().equals("Volcanic")){
	            c = volcanicColor;
	        }else if (items[x].getCategory().equals("On_Fire")){
	            c = onFireColor;    
	        }else if (items[x].getCategory().equals("Spicy")){
	            c = spicyColor;  
	        }else if (items[x].getCategory().equals("Medium")){
	            c = mediumColor;
	        }else if (items[x].getCategory().equals("Mild")){
	            c = mildColor;  
	        }
		
			//trend colors 
            g.setFont(new Font("Helvetica", Font.BOLD,10));  
            g.setColor(c);		
			// The coloured part is 56 px per spice step and the dark remainder fills the rest. At
			// spice 5 that is 280 px, the full panel width.
			g.fillRect(30, firstCellY + cellSpacing*(x+1), spiceStep*items[x].getSpice(), cellHeight);            
            g.setColor(panelColor);		
			g.fillRect(30+spiceStep*items[x].getSpice(), firstCellY + cellSpacing*(x+1), spiceStep*(5-items[x].getSpice()), cellHeight);
	                
            //details of the trend under the mouse
            if (mouseX >= 30 && mouseX <= 280 + 30 && mouseY >= firstCellY + cellSpacing*(x+1) && mouseY < firstCellY + cellSpacing*(x+1) + cellSpacing){
            	
            	//change y value if off the bottom of the screen
				int labelY = 0;
            	// Puts the label under the image's bottom edge unless that would fall off the
            	// screen bottom, then pins it one and a half rows above the bottom.
            	if (items[x].getY() + (int)(items[x].getImageHeight()*items[x].currentScale)/2 < getHeight() - cellHeight){
            		labelY = items[x].getY() + (int)(items[x].getImageHeight()*items[x].currentScale)/2;
            	}else{
            		labelY = getHeight() - (cellHeight + cellHeight/2);   		
            	}
            	
 				// erase trend name over trend bars
            	g.setColor(Color.black);
            	g.fillRect(30, firstCellY + cellSpacing*(x+1), 280,  cellHeight);	
            	
            	// The hovered item jumps beside the panel at the mouse height and grows to full
            	// scale. This runs on every frame it stays hovered.
            	items[x].setX(280 + 50 + (int)(items[x].getImageWidth()*items[x].currentScale)/2, getWidth());
            	items[x].setY(mouseY, getHeight());
            	items[x].setCurrentScale(1.0);
            	
            	if (trendChanges[x][1].equals("up")){
   					// draw box behind position change           		
            		g.setColor(panelColor);		
					// The box widens 5 px per character of the rank change so the number stays
					// covered.
					g.fillRect(334, cellHeight-11+labelY, 114+trendChanges[x][2].length()*5, cellHeight);            		
					// draw text	
            		g.setColor(Color.green);
            		g.drawString("Position Change: " + trendChanges[x][1].toUpperCase() + " "+ trendChanges[x][2], 340, cellHeight+labelY);
            	}
            	if (trendChanges[x][1].equals("down")){
   					// draw box behind position change           		
            		g.setColor(panelColor);		
					g.fillRect(334, cellHeight-11+labelY, 130+trendChanges[x][2].length()*5, cellHeight);            		
					// draw text	
            		g.setColor(Color.red);
            		g.drawString("Position Change: " + trendChanges[x][1].toUpperCase() + " "+ trendChanges[x][2], 340, cellHeight+labelY);
            	}
            	if (trendChanges[x][1].equals("equal")){
   					// draw box behind position change           		
            		g.setColor(panelColor);		
					g.fillRect(334, cellHeight-11+labelY, 106, cellHeight);            		
					// draw text	
            		g.setColor(Color.white);
            		g.drawString("No Position Change", 340, cellHeight+labelY);
            	}
            	if (trendChanges[x][1].equals("new")){
   					// draw box behind position change           		
            		g.setColor(panelColor);		
					g.fillRect(334, cellHeight-11+labelY, 97, cellHeight);            		
					// draw text	
            		g.setColor(Color.orange);
            		g.drawString(trendChanges[x][1].toUpperCase() + " " + trendChanges[x][2] + "To Rankings", 340, cellHeight+labelY);
            	}		
            }            
			g.setFont(new Font("Helvetica", Font.BOLD,10)); 		    	
            g.setColor(Color.white);	
			g.drawString(s + (x+1) + ".  " + items[x].getName(), 30+8, 30+10+31 + cellSpacing*(x+1));	
						
			//divider at the end of each trend bar
			g.setColor(c);
			A(g, 3);
			g.drawLine(30+280, firstCellY + 3 + cellSpacing*(x+1), 30+280, cellHeight + firstCellY + cellSpacing*(x+1) - 5);			
		}

	}	
	
	
	
	public void drawConnector(Graphics2D g, TrendItem item, int num){
		// draw a line from the trend board entry to the item's image,
		// colored by the item's spice category
		int cellHeight = 15; //height of cells		
		int cellSpacing = 15; //spacing between cells		
		int firstCellY = 30+30; //y offset of the first cell
        Color c = spicyColor; //default color
        
        //set color depending on category    
        if (item.getCategory().equals("Volcanic")){
            c = volcanicColor;
        }else if (item.getCategory().equals("On_Fire")){
            c = onFireColor;    
        }else if (item.getCategory().equals("Spicy")){
            c = spicyColor;  
        }else if (item.getCategory().equals("Medium")){
            c = mediumColor;
        }else if (item.getCategory().equals("Mild")){
            c = mildColor;  
        }
        
        g.setColor(c);
		int x = item.getX();
		int y = item.getY();
		A(g, 1);
		// Starts at the panel's right edge, at the vertical middle of row num, and ends at the
		// image centre.
		g.drawLine(30+280, cellHeight/2 + firstCellY + cellSpacing*(num+1), x, y);
		 		
	}	
	
	public void updateElapsed(){
		elapsed = System.currentTimeMillis() - startTime;
		// estimate the remaining seconds from the average time per loaded image
		if ((elapsed/(items.length + 2) * topCount / 1000) - elapsed/1000 >0){
			remainingTime = (elapsed/(items.length + 2) * topCount / 1000) - elapsed/1000;
		}else{
			remainingTime = 0;
		}
		
	}
	
	
	public void drawLoading(Graphics2D g) {
		// With 20 terms this is 280/21 = 13 px per loaded item.
		int boxLength = 280/(topCount+1); //pixel length of one horizontal box
		int barLength = 280; //total length of ranking visualization
		int barHeight = 40; // height of the bar		
		Color c = spicyColor; //default color, also set in drawRankings method
		String s = "";
		
		// elapsed time info text
		if (items.length < 3){
			s = "Calculating";
		}else{
			s = "Estimated Time Remaining: " + remainingTime; 
		}		
		
					
        //draw Zeitgeist background as backdrop for loading screen
 		g.setColor(backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
 		
 		//set color based on done-ness tracker
 		if (1.0*items.length/topCount < 1.0 && 1.0*items.length/topCount >= 0.8){
 			c = volcanicColor;
 		}
 		if (1.0*items.length/topCount < 0.8 && 1.0*items.length/topCount >= 0.6){
 			c = onFireColor;
 		}
 		if (1.0*items.length/topCount < 0.6 && 1.0*items.length/topCount >= 0.4){
 			c = spicyColor;
 		}
 		if (1.0*items.length/topCount < 0.4 && 1.0*items.length/topCount >= 0.2){
 			c = mediumColor;
 		}
 		if (1.0*items.length/topCount < 0.2 && 1.0*items.length/topCount >= 0.0){
 			c = mildColor;
 		}		
 		
			//trend colors 
            g.setColor(c);		
			// Adds 2 so the bar already has width before the first image arrives.
			g.fillRect(30, 30, boxLength*(items.length+2), barHeight);            
            g.setColor(panelColor);		
			g.fillRect(30+boxLength*(items.length+2), 30, barLength-boxLength*(items.length+2), barHeight);
					
        	// draw text
			g.setFont(new Font("Helvetica", Font.BOLD,10)); 		    	
	        g.setColor(Color.white);	
			g.drawString("Loading", 30+10, 30+31);
	}	
	
			
	public void A(Graphics2D g) {
		// The trend board is drawn only after loading finishes; until then the loading bar takes
		// its place.
		if (loading == false){
	        //draw Zeitgeist background
    		g.setColor(backgroundColor);
 	        g.fillRect(0, 0, getWidth(), getHeight());
 	        
 	        // draw each trend to screen
			for (int x = 0; x < itemCount; x++){
				drawConnector(g, items[x], x);
				drawItem(g, items[x]);
			}
			drawHeader(g);
			drawRankings(g);
		}
		
		if (loading == true){
			drawLoading(g);
			drawHelp(g);
		}
		
		if (loading == true || paused == true) {
			drawHelp(g);
		}		
		drawSafeSearchStatus(g);

	}
	
	
	public void moveItems() {
		for (int x = 0; x < itemCount; x++){
			TrendItem item = items[x];
			animateScale(item);
			moveItem(item);
		}
	}
	
	
	public void fetchSearchTerms() {
		try {
			// set up the connection to Google Hot Trends
			URL url = new URL("http://www.google.com/trends/hottrends/atom/hourly");
			URLConnection connection = url.openConnection();
			// read all the information into an htmlString using a StringBuilder
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String str;
			StringBuilder sb = new StringBuilder();
			while ((str = reader.readLine()) != null) {
				sb.append(str);
			}
			String htmlString = sb.toString();
			reader.close();

			K tag = new K(htmlString);
			
			for (int x = 0; x < searchTerms.length; x++){
				// Each pass moves past the next marker, so the terms are read in feed order. If
				// the feed has fewer than searchTerms.length entries, the exception is swallowed
				// and the remaining slots keep their old values.
				tag.C("&sa=X\">"); //jump ahead to where the trend names are listed in the code
				searchTerms[x] = tag.H().toString();
			}			
			
			
		} catch (Exception e) {			}
	}
	
	
    //check when the Hot Trends were last updated
	public void fetchLastUpdate() {
		try {
			// set up the connection to Google Hot Trends
			URL url = new URL("http://www.google.com/trends/hottrends/atom/hourly");
			URLConnection connection = url.openConnection();
			// read all the information into an htmlString using a StringBuilder
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String str;
			StringBuilder sb = new StringBuilder();
			while ((str = reader.readLine()) != null) {
				sb.append(str);
			}
			String htmlString = sb.toString();
			reader.close();

			K tag = new K(htmlString);
			
			tag.C("<updated>"); //jump ahead to where the update time is listed in the code
			 
			//grab timestamp
			String timeStamp = tag.H().toString();
			 
			//parse time stamp
			String year = timeStamp.substring(0, 0+4);
			String month = timeStamp.substring(5, 5+2);
			String day = timeStamp.substring(8, 8+2);
			String time = timeStamp.substring(11, 11+8);

		    lastUpdate = "Last Update: " + month + "/" + day + "/" + year + "  -  " + time + " Zulu Time";
            System.out.println(lastUpdate);
			
		} catch (Exception e) {			}
	}
		
	
	
	//check how trends have moved up or down in ranking from last update
	public void fetchTrendChanges() {
		try {
			// set up the connection to Google Hot Trends
			URL url = new URL("http://www.google.com/trends/hottrends/atom/hourly");
			URLConnection connection = url.openConnection();
			// read all the information into an htmlString using a StringBuilder
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String str;
			StringBuilder sb = new StringBuilder();
			while ((str = reader.readLine()) != null) {
				sb.append(str);
			}
			String htmlString = sb.toString();
			reader.close();

			K tag = new K(htmlString);
			String changes; //return value of class="...."
			
			for (int x = 0; x < trendChanges.length; x++){
				tag.C("class=\""); //jump ahead to where the trends change info is listed in the code
				 
				 //grab text from class
				 changes = tag.H().toString();
				 // Drops the last two characters, so only the class words reach the Scanner.
								
				 //process string 
				 Scanner scans = new Scanner(changes.substring(0, changes.length()-2));
				 trendChanges[x][0] = scans.next(); // spice category
				 String combo = scans.next(); // new, equal, up|down + rank change
				 
				// For up and down, the word is split off its trailing rank number, e.g. "up3"
				// gives "up" and "3".
				if (combo.contains("new") || combo.contains("equal")){
					trendChanges[x][1] = combo;
					trendChanges[x][2] = "";
				}
				if (combo.contains("up")){
					trendChanges[x][1] = combo.substring(0, 0+2); // grab up
					trendChanges[x][2] = combo.substring(2); // rank change
				}
				if (combo.contains("down")){
					trendChanges[x][1] = combo.substring(0, 0+4); // grab down
					trendChanges[x][2] = combo.substring(4); // rank change					
				}

			}
			
			
		} catch (Exception e) {			}
	}	
	
	
	public String getImageUrl(int x) { 
		try {
			// The term is picked by items.length, the item being added now. The argument x only
			// chooses which search result to use.
			String searchTerm = searchTerms[items.length];

			//search for image url encoding the search term as UTF-8
			// set up the connection to Google Image Search
			URL url = new URL("http://ajax.googleapis.com/ajax/services/search/images?v=1.0&safe=moderate&q=" + URLEncoder.encode(searchTerm, "UTF-8"));

			if (safeSearch == true){
				url = new URL("http://ajax.googleapis.com/ajax/services/search/images?v=1.0&safe=active&q=" + URLEncoder.encode(searchTerm, "UTF-8"));			
			}
			if (safeSearch == false){
				url = new URL("http://ajax.googleapis.com/ajax/services/search/images?v=1.0&safe=off&q=" + URLEncoder.encode(searchTerm, "UTF-8"));						
			}
			URLConnection connection = url.openConnection();
			// parse the JSON response
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			J parser = new J(reader);

			O results = new O(parser);
			// get object in {break} out of [break, break, break]
			String imageURL = results.I("responseData").K("results").F(x).B("url");
			reader.close();
			return imageURL;
			
		} catch (Exception e) {
			// On any failure this fallback URL is returned, so loadImage tries to read that image.
			return "http://www.shootingtimes.co.uk/images/image_not_found.jpg";
		}
	}
	
  
	public void loadImage(TrendItem item) { 
			
		BufferedImage image = singlePixelImage; //replace with space-keeping or loading image
		boolean status = false;

		int x = 0;
		// Retries with the next result index until some image decodes; after ten failed tries the
		// not-found image is used.
		while (status == false && x < 10){ //keep retrying until you get an image
			try{
				image = ImageIO.read(new URL(getImageUrl(x)));		//get the image
				if (image != null){
					status = true; // signal a good image was retrieved
				}else{
					x++; //couldn't read image, try another one		
				}
			}catch (Exception e) {
				x++;
			}
		}
		if (status == false){
			image = notFoundImage;
		}
		
		// Fits the longer side to 300 px inside a 12 px border (300/25). Example: 600x400 gives
		// ratio 0.667, an image of 300x200 and a canvas of 324x224.
		int max = 300;
		int imgW = image.getWidth();
		int imgH = image.getHeight();
		int buffer = max/25;
		double ratio;   
				
		if (imgW > imgH){ //landscape image
			ratio = 1.0*imgH/imgW;
		}else{ //portrait
			ratio = 1.0*imgW/imgH;
		}
		
		int newW;
		int newH;		
		int scaledW;
		int scaledH;
		
		if (imgW > imgH){ // landscape
			newW = max + 2*(buffer);
			newH = (int)(max*ratio) + 2*(buffer);
			scaledW = max;
			scaledH = (int)(max*ratio);
		}else{ //portrait
			newW = (int)(max*ratio) + 2*(buffer);
			newH = max + 2*(buffer);
			scaledW = (int)(max*ratio);
			scaledH = max;			
		}				
	
		BufferedImage backBuffer = new BufferedImage(newW,newH, BufferedImage.TYPE_INT_RGB);				
		Graphics gr = backBuffer.getGraphics();
		
        //set color depending on category    
		Color c = spicyColor; //default color
        if (item.getCategory().equals("Volcanic")){
            c = volcanicColor;
        }else if (item.getCategory().equals("On_Fire")){
            c = onFireColor;    
        }else if (item.getCategory().equals("Spicy")){
            c = spicyColor;  
        }else if (item.getCategory().equals("Medium")){
            c = mediumColor;
        }else if (item.getCategory().equals("Mild")){
            c = mildColor;  
        }
        gr.setColor(c);
        // Fills the whole canvas with the category colour, so the border around the picture shows
        // the spice.
        gr.fillRect(0,0, backBuffer.getWidth(), backBuffer.getHeight());		
			
		A(gr, image.getScaledInstance(scaledW,scaledH, BufferedImage.SCALE_DEFAULT), buffer,buffer,1.0,0);		
		item.setImage(backBuffer);
	}		

	
	public void moveItem(TrendItem item) {
		// Moves right by spice pixels per tick, so hotter trends travel faster. Spice 0 does not
		// move.
		item.setX(item.getX() + item.getSpice(), getWidth()); // hot and spice items move faster
		
		if (item.getY() > getHeight() - (int)(item.getImageHeight()*item.currentScale)/2 ){
			item.setY(getHeight() - (int)(item.getImageHeight()*item.currentScale)/2, getHeight());
		}else if(item.getY() < 0 + (int)(item.getImageHeight()*item.currentScale)/2 ){
			item.setY(0 + (int)(item.getImageHeight()*item.currentScale)/2, getHeight()); 
		}		
	}	
	
	
	public void animateScale(TrendItem item){
		//animate size change
		if(approximatelyEqual(item.getCurrentScale(), item.getTargetScale())){
			
		}else{
			if (item.getCurrentScale()>item.getTargetScale()){ 
				item.currentScale -= .01;
			} else if (item.getCurrentScale()<item.getTargetScale()){ 
				item.currentScale += .01;
			}
		}
	}

	//boolean for a loose approximation for fractions, rounding errors
	public static boolean approximatelyEqual(double a, double b) {
		return ((Math.abs(a - b)) < 0.001);
	}
	
	
	public void E(int x, int y) {
		// A click places the next loaded but hidden item at the cursor. Nothing happens until the
		// next item has finished loading.
		if (itemCount < topCount && itemCount < items.length){
			items[itemCount].setX(x, getWidth());
			items[itemCount].setY(y, getHeight());
			itemCount++;	
		}
	}	

	public void B(int x, int y) {
		if (itemCount < topCount && itemCount < items.length){
			items[itemCount].setX(x, getWidth());
			items[itemCount].setY(y, getHeight());
			itemCount++;	
		}	
	}	
	
	public void C(int x, int y){
		mouseX = x;
		mouseY = y;
	}
	
	
	public void addItem(){
		// With 20 terms this is 4 percent per rank. Rank 0 targets 1.0 and rank 19 targets 0.24.
		int size = 99 / topCount; // percent the target size shrinks per rank
		String searchTerm = searchTerms[items.length]; //grab the correct search term
        double targetSize = 1-(1.0*(items.length*size)/100); // largest item is full size, each lower rank is size percent smaller
		TrendItem item = new TrendItem(searchTerm, targetSize, trendChanges[items.length][0]);
		item.setSpice(item.getCategory());
		loadImage(item);
		// The array grows by one for each item, so items.length counts loaded items and drives
		// both loading progress and which term is fetched next.
		items = growItems(items);
		items[items.length-1] = item;
	}
	
    public TrendItem[] growItems(TrendItem[] list) {
        TrendItem[] bigger = new TrendItem[list.length+1];
        for (int x=0; x<list.length; x++) {
            bigger[x] = list[x];
        }
        return bigger;
    }
	
	  
	public void spawnRandomItem() {
		// While drawingNew is on, one waiting item appears at a random spot every 40 ticks, until
		// drawCount runs out.
		if (drawingNew == true && frameCount%40 == 0 && itemCount < items.length){	
			items[itemCount].setX(random.nextInt(getWidth()), getWidth());
			items[itemCount].setY(random.nextInt(getHeight()), getHeight());
			drawCount--;
			itemCount++;
			if (drawCount <= 0){drawingNew = false;}
		}
	}
	
	
	/**
	 * Only reload, shuffle, pause and draw are handled; f changes which safe search level is used
	 * for images fetched from then on.
	 */
	public void E(char c) {
		if (c=='r' || c=='R'){
			reload();
			loading = true;
		}
		
		if (c=='p' || c=='P'){
			paused = !paused;
		}

		if (c=='f' || c=='F'){
			safeSearch = !safeSearch;
		}
		
		if (c=='s' || c=='S'){
			for (int x = 0; x< items.length; x++){
				items[x].setX(random.nextInt(getWidth()), getWidth());
				items[x].setY(random.nextInt(getHeight()), getHeight());
			}
		}
		
		if (c==' '){
			// Space queues at most 10 items. Pressing it again while drawing stops the drawing.
			if (topCount > 10 ){
				drawCount = 10;
			}else{
				drawCount = topCount;
			}
			drawingNew = !drawingNew;
		}
	}
	
	public void h() {
		frameCount++;
		updateElapsed();
		// Loading ends only when every term has an image. Each tick adds at most one, and each
		// addition can block on network calls.
		if (items.length == topCount){
			loading = false;
		}
		
		if (paused == false){
			moveItems();
		}
		if (itemCount < topCount){
			spawnRandomItem();
		}
		if (items.length < topCount){
			addItem();
		}
	}
	
	
	public void M(){
		reload();
	}

	/**
	 * The three fetches run before the lists are cleared. If a fetch fails, the arrays keep what
	 * the previous load left in them.
	 */
	public void reload(){
		startTime = System.currentTimeMillis(); //load start millisecond time stamp
		C(delay);
		fetchSearchTerms();
		fetchTrendChanges();
		fetchLastUpdate();
		items = new TrendItem[0];
		loading = true;
		drawingNew = false;	
		frameCount=0;
		itemCount=0;
	}
	

	
	public static void main (String[] args){	
		
	//determine screen size setting canvas size
	int screenX = 800;
	int screenY = 500;
	
	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	GraphicsDevice[] gs = ge.getScreenDevices();
	
	// When there are several screens, the canvas takes the size of the last one listed.
	for (int i = 0; i < gs.length; i++) {
		DisplayMode dm = gs[i].getDisplayMode();
		    screenX = dm.getWidth();
		    screenY = dm.getHeight();
	}
	
	G(screenX,screenY);
	
    }
	
}//end of class
