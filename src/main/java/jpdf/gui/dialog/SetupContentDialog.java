/*
 * Builds a tabbed print-setup dialog from an array of print options controllers: page setup at
 * index 0, the caller's content controller at index 1, and a notes controller at index 2 when the
 * static notes flag is true at construction time. Static factory methods come in Frame and Dialog
 * pairs. Each asks ContentDialogAdministrator for a content container and passes it, with a
 * hyphen-wrapped content type string, to a constructor. The constructors hand the controller array
 * to TabbedPrintDialog and keep the content type, which getHelpButtonSuffix later returns.
 * initializeDisplay reads the controller list back from the container panel and acts only when
 * index 2 exists.
 */
package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_2_ContainerPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.ComponentListPrinter;

/**
 * <code>SetupContentDialog</code> extends {@link TabbedPrintDialog} to set up
 * print options for a given content options controller. The first tab uses
 * {@link PageSetup_2_ContainerPanel}, the second tab the given content options
 * controller and the last tab {@link Notes_3_ContainerPanel}. Note that the
 * last tab is only present when {@link #isToCreateWithNotesTab()} returns true
 * at construction time.
 * <p>
 * To create instances of this class, consider invoking one of the static
 * factory methods, such as {@link #createBasicPrintableContentDialog}
 */

public class SetupContentDialog extends TabbedPrintDialog implements InitializableDisplay
{
   /**
    * Flag which indicates whether the call to
    * {@link #initializeDisplay initializeDisplay()} updates the panels
    * immediately.
    */
   private static final boolean UPDATE_IMMEDIATELY = false;

   /**
    * Flag indicating whether the height of the different panel tabs is minimized.
    */
   private static final boolean MINIMIZE_HEIGHT = false;

   /**
    * Slot of the notes controller in the array from buildControllerList; initializeDisplay reads
    * the same slot, so both depend on this value and change together.
    */
   private static final int NOTES_PANEL_INDEX = 2;

   /**
    * Static flag which indicates whether instances of this dialog are created
    * with a tab allowing selection and edition of "header" and "footer" notes
    * rendering options. By default the flag is set to true.
    */
   private static boolean toCreateWithNotesTab = true;

   /**
    * Content type such as "-Table-", set once by each constructor and handed out as the help
    * button suffix; it is an instance field despite its constant-style name.
    */
   private final String CONTENT_TYPE;



   /**
    * Uses the localized "title.setupDialog" string as the title, then delegates to the titled
    * Frame constructor.
    */
   public SetupContentDialog(Frame theOwner, Locale theLocale,
         PrintRequestAttributeSet theAttributeSet,
         PrintService theSelectedPrintService, DocFlavor theDocFlavor,
         PrintOptionsController theContentOptionsController,
         String theContentType)
   {
      this(theOwner, ResourceAdministrator.getLocalizedString("title.setupDialog"),
            theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor,
            theContentOptionsController, theContentType);
   }



   /**
    * The controller list is built by a static helper because it must be passed to super before any
    * instance field can be set; the static notes flag is read at this moment, so later changes to
    * it do not affect this dialog.
    */
   public SetupContentDialog(Frame theOwner, String theTitle,
         Locale theLocale, PrintRequestAttributeSet theAttributeSet,
         PrintService theSelectedPrintService, DocFlavor theDocFlavor,
         PrintOptionsController theContentOptionsController,
         String theContentType)
   {
      super(theOwner, theTitle, null, theLocale, theAttributeSet,
            theSelectedPrintService, theDocFlavor,
            buildControllerList(theLocale, theAttributeSet,
                  theContentOptionsController), null);

      // Assigned only after super returns; any overridden method that the superclass constructor
      // calls would still read null here.
      this.CONTENT_TYPE = theContentType;
   }



   /**
    * Dialog-owner counterpart of the Frame constructor above; it uses the same localized default
    * title.
    */
   public SetupContentDialog(Dialog theOwner, Locale theLocale,
         PrintRequestAttributeSet theAttributeSet,
         PrintService theSelectedPrintService, DocFlavor theDocFlavor,
         PrintOptionsController theContentOptionsController,
         String theContentType)
   {
      this(theOwner, ResourceAdministrator.getLocalizedString("title.setupDialog"),
            theLocale, theAttributeSet, theSelectedPrintService, theDocFlavor,
            theContentOptionsController, theContentType);
   }



   /**
    * Same as the titled Frame constructor, except for the owner type; the controller list and
    * content type are handled identically.
    */
   public SetupContentDialog(Dialog theOwner, String theTitle,
         Locale theLocale, PrintRequestAttributeSet theAttributeSet,
         PrintService theSelectedPrintService, DocFlavor theDocFlavor,
         PrintOptionsController theContentOptionsController,
         String theContentType)
   {
      super(theOwner, theTitle, null, theLocale, theAttributeSet,
            theSelectedPrintService, theDocFlavor,
            buildControllerList(theLocale, theAttributeSet,
                  theContentOptionsController), null);

      this.CONTENT_TYPE = theContentType;
   }



   /*
    * Implementation note: the following static factory methods come in pairs
    * whose code looks similar but whose owner arguments are of the
    * {@link Frame} and {@link Dialog} types, respectively.
    */


   public static SetupContentDialog
         createBasicPrintableContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Printable thePrintable)
   {
      // Builds a basic printable options container for the given printable; the content type is
      // the fixed string "-Printable-" rather than one read from the container, and no
      // PrintDialogCustomizer check is made.
      AbstractContentContainerPanel theContainer = null;

      theContainer = ContentDialogAdministrator
            .createBasicPrintableOptionsContainer(theLocale, false, thePrintable, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Printable-");
   }



   public static SetupContentDialog
         createBasicPrintableContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Printable thePrintable)
   {
      // Dialog-owner twin of the basic printable factory; apart from the owner type the steps are
      // the same.
      AbstractContentContainerPanel theContainer = null;

      theContainer = ContentDialogAdministrator
            .createBasicPrintableOptionsContainer(theLocale, false, thePrintable, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Printable-");
   }



   public static SetupContentDialog
         createComponentContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      // Passes a null printable to the six-argument overload, so the component container is
      // created without a printable.
      return createComponentContentDialog(theOwner, theLocale, theAttributeSet,
            thePrintService, theDocFlavor, null);
   }



   public static SetupContentDialog
         createComponentContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      // Dialog-owner version of the printable-less overload; it also forwards null as the
      // printable.
      return createComponentContentDialog(theOwner, theLocale, theAttributeSet,
            thePrintService, theDocFlavor, null);
   }



   public static SetupContentDialog
         createComponentContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Printable thePrintable)
   {
      // Wraps the given printable in a component options container and tags the dialog with the
      // fixed content type "-Component-".
      AbstractContentContainerPanel theContainer = null;

      theContainer = ContentDialogAdministrator
            .createComponentOptionsContainer(theLocale, false, thePrintable, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Component-");
   }



   public static SetupContentDialog
         createComponentContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Printable thePrintable)
   {
      // Same steps as the Frame version: component container from the printable, content type
      // "-Component-".
      AbstractContentContainerPanel theContainer = null;

      theContainer = ContentDialogAdministrator
            .createComponentOptionsContainer(theLocale, false, thePrintable, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Component-");
   }



   public static SetupContentDialog
         createFontContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Font theDefaultFont)
   {
      // Builds a font options container seeded with the given default font; the dialog's content
      // type is "-Font-".
      AbstractContentContainerPanel theContainer = null;

      theContainer = ContentDialogAdministrator
            .createFontOptionsContainer(theLocale, false, theDefaultFont, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Font-");
   }



   public static SetupContentDialog
         createFontContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Font theDefaultFont)
   {
      // Dialog-owner version of the font factory with the same container and content type.
      AbstractContentContainerPanel theContainer = null;

      theContainer = ContentDialogAdministrator
            .createFontOptionsContainer(theLocale, false, theDefaultFont, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Font-");
   }



   public static SetupContentDialog
         createPrintableContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Printable thePrintable)
   {
      AbstractContentContainerPanel theContainer = null;
      SetupContentDialog theDialog = null;

      // Content type will be surrounded by hyphens
      String theContentType = null;

      // Unlike the other factories, the container kind is chosen by createOptionsContainer from
      // both the attribute set and the printable, and the content type is read from the container
      // instead of being fixed.
      theContainer = ContentDialogAdministrator
            .createOptionsContainer(theLocale, theAttributeSet, thePrintable,
                  false, false);

      // Retrieve the content type
      theContentType = '-' + theContainer.getContentType() + '-';

      // The content type was wrapped in hyphens just above; for example a container reporting
      // "Text" gives "-Text-", matching the fixed strings used by the other factories.
      theDialog = new SetupContentDialog(theOwner, theLocale, theAttributeSet,
            thePrintService, theDocFlavor, theContainer, theContentType);

      // Finally, check customizations
      if (thePrintable instanceof PrintDialogCustomizer)
      {
         // Customize dialog depending on the actual given printable instance
         ((PrintDialogCustomizer) thePrintable).customizePrintDialog(theDialog);
      }

      // Returns the dialog already customized, so callers never see it before the printable has
      // adjusted it.
      return theDialog;
   }



   public static SetupContentDialog
         createPrintableContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor, Printable thePrintable)
   {
      AbstractContentContainerPanel theContainer = null;
      SetupContentDialog theDialog = null;

      // Content type will be surrounded by hyphens
      String theContentType = null;

      // Dialog-owner twin: the container is chosen from the attribute set and printable, and the
      // content type is read from that container.
      theContainer = ContentDialogAdministrator
            .createOptionsContainer(theLocale, theAttributeSet, thePrintable,
                  false, false);

      // Retrieve the content type
      theContentType = '-' + theContainer.getContentType() + '-';

      theDialog = new SetupContentDialog(theOwner, theLocale, theAttributeSet,
            thePrintService, theDocFlavor, theContainer, theContentType);

      // Finally, check customizations
      if (thePrintable instanceof PrintDialogCustomizer)
      {
         // Customize dialog depending on the actual given printable instance
         ((PrintDialogCustomizer) thePrintable).customizePrintDialog(theDialog);
      }

      return theDialog;
   }



   public static SetupContentDialog
         createTableComponentContentDialog(Frame theOwner,
               PrintRequestAttributeSet theAttributeSet)
   {
      // Short form that fills in the default locale, PrintManager's default print service and the
      // SERVICE_FORMATTED.PRINTABLE flavor before delegating.
      return createTableComponentContentDialog(theOwner, Locale.getDefault(), theAttributeSet,
            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
   }



   public static SetupContentDialog
         createTableComponentContentDialog(Dialog theOwner,
               PrintRequestAttributeSet theAttributeSet)
   {
      // Dialog-owner short form, with the same defaults for locale, print service and flavor.
      return createTableComponentContentDialog(theOwner, Locale.getDefault(), theAttributeSet,
            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
   }



   public static SetupContentDialog
         createTableComponentContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      AbstractContentContainerPanel theContainer = null;

      // The table container takes no printable, only the locale and two false flags; the content
      // type is fixed as "-Table-".
      theContainer = ContentDialogAdministrator
            .createTableOptionsContainer(theLocale, false, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Table-");
   }



   public static SetupContentDialog
         createTableComponentContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      AbstractContentContainerPanel theContainer = null;

      // Dialog-owner version of the table factory with the same container and content type.
      theContainer = ContentDialogAdministrator
            .createTableOptionsContainer(theLocale, false, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Table-");
   }



   public static SetupContentDialog
         createTextComponentContentDialog(Frame theOwner,
               PrintRequestAttributeSet theAttributeSet)
   {
      // Fills in the default locale, default print service and PRINTABLE flavor, then builds a
      // text dialog.
      return createTextComponentContentDialog(theOwner, Locale.getDefault(), theAttributeSet,
            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
   }



   public static SetupContentDialog
         createTextComponentContentDialog(Dialog theOwner,
               PrintRequestAttributeSet theAttributeSet)
   {
      // Dialog-owner short form for text content, with the same three defaults.
      return createTextComponentContentDialog(theOwner, Locale.getDefault(), theAttributeSet,
            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
   }



   public static SetupContentDialog
         createTextComponentContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      AbstractContentContainerPanel theContainer = null;

      // Text options container with no printable; the dialog is tagged "-Text-".
      theContainer = ContentDialogAdministrator
            .createTextOptionsContainer(theLocale, false, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Text-");
   }



   public static SetupContentDialog
         createTextComponentContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      AbstractContentContainerPanel theContainer = null;

      // Dialog-owner version of the text factory; the container and the "-Text-" tag are
      // unchanged.
      theContainer = ContentDialogAdministrator
            .createTextOptionsContainer(theLocale, false, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Text-");
   }



   public static SetupContentDialog
         createTreeComponentContentDialog(Frame theOwner,
               PrintRequestAttributeSet theAttributeSet)
   {
      // Fills in the same three defaults and builds a tree dialog.
      return createTreeComponentContentDialog(theOwner, Locale.getDefault(), theAttributeSet,
            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
   }



   public static SetupContentDialog
         createTreeComponentContentDialog(Dialog theOwner,
               PrintRequestAttributeSet theAttributeSet)
   {
      // Dialog-owner short form for tree content, with the same defaults.
      return createTreeComponentContentDialog(theOwner, Locale.getDefault(), theAttributeSet,
            PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
   }



   public static SetupContentDialog
         createTreeComponentContentDialog(Frame theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      AbstractContentContainerPanel theContainer = null;

      // Tree options container with no printable; the dialog is tagged "-Tree-".
      theContainer = ContentDialogAdministrator
            .createTreeOptionsContainer(theLocale, false, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Tree-");
   }



   public static SetupContentDialog
         createTreeComponentContentDialog(Dialog theOwner, Locale theLocale,
               PrintRequestAttributeSet theAttributeSet,
               PrintService thePrintService, DocFlavor theDocFlavor)
   {
      AbstractContentContainerPanel theContainer = null;

      // Dialog-owner version of the tree factory; the container and the "-Tree-" tag are
      // unchanged.
      theContainer = ContentDialogAdministrator
            .createTreeOptionsContainer(theLocale, false, false);

      return new SetupContentDialog(theOwner, theLocale, theAttributeSet, thePrintService,
            theDocFlavor, theContainer, "-Tree-");
   }



   /**
    * {@inheritDoc}
    * <p>
    * Delegates to the controller of the notes tab, when that tab is present.
    */
   @Override
   public void initializeDisplay()
   {
      PrintOptionsController[] theControllerList = null;
      InitializableDisplay theInitializableDisplay = null;

      // Reads the controllers back from the container panel held by the superclass rather than
      // rebuilding them, so it sees the array that was passed to super at construction.
      theControllerList = getPrintOptionsContainerPanel().getPrintOptionsControllerList();

      // The length shows whether the notes tab was built: a length of 3 delegates to index 2,
      // while a length of 2, from a dialog made with the flag false, does nothing.
      if (theControllerList.length > NOTES_PANEL_INDEX)
      {
         // Requires the controller in the notes slot to implement InitializableDisplay; otherwise
         // the cast throws ClassCastException.
         theInitializableDisplay = (InitializableDisplay) theControllerList[NOTES_PANEL_INDEX];
         theInitializableDisplay.initializeDisplay();
      }
   }



   /**
    * Returns the value of the static flag indicating whether the build of
    * instances of this dialog incorporates the standard tabs from the
    * {@link Notes_3_ContainerPanel}.
    *
    * @return True if the instance is to be built with the standard tabs from the
    *    {@link Notes_3_ContainerPanel}
    */
   public static boolean
         isToCreateWithNotesTab()
   {
      // The flag is static and shared by all instances; it only matters when buildControllerList
      // runs during construction.
      return toCreateWithNotesTab;
   }



   /**
    * Allows to set true or false the static flag associated to this dialog,
    * regarding the build of instances of this dialog will incorporate the
    * standard tabs from the
    * {@link Notes_3_ContainerPanel}.
    *
    * @param isNotesTabToBeIncluded
    *           true if the <code>SetupContentDialog</code> instance is to be
    *           built with the standard tabs from the
    *           {@link Notes_3_ContainerPanel}
    */
   public static void
         setToCreateWithNotesTab(boolean isNotesTabToBeIncluded)
   {
      // Takes effect only for dialogs constructed after this call; existing dialogs keep the tab
      // count they were built with.
      toCreateWithNotesTab = isNotesTabToBeIncluded;
   }



   /**
    * {@inheritDoc}
    */
   @Override
   protected String
         getHelpButtonSuffix()
   {
      // Returns the string the constructor received, such as "-Font-" from
      // createFontContentDialog, or whatever a caller passed directly to a public constructor.
      return this.CONTENT_TYPE;
   }



   /**
    * {@inheritDoc}
    * <p>
    * Adds the given content panel together with an OK/Cancel button panel.
    */
   @Override
   protected void
         initializeDialogContents(Locale theLocale,
               AbstractPrintOptionsContainerPanel theContentPanel)
   {
      // The OK/Cancel button panel is built with the same locale as the content, then added below
      // or beside it by addDialogContents.
      addDialogContents(theContentPanel, createButtonPanelOkCancel(theLocale));
   }



   /**
    * Builds the tab controllers in display order; static because constructors call it before
    * super, when no instance state exists yet.
    */
   private static PrintOptionsController[]
         buildControllerList(Locale theLocale, PrintRequestAttributeSet theAttributeSet,
               PrintOptionsController theContentOptionsController)
   {
      Notes_3_ContainerPanel.ConstructionOptions theNotesContainerOptions = null;
      PrintOptionsController[] theConrollerList = null;

      boolean isToAllowReverseOrientations = false;
      // The flag is read once, so the array length and the later notes branch always agree on
      // whether slot 2 exists.
      boolean isToIncludeNotesTab = isToCreateWithNotesTab();

      // The length is determined by whether to include notes tab or not.
      theConrollerList = new PrintOptionsController[isToIncludeNotesTab ? 3 : 2];

      // Create helper objects
      isToAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();
      theNotesContainerOptions = new Notes_3_ContainerPanel.ConstructionOptions(false);

      // A null locale selects panel constructors that take no locale argument; otherwise the
      // locale is passed to both the page setup and notes panels.
      if (theLocale == null)
      {
         // Page setup always occupies slot 0, built with the reverse-orientation preference and a
         // true flag.
         theConrollerList[0] = new PageSetup_2_ContainerPanel(isToAllowReverseOrientations, true);
         // The caller's controller is placed unchanged in slot 1, between page setup and notes.
         theConrollerList[1] = theContentOptionsController;

         // Whether to include the notes tab (headers and footers tab)
         if (isToIncludeNotesTab)
         {
            // The notes panel gets the dialog's attribute set along with its construction options,
            // but no locale in this branch.
            theConrollerList[NOTES_PANEL_INDEX] = new Notes_3_ContainerPanel(theAttributeSet,
                  theNotesContainerOptions);
         }
      }
      else
      {
         // Same page setup panel as the null-locale branch, with the locale added.
         theConrollerList[0] = new PageSetup_2_ContainerPanel(theLocale,
               isToAllowReverseOrientations, true);
         theConrollerList[1] = theContentOptionsController;

         // Whether to include the notes tab (headers and footers tab)
         if (isToIncludeNotesTab)
         {
            // Locale-aware notes panel, placed at the same NOTES_PANEL_INDEX that
            // initializeDisplay later reads.
            theConrollerList[NOTES_PANEL_INDEX] = new Notes_3_ContainerPanel(theAttributeSet, theLocale,
                  theNotesContainerOptions);
         }
      }

      // Every slot below the array length is filled, from new panels in slots 0 and 2 and from the
      // caller's controller in slot 1, so the length is 2 or 3.
      return theConrollerList;
   }



   private static JComponent getPrintComponent(Printable thePrintable)
   {
      JComponent thePrintComponent = null;

      if (thePrintable instanceof JComponent)
      {
         thePrintComponent = (JComponent) thePrintable;
      }
      else if (thePrintable instanceof AbstractComponentPrinter)
      {
         thePrintComponent = (JComponent) ((AbstractComponentPrinter) thePrintable)
               .getTargetComponent();
      }
      else if (thePrintable instanceof ComponentListPrinter)
      {
         thePrintComponent = ((ComponentListPrinter) thePrintable).getPrimaryComponent();
      }

      return thePrintComponent;
   }

}
