// Stand-in for the shrunk class merged under this name that holds the SDK's session: field a is
// the session id that every tracking and diagnostic event carries.
package com.google.gson;

public final class b {
   public final Object a;

   public b(Object sessionId) {
      this.a = sessionId;
   }
}
