// Stand-in for the shrunk name of kotlin.Result: only its failure value (nested a) is used.
// The stdlib's own failure class is internal and final, so this one holds the exception itself.
package kotlin;

public final class e {
   /** A failed result: the exception it carries. */
   public static final class a implements java.io.Serializable {
      public final Throwable exception;

      public a(Throwable exception) {
         this.exception = exception;
      }
   }
}
