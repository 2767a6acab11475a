// Stand-in for the IronSource mediation SDK's Placement (the SDK is not served by any registry): the
// app only passes it around.
package com.ironsource.mediationsdk.model;

public class Placement {
}
