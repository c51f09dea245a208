package priritec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Variante du FlowLayout pour insérer des coupages. Ce type de composants
 * est un <code>JSeparator</code> horizontal.
 */
public class DividingFlowLayout extends FlowLayout {

  /**
   * Dit si les composants sont alignés en-haut ou non.
   */
  boolean topAligned = false;

  /**
   * These constructors keep FlowLayout's defaults where no argument is given: centred rows and 5
   * px gaps.
   */
  public DividingFlowLayout() {
  }

  public DividingFlowLayout(int align) {
    super(align);
  }

  public DividingFlowLayout(int align, int hgap, int vgap) {
    super(align, hgap, vgap);
  }

  public DividingFlowLayout(int align, int hgap, int vgap, boolean isTopAligned) {
    super(align, hgap, vgap);
    setTopAligned(isTopAligned);
  }

  /**
   * Dit si les composants sont alignés en-haut ou non.
   *
   * @return true si les composants sont alignés en-haut.
   */
  public boolean isTopAligned() {
    return topAligned;
  }

  /**
   * Dispose les composants dans le container d'origine.
   *
   * @param theTargetContainer le container à analyser; ne peut pas être null.
   */
  public void layoutContainer(Container theTargetContainer) {
    synchronized (theTargetContainer.getTreeLock()) {
      Insets      theInsets = theTargetContainer.getInsets();
      Dimension   theComponentSize = null;
      Component   theComponent = null;
      boolean      isLeftToRight = theTargetContainer.getComponentOrientation().isLeftToRight();
      int          theHGap = getHgap();
      int          theVGap = getVgap();

      int          theMaxWidth = 0;
      int          theComponentCount = theTargetContainer.getComponentCount();
      int          theXPos = 0;
      int          theYPos = theInsets.top;
      int          theRowHeight = 0;
      int          theFirstRowComponentNo = 0;

      theMaxWidth = theTargetContainer.getWidth()
        - (theInsets.left + theInsets.right);

      for (int ii = 0; ii < theComponentCount; ii++) {
        theComponent = theTargetContainer.getComponent(ii);
        if (theComponent.isVisible()) {
          // Les séparateurs horizontaux sont cachés; ils ne sont réaffichés
          // qu'entre deux lignes.
          if ((theComponent instanceof JSeparator)
              && ((JSeparator) theComponent).getOrientation() == SwingConstants.HORIZONTAL) {
            // Hiding the separator keeps it out of the row it sits in, because arrangeComponentRow
            // skips invisible components. It is shown again only if a new row starts right after
            // it. That check looks only at the type, not at visibility, so a separator hidden in
            // an earlier pass can still reappear.
            theComponent.setVisible(false);
          }
          else {
            theComponentSize = theComponent.getPreferredSize();
            // arrangeComponentRow reads back the size set here with getSize().
            theComponent.setSize(theComponentSize.width, theComponentSize.height);

            // L'alignement sur la ligne de base n'est pas géré.

            if ((theXPos > 0)
                && (theXPos + theComponentSize.width > theMaxWidth)) {
              // The finished row ends at ii - 1, which may be a hidden separator. It is skipped in
              // that row and drawn above the new row instead. theMaxWidth - theXPos is the unused
              // width that the alignment distributes.
              arrangeComponentRow(theTargetContainer,
                                  theInsets.left, theYPos,
                                  theMaxWidth, theMaxWidth - theXPos,
                                  theRowHeight,
                                  theFirstRowComponentNo,
                                  ii - 1,
                                  isLeftToRight);
              theXPos = theComponentSize.width;
              theYPos += theVGap + theRowHeight;
              theRowHeight = theComponentSize.height;
              theFirstRowComponentNo = ii;
            }
            else {
              if (theXPos > 0) {
                theXPos += theHGap;
              }
              theXPos += theComponentSize.width;
              theRowHeight = Math.max(theRowHeight, theComponentSize.height);
            }
          }
        }
      }
      // This lays out the last row, up to the last index. With no components, the first index is 0
      // and the last is -1, so nothing is placed.
      arrangeComponentRow(theTargetContainer,
                          theInsets.left, theYPos,
                          theMaxWidth, theMaxWidth - theXPos,
                          theRowHeight, theFirstRowComponentNo,
                          theComponentCount - 1,
                          isLeftToRight);
    }
  }

  /**
   * Calcule la dimension la plus faible possible du container passé en
   * paramètre.
   *
   * @param theTargetContainer le container à analyser; ne peut pas être null.
   * @return la dimension requise.
   */
  public Dimension minimumLayoutSize(Container theTargetContainer) {
    // The minimum equals the preferred size, so the layout never reports that it could fit in
    // less.
    return preferredLayoutSize(theTargetContainer);
  }

  /**
   * Calcule la dimension préférable pour container passé en paramètre.
   *
   * @param theTargetContainer le container à analyser; ne peut pas être null.
   * @return la dimension requise.
   */
  public Dimension preferredLayoutSize(Container theTargetContainer) {
    synchronized (theTargetContainer.getTreeLock()) {
      Insets      theInsets = theTargetContainer.getInsets();
      Dimension   theComponentPreferredSize = null;
      Component   theComponent = null;
      int           theHGap = getHgap();
      int           theVGap = getVgap();

      int           theMaxWidth = 0;
      int           theComponentCount = theTargetContainer.getComponentCount();
      int           theXPos = 0;
      int           theYPos = theInsets.top;
      int           theRowHeight = 0;
      int           theFirstRowComponentNo = 0;

      theMaxWidth = theTargetContainer.getWidth()
        - (theInsets.left + theInsets.right);
      boolean       isUnsized = theMaxWidth <= 0;
      if (isUnsized) {
        theMaxWidth = Integer.MAX_VALUE;
      }

      for (int ii = 0; ii < theComponentCount; ii++) {
        theComponent = theTargetContainer.getComponent(ii);
        // Les séparateurs horizontaux ne comptent pas dans la taille.
        if (theComponent.isVisible()
            && (!(theComponent instanceof JSeparator)
                || ((JSeparator) theComponent).getOrientation() != SwingConstants.HORIZONTAL)) {
          theComponentPreferredSize = theComponent.getPreferredSize();

          // This uses the same wrapping rule as layoutContainer, so the height predicted here
          // matches the rows laid out there.
          if ((theXPos > 0)
              && (theXPos + theComponentPreferredSize.width > theMaxWidth)) {
            theXPos = theComponentPreferredSize.width;
            theYPos += theVGap + theRowHeight;
            theRowHeight = theComponentPreferredSize.height;
            theFirstRowComponentNo = ii;
          }
          else {
            if (theXPos > 0) {
              theXPos += theHGap;
            }
            theXPos += theComponentPreferredSize.width;
            theRowHeight = Math.max(theRowHeight,
                                    theComponentPreferredSize.height);
          }
        }
      }
      // The width is the container's current inner width, so the layout requests no width of its
      // own and the height depends on that width. While the container is not yet sized, all
      // components are kept on one row and the width of that row is requested.
      return new Dimension(isUnsized ? theInsets.left + theXPos + theInsets.right : theMaxWidth,
                           theYPos + theRowHeight + theInsets.bottom);
    }
  }

  /**
   * Fixe si les composants sont alignés en-haut ou non.
   *
   * @param isTopAligned true si les composants sont alignés en-haut.
   */
  public void setTopAligned(boolean isTopAligned) {
    this.topAligned = isTopAligned;
  }

  /**
   * Place les composants de la ligne indiquée selon l'alignement, et
   * affiche le séparateur horizontal qui la précède éventuellement.
   */
  private void arrangeComponentRow(Container theTargetContainer,
                                   int        theXPos,
                                   int        theYPos,
                                   int        theMaxWidth,
                                   int        theRequiredWidth,
                                   int        theRowHeight,
                                   int        theFirstRowCompIndex,
                                   int        theLastRowCompIndex,
                                   boolean    isLeftToRight) {
    // Callers from layoutContainer already hold this lock. Java monitors are reentrant, so taking
    // the lock again does not block.
    synchronized (theTargetContainer.getTreeLock()) {
      Dimension theTargetSize = theTargetContainer.getSize();
      Dimension theComponentSize = null;
      Component theComponent = null;
      int       theHGap = getHgap();
      int       theVGap = getVgap();
      int       theRowAlignment = getAlignment();

      // Only the component just before the row's first one is checked, so a separator shows only
      // where a wrap happens right after it. It spans the inner width and sits centred in the
      // vertical gap. Example: a vgap of 10 and a row at y 50 give y 44 and height 10.
      if (theFirstRowCompIndex > 0) {
        theComponent = theTargetContainer.getComponent(theFirstRowCompIndex - 1);
        if ((theComponent instanceof JSeparator)
            && ((JSeparator) theComponent).getOrientation() == SwingConstants.HORIZONTAL) {
          theComponent.setVisible(true);
          theComponent.setBounds(theXPos, theYPos - (theVGap / 2) - 1,
                                 theMaxWidth, theVGap);
        }
      }

      // theRequiredWidth is the unused width of the row. Example: with 300 px available and 220
      // used, 80 remain, and CENTER shifts the row by 40. LEADING has no case here and adds
      // nothing. In right-to-left mode the positions are mirrored below, so LEFT adds the spare
      // width in order to end up on the left after mirroring.
      switch(theRowAlignment) {
        case FlowLayout.LEFT:
          // De gauche à droite, theXPos est déjà correct.
          theXPos += isLeftToRight ? 0 : theRequiredWidth;
          break;
        case FlowLayout.CENTER:
          theXPos += (theRequiredWidth / 2);
          break;
        case FlowLayout.RIGHT:
          theXPos += isLeftToRight ? theRequiredWidth : 0;
          break;
        case FlowLayout.TRAILING:
          theXPos += theRequiredWidth;
          break;
      }
      if (isTopAligned()) {
        // Alignement à partir du haut.
        for (int ii = theFirstRowCompIndex; ii <= theLastRowCompIndex; ii++) {
          theComponent = theTargetContainer.getComponent(ii);
          if (theComponent.isVisible()) {
            theComponentSize = theComponent.getSize();

            // Les séparateurs sans hauteur prennent celle de la ligne.
            if (theComponentSize.height == 0
                && theComponent instanceof JSeparator) {
              theComponent.setSize(theComponentSize.width, theRowHeight);
              theComponentSize = theComponent.getSize();
            }

            if (isLeftToRight) {
              theComponent.setLocation(theXPos, theYPos);
            }
            else {
              // The position is mirrored against the full container width, insets included.
              theComponent.setLocation(theTargetSize.width - theXPos - theComponentSize.width,
                                       theYPos);
            }
            theXPos += theComponentSize.width + theHGap;
          }
        }
      }
      else {
        for (int ii = theFirstRowCompIndex; ii <= theLastRowCompIndex; ii++) {
          theComponent = theTargetContainer.getComponent(ii);
          if (theComponent.isVisible()) {
            theComponentSize = theComponent.getSize();

            // Centring example: a row height of 30 and a component of 20 give an offset of 5. A
            // component taller than the row gets a negative offset.
            if (isLeftToRight) {
              // Les composants sont centrés verticalement dans la ligne.
              theComponent.setLocation(theXPos, theYPos + (theRowHeight - theComponentSize.height) / 2);
            }
            else {
              theComponent.setLocation(theTargetSize.width - theXPos - theComponentSize.width,
                                       theYPos + (theRowHeight - theComponentSize.height) / 2);
            }
            theXPos += theComponentSize.width + theHGap;
          }
        }
      }
    }
  }
}
