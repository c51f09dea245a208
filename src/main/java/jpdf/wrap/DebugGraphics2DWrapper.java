/*
 * Wraps a Graphics2D so that each drawing, state or transform call can write a one-line
 * description to a log stream before or after it is forwarded unchanged to the wrapped context in
 * TARGET_GRAPHICS. Which kinds of call are logged is decided by static flags shared by every
 * instance, so changing one flag changes every wrapper at once. Each instance keeps its own output
 * stream. Graphics objects returned by create are wrapped again and reuse the parent's stream, so
 * logging carries over into derived contexts. Every message passes through log, which prints it
 * alone or follows it with part of the current stack trace.
 */
package jpdf.wrap;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 *  Debugging wrapper for the class java.awt.Graphics2D.  Logs method
 *  calls, arguments, etc. before or after passing them on to the
 *  wrapped graphics context.  Log data is written to System.out,
 *  to a file named at construction, or to any PrintStream set via
 *  {@link #setLogStream(PrintStream)}.
 *
 *  <P>If trace inclusion is enabled, each logged line is followed
 *  by part of the current stack trace.  Otherwise logs just the
 *  data.
 *
 **/
 
public class DebugGraphics2DWrapper extends Graphics2DWrapper
{
	/* ##############################################################
	  ###############################################################
	
	   Instance Data
	
	 ############################################################## */

	private PrintStream logStream;
	
	/* ##############################################################
	  ###############################################################
	
	   Class Data
	
	 ############################################################## */

	/**
	*  Should we log draw data calls?
	**/

	private static boolean toLogDrawData = false;
	
	/**
	*  Should we log draw text calls?
	**/

	private static boolean toLogDrawText = true;
	
	/**
	*  Should we log draw geometry calls?
	**/

	private static boolean toLogDrawGeometry = false;
	
	/**
	*  Should we log draw image calls?
	**/

	private static boolean toLogDrawImage = false;
	
	/**
	*  Should we log fill geometry calls?
	**/

	private static boolean toLogFillGeometry = false;
	
	/**
	*  Should we log graphics creation calls?
	**/

	private static boolean toLogCreateGraphics = true;
	
	/**
	*  Should we log font setting calls?
	**/

	private static boolean toLogFontSetting = false;
	
	/**
	*  Should we log color setting calls?
	**/

	private static boolean toLogColorSetting = false;
	
	/**
	*  Should we log clipping calls?
	**/

	private static boolean toLogClipping = false;
	
	/**
	*  Should we log transformation calls?
	**/

	private static boolean toLogTransforms = false;
	
	/**
	*  Should we log other graphics function calls?
	**/

	private static boolean toLogMiscellaneousOps = false;
	
	/**
	*  Should we include stack traces with the logged data?
	**/

	private static boolean toIncludeTrace = false;
	
	/**
	*  For those cases in which we're logging stack traces,
	*  the maximum depth to which we'll go, counting back from
	*  the lowest level in the stack trace generated in this class.
	**/

	private static int maxTraceDepth = 9;
	
	/* ##############################################################
	  ###############################################################
	
	   Constructors
	
	 ############################################################## */

	/**
	*  Standard constructor if not writing to a file.
	**/
	
	public DebugGraphics2DWrapper(Graphics2D theTargetGraphics)
	{
		// The wrapped context is handed to the superclass first. The stream is then set directly
		// to System.out, which needs no null check.
		super(theTargetGraphics);
		this.logStream = System.out;
	}

	/**
	*  Standard constructor if writing to a file, overwriting it
	*  if it already exists.
	**/
	
	public DebugGraphics2DWrapper(Graphics2D theTargetGraphics,
		String theLogFile)
	{
		// Delegates with isToAppend false, so an existing file of that name is truncated when it
		// is opened.
		this(theTargetGraphics,theLogFile,false);
	}

	/**
	*  Standard constructor if writing to a file, appending to it
	*  if it already exists or not, as indicated by the boolean
	*  argument.
	**/
	
	public DebugGraphics2DWrapper(Graphics2D theTargetGraphics,
		String theLogFile, boolean isToAppend)
	{
		super(theTargetGraphics);
		// buildLogStream returns null when the file cannot be opened, and setLogStream turns that
		// null into System.out. A bad path therefore never fails construction; output goes to the
		// console instead.
		this.setLogStream(buildLogStream(theLogFile,isToAppend));
	}

	/**
	*  Constructor that passes on the old wrapper's print stream,
	*  which may be other than System.out.
	**/	
	
	private DebugGraphics2DWrapper(Graphics2D theTargetGraphics,
		DebugGraphics2DWrapper theOldWrapper)
	{
		super(theTargetGraphics);
		// Copies the parent's stream reference rather than opening a new stream. A wrapper and
		// every graphics object created from it then write interleaved lines to one stream. Only
		// the two create methods call this constructor.
		this.logStream = theOldWrapper.getLogStream();
	}
	
	/* ##############################################################
	  ###############################################################
	
	   Accessing Methods
	
	 ############################################################## */

	public PrintStream getLogStream()
	{
		// Returns whatever stream is current for this instance, which setLogStream guarantees is
		// never null.
		return(logStream);
	}
	
	/**
	 * This is an instance method, but it reads the static depth, so every wrapper returns the same
	 * value.
	 */
	public int getMaxTraceDepth()
	{
		return(maxTraceDepth);
	}
	
	/**
	 * These static getters expose the shared category flags. Each graphics method below checks
	 * exactly one of them before it builds a log string. By default only the draw-text and
	 * create-graphics flags are on.
	 */
	public static boolean isToIncludeTrace()
	{
		return(toIncludeTrace);
	}
	
	public static boolean isToLogClipping()
	{
		return(toLogClipping);
	}
	
	public static boolean isToLogColorSetting()
	{
		return(toLogColorSetting);
	}
	
	public static boolean isToLogCreateGraphics()
	{
		return(toLogCreateGraphics);
	}
	
	public static boolean isToLogDrawData()
	{
		return(toLogDrawData);
	}
	
	public static boolean isToLogDrawGeometry()
	{
		return(toLogDrawGeometry);
	}
	
	public static boolean isToLogDrawImage()
	{
		return(toLogDrawImage);
	}
	
	public static boolean isToLogDrawText()
	{
		return(toLogDrawText);
	}
	
	public static boolean isToLogFillGeometry()
	{
		return(toLogFillGeometry);
	}
	
	public static boolean isToLogFontSetting()
	{
		return(toLogFontSetting);
	}
	
	public static boolean isToLogMiscellaneousOps()
	{
		return(toLogMiscellaneousOps);
	}
	
	public static boolean isToLogTransforms()
	{
		return(toLogTransforms);
	}
	
	/* ##############################################################
	  ###############################################################
	
	   Changing Methods
	
	 ############################################################## */

	/**
	*  Sets the stream to which the log data is written.
	*  If null, writes to System.out.
	**/

	public void setLogStream(PrintStream theLogStream)
	{
		// A null stream is replaced rather than stored, so logStream is never null and log can
		// print without checking.
		if (theLogStream == null)
		{
			theLogStream = System.out;
		}
		
		// Only this wrapper's field changes. Wrappers already made by create keep the stream
		// reference they copied when they were built.
		this.logStream = theLogStream;
	}

	/**
	*  Only makes a difference if trace inclusion is turned on.
	**/
	
	public static void setMaxTraceDepth(int theMaxDepth)
	{
		// The value counts the frames printed after the skipped logging frames. Zero or a negative
		// value prints the message with no trace lines, because the end step then falls at or
		// below the start step and the loop in logWithTrace never runs.
		maxTraceDepth = theMaxDepth;
	}
	
	public static void setToIncludeTrace(boolean isToInclude)
	{
		toIncludeTrace = isToInclude;
	}
	
	/**
	 * Sets the flag that clipRect, both setClip methods and clip test before logging.
	 */
	public static void isToLogClipping(boolean isToLog)
	{
		toLogClipping = isToLog;
	}
	
	public static void setToLogColorSetting(boolean isToLog)
	{
		toLogColorSetting = isToLog;
	}
	
	public static void setToLogCreateGraphics(boolean isToLog)
	{
		toLogCreateGraphics = isToLog;
	}
	
	public static void setToLogDrawData(boolean isToLog)
	{
		toLogDrawData = isToLog;
	}
	
	public static void setToLogDrawGeometry(boolean isToLog)
	{
		toLogDrawGeometry = isToLog;
	}
	
	public static void setToLogDrawImage(boolean isToLog)
	{
		toLogDrawImage = isToLog;
	}
	
	public static void setToLogDrawText(boolean isToLog)
	{
		toLogDrawText = isToLog;
	}
	
	public static void setToLogFillGeometry(boolean isToLog)
	{
		toLogFillGeometry = isToLog;
	}
	
	public static void setToLogFontSetting(boolean isToLog)
	{
		toLogFontSetting = isToLog;
	}
	
	public static void setToLogMiscellaneousOps(boolean isToLog)
	{
		toLogMiscellaneousOps = isToLog;
	}
	
	public static void setToLogTransforms(boolean isToLog)
	{
		toLogTransforms = isToLog;
	}

	/* ##############################################################
	  ###############################################################
	
	   Graphics Methods
	
	 ############################################################## */

	public void clearRect(int x, int y, int width, int height)
	{
		// Most methods below follow one pattern: test a single category flag, build and log a
		// description only when it is set, then forward the call with the same arguments. Because
		// the string is built inside the test, a disabled category costs only the flag check.
		if (isToLogMiscellaneousOps())
		{
			log(" Clearing rect: "+buildRectangleString(x,y,width,height));
		}

		TARGET_GRAPHICS.clearRect(x,y,width,height);
	}

	public void clipRect(int x, int y, int width, int height)
	{
		// The call is forwarded before logging so that getClip returns the clip after the
		// intersection. The log then shows both the rectangle passed in and the resulting clip.
		TARGET_GRAPHICS.clipRect(x,y,width,height);
		
		// The resulting clip is the intersection of the area passed in
		// and the previous clip.
		
		if (isToLogClipping())
		{
			log(" Intersecting clipRect: "
				+buildRectangleString(x,y,width,height)
				+" New clipRect: "+TARGET_GRAPHICS.getClip());
		}
	}
	
	public void copyArea(int x, int y, int width, int height, int destX, int destY)
	{
		if (isToLogMiscellaneousOps())
		{
			// The source is printed as a rectangle and the destination as a point, for example
			// "[x=0,y=0,width=10,height=10] to: (x=5,y=5)".
			log(" Copying area from: "+buildRectangleString(x,y,width,height)
				+" to: "+buildPointString(destX,destY));
		}

		TARGET_GRAPHICS.copyArea(x,y,width,height,destX,destY);
	}
	
	public Graphics create()
	{
		if (isToLogCreateGraphics())
		{
			log(" Creating Graphics");
		}

		// The wrapped context's copy is cast to Graphics2D and wrapped again, sharing this
		// wrapper's stream. Calls on the copy are therefore logged under the same static flags.
		return(
			new DebugGraphics2DWrapper(
				(Graphics2D)TARGET_GRAPHICS.create(),this));
	}
	
	public Graphics create(int theX, int theY,
		int theWidth, int theHeight)
	{
		if (isToLogCreateGraphics())
		{
			log(" Creating Graphics: "
				+buildRectangleString(theX,theY,theWidth,theHeight));
		}

		// Works like create() with no arguments, but the copy comes from the wrapped context's
		// create with the given bounds, and those bounds are what gets logged.
		return(
			new DebugGraphics2DWrapper(
				(Graphics2D)TARGET_GRAPHICS.create(
					theX,theY,theWidth,theHeight),this));
	}
	
	public void drawArc(int x, int y, int width, int height,
		int startAngle, int arcAngle)
	{
		if (isToLogDrawGeometry())
		{
			log(" Drawing arc: "+buildRectangleString(x,y,width,height)
				+" startAngle: "+startAngle
				+" arcAngle: "+arcAngle);
		}

		TARGET_GRAPHICS.drawArc(x,y,width,height,startAngle,arcAngle);
	}
	
	public void drawBytes(byte[] data, int offset, int length,
		int x, int y)
	{
		if (isToLogDrawData())
		{
			// Byte and char drawing fall under the draw-data category and log only the position,
			// not the data, offset or length.
			log(" Drawing bytes at: "+buildPointString(x,y));
		}
		
		TARGET_GRAPHICS.drawBytes(data,offset,length,x,y);
	}
	
	public void drawChars(char[] data, int offset, int length,
		int x, int y)
	{
		if (isToLogDrawData())
		{
			log(" Drawing chars at: "+buildPointString(x,y));
		}
		
		TARGET_GRAPHICS.drawChars(data,offset,length,x,y);
	}

	public boolean drawImage(Image img, int x, int y,
		ImageObserver observer)
	{
		if (isToLogDrawImage())
		{
			// The number in parentheses, 1 through 8, tells the drawImage overloads apart in the
			// log. Only the image's class name is printed, never its contents. The location goes
			// on a second, indented line.
			log(" Drawing image (1): "+img.getClass().getName()
				+"\n     at: "+buildPointString(x,y));
		}

		return(TARGET_GRAPHICS.drawImage(img,x,y,observer));
	}

	
	public boolean drawImage(Image img, int x, int y,
		int width, int height, ImageObserver observer)
	{
		if (isToLogDrawImage())
		{
			log(" Drawing image (2): "+img.getClass().getName()
				+"\n     at: "+buildRectangleString(x,y,width,height));
		}

		return(TARGET_GRAPHICS.drawImage(img,x,y,width,height,observer));
	}

	
	public boolean drawImage(Image img, int x, int y,
		Color bgcolor, ImageObserver observer)
	{
		if (isToLogDrawImage())
		{
			log(" Drawing image (3): "+img.getClass().getName()
				+"\n     at: "+buildPointString(x,y)
				+", bgcolor: "+buildColorString(bgcolor));
		}

		return(TARGET_GRAPHICS.drawImage(img,x,y,bgcolor,observer));
	}

	
	public boolean drawImage(Image img, int x, int y,
		int width, int height, Color bgcolor, ImageObserver observer)
	{
		if (isToLogDrawImage())
		{
			log(" Drawing image (4): "+img.getClass().getName()
				+"\n     at: "+buildRectangleString(x,y,width,height)
				+", bgcolor: "+buildColorString(bgcolor));
		}

		return(TARGET_GRAPHICS.drawImage(img,x,y,width,height,bgcolor,observer));
	}

	
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
		int sx1, int sy1, int sx2, int sy2, ImageObserver observer)
	{
		if (isToLogDrawImage())
		{
			// For the source-to-destination overloads, each corner pair is printed together. For
			// example, dx1=0, dy1=0, dx2=100, dy2=50 gives "[(x1=0,y1=0), (x2=100,y2=50)]".
			log(" Drawing image (5): "+img.getClass().getName()
				+"\n     destination: "
				+buildTwoPointString(dx1,dy1,dx2,dy2)
				+" source: "
				+buildTwoPointString(sx1,sy1,sx2,sy2));
		}

		return(TARGET_GRAPHICS.drawImage(
			img,dx1,dy1,dx2,dy2,sx1,sy1,sx2,sy2,observer));
	}

	
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
		int sx1, int sy1, int sx2, int sy2,
		Color bgcolor, ImageObserver observer)
	{
		if (isToLogDrawImage())
		{
			log(" Drawing image (6): "+img.getClass().getName()
				+"\n     destination: "
				+buildTwoPointString(dx1,dy1,dx2,dy2)
				+" source: "
				+buildTwoPointString(sx1,sy1,sx2,sy2)
				+", bgcolor: "+buildColorString(bgcolor));
		}

		return(TARGET_GRAPHICS.drawImage(
			img,dx1,dy1,dx2,dy2,sx1,sy1,sx2,sy2,bgcolor,observer));
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		if (isToLogDrawGeometry())
		{
			log(" Drawing line: from "+buildPointString(x1,y1)
				+" to "+buildPointString(x2,y2));
		}
	
		TARGET_GRAPHICS.drawLine(x1,y1,x2,y2);
	}
	
	public void drawOval(int x, int y, int width, int height)
	{
		if (isToLogDrawGeometry())
		{
			log(" Drawing oval: "+buildRectangleString(x,y,width,height));
		}
	
		TARGET_GRAPHICS.drawOval(x,y,width,height);
	}
	
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
		if (isToLogDrawGeometry())
		{
			// Only the point count is logged for array polygons, not the coordinates.
			log(" Drawing polygon: nPoints: "+nPoints);
		}
	
		TARGET_GRAPHICS.drawPolygon(xPoints,yPoints,nPoints);
	}

	public void drawPolygon(Polygon p)
	{
		if (isToLogDrawGeometry())
		{
			// The Polygon is concatenated as an object, so the log shows whatever its toString
			// returns.
			log(" Drawing polygon: "+p);
		}
	
		TARGET_GRAPHICS.drawPolygon(p);
	}	
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints)
	{
		if (isToLogDrawGeometry())
		{
			log(" Drawing Polyline: nPoints: "+nPoints);
		}
	
		TARGET_GRAPHICS.drawPolyline(xPoints,yPoints,nPoints);
	}	
	
	public void drawRect(int x, int y, int width, int height)
	{
		if (isToLogDrawGeometry())
		{
			log(" Drawing rect: "+buildRectangleString(x,y,width,height));
		}
	
		TARGET_GRAPHICS.drawRect(x,y,width,height);
	}
	
	public void drawRoundRect(int x, int y, int width, int height,
		int arcWidth, int arcHeight)
	{
		if (isToLogDrawGeometry())
		{
			log(" Drawing round rect: "+buildRectangleString(x,y,width,height)
				+" arcWidth: "+arcWidth
				+" archHeight: "+arcHeight);
		}
	
		TARGET_GRAPHICS.drawRoundRect(x,y,width,height,arcWidth,arcHeight);
	}
	
	public void drawString(AttributedCharacterIterator iterator, int x, int y)
	{
		if (isToLogDrawText())
		{
			// The iterator is concatenated as an object, so the text between the quotes is
			// whatever its toString returns, which need not be the characters it draws.
			log(" Drawing string: \""+iterator+"\" at: "+buildPointString(x,y));
		}
	
		TARGET_GRAPHICS.drawString(iterator,x,y);
	}	

	public void drawString(String str, int x, int y)
	{
		if (isToLogDrawText())
		{
			// Draw-text logging is on by default, so string drawing is logged unless
			// setToLogDrawText(false) is called.
			log(" Drawing string: \""+str+"\" at: "+buildPointString(x,y));
		}
	
		TARGET_GRAPHICS.drawString(str,x,y);
	}	

	public void fillArc(int x, int y, int width, int height,
		int startAngle, int arcAngle)
	{
		if (isToLogFillGeometry())
		{
			log(" Filling arc: "+buildRectangleString(x,y,width,height)
				+" startAngle: "+startAngle
				+" arcAngle: "+arcAngle);
		}
	
		TARGET_GRAPHICS.fillArc(x,y,width,height,startAngle,arcAngle);
	}
	
	public void fillOval(int x, int y, int width, int height)
	{
		if (isToLogFillGeometry())
		{
			log(" Filling oval: "+buildRectangleString(x,y,width,height));
		}
	
		TARGET_GRAPHICS.fillOval(x,y,width,height);
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints)
	{
		if (isToLogFillGeometry())
		{
			log(" Filling polygon: nPoints: "+nPoints);
		}
	
		TARGET_GRAPHICS.fillPolygon(xPoints,yPoints,nPoints);
	}	
	
	public void fillPolygon(Polygon p)
	{
		if (isToLogFillGeometry())
		{
			log(" Filling polygon: "+p);
		}
	
		TARGET_GRAPHICS.fillPolygon(p);
	}	
	
	public void fillRect(int x, int y, int width, int height)
	{
		if (isToLogFillGeometry())
		{
			log(" Filling rect: "+buildRectangleString(x,y,width,height));
		}
	
		TARGET_GRAPHICS.fillRect(x,y,width,height);
	}
	
	public void fillRoundRect(int x, int y, int width, int height,
		int arcWidth, int arcHeight)
	{
		if (isToLogFillGeometry())
		{
			log(" Filling round rect: "+buildRectangleString(x,y,width,height)
				+" arcWidth: "+arcWidth
				+" archHeight: "+arcHeight);
		}
	
		TARGET_GRAPHICS.fillRoundRect(x,y,width,height,arcWidth,arcHeight);
	}
	
	public void setClip(Shape clip)
	{
		// As in clipRect, the call is forwarded first, so the logged clip is the one now in
		// effect.
		TARGET_GRAPHICS.setClip(clip);
	
		if (isToLogClipping())
		{
			log(" Setting new clipRect: "+TARGET_GRAPHICS.getClip());
		}
	}
	
	public void setClip(int x, int y, int width, int height)
	{
		TARGET_GRAPHICS.setClip(x,y,width,height);
	
		if (isToLogClipping())
		{
			log(" Setting new clipRect: "+TARGET_GRAPHICS.getClip());
		}
	
	}
	
	public void setColor(Color theColor)
	{
		if (isToLogColorSetting())
		{
			log(" Setting Color: "+buildColorString(theColor));
		}

		TARGET_GRAPHICS.setColor(theColor);
	}
	
	public void setFont(Font font)
	{
		if (isToLogFontSetting())
		{
			// The font is printed through its toString.
			log(" Setting Font: "+font);
		}

		TARGET_GRAPHICS.setFont(font);
	}
	
	public void setPaintMode()
	{
		if (isToLogMiscellaneousOps())
		{
			log(" Setting Paint Mode");
		}

		TARGET_GRAPHICS.setPaintMode();
	}
	
	public void setXORMode(Color theColor)
	{
		if (isToLogMiscellaneousOps())
		{
			// The XOR alternation color is formatted the same way as setColor's color, including
			// alpha when it is below 255.
			log(" Setting XOR Mode: "+buildColorString(theColor));
		}

		TARGET_GRAPHICS.setXORMode(theColor);
	}
	
	public void translate(int x, int y)
	{
		// The int translate is gated by the miscellaneous flag, while translate(double,double)
		// uses the transform flag. Enabling transform logging alone therefore does not show
		// integer translations.
		if (isToLogMiscellaneousOps())
		{
			log(" Translating by: "+buildPointString(x,y));
		}

		TARGET_GRAPHICS.translate(x,y);
	}
	
	/* ##############################################################
	  ###############################################################
	
	   Graphics2D methods
	
	 ############################################################## */

	public void addRenderingHints(Map theHints)
	{
		if (isToLogMiscellaneousOps())
		{
			log(" Adding Rendering Hints: "+theHints);
		}

		TARGET_GRAPHICS.addRenderingHints(theHints);
	}

	public void clip(Shape theShape)
	{
		if (isToLogClipping())
		{
			// Unlike clipRect and setClip, this method logs before forwarding and prints only the
			// shape passed in, not the clip that results.
			log(" Clipping: "+theShape);
		}

		TARGET_GRAPHICS.clip(theShape);
	}

	public void draw(Shape theShape)
	{
		if (isToLogDrawGeometry())
		{
			log(" Drawing Shape: "+theShape);
		}

		TARGET_GRAPHICS.draw(theShape);
	}

	public void draw3DRect(int theX, int theY,
		int theWidth, int theHeight, boolean isRaised)
	{
		if (isToLogDrawGeometry())
		{
			// For 3D rectangles, only the fact that one was drawn is logged, not its coordinates
			// or raised state.
			log(" Drawing 3D Rectangle");
		}

		TARGET_GRAPHICS.draw3DRect(theX,theY,theWidth,theHeight,isRaised);
	}

	public void drawGlyphVector(GlyphVector theGlyphVector,
		float theX, float theY)
	{
		if (isToLogDrawText())
		{
			log(" Drawing Glyph Vector at: "
				+buildPointString(theX,theY));
		}

		TARGET_GRAPHICS.drawGlyphVector(theGlyphVector,theX,theY);
	}

	public boolean drawImage(Image img, AffineTransform xform,
		ImageObserver obs)
	{
		if (isToLogDrawImage())
		{
			// Overload (7) logs only the image class, not the transform.
			log(" Drawing image (7): "+img.getClass().getName());
		}

		return(TARGET_GRAPHICS.drawImage(img,xform,obs));
	}

	public void drawImage(BufferedImage img, BufferedImageOp op,
		int theX, int theY)
	{
		if (isToLogDrawImage())
		{
			log(" Drawing image (8): "+img.getClass().getName()
				+" at: "+buildPointString(theX,theY));
		}

		TARGET_GRAPHICS.drawImage(img,op,theX,theY);
	}

	public void drawRenderedImage(RenderedImage img,
		AffineTransform xform)
	{
		if (isToLogDrawImage())
		{
			// Rendered and renderable images are not numbered like the drawImage overloads; their
			// label and class name identify them.
			log(" Drawing rendered image: "+img.getClass().getName());
		}

		TARGET_GRAPHICS.drawRenderedImage(img,xform);
	}

	public void drawRenderableImage(RenderableImage img,
		AffineTransform xform)
	{
		if (isToLogDrawImage())
		{
			log(" Drawing renderable image: "+img.getClass().getName());
		}

		TARGET_GRAPHICS.drawRenderableImage(img,xform);
	}

	public void drawString(String str, float x, float y)
	{
		if (isToLogDrawText())
		{
			log(" Drawing string: \""+str+"\" at: "+buildPointString(x,y));
		}

		TARGET_GRAPHICS.drawString(str,x,y);
	}

	public void drawString(AttributedCharacterIterator iterator,
		float x, float y)
	{
		if (isToLogDrawText())
		{
			log(" Drawing string: \""+iterator+"\" at: "+buildPointString(x,y));
		}

		TARGET_GRAPHICS.drawString(iterator,x,y);
	}

	public void fill(Shape s)
	{
		if (isToLogFillGeometry())
		{
			log(" Filling Shape: "+s);
		}

		TARGET_GRAPHICS.fill(s);
	}

	public void fill3DRect(int x, int y, int width, int height,
		boolean raised)
	{
		if (isToLogFillGeometry())
		{
			// As with draw3DRect, no coordinates are logged here.
			log(" Filling 3D Rectangle");
		}

		TARGET_GRAPHICS.fill3DRect(x,y,width,height,raised);
	}

	public void rotate(double theta)
	{
		if (isToLogTransforms())
		{
			log(" Rotating: "+theta);
		}

		TARGET_GRAPHICS.rotate(theta);
	}

	public void rotate(double theta, double x, double y)
	{
		if (isToLogTransforms())
		{
			log(" Rotating: "+theta+" at "+buildPointString(x,y));
		}

		TARGET_GRAPHICS.rotate(theta,x,y);
	}

	public void scale(double sx, double sy)
	{
		if (isToLogTransforms())
		{
			log(" Scaling: "+sx+" x "+sy);
		}

		TARGET_GRAPHICS.scale(sx,sy);
	}

	public void setBackground(Color theColor)
	{
		if (isToLogColorSetting())
		{
			log(" Setting Background: "+buildColorString(theColor));
		}

		TARGET_GRAPHICS.setBackground(theColor);
	}

	public void setComposite(Composite comp)
	{
		if (isToLogMiscellaneousOps())
		{
			log(" Setting Composite: "+comp);
		}

		TARGET_GRAPHICS.setComposite(comp);
	}

	public void setPaint(Paint paint)
	{
		if (isToLogColorSetting())
		{
			// Paint changes share the color-setting flag with setColor and setBackground. The
			// paint is printed through its toString, not through buildColorString.
			log(" Setting Paint: "+paint);
		}

		TARGET_GRAPHICS.setPaint(paint);
	}

	public void setRenderingHint(RenderingHints.Key hintKey,
		Object hintValue)
	{
		if (isToLogMiscellaneousOps())
		{
			log(" Setting Rendering Hint: "+hintKey+" -> "+hintValue);
		}

		TARGET_GRAPHICS.setRenderingHint(hintKey,hintValue);
	}

	public void setRenderingHints(Map hints)
	{
		if (isToLogMiscellaneousOps())
		{
			// Unlike addRenderingHints, which prints its map, this method logs only that hints
			// were replaced.
			log(" Setting Rendering Hints");
		}

		TARGET_GRAPHICS.setRenderingHints(hints);
	}

	public void setStroke(Stroke s)
	{
		if (isToLogMiscellaneousOps())
		{
			log(" Setting Stroke: "+s);
		}

		TARGET_GRAPHICS.setStroke(s);
	}

	public void setTransform(AffineTransform Tx)
	{
		if (isToLogTransforms())
		{
			// The transform is printed through its toString, which shows its matrix entries.
			log(" Setting Transform: "+Tx);
		}

		TARGET_GRAPHICS.setTransform(Tx);
	}

	public void shear(double shx, double shy)
	{
		if (isToLogTransforms())
		{
			log(" Shearing: "+shx+" x "+shy);
		}

		TARGET_GRAPHICS.shear(shx,shy);
	}

	public void transform(AffineTransform Tx)
	{
		if (isToLogTransforms())
		{
			log(" Transforming: "+Tx);
		}

		TARGET_GRAPHICS.transform(Tx);
	}

	public void translate(double tx, double ty)
	{
		if (isToLogTransforms())
		{
			// Gated by the transform flag, unlike translate(int,int). The label prints tx and ty
			// joined by "x".
			log(" Translating: "+tx+" x "+ty);
		}

		TARGET_GRAPHICS.translate(tx,ty);
	}

	/* ##############################################################
	  ###############################################################
	
	   Logging Methods
	
	 ############################################################## */

	protected String buildColorString(Color theColor)
	{
		String theString = null;
		
		// Alpha is printed only when the color is not fully opaque. For example, new
		// Color(255,0,0,128) logs "java.awt.Color[r=255,g=0,b=0, alpha=128]", while an alpha of
		// 255 drops the alpha field. The class name is taken from the object, so a subclass of
		// Color shows its own name.
		int theAlpha = theColor.getAlpha();
		
		if (theAlpha < 255)
		{
			theString = theColor.getClass().getName()
				+"[r="+theColor.getRed()+",g="+theColor.getGreen()
				+",b="+theColor.getBlue()+", alpha="+theAlpha+"]";
		}
		else
		{
			theString = theColor.getClass().getName()
				+"[r="+theColor.getRed()+",g="+theColor.getGreen()
				+",b="+theColor.getBlue()+"]";		
		}
		
		return(theString);
	}

	protected String buildPointString(int theX, int theY)
	{
		// Three overloads let int, float and double coordinates print in their own formats, for
		// example (x=3,y=4) versus (x=3.0,y=4.0).
		return("(x="+theX+",y="+theY+")");
	}

	protected String buildPointString(float theX, float theY)
	{
		return("(x="+theX+",y="+theY+")");
	}

	protected String buildPointString(double theX, double theY)
	{
		return("(x="+theX+",y="+theY+")");
	}
	
	protected String buildRectangleString(int theX, int theY,
		int theWidth, int theHeight)
	{
		// Rectangles print as origin and size, for example "[x=10,y=20,width=30,height=40]", not
		// as two corners.
		return("[x="+theX+",y="+theY+",width="+theWidth+",height="+theHeight+"]");
	}

	protected String buildTwoPointString(int theX1, int theY1,
		int theX2, int theY2)
	{
		return("[(x1="+theX1+",y1="+theY1+"), (x2="+theX2+",y2="+theY2+")]");
	}

	protected void log(String theLogString)
	{
		if (isToIncludeTrace())
		{
			// Start step 2 matches the call chain inside logWithTrace. Index 0 of the trace is
			// logWithTrace and index 1 is log, so the first frame printed is the graphics method
			// that asked to log. Calling logWithTrace from elsewhere with the same start would
			// shift which frames appear.
			logWithTrace(theLogString,getMaxTraceDepth(),2);
		}
		else
		{
			// Without trace inclusion, each message is exactly one println.
			getLogStream().println(theLogString);
		}
	}
	
	protected void logWithTrace(String theLogString,
		int theMaxTraceDepth, int theStartStep)
	{
		StackTraceElement[] theTrace = null;
		PrintStream theLogStream = this.getLogStream();
		// The end step is exclusive. With the default depth 9 and start 2, frames 2 through 10 are
		// printed, at most nine lines.
		int theEndStep = theStartStep + theMaxTraceDepth;
				
		// The message is printed first so that it heads its own trace lines.
		theLogStream.println(theLogString);

		// A new exception captures the stack at this point without being thrown; only its frames
		// are used.
		theTrace = (new Exception()).getStackTrace();
		
		// The current stack trace may be shallower than the
		// theEndStep goal.  Check for this and protect accordingly.
		
		if (theEndStep > theTrace.length)
		{
			// Clamping to the array length keeps a shallow stack from indexing past the end. For
			// example, with 6 frames and an end step of 11, only frames 2 through 5 are printed.
			theEndStep = theTrace.length;
		}
		
		// Write out the stack trace levels from theStartStep
		// up to but excluding theEndStep.
		
		for (int ii = theStartStep; ii < theEndStep; ii++)
		{
			// Each frame is prefixed with "   >" so trace lines stand apart from messages.
			theLogStream.println("   >"+theTrace[ii]);
		}
	}
	
	/* ##############################################################
	  ###############################################################
	
	   Supporting methods
	
	   Note that if we couldn't build the print stream for some
	   reason, we just return null - this directs all
	   subsequent writes to System.out.
	
	 ############################################################## */
	
	private static PrintStream buildLogStream(String theFileName,
		boolean isToAppend)
	{
		PrintStream theLogStream = null;
		
		try
		{
			// With append true the file is extended; with false an existing file is truncated. Any
			// exception while opening leaves theLogStream null.
			theLogStream = new PrintStream(
				new FileOutputStream(theFileName,isToAppend));
		}
		catch (Exception theEx)
		{
			// Returning null is interpreted as "write to System.out".
		}
		
		// A null return reaches setLogStream in the constructor and becomes System.out there.
		return(theLogStream);
	}
	
}
