package priritec.system.utility;

import java.awt.Color;

/**
 * Static utility methods for colors.
 */
public final class ColorUtility
{
    private ColorUtility()
    {
        // only static methods; cannot be instantiated
    }

    /**
     * Builds a color from six hexadecimal digits "RRGGBB", in either case, as HTML writes
     * colors without the leading '#'.
     *
     * @param theHexString the six hexadecimal digits.
     * @return the opaque color.
     * @throws NumberFormatException if the string is not hexadecimal.
     */
    public static Color fromHexString(String theHexString)
    {
        return new Color(Integer.parseInt(theHexString, 16));
    }

    /**
     * Returns the red, green and blue components of a color as six lower-case hexadecimal
     * digits "rrggbb", as HTML writes colors without the leading '#'. The alpha is left out.
     * For example, red gives "ff0000".
     *
     * @param theColor the color.
     * @return the six hexadecimal digits.
     */
    public static String toHexString(Color theColor)
    {
        String theHexString = Integer.toHexString(theColor.getRGB() & 0xFFFFFF);

        // Leading zeros are kept, so blue gives "0000ff" rather than "ff".
        while (theHexString.length() < 6)
        {
            theHexString = '0' + theHexString;
        }

        return theHexString;
    }
}
