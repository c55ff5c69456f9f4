// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.mediation;

public class MaxAdRequestListener {
}
