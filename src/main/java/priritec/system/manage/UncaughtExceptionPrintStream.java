package priritec.system.manage;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import priritec.system.utility.SystemUtility;

/**
 *
 * Captures uncaught exceptions printed to this stream. When detected the exceptions are passed
 * onward to the BasicApplicationManager's uncaught error handler.
 *
 */
public class UncaughtExceptionPrintStream extends PrintStream {

   /**
    * An output stream that discards everything written to it.
    */
   private static class NoWriteOutputStream extends ByteArrayOutputStream {

      /**
       * The capacity is 0 because the write methods below never store anything.
       */
      public NoWriteOutputStream() {
         super(0);
      }

      public void write(int theByte) {
      }

      public void write(byte[] theByteArray) {
      }

      public void write(byte[] theByteArray, int theOffset, int theLength) {
      }
   }

   /**
    * Creates a PrintStream that prints to System.out.
    */
   public UncaughtExceptionPrintStream() {

      // Autoflush is on, so each println reaches the underlying stream at once.
      super(System.out, true);
   }

   /**
    * Creates a PrintStream that prints to the given file, or to nothing at all if the file name
    * is null.
    */
   public UncaughtExceptionPrintStream(String theFileName)
   throws FileNotFoundException {

      // A null file name gives a sink that discards all text. Throwables passed to println(Object)
      // still reach handleUncaughtError.
      super(createOutputStream(theFileName), true);
   }

   /**
    * Prints the given exception string.
    */
   public void printExceptionString(String theExceptionString) {

      // Goes straight to super.println, because println(String) in this class discards its
      // argument.
      super.println(theExceptionString);
   }

   /**
    * Ignore the text of the exception stack trace, as would be received for a check in the main
    * method like this:

    * <PRE>
    *    if(System.err instanceof UncaughtExceptionPrintStream) {
    *
    *       // Use your own formatted output here instead of the default stack trace included by
    *       // the exception handler.
    *       ((UncaughtExceptionPrintStream)System.err).printExceptionString("Your exception string.");
    *    }
    * </PRE>
    *
    * <P>Ignore any exception strings if using the class method above.
    */
   public void println(String theTraceString) {
   }

   /**
    * Handle an uncaught exception by printing its causal stack trace and passing it to
    * BasicApplicationManager.handleUncaughtError().
    */
   public void println(Object theExceptionObject) {

      Throwable theThrowable = null;

      // Only a Throwable is reported to handleUncaughtError. Any other object is printed
      // unchanged. The header and causal trace are written before the handler is called.
      if(theExceptionObject instanceof Throwable) {
         theThrowable = (Throwable)theExceptionObject;
         super.println("\n*** UNCAUGHT EXCEPTION: " + theThrowable.getMessage() + "\n================================================= ");
         super.println(SystemUtility.getThrowableCausalStackTrace(theThrowable, 9999));

         BasicApplicationManager.handleUncaughtError(theThrowable);
      }
      else {
         super.println(theExceptionObject);
      }
   }

   // Implementation ------------------------------------------------------------------------------

   private static OutputStream createOutputStream(String theFileName)
   throws FileNotFoundException {

      // A null name selects the discarding stream instead of opening a file.
      if(theFileName == null) {
         return new NoWriteOutputStream();
      }

      return new FileOutputStream(theFileName);
   }
}
