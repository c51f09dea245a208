package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Disposition verticale de composants swing, en limitant éventuellement la
 * largeur du composant à l'écran.
 * Les composants sont placés de haut en bas, sans étirement de leur taille (ou
 * éventuellement la longueur).
 * Il possible de demander à ce qu'un composant (généralement un index,
 * ou un table de résultats) soit rétréci si la taille totale des composants est
 * supérieure à la taille de l'affichage.
 */
public class ColLayout extends AbstractColLayout {

  /**
   * Le composant susceptible d'être rétréci si le contenu du container est
   * trop grand.
   */
  private Component shrinkingComponent = null;

  /**
   * Dit si la largeur du composant peut être réduite ou non.
   */
  private boolean widthLimiting = true;

  /**
   * L'alignement vertical de la première ligne.
   */
  private int verticalAligment = SwingConstants.CENTER;

  /**
   * L'alignement horizontal de la colonne.
   */
  private int horizontalAligment = SwingConstants.LEFT;

  /**
   * Crée une disposition verticale de composants, situés au centre, avec
   * l'alignement de la colonne à gauche.
   */
  public ColLayout() {
    // Every constructor passes an explicit width-limiting flag, so the field's initial value true
    // never survives construction. The overloads that take no flag leave it false.
    this(SwingConstants.CENTER, SwingConstants.LEFT, 0, false);
  }

  /**
   * Crée une disposition verticale de composants situés au centre, avec
   * l'alignement de la colonne par défaut.
   *
   * @param theVerticalAlignment l'alignement vertical: SwingConstants.TOP,
   * CENTER, BOTTOM.
   * @see #setVerticalAlignment
   */
  public ColLayout(int theVerticalAlignment) {
    this(theVerticalAlignment, SwingConstants.LEFT, 0, false);
  }


  /**
   * Crée une disposition verticale de composants.
   *
   * @param theVerticalAlignment l'alignement vertical: SwingConstants.TOP,
   * CENTER, BOTTOM.
   * @param theVerticalGap l'espacement vertical entre composants.
   * @see #setVerticalAlignment
   */
  public ColLayout(int theVerticalAlignment, int theVerticalGap) {
    this(theVerticalAlignment, SwingConstants.LEFT, theVerticalGap, false);
  }

  /**
   * Crée une disposition verticale de composants.
   *
   * @param theVerticalAlignment l'alignement vertical: SwingConstants.TOP,
   * CENTER, BOTTOM.
   * @param theHorizontalAlignment l'alignement horizontal de la colonne:
   * SwingConstants.LEFT, CENTER, RIGHT.
   * @param theVerticalGap l'espacement vertical entre composants.
   * @see #setVerticalAlignment
   */
  public ColLayout(int theVerticalAlignment, int theHorizontalAlignment, int theVerticalGap) {
    this(theVerticalAlignment, theHorizontalAlignment, theVerticalGap, false);
  }

  /**
   * Crée une disposition verticale de composants, situés au centre, avec
   * l'alignement de la colonne par défaut.
   *
   * @param theVerticalAlignment l'alignement vertical: SwingConstants.TOP,
   * CENTER, BOTTOM.
   * @param theVerticalGap l'espacement vertical entre composants.
   * @param isWidthLimiting dit si la largeur du composant peut être réduite.
   * @see #setVerticalAlignment
   */
  public ColLayout(int theVerticalAlignment, int theVerticalGap, boolean isWidthLimiting) {
    this(theVerticalAlignment, SwingConstants.LEFT, theVerticalGap, isWidthLimiting);
  }
  
  /**
   * Crée une disposition verticale de composants.
   *
   * @param theVerticalAlignment l'alignement vertical: SwingConstants.TOP,
   * CENTER, BOTTOM.
   * @param theHorizontalAlignment l'alignement horizontal de la colonne:
   * SwingConstants.LEFT, CENTER, RIGHT.
   * @param theVerticalGap l'espacement vertical entre composants.
   * @param isWidthLimiting dit si la largeur initiale doit être limtée ou non.
   * @see #setVerticalAlignment
   */
  public ColLayout(int theVerticalAlignment, int theHorizontalAlignment,
                   int theVerticalGap, boolean isWidthLimiting) {
    super(theVerticalGap);
    setVerticalAlignment(theVerticalAlignment);
    setHorizontalAlignment(theHorizontalAlignment);
    setWidthLimiting(isWidthLimiting);
  }

  /**
   * Accesseur sur l'alignement horizontal, pour chaque composant.
   *
   * @return cet alignement: CENTER, LEFT, RIGHT.
   */
  public int getHorizontalAlignment() {
    return horizontalAligment;
  }

  /**
   * Accesseur sur le composant susceptible d'être rétréci si le contenu du
   * container est trop grand.
   *
   * @return le composant rétrécissant.
   */
  public Component getShrinkingComponent() {
    return shrinkingComponent;
  }

  /**
   * Accesseur sur l'alignement vertical des composants sur la première ligne.
   *
   * @return cet alignement: TOP, CENTER, BOTTOM.
   */
  public int getVerticalAlignment() {
    return verticalAligment;
  }

  /**
   * Dit si la largeur du composant peut être réduite ou non.
   *
   * @return true si la largeur du composant peut être réduite.
   */
  public boolean isWidthLimiting() {
    return widthLimiting;
  }

  /**
   * Dispose les composants dans le container d'origine.
   *
   * @param theContainer le container à analyser; ne peut pas être null.
   */
  public void layoutContainer(Container theContainer) {
    synchronized (theContainer.getTreeLock()) {
      Component[] theComponentList = theContainer.getComponents();
      Component theShrinkingComponent = null;
      Dimension thePreferredSize = null;
      Insets    theInsets = theContainer.getInsets();
      boolean   isWidthLimiting = isWidthLimiting();
      int       theVerticalGap = getVerticalGap();
      // This is the space inside the insets. Before the container has been sized it is 0 or
      // negative.
      int       theMaxHeight = theContainer.getHeight() - (theInsets.top + theInsets.bottom);
      int       theMaxWidth = theContainer.getWidth() - (theInsets.left + theInsets.right);
      int       theUsedHeight = 0;
      int       theColWidth = 0;
      int       theExcessHeight = 0;

      // On met les tailles préférables à tous les composants.
      for (int ii = 0; ii < theComponentList.length; ii++) {
        if (theComponentList[ii].isVisible()) {
          thePreferredSize = theComponentList[ii].getPreferredSize();

          // On vérifie que la largeur ne dépasse pas l'écran.
          if (isWidthLimiting && thePreferredSize.width > theMaxWidth) {
            thePreferredSize.width = theMaxWidth;
          }
          // A component with no preferred width gets the full available width instead of
          // collapsing to nothing.
          if (thePreferredSize.width <= 0) {
            theComponentList[ii].setSize(theMaxWidth, thePreferredSize.height);
          }
          else {
            theComponentList[ii].setSize(thePreferredSize.width, thePreferredSize.height);
          }
          // The gap is added only between components, not before the first.
          if (theUsedHeight > 0) {
            theUsedHeight += theVerticalGap;
          }
          theUsedHeight += thePreferredSize.height;
          theColWidth = Math.max(theColWidth, thePreferredSize.width);
        }
      }
      // A negative excess means the column overflows. Example: with 300 px available and 350 used,
      // the excess is -50. A shrinking component that prefers 120 px is then set to 70 px; one
      // that prefers 50 px or less is set to 0.
      theExcessHeight = theMaxHeight - theUsedHeight;
      if (theExcessHeight < 0) {
        // With no shrinking component set, the overflow stays and the last components run past the
        // bottom.
        theShrinkingComponent = getShrinkingComponent();
        if (theShrinkingComponent != null) {
          thePreferredSize = theShrinkingComponent.getPreferredSize();
          if (isWidthLimiting && thePreferredSize.width > theMaxWidth) {
            thePreferredSize.width = theMaxWidth;
          }
          if (thePreferredSize.height > -theExcessHeight) {
            theShrinkingComponent.setSize(thePreferredSize.width, thePreferredSize.height + theExcessHeight);
            theUsedHeight += theExcessHeight;
          }
          else {
            theShrinkingComponent.setSize(thePreferredSize.width, 0);
            theUsedHeight -= thePreferredSize.height;
          }
        }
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
   * Modifie l'alignement horizontal, pour chaque composant.
   *
   * @param theAlignment cet alignement: CENTER, LEFT, RIGHT.
   */
  public void setHorizontalAlignment(int theAlignment) {
    this.horizontalAligment = theAlignment;
  }

  /**
   * Modifie le composant susceptible d'être rétréci si le contenu du
   * container est trop grand.
   *
   * @param theComponent le composant rétrécissant.
   */
  public void setShrinkingComponent(Component theComponent) {
    // No check is made that this component belongs to the container. It is used only when the
    // visible components overflow.
    this.shrinkingComponent = theComponent;
  }

  /**
   * Modifie l'alignement vertical des composants sur la première ligne.
   *
   * @param theAlignment cet alignement: SwingConstants.TOP, CENTER, BOTTOM.
   */
  public void setVerticalAlignment(int theAlignment) {
    this.verticalAligment = theAlignment;
  }

  /**
   * Modifie la propriété pour dire si la largeur du composant peut être
   * réduite ou non.
   *
   * @param isWidthLimiting true si la largeur du composant peut être réduite.
   */
  public void setWidthLimiting(boolean isWidthLimiting) {
    this.widthLimiting = isWidthLimiting;
  }

  /**
   * La représentation de cette disposition sous forme de texte.
   *
   * @return ce texte.
   */
  public String toString() {
    String theAlignmentString = null;

    // Neither the horizontal alignment nor width limiting appears in the text. An alignment
    // outside these three cases leaves the string null, which the concatenation prints as "null".
    switch (getVerticalAlignment()) {
      case SwingConstants.TOP:
        theAlignmentString = ",valign=top";
        break;
      case SwingConstants.BOTTOM:
        theAlignmentString = ",valign=bottom";
        break;
      case SwingConstants.CENTER:
        theAlignmentString = ",valign=center";
        break;
    }
    return getClass().getName() + "[vgap=" + getVerticalGap() + theAlignmentString + "]";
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
    int       theHorizontalAlignment = getHorizontalAlignment();
    int       theVerticalGap = getVerticalGap();
    int       theXPos = 0;
    int       theYPos = 0;
    
    // Any value other than TOP, CENTER or BOTTOM leaves the column at y = 0, ignoring the top
    // inset. CENTER example: 40 px of spare height gives an offset of 20.
    switch (getVerticalAlignment()) {
      case SwingConstants.TOP:
        theYPos = theStartYPos;
        break;
      case SwingConstants.CENTER:
        theYPos = theStartYPos + (theExcessHeight / 2);
        break;
      case SwingConstants.BOTTOM:
        theYPos = theStartYPos + theExcessHeight;
        break;
    }
    if (theHorizontalAlignment == SwingConstants.RIGHT) {
      for (int ii = 0; ii < theComponentList.length; ii++) {
        if (theComponentList[ii].isVisible()) {
          // This reads the size set in layoutContainer, not the preferred size, so a shrunk
          // component moves the following ones up.
          theComponentList[ii].getSize(theComponentSize);
          // Example: with a left inset of 4, 200 px available and a component 80 px wide, x = 4 +
          // 120 = 124.
          theXPos = theStartXPos + (theAvailableWidth - theComponentSize.width);
          theComponentList[ii].setLocation(theXPos, theYPos);
          theYPos += theComponentSize.height + theVerticalGap;
        }
      }
    }
    else if (theHorizontalAlignment == SwingConstants.CENTER) {
      for (int ii = 0; ii < theComponentList.length; ii++) {
        if (theComponentList[ii].isVisible()) {
          theComponentList[ii].getSize(theComponentSize);
          // With the same numbers, centring gives x = 4 + 60 = 64.
          theXPos = theStartXPos + (theAvailableWidth - theComponentSize.width) / 2;
          theComponentList[ii].setLocation(theXPos, theYPos);
          theYPos += theComponentSize.height + theVerticalGap;
        }
      }
    }
    else {
      // L'alignement se fera à partir de theStartXPos, donc à gauche.
      for (int ii = 0; ii < theComponentList.length; ii++) {
        // LEFT lands here, and so does every other unrecognised value, such as LEADING.
        if (theComponentList[ii].isVisible()) {
          theComponentList[ii].getSize(theComponentSize);
          theComponentList[ii].setLocation(theStartXPos, theYPos);
          theYPos += theComponentSize.height + theVerticalGap;
        }
      }
    }
  }
}
