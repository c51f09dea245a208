package jpdf.printer.text;

/**
 * Marker interface for print editor kits.
 */
public interface PrintEditorKit {
}
