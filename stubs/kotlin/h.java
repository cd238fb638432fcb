// Stand-in for the shrunk name of kotlin.Unit: the one value of a call that returns nothing.
package kotlin;

public final class h {
   public static final h INSTANCE = new h();

   private h() {
   }
}
