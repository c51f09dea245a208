package priritec.system.log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.AncestorListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.Style;
import javax.swing.text.View;
import javax.swing.text.html.StyleSheet;

import priritec.system.utility.StringUtility;

/**
 * A DebugMessageConstructor object is simply a collection of static methods that
 * produce various debug messages useful for issue site diagnosis.  Its prime purpose
 * is to isolate all of this debug-specific code from other program code into
 * one object.
 * <p>
 * Classes calling methods in this class to build debug messages must insure that
 * those methods are only called if debug mode is on.  This is to avoid excessive
 * processing load when <i>not</i> in debug mode.
 */

public class DebugMessageConstructor {
    
  /**
   * Both branches of computeDebugLogMessage use this prefix, so traced and untraced messages start
   * the same way.
   */
  protected static final String DEBUG_MESSAGE_PREFIX = "*** DEBUG: ";


/**
 * Returns a string containing the elements of the specified action list using a hard
 * carriage return separator.
 */

public static String buildActionListMessage(Action[] theActionList) {

  String theMsg = ("[*Action List*]\n  ");

  for (int ii = 0; ii < theActionList.length; ii++) {
    // Missing values print as "null", since string concatenation renders null that way.
    theMsg += ("\n\t" + theActionList[ii].getValue(Action.NAME) + ": " +
                 "accellerator: " + theActionList[ii].getValue(Action.ACCELERATOR_KEY) + ", " +
                   "description: " + theActionList[ii].getValue(Action.SHORT_DESCRIPTION));
    }

  return (theMsg);

  }


/**
 * Returns a string containing the specified component's action map, including the keys
 * of its parent maps.
 */

public static String buildActionMapMessage(JComponent theComponent) {

  Object[] theKeyObjectList;
  String theMsg = "[*Component Action Map*]\n  " + getComponentString(theComponent, true);
  ActionMap theActionMap = theComponent.getActionMap();

  // Get all keys in current and parent maps
  theKeyObjectList = theActionMap.allKeys();

  // Iterate thru keys
  if (theKeyObjectList != null) {
    for (int ii = 0; ii < theKeyObjectList.length; ii++) {
      // allKeys also returns keys from parent maps, and get resolves through the parents, so
      // inherited actions appear as well.
      theMsg += "\n\t" + theKeyObjectList[ii] + " -> " + theActionMap.get(theKeyObjectList[ii]);
      }
    }

  return (theMsg);

  }


/**
 * Returns a string containing all event listeners known by the component.
 */

public static String buildAllComponentListenersMessage(JComponent theComponent) {

    // The listener types are listed in this fixed order, each under its own header, including the
    // types with no listeners.
    return ("[*All Component Listeners*]\n  " + getComponentString(theComponent, false) +
             getComponentListeners(theComponent, AncestorListener.class) +
               getComponentListeners(theComponent, ComponentListener.class) +
                 getComponentListeners(theComponent, ContainerListener.class) +
                   getComponentListeners(theComponent, FocusListener.class) +
                     getComponentListeners(theComponent, HierarchyBoundsListener.class) +
                       getComponentListeners(theComponent, HierarchyListener.class) +
                         getComponentListeners(theComponent, InputMethodListener.class) +
                           getComponentListeners(theComponent, KeyListener.class) +
                             getComponentListeners(theComponent, MouseListener.class) +
                               getComponentListeners(theComponent, MouseMotionListener.class) +
                                 getComponentListeners(theComponent, PropertyChangeListener.class) +
                                   getComponentListeners(theComponent, VetoableChangeListener.class));

  }


/**
 * Returns a string listing all components in the Container including nested containers.
 * Each nesting level is indented by one more tab.
 */

public static String buildAllContainerComponentsMessage(Container theContainer) {

  String theMsg = ("[*All Container Components*]\n  " + theContainer);

  // Get all components in the container
  return (getAllContainerComponents(theContainer, theMsg, 0));

  }


/**
 * Returns a string listing all system properties and their values.
 */

public static String buildAllSystemPropertiesMessage() {

  String theMsg = null;

  try {
    theMsg = buildMapMessageSorted(System.getProperties(), "All System Properties");
    }
  catch (Exception theEx) {
    // On failure the exception is logged and null is returned, so callers must handle a null
    // message.
    BasicLogManager.logException(theEx);
    }

  return (theMsg);

  }



/**
 * Returns a message string containing the elements of the specified array.
 */

public static String buildArrayMessage(Object[] theArray, String theName) {

  // The capacity estimates 32 characters per element, plus one slot for the header. Ten elements
  // reserve 352 characters; an empty array reserves 32. The buffer grows if this is exceeded.
  StringBuffer theMsgBuffer = new StringBuffer(32 * (theArray.length + 1));

  // Iterate through the entries to get the next element
  theMsgBuffer.append("[*" + theName + " Array*] ");
  for (int ii = 0; ii < theArray.length; ii++) {
    theMsgBuffer.append("\n  " + ii + ".\t" + theArray[ii]);
    }

  // Return the complete message
  return (theMsgBuffer.toString());

  }


/**
 * Returns a string containing the entries of the specified attribute set.
 */

public static String buildAttributeSetMessage(AttributeSet theAttributeSet, String theTitle) {

  Enumeration theNameList = theAttributeSet.getAttributeNames();
  Object theName = null;
  String theMsg = ("[*" + theTitle + " Attribute Set*] " + theAttributeSet.getClass().getName());

  // Add each name and its display value to the trace string
  while (theNameList.hasMoreElements()) {
    theName = theNameList.nextElement();
    // Attribute names are printed with their class because they may be objects other than strings,
    // and the class tells them apart from strings with the same text.
    theMsg += ("\n\t" + theName + " [" + theName.getClass().getName() + "] = " +
               theAttributeSet.getAttribute(theName));
    }

  // Return the trace string
  return (theMsg);

  }


/**
 * Returns a string listing all event listeners of the specified Class type
 * registered with the component.
 */

public static String buildComponentListenersMessage(JComponent theComponent, Class theListenerClass) {

  return ("[*Component Listeners*]\n  " + getComponentString(theComponent, false) +
            getComponentListeners(theComponent, theListenerClass));

  }


/**
 * Returns a string listing all components in the Container ignoring nested containers.
 */

public static String buildContainerComponentsMessage(Container theContainer) {

  String theMsg = ("[*Container Components*]\n  " + theContainer);
  Component[] theComponentList = theContainer.getComponents();

  // Only direct children are listed here; nested containers are not descended into.
  for (int ii = 0; ii < theComponentList.length; ii++) {
    theMsg += ("\n\t" + getComponentString(theComponentList[ii], true));
    }

  return (theMsg);

  }


/**
 * Builds a debug log message
 * =========================
 * <p>
 * This method generates the trace/details text for a debug log message.  The passed
 * message is prefixed with "*** DEBUG: " and is used as the initial message line.
 * If the boolean parameter is set to true, the trace string is appended to the
 * initial message line.
 */

public static String buildDebugLogMessage(String theMessage, boolean isTraced) {

  return (computeDebugLogMessage(theMessage, isTraced).toString());

  }


/**
 * Returns a message string containing the keys and values from the specified Dictionary.
 * The name is prepended as a title.
 */

public static String buildDictionaryMessage(Dictionary theDictionary, String theName) {

  Enumeration theKeyList = theDictionary.keys();
  Object theKey = null;
  StringBuffer theMsg = new StringBuffer(256);

  theMsg.append("[*" + theName + " Dictionary*] ");
  while (theKeyList.hasMoreElements()) {
    theKey = theKeyList.nextElement();
    // Entries appear in the dictionary's enumeration order, which is not sorted.
    theMsg.append("\n\t" + theKey + " = " + theDictionary.get(theKey));
    }

  return (theMsg.toString());

  }


/**
 * Returns a message string containing the keys and values from the specified Dictionary
 * beginning with the specified String prefix.
 * The name is prepended as a title.
 */

public static String buildDictionaryMessage(Dictionary theDictionary, String theName, String theKeyPrefix) {

  Enumeration theKeyList = theDictionary.keys();
  Object theKey = null;
  StringBuffer theMsg = new StringBuffer(256);

  theMsg.append("[*" + theName + " Dictionary*] ");
  while (theKeyList.hasMoreElements()) {
    theKey = theKeyList.nextElement();
    // The key's string form is compared case-sensitively, so keys that are not strings are matched
    // by their toString.
    if (theKey.toString().startsWith(theKeyPrefix)) {
      theMsg.append("\n\t" + theKey + " = " + theDictionary.get(theKey));
      }
    }

  return (theMsg.toString());

  }


/**
 * Returns a message string containing the keys and values of the specified Class
 * from the specified Dictionary.
 * The name is prepended as a title.
 */

public static String buildDictionaryMessage(Dictionary theDictionary, String theName, Class theValueClass) {

  Enumeration theKeyList = theDictionary.keys();
  Object theKey = null, theValue = null;
  StringBuffer theMsg = new StringBuffer(256);

  theMsg.append("[*" + theName + " Dictionary*] ");
  while (theKeyList.hasMoreElements()) {
    theKey = theKeyList.nextElement();
    theValue = theDictionary.get(theKey);
    // isInstance is false for null, so only non-null values of the given class or a subclass are
    // listed.
    if (theValueClass.isInstance(theValue)) {
      theMsg.append("\n\t" + theKey + " = " + theValue);
      }
    }

  return (theMsg.toString());

  }


/**
 * Returns a string containing a listing of the elements (and optionally their attributes) of the
 * specified Document.  It starts with the root element.
 */

public static String buildDocumentElementsMessage(Document theDocument, boolean isToIncludeAttributes) {

  String theMsg = ("[*Document Elements*]  " + theDocument + "\n");
  Element theRootElement = theDocument.getDefaultRootElement();

  if (isToIncludeAttributes) {
    theMsg = buildDocumentElementsAndAttributesMessage(theMsg, "", theRootElement);
    }
  else {
    theMsg = buildDocumentElementsMessage(theMsg, "", theRootElement);
    }

  return (theMsg);

  }


/**
 * Method returns a string containing a listing of the specified element and its descendants.
 * Parameters are the message body, the indention prefix string, and the element.
 */

public static String buildDocumentElementsMessage (String theMsg, String thePrefix, Element theRootElement) {

  Element theChildElement = null;
  int theChildElementCount = theRootElement.getElementCount();

  // Each nesting level adds two spaces to the prefix passed on to the children.
  theMsg += (thePrefix + theRootElement);
  thePrefix += ("  ");

  // Iterate through the child elements
  for (int ii = 0; ii < theChildElementCount; ii ++) {
    theChildElement = theRootElement.getElement(ii);
    theMsg = buildDocumentElementsMessage(theMsg, thePrefix, theChildElement);
    }

  // Return the trace string
  return (theMsg);

  }
  

/**
 * Method returns a string containing a listing of the specified element and its descendants
 * along with their attributes.
 * Parameters are the message body, the indention prefix string, and the element.
 */

public static String buildDocumentElementsAndAttributesMessage (String theMsg, String thePrefix, Element theRootElement) {

  AttributeSet theAttributeSet = null;
  Enumeration theAttributeNameList = null;
  Element theChildElement = null;
  Object theAttributeName = null;
  int theChildElementCount = theRootElement.getElementCount();

  // Each element starts on a new line, and its attribute lines follow, indented two spaces deeper
  // than the element and each ending in a newline.
  theMsg += "\n" + thePrefix + theRootElement;
  thePrefix += ("  ");

  // Print out attributes for the current element
  theAttributeSet = theRootElement.getAttributes();
  theAttributeNameList = theAttributeSet.getAttributeNames();
  while (theAttributeNameList.hasMoreElements()) {
    theAttributeName = theAttributeNameList.nextElement();
    theMsg += ("  " + thePrefix + theAttributeName + " [" + theAttributeName.getClass().getName() + "] = " +
               theAttributeSet.getAttribute(theAttributeName) + "\n");
    }

  // Iterate through the child elements
  for (int ii = 0; ii < theChildElementCount; ii ++) {
    theChildElement = theRootElement.getElement(ii);
    theMsg = buildDocumentElementsAndAttributesMessage(theMsg, thePrefix, theChildElement);
    }

  // Return the trace string
  return (theMsg);

  }
  

/**
 * Returns a string containing the entire document text.
 */

public static String computeDocumentTextMessage(Document theDocument) {

  String theText = null;

  try {
    theText = theDocument.getText(0, theDocument.getLength());
    }
  catch (Exception theEx) {
    // Any failure while reading returns the exception's text in place of the document content, so
    // callers get a string rather than an exception.
    theText = theEx.toString();
    }

  return (theText);

  }


/**
 * Returns a message string containing the elements of the specified Enumeration.
 * The name is prepended as a title.
 */

public static String buildEnumerationMessage(Enumeration theEnumeration, String theName) {

  String theMsg = "[*" + theName + " Enumeration*] ";

  // Add each element to the content string
  while (theEnumeration.hasMoreElements()) {
    // The enumeration is consumed, so the caller cannot iterate it again after this call.
    theMsg += ("\n\t" + theEnumeration.nextElement());
    }

  // Return the message
  return (theMsg);

  }


/**
 * Returns a message string containing a listing of the specified InputMap.
 * A set parameter controls whether parent keys are included or not.
 */

public static String buildInputMapMessage(InputMap theInputMap, boolean isToIncludeParentKeys) {

  // The header reads "with parent keys" when the flag is true and "without parent keys" when it is
  // false.
  return ("[*Input Map - with" + ((isToIncludeParentKeys) ? "" : "out") + " parent keys*]\n  " +
            computeInputMapString(theInputMap, isToIncludeParentKeys));

  }
  

/**
 * Returns a message string containing a listing of the specified InputMap.
 * A set parameter controls whether parent keys are included or not.
 * The message is preceded by the specified prefix.
 */

public static String buildInputMapMessage(InputMap theInputMap, boolean isToIncludeParentKeys,
                                          String thePrefixString) {

  // The caller's prefix replaces the built-in header, so any title and line break must be part of
  // it.
  return (thePrefixString + computeInputMapString(theInputMap, isToIncludeParentKeys));

  }
  

/**
 * Returns a message string containing a listing of the specified JComponent's
 * WHEN_FOCUSED InputMap.
 */

public static String buildInputMapMessage(JComponent theComponent, boolean isToIncludeParentKeys) {

  // getInputMap() with no argument returns the WHEN_FOCUSED map.
  return ("[*Component Input Map - with" + ((isToIncludeParentKeys) ? "" : "out") + " parent keys*]\n  " +
            getComponentString(theComponent, true) +
              computeInputMapString(theComponent.getInputMap(), isToIncludeParentKeys));

  }


/**
 * Returns a message string containing a listing of the specified JComponent's
 * three different mappings.
 */

public static String buildInputMapsMessage(JComponent theComponent, boolean isToIncludeParentKeys) {

  String theMsg =
    "[*Component Input Map - with" + ((isToIncludeParentKeys) ? "" : "out") + " parent keys*]\n  " +
      getComponentString(theComponent, true);

  // The three condition maps are always listed in this fixed order, and a heading is still shown
  // when its map has no keys.
  return (theMsg +
            "\n    When Focused\n    =====================================" +
               computeInputMapString(theComponent.getInputMap(JComponent.WHEN_FOCUSED), isToIncludeParentKeys) +
                 "\n    When Ancestor Of Focused Component\n    =====================================" +
                   computeInputMapString(theComponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT),
                                         isToIncludeParentKeys) +
                     "\n    When In Focused Window\n    =====================================" +
                       computeInputMapString(theComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW),
                                             isToIncludeParentKeys));

  }


/**
 * Returns a string containing the specified text component's key map.
 */

public static String buildKeymapMessage(JTextComponent theTextComponent) {

  String theMsg = "[*Text Component Key Map*]\n  " + theTextComponent;
  Keymap theKeymap = theTextComponent.getKeymap();

  // Get all key strokes in the map
  KeyStroke[] theKeyStrokeList = theKeymap.getBoundKeyStrokes();

  // Iterate thru key strokes
  for (int ii = 0; ii < theKeyStrokeList.length; ii++) {
    theMsg += ("\n\t" + theKeyStrokeList[ii] + " -> " + theKeymap.getAction(theKeyStrokeList[ii]));
    }

  return (theMsg);

  }


/**
 * Returns a message string containing the keys and values from the specified map,
 * the keys being sorted.
 */

public static String buildMapMessageSorted(Map theMap, String theName) {

  StringBuffer theMsg = new StringBuffer(256);
  // The keys are copied into an array so they can be sorted without reordering anything in the
  // map.
  Object[] theKeyArray = theMap.keySet().toArray();

  // Sort keys
  Arrays.sort(theKeyArray, StringUtility.getCaseInsensitiveStringComparator());

  // Iterate thru keys
  theMsg.append("[*" + theName + " Map*] ");
  for (int ii = 0; ii < theKeyArray.length; ii++) {
    theMsg.append("\n\t" + theKeyArray[ii] + " = " + theMap.get(theKeyArray[ii]));
    }

  return (theMsg.toString());

  }



/**
 * Returns a message string listing object ancestry from root class to object class.
 */

public static String buildObjectAncestryMessage(Object theObject) {

  Vector theAncestryList = new Vector(5);
  Class theClass = null;
  String thePrefix = "",
         theMsg = null;
  int theLastAncestorIndex = 0;

  // A null object gives a one-line message instead of an ancestry list.
  if (theObject == null) {
    theMsg = ("[*Object Ancestry*]  null object");
    }

  else {
    // Add class and superclasses to vector
    theMsg = ("[*Object Ancestry*]  " + theObject.toString());
    // The walk stops before Object, so Object itself is never listed. An instance of Object gives
    // only the header line.
    for (theClass = theObject.getClass(); theClass != Object.class; theClass = theClass.getSuperclass()) {
      theAncestryList.addElement(theClass);
      }

    // Build message ancestry string
    theLastAncestorIndex = theAncestryList.size() - 1;
    // Classes were collected object-first, so the list is walked backwards to print the topmost
    // superclass first, with each deeper class indented two more spaces. For a JButton, the first
    // line is java.awt.Component and the last is javax.swing.JButton.
    for (int ii = theLastAncestorIndex; ii >= 0; ii--) {
      theMsg += ("\n\t" + thePrefix + ((Class)theAncestryList.elementAt(ii)).getName());
      thePrefix += ("  ");
      }
    }

  return (theMsg);

  }


/**
 * Returns a message string containing the class information for the specified object.
 * If the boolean argument is true, the information returned will be the declared
 * constructors and methods;  else public constructors and methods, including inherited ones.
 * Methods declared by Object are left out.
 */

public static String buildObjectClassInfoMessage(Object theObject, boolean isDeclaredOnly) {

    String theMsg = null;
    Class theClass = null;
    Constructor[] theConstList = null;
    Method[] theMethodList = null;

    // A null object gives a one-line message instead of class details.
    if (theObject == null) {
      theMsg = ("[*Class Info*]  null object");
    }

    else {
      // Get class and superclass info
      theClass = theObject.getClass();
      if (isDeclaredOnly) {
        theConstList = theClass.getDeclaredConstructors();
        theMethodList = theClass.getDeclaredMethods();
        }
      else {
        theConstList = theClass.getConstructors();
        theMethodList = theClass.getMethods();
        }

      // Build message
      theMsg = ("[*Class Info*]\n  " + theClass.getName() + " extends " + theClass.getSuperclass().getName() +
                "\n    Constructors" +
                "\n    -------------");
      for (int ii = 0; ii < theConstList.length; ii++) {
        theMsg += ("\n\t" + theConstList[ii]);
        }
      theMsg += ("\n    Methods" +
                 "\n    -------------");
      for (int ii = 0; ii < theMethodList.length; ii++) {
        // Methods declared by Object are left out. With isDeclaredOnly false, getMethods also
        // includes public methods inherited from other superclasses and interfaces.
        if (theMethodList[ii].getDeclaringClass() != Object.class) {
          theMsg += ("\n\t" + theMethodList[ii]);
          }
        }
      }

    return (theMsg);

  }


/**
 * Returns a message string containing the class information for the specified
 * object.  Only methods whose declaring class name begins with the specified prefix
 * are included; all constructors are listed.
 */

public static String buildObjectClassInfoMessage(Object theObject, boolean isDeclaredOnly,
                                                 String theDeclaringPackagePrefix) {

    String theMsg = null;
    Class theClass = null,
          theDeclaringClass = null;
    Constructor[] theConstList = null;
    Method[] theMethodList = null;

    if (theObject == null) {
      theMsg = ("[*Class Info*]  null object");
      }

    else {
      // Get class and superclass info
      theClass = theObject.getClass();
      if (isDeclaredOnly) {
        theConstList = theClass.getDeclaredConstructors();
        theMethodList = theClass.getDeclaredMethods();
        }
      else {
        theConstList = theClass.getConstructors();
        theMethodList = theClass.getMethods();
        }

      // Build message
      theMsg = ("[*Class Info*]\n  " + theClass.getName() + " extends " + theClass.getSuperclass().getName() +
                "\n    Constructors" +
                "\n    -------------");

      for (int ii = 0; ii < theConstList.length; ii++) {
        theMsg += ("\n\t" + theConstList[ii]);
        }

      theMsg += ("\n    Methods" +
                 "\n    -------------");

      for (int ii = 0; ii < theMethodList.length; ii++) {
        // The prefix is matched case-sensitively against the declaring class's fully qualified
        // name, so a package prefix selects every class whose name starts with it. Constructors
        // are never filtered.
        if (theMethodList[ii].getDeclaringClass().getName().startsWith(theDeclaringPackagePrefix)) {
          theMsg += ("\n\t" + theMethodList[ii]);
          }
        }
      }

    return (theMsg);

  }


/**
 * Returns a message string containing a "root-down" listing of all specified
 * component's ancestors.
 */

public static String buildParentTreeMessage(Component theComponent) {

  Vector theParentList = new Vector(8);
  String theMsg = ("[*Parent Tree*] " + theComponent.toString());
  Container theParent = theComponent.getParent();
  int theLastParentIndex = 0;

  // Add parent and its ancestors to vector
  while (theParent != null) {
    theParentList.addElement(theParent);
    theParent = theParent.getParent();
    }

  // Build message parent string
  theLastParentIndex = theParentList.size() - 1;
  for (int ii = theLastParentIndex; ii >= 0; ii--) {
    // Parents are printed by class name only, root first, and the component's own class comes
    // last. Only the header line uses the component's full toString.
    theMsg += ("\n\t" + theParentList.elementAt(ii).getClass().getName());
    }
  theMsg += ("\n\t" + theComponent.getClass().getName());

  return (theMsg);

  }


/**
 * Returns a message string containing a description of every known showing frame.
 */

public static String buildShowingFramesMessage() {

  Frame[] theFrameList = Frame.getFrames();
  String theMsg = ("[*All Showing Frames*]");

  // Get every frame
  for (int ii = 0; ii < theFrameList.length; ii++) {
    // getFrames also returns frames that are hidden or not yet shown, so only the showing ones are
    // listed.
    if (theFrameList[ii].isShowing()) {
      theMsg += ("\n\t" + theFrameList[ii]);
      }
    }

  return (theMsg);

  }


/**
 * Returns a string containing the specified StyleSheet rule list.
 */

public static String buildStyleSheetMessage(StyleSheet theStyleSheet) {

  Enumeration theStyleNames = theStyleSheet.getStyleNames(),
              theAttributeNames = null;
  Style theStyleRule = null;
  StringBuffer theMsg = new StringBuffer(256);
  String theRuleSelector = null;
  Object theAttributeName = null;

  theMsg.append("[*Style Sheet*] ");
  while (theStyleNames.hasMoreElements()) {
    theRuleSelector = theStyleNames.nextElement().toString();
    theStyleRule = theStyleSheet.getRule(theRuleSelector);
    theMsg.append("\n\t" + theRuleSelector + " : {");

    // All attributes of one rule go on a single line inside the braces, each followed by "; ".
    theAttributeNames = theStyleRule.getAttributeNames();
    while (theAttributeNames.hasMoreElements()) {
      theAttributeName = theAttributeNames.nextElement();
      theMsg.append(theAttributeName + ":" + theStyleRule.getAttribute(theAttributeName) + "; ");
      }

    theMsg.append("}");
    }

  return (theMsg.toString());

  }


/**
 * Returns a message string for all user defaults.
 */

public static String buildUIDefaultsMessage() {

  // UIManager.getDefaults() is a UIDefaults, which is a Hashtable and so fits the Dictionary
  // overloads. Its get may resolve lazy entries while they are being listed.
  return (buildDictionaryMessage(UIManager.getDefaults(), "User Default"));

  }


/**
 * Returns a message string for all user defaults that begin with the specified
 * case-sensitive String prefix.
 */

public static String buildUIDefaultsMessage(String theElementType) {

  // For example, "Button" lists only keys starting with "Button", under the title "[*Button User
  // Default Dictionary*]".
  return (buildDictionaryMessage(UIManager.getDefaults(), theElementType + " User Default",
                                 theElementType));

  }


/**
 * Returns a message string for all user defaults of the specified Class.
 */

public static String buildUIDefaultsMessage(Class theDefaultClass) {

  // For example, java.awt.Color lists only defaults whose value is a Color, under the title
  // "java.awt.Color User Defaults".
  return (buildDictionaryMessage(UIManager.getDefaults(), theDefaultClass.getName() + " User Defaults",
                                 theDefaultClass));

  }


/**
 * Method returns a string containing the vector contents with each entry on a different line.
 */
  
public static String buildVectorMessage(Vector theVector, String theName) {

  String theMsg = "[*" + theName + " Vector*] ";
  int theVectorSize = theVector.size();

  for (int ii = 0; ii < theVectorSize; ii++) {
    theMsg += ("\n  " + ii + "\t" + theVector.elementAt(ii));
    }

  return (theMsg);

  }


/**
 * Method returns a string containing a text structure trace of the specified root view hierarchy.
 * A set parameter controls whether to include "content" elements.
 */

public static String buildViewsMessage(View theRootView, boolean isToIncludeContentViews) {

  // Only the starting capacity depends on the flag; the buffer grows as needed.
  StringBuffer theMsg = new StringBuffer((isToIncludeContentViews) ? 1024 : 512);

  theMsg.append("[*Root View Views*]  " + theRootView.getClass().getName() + "\n");
  theMsg = computeTextViewsMessage(theMsg, "", theRootView, isToIncludeContentViews);

  return (theMsg.toString());

  }


/**
 * Method returns a string containing a text structure trace of the specified text component.
 * A set parameter controls whether to include "content" elements.
 */

public static String buildViewsMessage(JTextComponent theTextComponent, boolean isToIncludeContentViews) {

  StringBuffer theMsg = new StringBuffer((isToIncludeContentViews) ? 1024 : 512);
  View theRootView = theTextComponent.getUI().getRootView(theTextComponent);

  theMsg.append("[*Text Component Views*]  " + theTextComponent.getClass().getName() + "\n");
  theMsg = computeTextViewsMessage(theMsg, "", theRootView, isToIncludeContentViews);

  return (theMsg.toString());

  }


/**
 * Method returns a string containing a text structure trace of the specified text component.
 * The tree element names (without "content") are included in a formatted message and the view attributes are
 * also traced out.
 */

public static String buildViewsWithAttributesMessage(JTextComponent theTextComponent) {

  StringBuffer theMsg = new StringBuffer(2048);
  View theRootView = theTextComponent.getUI().getRootView(theTextComponent);

  theMsg.append("[*Text Component Views*]  " + theTextComponent.getClass().getName() + "\n");
  theMsg = computeTextViewsWithAttributesMessage(theMsg, "", theRootView);

  return (theMsg.toString());

  }


/**
 * Method returns a string containing a text structure trace of the specified text component.
 * The tree element names are included in a formatted message, and the text of views that are
 * an instance of the specified Class (e.g., LabelView.class) is also traced out.  A set
 * parameter controls whether to include "content" elements.
 */

public static String buildViewsWithTextMessage(JTextComponent theTextComponent, Class theTextIncludedClass,
                                               boolean isToIncludeContentViews) {

  StringBuffer theMsg = new StringBuffer(1024);
  View theRootView = theTextComponent.getUI().getRootView(theTextComponent);

  theMsg.append("[*Text Component Views*]  " + theTextComponent.getClass().getName() + "\n");
  theMsg = computeTextViewsWithTextMessage(theTextComponent.getDocument(), theMsg, "", theRootView,
                                           theTextIncludedClass, isToIncludeContentViews);

  return (theMsg.toString());

  }


/**
 * Method returns a string containing a text structure trace of the specified text component.
 * The tree element names are included in a formatted message, and the text of views whose
 * element name matches the passed String (ignoring case) is also traced out.  A set
 * parameter controls whether to include "content" elements.
 */

public static String buildViewsWithTextMessage(JTextComponent theTextComponent, String theTextIncludedElementName,
                                               boolean isToIncludeContentViews) {

  StringBuffer theMsg = new StringBuffer(1024);
  View theRootView = theTextComponent.getUI().getRootView(theTextComponent);

  theMsg.append("[*Text Component Views*]  " + theTextComponent.getClass().getName() + "\n");
  theMsg = computeTextViewsWithTextMessage(theTextComponent.getDocument(), theMsg, "", theRootView,
                                           theTextIncludedElementName, isToIncludeContentViews);

  return (theMsg.toString());

  }


/**
 * Builds a debug log message
 * =========================
 * <p>
 * This method generates the trace/details text for a debug log message.  The passed
 * message is prefixed with "*** DEBUG: " and is used as the initial message line.
 * If the boolean parameter is set to true, the trace string is appended to the
 * initial message line.
 */

protected static StringBuffer computeDebugLogMessage(String theMessage, boolean isTraced) {

  StringBuffer theMessageBuffer = null;

  if (isTraced) {
    // With tracing, the message is preceded by a newline and followed by a separator line and the
    // trace string from BasicLogManager. Without tracing, only the prefixed message is returned.
    theMessageBuffer = new StringBuffer("\n" + DEBUG_MESSAGE_PREFIX + theMessage +
                                        "\n================================================= \n" +
                                        BasicLogManager.getTraceString(3));
    }
  else {
    theMessageBuffer = new StringBuffer(DEBUG_MESSAGE_PREFIX + theMessage);
    }

  return (theMessageBuffer);

  }


/**
 * Returns a string listing the sorted key strokes of the specified input map
 * together with their bindings.
 */

private static String computeInputMapString(InputMap theInputMap, boolean isToIncludeParentKeys) {

  StringBuffer theString = new StringBuffer(100);
  // allKeys includes bindings inherited from parent maps, while keys covers only this map's own
  // bindings.
  KeyStroke[] theKeyStrokeList = (isToIncludeParentKeys) ?
                                   theInputMap.allKeys() : theInputMap.keys();
  String theModifiersString = null;

  // Iterate through keys
  if (theKeyStrokeList != null) {
    // The array is sorted in place with the comparator from StringUtility, so the listing order is
    // set by that comparator rather than by the map's storage order.
    Arrays.sort(theKeyStrokeList, StringUtility.getCaseInsensitiveStringComparator());
    for (int ii = 0; ii < theKeyStrokeList.length; ii++) {
      theModifiersString = KeyEvent.getKeyModifiersText(theKeyStrokeList[ii].getModifiers());
      // Without modifiers the "+" is left out, so a plain key prints as "Enter -> ..." and a
      // modified one as "Ctrl+S -> ...".
      if (theModifiersString.length() > 0) {
        theString.append("\n\t" + theModifiersString + "+" +
                           KeyEvent.getKeyText(theKeyStrokeList[ii].getKeyCode()) +
                             " -> " + theInputMap.get(theKeyStrokeList[ii]));
        }
      else {
        theString.append("\n\t" + KeyEvent.getKeyText(theKeyStrokeList[ii].getKeyCode()) +
                           " -> " + theInputMap.get(theKeyStrokeList[ii]));
        }
      }
    }

  return (theString.toString());

  }


/**
 * Method returns a string containing a text structure trace of the specified root view hierarchy.
 * A set parameter controls whether to include "content" elements.
 */

private static StringBuffer computeTextViewsMessage(StringBuffer theMsg, String thePrefix, View theRootView,
                                                    boolean isToIncludeContentViews) {

  String theElementName = theRootView.getElement().getName();
  View theChildView = null;
  int theChildViewCount = theRootView.getViewCount();

  theMsg.append("\n" + thePrefix + theRootView.getClass().getName() + " [" + theElementName + "]");
  thePrefix +=  ("  ");

  // Iterate through the child View entries
  for (int ii = 0; ii < theChildViewCount; ii ++) {
    theChildView = theRootView.getView(ii);

    // A child whose element is named "content" is skipped, together with its whole subtree, unless
    // content views were requested. The starting view is always printed, whatever its name.
    if (isToIncludeContentViews || (!theChildView.getElement().getName().equals("content"))) {
      theMsg = computeTextViewsMessage(theMsg, thePrefix, theChildView, isToIncludeContentViews);
      }
    }

  // Return the trace string
  return (theMsg);

  }


/**
 * Method returns a string containing a text structure trace of the specified root view hierarchy.
 * The tree element names (without "content") are included in a formatted message and the view attributes are
 * also traced out.
 */

private static StringBuffer computeTextViewsWithAttributesMessage(StringBuffer theMsg, String thePrefix, View theRootView) {

  AttributeSet theAttributeSet = null;
  Enumeration theAttributeNameList = null;
  String theElementName = theRootView.getElement().getName();
  View theChildView = null;
  Object theAttributeName = null;
  int theChildViewCount = theRootView.getViewCount();

  theMsg.append("\n" + thePrefix + theRootView.getClass().getName() + " [" + theElementName + "]");
  thePrefix +=  ("  ");

  // Print out attributes for the current element
  theAttributeSet = theRootView.getAttributes();
  // A view with no attribute set gets no attribute lines.
  if (theAttributeSet != null) {
    theAttributeNameList = theAttributeSet.getAttributeNames();
    while (theAttributeNameList.hasMoreElements()) {
      theAttributeName = theAttributeNameList.nextElement();
      theMsg.append("\n  " + thePrefix + theAttributeName + " [" + theAttributeName.getClass().getName() + "] = " +
                    theAttributeSet.getAttribute(theAttributeName));
      }
    }

  // Iterate through the child View entries
  for (int ii = 0; ii < theChildViewCount; ii ++) {
    theChildView = theRootView.getView(ii);

    // Unlike the other view traces, "content" children are always left out here, and there is no
    // flag to include them.
    if (!theChildView.getElement().getName().equals("content")) {
      theMsg = computeTextViewsWithAttributesMessage(theMsg, thePrefix, theChildView);
      }
    }

  // Return the trace string
  return (theMsg);

  }


/**
 * Method returns a string containing a text structure trace of the specified root view hierarchy.
 * The tree element names are included in a formatted message, and the text of views that are
 * an instance of the specified Class (e.g., LabelView.class) is also traced out.  A set
 * parameter controls whether to include "content" elements.
 */

private static StringBuffer computeTextViewsWithTextMessage(Document theDocument, StringBuffer theMsg, String thePrefix, View theRootView,
                                                            Class theTextIncludedClass, boolean isToIncludeContentViews) {

  String theElementName = theRootView.getElement().getName();
  View theChildView = null;
  int theChildViewCount = theRootView.getViewCount();

  theMsg.append("\n" + thePrefix + theRootView.getClass().getName() + " [" + theElementName + "]");
  thePrefix +=  ("  ");
  
  // Views of subclasses of the given class also match.
  if (theTextIncludedClass.isInstance(theRootView)) {
    // The view's text goes on its own line, indented below the view's line.
    theMsg.append("\n  " + thePrefix + getViewText(theDocument, theRootView));
    }

  // Iterate through the child View entries
  for (int ii = 0; ii < theChildViewCount; ii ++) {
    theChildView = theRootView.getView(ii);

    if (isToIncludeContentViews || (!theChildView.getElement().getName().equals("content"))) {
      theMsg = computeTextViewsWithTextMessage(theDocument, theMsg, thePrefix, theChildView,
                                               theTextIncludedClass, isToIncludeContentViews);
      }
    }

  // Return the trace string
  return (theMsg);

  }


/**
 * Method returns a string containing a text structure trace of the specified root view hierarchy.
 * The tree element names are included in a formatted message, and the text of views whose
 * element name matches the passed String (ignoring case) is also traced out.  A set
 * parameter controls whether to include "content" elements.
 */

private static StringBuffer computeTextViewsWithTextMessage(Document theDocument, StringBuffer theMsg, String thePrefix,
                                                            View theRootView, String theTextIncludedElementName,
                                                            boolean isToIncludeContentViews) {

  String theElementName = theRootView.getElement().getName();
  View theChildView = null;
  int theChildViewCount = theRootView.getViewCount();

  theMsg.append("\n" + thePrefix + theRootView.getClass().getName() + " [" + theElementName + "]");
  thePrefix +=  ("  ");
  
  // Element names are matched ignoring case, and every matching view prints its text, at any
  // depth.
  if (theElementName.equalsIgnoreCase(theTextIncludedElementName)) {
    theMsg.append("\n  " + thePrefix + getViewText(theDocument, theRootView));
    }

  // Iterate through the child View entries
  for (int ii = 0; ii < theChildViewCount; ii ++) {
    theChildView = theRootView.getView(ii);

    if (isToIncludeContentViews || (!theChildView.getElement().getName().equals("content"))) {
      theMsg = computeTextViewsWithTextMessage(theDocument, theMsg, thePrefix, theChildView,
                                               theTextIncludedElementName, isToIncludeContentViews);
      }
    }

  // Return the trace string
  return (theMsg);

  }


/**
 * Returns a string listing all components in the Container including nested containers.
 * Each nesting level is indented by one more tab.
 */

private static String getAllContainerComponents(Container theContainer, String theMsg, int theLevel) {

    Component[] theComponentList = theContainer.getComponents();
    String theListItemPrefix = "\n\t";

    // Build list item prefix
    for (int ii = 1; ii <= theLevel; ii++) {
      theListItemPrefix += ("\t");
      }

    // Get all components in the container
    for (int ii = 0; ii < theComponentList.length; ii++) {
      // Numbering restarts at 0 in each container, and nested children are indented one tab more
      // than their parent.
      theMsg += (theListItemPrefix + ii + ". " + getComponentString(theComponentList[ii], true));
      // Every Swing component is a Container, so this recursion descends into all JComponents, not
      // only panels.
      if (theComponentList[ii] instanceof Container) {
        theMsg = getAllContainerComponents((Container)theComponentList[ii], theMsg, theLevel + 1);
        }
      }

    return (theMsg);

  }


/**
 * Returns a string listing all listeners of the specified class type attached
 * to the component.
 */

private static String getComponentListeners(JComponent theComponent, Class theListenerClass) {

  // getListeners throws ClassCastException when the class given is not an EventListener type, so
  // callers must pass a listener interface.
  Object[] theListenerList = theComponent.getListeners(theListenerClass);
  // The "Class:" header line is written even when no listener of that type is registered.
  String theMsg = "\n    Class: " + theListenerClass.getName();

  for (int ii = 0; ii < theListenerList.length; ii++) {
    theMsg += ("\n\t" + theListenerList[ii].getClass().getName() + ": " + theListenerList[ii]);
    }

  return (theMsg);

  }


/**
 * Returns a string containing the component class name and, where available, its
 * text, tooltip or name, optionally followed by its focusability.
 */

private static String getComponentString(Component theComponent, boolean isFocusabilityIncluded) {

  StringBuffer theComponentString = new StringBuffer(80);
  String theText = null;
  boolean isLabeled = false;

  // Create beginning of buffer message text
  theComponentString.append(theComponent.getClass().getName());

  // Does component have readable text (like a button) or a label?
  if (theComponent instanceof AbstractButton) {
    theText = ((AbstractButton)theComponent).getText();
    if ((theText != null) && (!theText.trim().equals(""))) {
      theComponentString.append(" [text=" + theText);
      isLabeled = true;
      }
    else {
      theText = ((AbstractButton)theComponent).getToolTipText();
      if ((theText != null) && (!theText.trim().equals(""))) {
        theComponentString.append(" [tip=" + theText);
        isLabeled = true;
        }
      }
    }
  else if (theComponent instanceof JLabel) {
    // A label always gets a text entry, even when its text is null or blank. A button with blank
    // text falls back to its tooltip instead.
    theComponentString.append(" [text=" + ((JLabel)theComponent).getText());
    isLabeled = true;
    }

  // A name is shown only when no text or tip was found, so at most one of text, tip or name ever
  // appears.
  if ((!isLabeled) && (theComponent.getName() != null)) {
    theComponentString.append(" [name=" + theComponent.getName());
    isLabeled = true;
    }

  // Add component focusability to message?
  if (isFocusabilityIncluded) {
    // When a text, tip or name bracket is already open, the focus flag is joined with ", ".
    // Otherwise it opens the bracket itself, directly after the class name with no space.
    // Examples: "javax.swing.JButton [text=OK, focusable=yes]" and
    // "javax.swing.JPanel[focusable=no]".
    theComponentString.append((isLabeled) ? ", " : "[").append("focusable=");
    theComponentString.append((theComponent.isFocusable()) ? "yes" : "no");
    isLabeled = true;
    }

  // Complete label string
  if (isLabeled) {
    // The bracket is closed only if one of the branches above opened it. With no text, tip, name
    // or focus flag, the result is the bare class name.
    theComponentString.append(']');
    }

  return (theComponentString.toString());

  }


/**
 * Method returns a string containing the text associated with the specified view.
 */

private static String getViewText(Document theDocument, View theView) {

  Element theViewElement = theView.getElement();
  String theViewText = null;
  // The length comes from the element's offsets, with the end offset exclusive. An element
  // covering offsets 5 to 12 yields 7 characters.
  int theStartOffset = theViewElement.getStartOffset(),
      theLength = theViewElement.getEndOffset() - theStartOffset;

  try {
    theViewText = theDocument.getText(theStartOffset, theLength);
    }
  catch (BadLocationException theEx) {
    // A range the document rejects is reported inline as text rather than thrown, so one bad view
    // does not abort the whole trace.
    theViewText = "****ERROR: " + theEx.toString();
    }

  return (theViewText);

  }


  }
