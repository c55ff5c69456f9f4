// Stand-in for the Digital Turbine Ignite (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.digitalturbine.ignite.cl;

public class IgniteRemoteService {
}
