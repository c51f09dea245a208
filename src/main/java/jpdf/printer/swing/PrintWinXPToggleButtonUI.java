package jpdf.printer.swing;

import com.sun.java.swing.plaf.windows.WindowsToggleButtonUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * This class paints a JToggleButton with the same background as
 * PrintWinXPButtonUI paints for regular buttons.
 *
 */
class PrintWinXPToggleButtonUI extends WindowsToggleButtonUI
{
                            /**
                             * One shared instance serves every toggle button.
                             */
                            static final PrintWinXPToggleButtonUI BUTTON_UI = new PrintWinXPToggleButtonUI();

/**
 * Hide constructor to force use of singleton.
 */
private PrintWinXPToggleButtonUI()
{
 }

  /**
   * Paints the button background and then the toggle button itself.
   */
  @Override
  public void paint(Graphics  theGraphics,
                    JComponent theComponent)
  {
    // Shares the background with regular buttons, selected state included. The cast limits this UI
    // to JToggleButton instances.
    PrintWinXPButtonUI.paintButtonBackground(theGraphics,
               (JToggleButton)theComponent);
    // The basic toggle UI then draws text and icon on top.
    BasicToggleButtonUI.createUI(theComponent).
                paint(theGraphics, theComponent);
  }

}// End class PrintWinXPToggleButtonUI
