// Stand-in for the Pangle SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.bytedance.sdk.component.fFV.rk;

public class Pa {
}
