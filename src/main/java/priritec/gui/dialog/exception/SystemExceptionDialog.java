package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import priritec.system.manage.BasicLocalizationManager;

/**
 * Fenêtre permettant d'afficher une exception d'OS vers le développeur.
 */
public class SystemExceptionDialog extends AbstractExceptionDialog {

   /**
    * Ecouteur d'événement du bouton permettant de visualiser la trace
    * d'exception.
    */
   private class ViewTraceButtonEventListener implements ActionListener {
      public void actionPerformed(ActionEvent theEvent) {
         // The cast holds because this listener is registered only on the toggle button built in
         // createViewTraceButton.
         JToggleButton theButton = (JToggleButton) theEvent.getSource();
         boolean isToDisplay = theButton.isSelected();

         // The trace panel's visibility follows the toggle state. The repack then grows the dialog
         // to fit the trace, or shrinks it back to the summary. Without pack() the window would
         // keep its old size.
         getTraceDisplayPanel().setVisible(isToDisplay);
         SystemExceptionDialog.this.pack();
      }
   }

   /**
    * Panel contenant les informations textuelles sur l'exception.
    * Il permet notamment d'afficher la pile d'exécution.
    */
   private JPanel traceDisplayPanel = null;

   /**
    * Affiche une fenêtre d'exception d'erreur d'OS à un humain.
    *
    * @param theParent La fenêtre "parent"; ne peut pas être null.
    * @param theThrowable l'erreur levée par l'OS; ne peut pas être null.
    */
   public SystemExceptionDialog(Frame theParent, Throwable theThrowable) {
      this(theParent, theThrowable, true);
   }
   
   /**
    * Affiche une fenêtre d'exception d'erreur d'OS à un humain.
    *
    * @param theParent La fenêtre "parent"; ne peut pas être null.
    * @param theThrowable l'erreur levée par l'OS; ne peut pas être null.
    * @param isAbortButtonIncluded false s'il faut empêcher d'afficher un
    * bouton "Abandon".
    */
   public SystemExceptionDialog(Frame theParent, Throwable theThrowable,
                                boolean isAbortButtonIncluded) {
      super(theParent, theThrowable);

      // The contents must exist before the trace is written and before pack(), which sizes the
      // dialog from them. pack() comes before display() so the window opens at that size. The
      // trace panel is still hidden here, so this first size covers only the summary and the
      // buttons.
      initializeContents(theThrowable, isAbortButtonIncluded);

      writeExceptionTrace(theThrowable);

      pack();
      display(theParent);
   }

   /**
    * Crée la boîte contenant les boutons de la fenêtre, dont celui
    * permettant d'afficher la trace de l'exception.
    *
    * @param isAbortButtonIncluded false s'il faut empêcher d'afficher un
    * bouton "Abandon".
    * @return le panel avec les boutons.
    */
   private Box createButtonBox(boolean isAbortButtonIncluded) {
      Box theButtonBox = Box.createHorizontalBox();

      theButtonBox.add(createButtonPanel(isAbortButtonIncluded));
      theButtonBox.add(Box.createHorizontalStrut(5));
      theButtonBox.add(createViewTraceButton());
      theButtonBox.add(Box.createHorizontalStrut(5));
      // The glue takes up the spare width, so the buttons stay grouped on the left instead of
      // spreading out.
      theButtonBox.add(Box.createGlue());
      return theButtonBox;
   }

   /**
    * Crée le panel contenant l'affichage simplifié de l'exception (icône,
    * type evènement, code, libellé de l'évènement).
    *
    * @param theThrowable l'erreur levée par l'OS; ne peut pas être null.
    * @param isAbortButtonIncluded false s'il faut empêcher d'afficher un
    * bouton "Abandon".
    * @return ce panel.
    */
   private JPanel createExceptionDisplayPanel(Throwable theThrowable,
                                              boolean isAbortButtonIncluded) {
      JPanel theDisplayPanel = new JPanel();
      JPanel theInnerPanel = new JPanel(new BorderLayout());

      theInnerPanel.add(createStatusLabel(), BorderLayout.CENTER);
      theInnerPanel.add(createButtonBox(isAbortButtonIncluded),
                        BorderLayout.SOUTH);

      theDisplayPanel.setLayout(new BorderLayout(5, 5));

      theDisplayPanel.add(createExceptionIconLabelBox(theThrowable),
                          BorderLayout.CENTER);
      theDisplayPanel.add(theInnerPanel, BorderLayout.SOUTH);
      return theDisplayPanel;
   }

   /**
    * Crée le label avec l'icône indiquant le type d'évènement.
    *
    * @param theThrowable l'erreur levée par l'OS; ne peut pas être null.
    * @return ce label.
    */
   private JLabel createExceptionIconLabel(Throwable theThrowable) {
      return buildIconLabel(buildThrowableIcon(theThrowable), SwingConstants.NORTH_WEST);
   }

   /**
    * Crée le panel avec l'icône indiquant le type d'évènement, et le
    * panel avec les informations sur l'erreur (code, libellé).
    *
    * @param theThrowable l'erreur levée par l'OS; ne peut pas être null.
    * @return ce panel.
    */
   private Box createExceptionIconLabelBox(Throwable theThrowable) {
      Box theBox = Box.createHorizontalBox();

      theBox.add(createExceptionIconLabel(theThrowable));
      theBox.add(Box.createHorizontalStrut(5));
      theBox.add(createExceptionInfoPanel(theThrowable));
      theBox.add(Box.createHorizontalStrut(5));
      return theBox;
   }

   /**
    * Crée le panel contenant les informations textuelles sur l'exception.
    * Il permet notamment d'afficher la pile d'exécution.
    *
    * @param theThrowable l'erreur levée par l'OS; ne peut pas être null.
    * @return ce panel.
    */
   private JPanel createTraceDisplayPanel(Throwable theThrowable) {
      // This sets the field that getTraceDisplayPanel() returns to the toggle listener. It is
      // built during construction, so it is set before any click can happen.
      traceDisplayPanel = new JPanel();
      traceDisplayPanel.setLayout(new BorderLayout(5, 5));

      traceDisplayPanel.add(createExceptionSelectionPanel(theThrowable),
                            BorderLayout.NORTH);
      traceDisplayPanel.add(new JScrollPane(getTraceTextArea()),
                            BorderLayout.CENTER);
      // The panel starts hidden to match the toggle button, which is created unselected.
      traceDisplayPanel.setVisible(false);
      return traceDisplayPanel;
   }

   /**
    * Crée le bouton permettant d'afficher la pile d'exécution.
    *
    * @return le bouton.
    */
   private JToggleButton createViewTraceButton() {
      JToggleButton theButton = null;
      String        theText = null;

      theText = BasicLocalizationManager.getLocalizedString("exDialog.viewTrace");
      theButton = new JToggleButton(theText);
      theButton.addActionListener(new ViewTraceButtonEventListener());
      return theButton;
   }

   /**
    * Accesseur sur le panel contenant les informations textuelles sur
    * l'exception.
    *
    * @return le panel créé.
    */
   private JPanel getTraceDisplayPanel() {
      return traceDisplayPanel;
   }

   /**
    * Crée le contenu de la fenêtre.
    *
    * @param theThrowable l'erreur levée par l'OS; ne peut pas être null.
    * @param isAbortButtonIncluded false s'il faut empêcher d'afficher un
    * bouton "Abandon".
    */
   private void initializeContents(Throwable  theThrowable,
                                   boolean  isAbortButtonIncluded) {
      Container theContentPane = getContentPane();

      setResizable(true);
      // The summary goes NORTH and keeps its preferred height. The trace panel goes CENTER and
      // takes the remaining height when the resizable dialog is enlarged.
      theContentPane.add(createExceptionDisplayPanel(theThrowable, isAbortButtonIncluded), BorderLayout.NORTH);
      theContentPane.add(createTraceDisplayPanel(theThrowable), BorderLayout.CENTER);
   }
}
