// Stand-in for the IronSource mediation SDK's internal class com.ironsource.x (the SDK is not served
// by any registry). The app's code only passes it around as a type.
package com.ironsource;

public class x {
}
