package priritec.system.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Static utility methods for serialization.
 */
public final class SerializationUtility
{
    private SerializationUtility()
    {
        // only static methods; cannot be instantiated
    }

    /**
     * Makes a deep copy of an object by serializing it to memory and reading it back. Fields
     * marked transient, such as the listener lists of a document, are not copied.
     *
     * @param theObject the object to copy; it and everything it refers to must be serializable.
     * @return the copy.
     * @throws IOException if the object cannot be serialized or read back.
     * @throws ClassNotFoundException if a class of the copy cannot be found.
     */
    public static Object cloneSerializable(Serializable theObject)
        throws IOException, ClassNotFoundException
    {
        ByteArrayOutputStream theByteStream = new ByteArrayOutputStream();
        ObjectOutputStream theOutputStream = new ObjectOutputStream(theByteStream);
        ObjectInputStream theInputStream = null;

        try
        {
            theOutputStream.writeObject(theObject);
        }
        finally
        {
            theOutputStream.close();
        }

        theInputStream = new ObjectInputStream(new ByteArrayInputStream(theByteStream.toByteArray()));

        try
        {
            return theInputStream.readObject();
        }
        finally
        {
            theInputStream.close();
        }
    }
}
