/*
 * Holds one shared composable lambda, created at class load, that wraps CampaignIdQuery.INSTANCE.
 */
package app.popup;

public abstract class ComposableLambdas {

    public static final androidx.compose.runtime.internal.a_2 composableLambda = new androidx.compose.runtime.internal.a_2(CampaignIdQuery.INSTANCE, 541437366, false);
}
