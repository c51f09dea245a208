package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Disposition verticale de composants swing.
 * Les composants sont placés de haut en bas, en étirant la largeur des
 * composants sur la largeur de l'écran.
 */
public class FullColLayout extends AbstractColLayout {

  /**
   * Crée une disposition verticale de composants.
   */
  public FullColLayout() {
		super(0);
  }

  /**
   * Crée une disposition verticale de composants.
   *
   * @param theVerticalGap l'espacement vertical entre composants.
   * @see #setVerticalGap
   */
  public FullColLayout(int theVerticalGap) {
		super(theVerticalGap);
  }

  /**
   * Dispose les composants dans le container d'origine.
   *
   * @param theContainer le container à analyser; ne peut pas être null.
   */
  public void layoutContainer(Container theContainer) {
    synchronized (theContainer.getTreeLock()) {
      Component[] theComponentList = theContainer.getComponents();
      Component theLastComponent = null;
      Dimension thePreferredSize = null;
      Insets    theInsets = theContainer.getInsets();
      int       theVerticalGap = getVerticalGap();
      int       theMaxHeight = theContainer.getHeight() - (theInsets.top + theInsets.bottom);
      int       theMaxWidth = theContainer.getWidth() - (theInsets.left + theInsets.right);
      int       theUsedHeight = 0;
      int       theColWidth = 0;
      int       theExcessHeight = 0;

      // Dans un premier temps, on met les tailles préférables à tous les composants.
      for (int ii = 0; ii < theComponentList.length; ii++) {
        if (theComponentList[ii].isVisible()) {
          thePreferredSize = theComponentList[ii].getPreferredSize();
          // Every visible component is stretched to the inner width, whatever its preferred width.
          theComponentList[ii].setSize(theMaxWidth, thePreferredSize.height);
          theLastComponent = theComponentList[ii];
          if (theUsedHeight > 0) {
            theUsedHeight += theVerticalGap;
          }
          theUsedHeight += thePreferredSize.height;
          theColWidth = Math.max(theColWidth, thePreferredSize.width);
        }
      }
      // S'il reste de la place, on allonge la hauteur du dernier composant.
      theExcessHeight = theMaxHeight - theUsedHeight;
      // The null check covers a container with no visible component, and the extra height goes to the
      // last visible component. Example: with 400 px of inner height, components of 100 and 150 px and a 10 px
      // gap use 260, so the last one grows to 290. A negative excess shrinks nothing, and the
      // components run past the bottom.
      if ((theExcessHeight > 0) && (theLastComponent != null)) {
        theLastComponent.setSize(theLastComponent.getWidth(),
                    theLastComponent.getHeight() + theExcessHeight);
      }
      // On calcule la position de tous les composants.
      moveComponents(theComponentList,
                     theInsets.left,
                     theInsets.top,
                     theMaxWidth,
                     theMaxHeight - theUsedHeight,
                     theColWidth);
    }
  }

  /**
   * Place les composants dans le container, lors de la phase d'arrangements.
   *
   * @param theComponentList la liste des composants.
   * @param theStartXPos la position horizontale de départ.
   * @param theStartYPos la position verticale de départ.
   * @param theAvailableWidth la largeur disponible pour la ligne.
   * @param theExcessHeight  l'espace restant liée à la hauteur de la colonne
   * par rapport au container.
   * @param theColWidth la largeur de la colonne.
   */
  private void moveComponents(Component[] theComponentList, int theStartXPos,
                              int theStartYPos, int theAvailableWidth,
                              int theExcessHeight, int theColWidth) {
    Dimension theComponentSize = new Dimension();
    int       theVerticalGap = getVerticalGap();
    int       theYPos = theStartYPos;

    // Components are stacked from the top using the sizes set in layoutContainer, so the
    // lengthened last component counts. The excess and width arguments play no part. In the
    // example above, the components land at y 0 and y 110.
    for (int ii = 0; ii < theComponentList.length; ii++) {
      if (theComponentList[ii].isVisible()) {
        theComponentList[ii].getSize(theComponentSize);
        theComponentList[ii].setLocation(theStartXPos, theYPos);
        theYPos += theComponentSize.height + theVerticalGap;
      }
    }
  }
}
