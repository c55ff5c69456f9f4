/*
 * Holds a single shared static composable lambda built around the EmptyListLambda singleton.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

public abstract class ComposableLambdaHolder {

  public static final androidx.compose.runtime.internal.a_2 composableLambda =
      new androidx.compose.runtime.internal.a_2(EmptyListLambda.INSTANCE,
          1572251652,
          false);
}
