package priritec.system.manage;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import priritec.system.constant.SystemConstant;
import priritec.system.utility.SystemUtility;

/**
 * Static holder for the application icon, cursors, sounds and resource URLs. The class cannot load
 * unless icon.gif is found, because the static block reports a missing file through abortStart.
 */
public class BasicResourceManager {

   // URL path used to access resource files.
   public static final String RESOURCE_URL_PREFIX;

   private static final Image ICON_IMAGE;
   private static final ImageIcon ICON;

   /**
    * Read from the UIManager defaults once, when the class loads. A look and feel installed later
    * does not change this icon.
    */
   private static final Icon QUESTION_ICON = getLookAndFeelIcon("OptionPane.questionIcon");

   /**
    * The clips stay null until initialize() runs. The play methods check for null, so calling them
    * earlier plays nothing.
    */
   private static AudioClip baapClip = null;
   private static AudioClip boopClip = null;
   private static AudioClip clickClip = null;
   private static AudioClip pageTurnClip = null;

   static {

      // The icon resource must always exist; this is used to determine the proper prefix.
      final String theResourceFile = "priritec/resources/icon.gif";
      String theMsg = null;

      // Every resource URL here is this prefix followed by a relative name, for example
      // RESOURCE_URL_PREFIX + "sound/baap.au".
      RESOURCE_URL_PREFIX = SystemUtility.getResourceUrlPrefix(theResourceFile);

      if (RESOURCE_URL_PREFIX == null) {
         theMsg = "The Icon Resource File ("
                  + theResourceFile + ") could not be found.\n"
                  + "This may indicate that the CLASSPATH is not correct.";

         BasicApplicationManager.abortStart("BasicResourceManager", new Exception(theMsg));
      }

      // ICON_IMAGE must be assigned before ICON, which wraps it.
      ICON_IMAGE = getImageResource("icon.gif");
      ICON = new ImageIcon(ICON_IMAGE);
   }

   /**
    * Plays the "baap" sound, if loaded.
    */
   public static void baap() {

      if (baapClip != null) {
         baapClip.play();
      }
   }

   /**
    * Generate a beep.
    */
   public static void beep() {
      Toolkit.getDefaultToolkit().beep();
   }

   /**
    * Plays the "boop" sound, if loaded.
    */
   public static void boop() {

      if (boopClip != null) {
         boopClip.play();
      }
   }

   /**
    * Plays the click sound, if loaded.
    */
   public static void click() {

      if (clickClip != null) {
         clickClip.play();
      }
   }

   /**
    * Create a draggable cursor.
    */
   public static Cursor createDraggableCursor() {

      // The hotspot (8, 8) is the point in the image that reports the cursor position.
      return Toolkit.getDefaultToolkit().createCustomCursor(getImageResource("cursorHandOpen.gif"),
               new Point(8, 8), "DragableCursor");
   }

   /**
    * Create a dragging cursor.
    */
   public static Cursor createDraggingCursor() {

      return Toolkit.getDefaultToolkit().createCustomCursor(getImageResource("cursorHandClosed.gif"),
               new Point(8, 8), "DragingCursor");
   }

   public static ImageIcon getApplicationIcon() {
      return ICON;
   }

   public static Image getApplicationIconImage() {
      return ICON_IMAGE;
   }

   /**
    * Gets an Icon from a file.
    */
   public static ImageIcon getIconFromFile(final String theFileName) {

      ImageIcon theIcon = null;

      try {
         theIcon = new ImageIcon(theFileName);
      } catch (Exception theEx) {
         BasicApplicationManager.handleError(theEx);
      }

      return theIcon;
   }

   /**
    * Gets an Icon from a URL.
    */
   public static ImageIcon getIconFromUrl(final URL theUrl) {

      ImageIcon theIcon = null;

      try {
         theIcon = new ImageIcon(theUrl);
      } catch (Exception theEx) {
         BasicApplicationManager.handleError(theEx);
      }

      return theIcon;
   }

   /**
    * Gets an Icon resource from a URL, with URL prefix determined automatically.
    */
   public static ImageIcon getIconResource(final String theFileName) {

      try {
         // A malformed URL, or any other failure, goes to handleError and this method returns
         // null.
         return getIconFromUrl(new URL(RESOURCE_URL_PREFIX + theFileName));
      } catch (Exception theEx) {
         BasicApplicationManager.handleError(theEx);
      }

      return null;
   }

   /**
    * Gets an Image from a file.
    */
   public static Image getImageFromFile(final String theFileName) {

      Image theImage = null;

      try {
         theImage = Toolkit.getDefaultToolkit().createImage(theFileName);
      } catch (Exception theEx) {
         BasicApplicationManager.handleError(theEx);
      }

      return theImage;
   }

   /**
    * Gets an Image from a URL.
    */
   public static Image getImageFromUrl(final URL theUrl) {

      Image theImage = null;

      try {
         theImage = Toolkit.getDefaultToolkit().createImage(theUrl);
      } catch (Exception theEx) {
         BasicApplicationManager.handleError(theEx);
      }

      return theImage;
   }

   /**
    * Gets an Image resource from a URL, with the URL prefix determined automatically.
    */
   public static Image getImageResource(final String theFileName) {

      try {
         return getImageFromUrl(new URL(RESOURCE_URL_PREFIX + theFileName));
      } catch (Exception theEx) {
         BasicApplicationManager.handleError(theEx);
      }

      return null;
   }

   /**
    * An Icon from the Look & Feel.  See UIDefaults for available Icon keys.
    *
    * @see javax.swing.UIDefaults
    */
   public static Icon getLookAndFeelIcon(final Object theIconKey) {

      return UIManager.getIcon(theIconKey);
   }

   /**
    * The question icon from the Look and Feel
    */
   public static Icon getQuestionIcon() {

      return QUESTION_ICON;
   }

   /**
    * Gets a URL to a resource, with the prefix determined automatically.
    */
   public static URL getResourceURL(final String theFileName) {

      URL theUrl = null;

      try {
         theUrl = new URL(RESOURCE_URL_PREFIX + theFileName);
      } catch (Exception theEx) {
         BasicApplicationManager.handleError(theEx);
      }

      return theUrl;
   }

   /**
    * Loads the sound clips.
    */
   public static void initialize() {

      // Each clip is built from getResourceURL, which returns null if the URL cannot be formed.
      baapClip = Applet.newAudioClip(getResourceURL("sound/baap.au"));
      boopClip = Applet.newAudioClip(getResourceURL("sound/boop.au"));
      
      // The "_lower" files are used only on Windows when the VM is not 1.4. Every other platform
      // and VM gets the plain files.
      if((SystemConstant.RUNNING_ON_WINDOWS) && !(SystemConstant.RUNNING_VM_1_4)) {
	      // WINDOWS ON A PRE-1.4 VM : USE THE "_lower" SOUND FILES
	      clickClip = Applet.newAudioClip(getResourceURL("sound/linkClick_lower.au"));
	      pageTurnClip = Applet.newAudioClip(getResourceURL("sound/pageTurn_lower.au"));
      } 
      else {
    	  // WINDOWS VM 1.4+ : RUNNING ON LINUX, MAC, ETC : USE ORIGINAL SOUND FILES
    	  clickClip = Applet.newAudioClip(getResourceURL("sound/linkClick.au"));
    	  pageTurnClip = Applet.newAudioClip(getResourceURL("sound/pageTurn.au"));
      }
   }

   /**
    * Plays the page turn sound, if loaded.
    */
   public static void playPageTurn() {

      if (pageTurnClip != null) {
         pageTurnClip.play();
      }
   }       
}
