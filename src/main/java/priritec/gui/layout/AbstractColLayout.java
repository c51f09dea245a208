package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Disposition verticale de composants swing, en limitant éventuellement la
 * largeur du composant à l'écran.
 * C'est une classe abstract car elle n'implémente pas l'algorithme de
 * disposition.
 *
 */
public abstract class AbstractColLayout extends AbstractLayoutManager {

   /**
    * L'espacement vertical entre composants, en pixels.
    */
   private int verticalGap = 0;

   /**
    * Crée une disposition verticale.
    *
    * @param theVerticalGap l'espacement vertical entre composants.
    * @see #setVerticalGap
    */
   public AbstractColLayout(int theVerticalGap) {
      super();
      // The gap is set through the setter, so a subclass override of setVerticalGap also applies
      // during construction.
      setVerticalGap(theVerticalGap);
   }

   /**
    * Accesseur sur l'espacement vertical entre composants.
    *
    * @return cet espacement en pixels.
    */
   public int getVerticalGap() {
      return verticalGap;
   }

   /**
    * Calcule la dimension la plus faible possible du container passé en
    * paramètre.
    *
    * @param theContainer le container à analyser; ne peut pas être null.
    * @return la dimension requise.
    */
   public Dimension minimumLayoutSize(Container theContainer) {
      Dimension theRequiredSize = null;

      // Holding the AWT tree lock stops the component list and the sizes from changing while they
      // are summed.
      synchronized (theContainer.getTreeLock()) {
         Component[] theComponentList = theContainer.getComponents();
         theRequiredSize = new Dimension(0, 0);

         Dimension theMinimumSize = null;
         Insets   theInsets = theContainer.getInsets();
         int      theVerticalGap = getVerticalGap();

         for (int ii = 0; ii < theComponentList.length; ii++) {
            // A hidden component adds no width, no height and no gap.
            if (theComponentList[ii].isVisible()) {
               theMinimumSize = theComponentList[ii].getMinimumSize();
               theRequiredSize.width = Math.max(theRequiredSize.width,
                                                theMinimumSize.width);
               // The gap goes only between components, never before the first. Example: heights
               // 10, 20 and 30 with a gap of 5 give 70.
               if (theRequiredSize.height > 0) {
                  theRequiredSize.height += theVerticalGap;
               }
               theRequiredSize.height += theMinimumSize.height;
            }
         }
         // The insets are added once, after the loop, so an empty container needs exactly its
         // insets.
         theRequiredSize.width += theInsets.left + theInsets.right;
         theRequiredSize.height += theInsets.top + theInsets.bottom;
      }
      return theRequiredSize;
   }

   /**
    * Calcule la dimension préférable pour container passé en paramètre.
    *
    * @param theContainer le container à analyser; ne peut pas être null.
    * @return la dimension requise.
    */
   public Dimension preferredLayoutSize(Container theContainer) {
		Dimension theRequiredSize = null;

		synchronized (theContainer.getTreeLock()) {
			Component[] theComponentList = theContainer.getComponents();
         theRequiredSize = new Dimension(0, 0);

         Dimension thePreferredSize = null;
         Insets    theInsets = theContainer.getInsets();
         int       theVerticalGap = getVerticalGap();

         for (int ii = 0; ii < theComponentList.length; ii++) {
            if (theComponentList[ii].isVisible()) {
               thePreferredSize = theComponentList[ii].getPreferredSize();
               theRequiredSize.width = Math.max(theRequiredSize.width,
                                                thePreferredSize.width);
               // This follows the same rule as minimumLayoutSize, but with preferred sizes instead
               // of minimum sizes.
               if (theRequiredSize.height > 0) {
                  theRequiredSize.height += theVerticalGap;
               }
               theRequiredSize.height += thePreferredSize.height;
            }
         }
         theRequiredSize.width += theInsets.left + theInsets.right;
         theRequiredSize.height += theInsets.top + theInsets.bottom;
      }
      return theRequiredSize;
   }

   /**
    * Modifie l'espacement vertical entre composants.
    *
    * @param theVerticalGap cet espacement en pixels.
    */
   public void setVerticalGap(int theVerticalGap) {
      this.verticalGap = theVerticalGap;
   }

   /**
    * La représentation de cette disposition sous forme de texte.
    *
    * @return ce texte.
    */
   public String toString() {
      return getClass().getName() + "[vgap=" + getVerticalGap() + "]";
   }
}
