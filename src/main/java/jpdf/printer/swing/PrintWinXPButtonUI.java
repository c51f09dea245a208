/*
 * Paints a rounded Windows-style button background whose fill, shade lines and outline depend on
 * whether the button is selected, enabled and inside a JToolBar, then hands label and icon
 * painting to a BasicButtonUI. The static paintButtonBackground also serves
 * PrintWinXPToggleButtonUI, so a change there alters both kinds of button. A single shared
 * instance exists, since the constructor is private. paint casts its component to JButton, so it
 * must only be installed on JButtons.
 */
package jpdf.printer.swing;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Replacement for Windows XP L&F UI.
 */
class PrintWinXPButtonUI extends WindowsButtonUI {
  /**
   * The only instance; every button using this UI shares it.
   */
  static final PrintWinXPButtonUI BUTTON_UI = new PrintWinXPButtonUI();

  /**
   * Outline colours are chosen per state in paintButtonBackground; the shadow colours draw the
   * one-pixel shade lines and BACKGROUND_COLOR fills the flat body.
   */
  static final Color            BORDER_COLOR = new Color( 0, 60, 115),
                                DISABLED_BORDER_COLOR = new Color( 206, 199, 189),
                                SELECTED_TB_BORDER_COLOR = new Color( 123, 154, 173),
                                DISABLED_BACKGROUND_COLOR = new Color( 247, 247, 239),
                                SHADOW0_COLOR = new Color( 214, 211, 198),
                                SHADOW1_COLOR = new Color( 222, 219, 214),
                                SHADOW2_COLOR = new Color( 228, 224, 220),
                                SHADOW3_COLOR = new Color( 235, 231, 225),
                                BACKGROUND_COLOR = new Color( 240, 243, 239),
                                SELECTED_BACKGROUND_COLOR = new Color( 231, 227, 222);

  /**
   * Hide constructor to force use of singleton.
   */
  private PrintWinXPButtonUI()
  {
  }

  /**
   * Paints the button background and then the button itself.
   */
  @Override
  public void paint(Graphics  theGraphics,
                    JComponent theComponent)
  {
    // The background goes first so the label and icon drawn afterwards sit on top of it.
    paintButtonBackground( theGraphics,
                           (JButton) theComponent);

    if (theComponent.isEnabled())
    {
      setTextShiftOffset();
    } else
    {
      clearTextShiftOffset();
    }
    // The inherited WindowsButtonUI paint is never called; a BasicButtonUI draws the text and icon
    // over the background.
    BasicButtonUI.createUI(theComponent).paint(theGraphics, theComponent);
  }

  /**
   * Paints backgrounds of both the regular and toggle buttons.
   */
  static void paintButtonBackground(  Graphics            theGraphics,
                                      AbstractButton      theButton)
  {
    // ARC is the corner arc size for every round rectangle here; OFFSET keeps the drawing one
    // pixel in from the top-left edge.
    final int     ARC = 6,
                  OFFSET = 1;
         // Insets stay null unless the button has an application-set border.
         Insets theInsets = null;
         Color  theBorderColor = BORDER_COLOR;
    final boolean isInToolBar = theButton.getParent() instanceof JToolBar,
                  isSelected = theButton.isSelected();
                 // Taking 2 off each size leaves a one-pixel margin: an 80x24 button gives 78x22.
                 int    theWidth = theButton.getWidth()- 2,
                  theHeight = theButton.getHeight()- 2,
                  theX = OFFSET,
                  theY = OFFSET;

    // A UIResource border comes from the look and feel, so only other borders pull the outline
    // inward.
    if (!(theButton.getBorder() instanceof UIResource))
    {
      theInsets = theButton.getInsets();
    }

    if (isSelected)
    {
      // Selected outside a toolbar: a pressed fill with light lines on the two bottom rows and
      // shade on the two top rows; with height 22 these are rows 21, 20, 2 and 3.
      if ( !isInToolBar)
      {
        theGraphics.setColor(SELECTED_BACKGROUND_COLOR);
        theGraphics.fillRoundRect(  OFFSET,
                                    OFFSET,
                                    theWidth - 1,
                                    theHeight - 1,
                                    ARC,
                                    ARC);
        theGraphics.setColor(BACKGROUND_COLOR);
        theGraphics.drawLine( OFFSET,
                              theHeight - 1,
                              theWidth - 1,
                              theHeight - 1);
        theGraphics.setColor(SHADOW3_COLOR);
        theGraphics.drawLine( OFFSET,
                              theHeight - 2,
                              theWidth - 1,
                              theHeight - 2);
        theGraphics.setColor(SHADOW0_COLOR);
        theGraphics.drawLine( OFFSET,
                              OFFSET + 1,
                              theWidth - 1,
                              OFFSET + 1);
        theGraphics.setColor(SHADOW1_COLOR);
        theGraphics.drawLine( OFFSET,
                              OFFSET + 2,
                              theWidth - 1,
                              OFFSET + 2);
      } else  // It is selected and in a toolbar
      {
        // Use one more pixel of the component's width and height
        theWidth++;
        // Growing by one pixel makes the white fill reach one pixel further right and down;
        // clearing the insets keeps the outline on the full rectangle.
        theHeight++;
        theGraphics.setColor(Color.WHITE);
        theGraphics.fillRoundRect(  OFFSET,
                                    OFFSET,
                                    theWidth - 1,
                                    theHeight - 1,
                                    ARC,
                                    ARC);
        theBorderColor = SELECTED_TB_BORDER_COLOR;
        theInsets = null;
      }
    }
    // Not selected.
    else if (theButton.isEnabled())
    {
      // Enabled and unselected outside a toolbar: with height 22 the shade lines fall on rows 21,
      // 20, 19 and 18, and the body fill covers rows 5 to 17, leaving rows 1 to 4 white.
      if ( !isInToolBar)
      {
        theGraphics.setColor(Color.WHITE);
        theGraphics.fillRoundRect( OFFSET,
                                   OFFSET,
                                   theWidth - OFFSET,
                                   theHeight - OFFSET,
                                   ARC,
                                   ARC);
        theGraphics.setColor(SHADOW0_COLOR);
        theGraphics.drawLine( OFFSET,
                              theHeight - OFFSET,
                              theWidth - OFFSET,
                              theHeight - OFFSET);
        theGraphics.setColor(SHADOW1_COLOR);
        theGraphics.drawLine( OFFSET,
                              theHeight - 2 * OFFSET,
                              theWidth - OFFSET,
                              theHeight - 2 * OFFSET);
        theGraphics.setColor(SHADOW2_COLOR);
        theGraphics.drawLine( OFFSET,
                              theHeight - 3 * OFFSET,
                              theWidth - OFFSET,
                              theHeight - 3 * OFFSET);
        theGraphics.setColor(SHADOW3_COLOR);
        theGraphics.drawLine( OFFSET,
                              theHeight - 4 * OFFSET,
                              theWidth - OFFSET,
                              theHeight - 4 * OFFSET);
        theGraphics.setColor(BACKGROUND_COLOR);
        theGraphics.fillRect( OFFSET,
                              OFFSET * 5,
                              theWidth - OFFSET,
                              theHeight - 9 * OFFSET);
      }
    }
    // Disabled
    else
    {
      // Reached only when unselected; inside a toolbar a disabled button gets no fill, and no
      // outline either.
      if ( !isInToolBar)
      {
        theGraphics.setColor(DISABLED_BACKGROUND_COLOR);
        theGraphics.fillRoundRect( OFFSET,
                                   OFFSET,
                                   theWidth - OFFSET,
                                   theHeight - OFFSET,
                                   ARC,
                                   ARC);
      }
      theBorderColor = DISABLED_BORDER_COLOR;
    }

    // An unselected button inside a toolbar, enabled or not, gets no outline.
    if ( (isSelected) || ! (isInToolBar))
    {
      if (theInsets != null)
      {
        theX += theInsets.left;
        theY += theInsets.top;
        theWidth -= (theInsets.left + theInsets.right);
        theHeight -= (theInsets.top + theInsets.bottom);
      }

      // Paint the stroke
      theGraphics.setColor(theBorderColor);
      // Taking OFFSET off keeps the outline inside the button: width 78 from x 1 strokes x 1 to 78
      // of an 80-pixel-wide button.
      theGraphics.drawRoundRect( theX,
                                 theY,
                                 theWidth - OFFSET,
                                 theHeight - OFFSET,
                                 ARC,
                                 ARC);
    } // end if paint a border
  } // end method paintButtonBackground
} // end class PrintWinXPButtonUI
