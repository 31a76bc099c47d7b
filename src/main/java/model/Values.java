/*
 * Loads a table of density, mass percent and volume percent rows from a semicolon-separated
 * stream. It converts between these three quantities by linear interpolation between neighbouring
 * rows. Each lookup scans the rows in file order and stops at the first row that equals or passes
 * the target, so it relies on percentages rising and densities falling down the table.
 * Percent-to-percent conversions go through density: the density is found first, then the other
 * column is read back at that density. Results are cut to three decimals by getDouble, and -1
 * means no row was reached. initList must run before the lookups or draw have data; draw plots
 * both percentage curves against density using the same lookups.
 */
package model;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Values {

	/**
	 * Rows in file order; initList replaces this list, and every lookup scans it from index 0.
	 */
	private ArrayList<Value> alValues = new ArrayList<Value>();
	
	
	public void initList(InputStream input_Stream) throws FileNotFoundException, IOException
	{
		// A fresh list means a second call replaces the table rather than appending to it.
		alValues = new ArrayList<Value>();
		// Try-with-resources closes the reader, and with it the passed stream, even when parsing
		// throws.
		try(BufferedReader in = new BufferedReader(new InputStreamReader(input_Stream))) {
			String line;
			while((line=in.readLine())!=null)
			{
				// each line: dichte;gewProEthanol;volProEthanol
				String[] value = line.split("\\;");

				// A line with fewer than three fields throws ArrayIndexOutOfBoundsException and a
				// non-numeric field throws NumberFormatException; rows read before that stay in
				// the new list.
				Double dichte = new Double(value[0]);
				Double gewProEthanol = new Double(value[1]);
				Double volProEthanol = new Double(value[2]);
				
				alValues.add(new Value(dichte,gewProEthanol,volProEthanol));
			}
		}
	}
	
	public int size()
	{
		return alValues.size();
	}
	
	public void print()
	{
		for(int i = 0 ; i < alValues.size() ; i++)
		{
			System.out.println("Dichte :" +alValues.get(i).dichte +" --> GewProEthanol :" +alValues.get(i).gewProEthanol +" --> VolProEthanol :" +alValues.get(i).volProEthanol);
		}
	}
	
	// truncates to three decimal places
	public double getDouble(String value)
	{
		Double number = new Double(value);
		// The int cast drops digits toward zero, so 0.98765 becomes 987.65, then 987, then 0.987;
		// -1 stays -1.0.
		number = (double)((int)(number*1000))/1000;
		return number;
	}

	// slope of the line through (x1,y1) and (x2,y2)
	public double getP(double x1,double y1,double x2,double y2)
	{
		// Equal x values give an infinite or NaN slope.
		return (y2-y1)/(x2-x1);
	}
	
	public double getDichteWithGivenGew(double givenValue)
	{
		boolean found = false;
		double dichte = -1;
		// Stops at the first row whose mass percent equals or passes the given value; if no row
		// does, -1 is returned.
		for(int i = 0 ; !found && i < size() ; i++)
		{
			if(alValues.get(i).gewProEthanol == givenValue)
			{
				found = !found;
				dichte = alValues.get(i).dichte;
			}
			else if(alValues.get(i).gewProEthanol > givenValue)
			{
				found = !found;
				// The given value must be at least the first row's mass percent, since row i-1 is
				// read. Here p is percent per density unit: rows (0.99, 10) and (0.98, 20) give p
				// = -1000, and a given 15 yields 5 / -1000 + 0.99 = 0.985.
				double p = getP(alValues.get(i-1).dichte,alValues.get(i-1).gewProEthanol,alValues.get(i).dichte,alValues.get(i).gewProEthanol);
				dichte = (((givenValue )-(alValues.get(i-1).gewProEthanol))/(p))+(alValues.get(i-1).dichte);
			}
		}
		return getDouble(""+dichte);
	}
	
	public double getDichteWithGivenVol(double givenValue)
	{
		boolean found = false;
		double dichte = -1;
		// Same search and interpolation as getDichteWithGivenGew, over the volume column.
		for(int i = 0 ; !found && i < size() ; i++)
		{
			if(alValues.get(i).volProEthanol == givenValue)
			{
				found = !found;
				dichte = alValues.get(i).dichte;
			}
			else if(alValues.get(i).volProEthanol > givenValue)
			{
				found = !found;
				double p = getP(alValues.get(i-1).dichte,alValues.get(i-1).volProEthanol,alValues.get(i).dichte,alValues.get(i).volProEthanol);
				dichte = (((givenValue )-(alValues.get(i-1).volProEthanol))/(p))+(alValues.get(i-1).dichte);
			}
		}
		return getDouble(""+dichte);
	}
	
	public double getVolWithGivenGew(double givenValue)
	{
		boolean found = false;
		// This density is already cut to three decimals, so that rounding carries into the volume
		// result.
		double dichte = getDichteWithGivenGew(givenValue);
		double vol = -1;
		// With densities falling down the table, the search stops at the first row at or below the
		// computed density; a density of -1 reaches no row and gives -1.
		for(int i = 0 ; !found && i < size() ; i++)
		{
			if(alValues.get(i).dichte  == dichte )
			{
				found = !found;
				vol = alValues.get(i).volProEthanol;
			}
			else if(alValues.get(i).dichte < dichte)
			{
				found = !found;
				double p = getP(alValues.get(i-1).dichte,alValues.get(i-1).volProEthanol,alValues.get(i).dichte,alValues.get(i).volProEthanol);
				// Here p is volume percent per density unit and is multiplied: rows (0.99, 12) and
				// (0.98, 25) give p = -1300, so density 0.985 gives -0.005 * -1300 + 12 = 18.5.
				vol = ((dichte )-(alValues.get(i-1).dichte))*(p)+(alValues.get(i-1).volProEthanol);
			}
		}
		return getDouble(""+vol);
	}
	
	public double getGewWithGivenVol(double givenValue)
	{
		boolean found = false;
		// Mirrors getVolWithGivenGew with the columns swapped: volume to density, then density to
		// mass percent.
		double dichte = getDichteWithGivenVol(givenValue);
		double gew = -1;
		for(int i = 0 ; !found && i < size() ; i++)
		{
			if(alValues.get(i).dichte  == dichte )
			{
				found = !found;
				gew = alValues.get(i).gewProEthanol;
			}
			else if(alValues.get(i).dichte < dichte)
			{
				found = !found;
				double p = getP(alValues.get(i-1).dichte,alValues.get(i-1).gewProEthanol,alValues.get(i).dichte,alValues.get(i).gewProEthanol);
				gew = ((dichte )-(alValues.get(i-1).dichte))*(p)+(alValues.get(i-1).gewProEthanol);
			}
		}
		return getDouble(""+gew);
	}
	
	public double getVolWithGivenDichte(double dichte)
	{
		boolean found = false;
		double vol = -1;
		// The density must not exceed the first row's, because a lower first row makes the branch
		// below read row i-1.
		for(int i = 0 ; !found && i < size() ; i++)
		{
			if(alValues.get(i).dichte  == dichte )
			{
				found = !found;
				vol = alValues.get(i).volProEthanol;
			}
			else
				if(alValues.get(i).dichte < dichte)
				{
					found = !found;
					double p = getP(alValues.get(i-1).dichte,alValues.get(i-1).volProEthanol,alValues.get(i).dichte,alValues.get(i).volProEthanol);
					vol = ((dichte )-(alValues.get(i-1).dichte))*(p)+(alValues.get(i-1).volProEthanol);
				}
		}
		return getDouble(""+vol);
	}
	
	public double getGewWithGivenDichte(double dichte)
	{
		boolean found = false;
		double gew = -1;
		// Works like getVolWithGivenDichte on the mass column; draw passes table densities, which
		// take the exact-match branch.
		for(int i = 0 ; !found && i < size() ; i++)
		{
			if(alValues.get(i).dichte  == dichte )
			{
				found = !found;
				gew= alValues.get(i).gewProEthanol;
			}
			else
				if(alValues.get(i).dichte < dichte)
				{
					found = !found;
					double p = getP(alValues.get(i-1).dichte,alValues.get(i-1).gewProEthanol,alValues.get(i).dichte,alValues.get(i).gewProEthanol);
					gew = ((dichte )-(alValues.get(i-1).dichte))*(p)+(alValues.get(i-1).gewProEthanol);
				}
		}
		return getDouble(""+gew);
	}
	
	public void draw(Graphics2D g,int width,int height,double givenDichte)
	{
		// The plot area spans width/21 to 20*width/21 across and height/7 to 6*height/7 down; a
		// width of 2100 gives diffX = 1900.
		double diffX = Math.abs((width/21)-((width*20)/21.0));
		double diffY = Math.abs(((height*1)/7.0)-((height*6)/7.0));
		g.setColor(Color.BLACK);
		g.drawLine((width/21),(height*1)/7,(width/21),(height*6)/7);
		g.drawLine((width/21),(height*6)/7,(width*20)/21,(height*6)/7);
		g.setColor(Color.RED);
		// Legend strokes sit at 0.5 and 1.5 of the 20 vertical grid steps above the x axis.
		g.drawLine((int)((width/21.0)+10),(int)((height*6)/7.0 - ((diffY*0.5)/20)),(int)((width/21.0)+50),(int)((height*6)/7.0 - ((diffY*0.5)/20)));
		g.setColor(Color.GREEN);
		g.drawLine((int)((width/21.0)+10),(int)((height*6)/7.0 - ((diffY*1.5)/20)),(int)((width/21.0)+50),(int)((height*6)/7.0 - ((diffY*1.5)/20)));
		g.setColor(Color.BLACK);
		g.drawString("Massenprozent", (int)((width/21.0)+70),(int)((height*6)/7.0 - ((diffY*0.5)/20)+6));
		g.drawString("Volumenprozent", (int)((width/21.0)+70), (int)((height*6)/7.0 - ((diffY*1.5)/20)+6));
		g.drawString("D i c h t e",(int)((width/21.0)+((diffX * 10.5)/21)), (height*6)/7 + 40);
		
		// mass percent curve; the percent axis is scaled by 5 per grid step
		g.setColor(Color.RED);
		for(int i = size()-1 ; i > 0 ; i--)
		{
			double varGew = getGewWithGivenDichte(alValues.get(i).dichte)/5.0;
			double varOldGew = getGewWithGivenDichte(alValues.get(i-1).dichte)/5.0;
			// x maps density to (d - 0.79) * 100 of 21 steps, so with width 2100 density 0.90
			// lands at 100 + 1900 * 11 / 21, about 1095; y maps percent / 5 to 20 steps up from
			// the axis.
			g.drawLine((int)((width/21.0)+((diffX * ((alValues.get(i).dichte-0.79)*100))/21)),
					(int)((height*6)/7.0-((diffY * varGew)/20)),
					(int)((width/21.0)+((diffX * ((alValues.get(i-1).dichte-0.79)*100))/21)),
					(int)((height*6)/7.0-((diffY * varOldGew)/20)));
		}
		// volume percent curve
		g.setColor(Color.GREEN);
		for(int i = size()-1 ; i > 0 ; i--)
		{
			double varVol = getVolWithGivenDichte(alValues.get(i).dichte)/5.0;
			double varOldVol = getVolWithGivenDichte(alValues.get(i-1).dichte)/5.0;
			g.drawLine((int)((width/21.0)+((diffX * ((alValues.get(i).dichte-0.79)*100))/21)),
					(int)((height*6)/7.0-((diffY * varVol)/20)),
					(int)((width/21.0)+((diffX * ((alValues.get(i-1).dichte-0.79)*100))/21)),
					(int)((height*6)/7.0-((diffY * varOldVol)/20)));
		}
		
		// mark the given density if it lies within the plotted range
		if(givenDichte >= 0.79 && givenDichte <= 1)
		{
			g.setColor(Color.RED);
			// Both dots use interpolated percentages, so a density between table rows lands
			// between the curve's vertices.
			double varVol = getVolWithGivenDichte(givenDichte)/5.0;
			double varGew = getGewWithGivenDichte(givenDichte)/5.0;
			g.fillOval((int)(((width/21.0))+((diffX * ((givenDichte-0.79)*100))/21))-5,(int)((height*6)/7.0-((diffY * varVol)/20))-5,8, 8);
			g.fillOval((int)(((width/21.0))+((diffX * ((givenDichte-0.79)*100))/21))-5,(int)((height*6)/7.0-((diffY * varGew)/20))-5,8, 8);
		}

		g.setColor(Color.BLACK);
		
		float dash1[] = {2.0f,0.0f,2.0f};
		BasicStroke bs1 = new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,1.0f, dash1, 2.0f);
		// The dashed stroke stays set on g after draw returns, so later drawing on the same
		// context is dashed too.
		g.setStroke(bs1);
		// vertical grid lines for densities 0.79 to 1.00
		for(int i = 0 ; i <= 21 ; i++)
		{
			g.drawLine((int)((width/21.0)+((diffX * i)/21)), ((height*1)/7), 
					(int)((width/21.0)+((diffX * i)/21)), 
					(((height*6)/7)));
			// getDouble cuts the summed density label to at most three decimals.
			g.drawString(""+getDouble(""+(0.79+(i*(0.01)))), (int)((width/21.0)+((diffX * i)/21))
					,(((height*6)/7))+20);
		}
		
		// horizontal grid lines for percentages 0 to 100 in steps of 5
		for(int i = 0 ; i <= 20 ; i++)
		{
			g.drawLine(((width/21)), (int)((height*6)/7.0 - ((diffY * i)/20)), 
					(((width*20)/21)), 
					(int)((height*6)/7.0 - ((diffY * i)/20)));
			// Labels run 0 to 100, one per 5-percent step, drawn 20 pixels left of the y axis.
			g.drawString(""+i*5, ((width/21))-20, (int)((height*6)/7.0 - ((diffY*i)/20)));
		}
	}
	
}
