/*
 * Wraps one stored content value in a two-argument callback. The kind is stored but never changes
 * the path, which either stops early or passes the content and composer to e_2.l.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import androidx.compose.material3.S2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabbedContentLambda implements Function2 {
   public final int kind;
   public final S2_2 content;

   public TabbedContentLambda(S2_2 content, int kind) {
      this.kind = kind;
      this.content = content;
   }

   @Override
   public Object invoke(Object composerArg, Object changed) {
      // Every variant renders the same content.
      switch (this.kind) {
         case 0:
         case 1:
         default:
            androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2)composerArg;
            int changedFlags = ((Number)changed).intValue();
            androidx.compose.runtime.n_2 composerImpl;
            // This branch is taken when the low two bits of changed equal 2, as with changed 6
            // (110 & 011 = 010), and x() on the composer also returns true. In that case P() is
            // called and the content is not passed on. Values such as 1 or 3 always reach the call
            // below.
            if ((changedFlags & 3) == 2) {
               composerImpl = (androidx.compose.runtime.n_2)composer;
               if (composerImpl.x()) {
                  composerImpl.P();
                  return Unit.INSTANCE;
               }
            }

            // The two trailing ints are fixed at 6 and do not depend on changed.
            androidx.compose.material3.e_2.l(this.content, null, null, composer, 6, 6);
      }

      return Unit.INSTANCE;
   }
}
